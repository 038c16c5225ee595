/*
 * Runs background tasks on one shared pool, created once when the class loads and reached through
 * getInstance, so every caller feeds the same queue and threads.
 */
package com.obdefen.support.taskmanager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import source.BackgroundTask;
import source.TaskExecutor;

class ThreadPoolTaskExecutor implements TaskExecutor {
    private static final int KEEP_ALIVE_TIME = 1;
    private static final int CORE_POOL_SIZE = 8, MAX_POOL_SIZE = 8;
    private static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    private static final ThreadPoolTaskExecutor INSTANCE = new ThreadPoolTaskExecutor();
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private final ThreadPoolExecutor executor;

    private ThreadPoolTaskExecutor() {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never exceeds
        // eight threads and extra tasks wait in first-in, first-out order.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, KEEP_ALIVE_UNIT, workQueue);
    }

    public static synchronized ThreadPoolTaskExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void submit(BackgroundTask<?> task) {
        // Hands the task to the singleton's pool; only one instance exists because the constructor
        // is private.
        INSTANCE.executor.execute(task);
    }
}
