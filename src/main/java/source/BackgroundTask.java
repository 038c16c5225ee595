/*
 * Runnable unit of work whose result or failure is reported through start, result and error
 * callbacks.
 */
package source;

import com.obdefen.support.taskmanager.TaskType;

import java.io.IOException;

public interface BackgroundTask<T> extends Runnable {
    T execute() throws IOException;

    void onStart();

    void onResult(T entry);

    void onError(Object error);

    TaskType getTaskManager();
}
