/*
 * Runs submitted tasks on one process-wide ThreadPoolExecutor with eight threads. The only
 * instance is created when the class loads. Each submit hands the task straight to that pool,
 * which queues it without bound when all threads are busy.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import taskapi.Task;
import taskapi.TaskManager;

class ExecutorTaskManager implements TaskManager {
    /**
     * Core and maximum sizes are equal and the queue is unbounded, so the pool never grows past
     * eight threads; extra tasks wait in taskQueue instead.
     */
    private static final int CORE_POOL_SIZE = 8;
    private static final int MAX_POOL_SIZE = 8;
    private static final int KEEP_ALIVE_SECONDS = 1;
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

    private static final ExecutorTaskManager INSTANCE = new ExecutorTaskManager();
    private final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<Runnable>();
    private final ThreadPoolExecutor executor;

    private ExecutorTaskManager() {
        this.executor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                KEEP_ALIVE_UNIT,
                this.taskQueue);
    }

    public static synchronized ExecutorTaskManager getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void submit(Task task) {
        INSTANCE.executor.execute(task);
    }
}
