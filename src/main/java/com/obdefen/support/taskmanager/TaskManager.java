/*
 * Gives callers the single shared thread-pool executor; the class itself cannot be instantiated.
 */
package com.obdefen.support.taskmanager;

import source.TaskExecutor;

public final class TaskManager {

    private TaskManager() {}

    public static TaskExecutor getExecutor() {
        return ThreadPoolTaskExecutor.getInstance();
    }

}
