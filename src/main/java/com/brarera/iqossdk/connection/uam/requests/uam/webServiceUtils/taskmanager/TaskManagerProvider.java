/*
 * Hands callers the shared executor-backed task manager, so their tasks run on its eight-thread
 * pool.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager;

import taskapi.TaskManager;

public final class TaskManagerProvider {
    private TaskManagerProvider() {
    }

    public static TaskManager getTaskManager() {
        return ExecutorTaskManager.getInstance();
    }
}
