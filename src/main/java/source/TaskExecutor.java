package source;

/**
 * Runs background tasks.
 */
public interface TaskExecutor {

    void submit(BackgroundTask<?> task);
}
