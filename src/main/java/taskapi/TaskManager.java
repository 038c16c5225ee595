package taskapi;

/**
 * Runs submitted tasks in the background.
 */
public interface TaskManager {
    void submit(Task task);
}
