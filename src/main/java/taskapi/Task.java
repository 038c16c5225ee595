package taskapi;

import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager.TaskType;

/**
 * A unit of background work: run calls onStart, then execute, then onResult or onFailure.
 */
public interface Task<T> extends Runnable {
    TaskType getType();

    void onStart();

    T execute() throws Exception;

    void onResult(T result);

    void onFailure(Object failure);
}
