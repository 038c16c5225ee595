/*
 * Runs tasks of one type, one at a time, on a dedicated thread. A dispatcher gives it work through
 * assignTask and polls its state. After each task the worker notifies the shared lock so the
 * dispatcher can hand out the next one.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager;

import taskapi.Task;

class TaskWorkerThread extends Thread {

    private static final String LOG_TAG = "f";
    private final TaskType type;
    private final Object lock;
    private final boolean active = true;
    private Task task;
    /**
     * Volatile because the dispatcher reads it without holding this thread's monitor.
     */
    private volatile WorkerState state = WorkerState.WAITING_FOR_TASK;

    TaskWorkerThread(TaskType taskType, Object lock) {
        super(taskType.name());
        type = taskType;
        this.lock = lock;
    }

    public TaskType getType() {
        return type;
    }

    WorkerState getWorkerState() {
        return state;
    }

    public void assignTask(Task task) {
        synchronized (this) {
            this.task = task;
            state = WorkerState.WAITING_FOR_EXECUTION;
            notify();
        }
    }

    @Override
    public void run() {
        while (true) {
            Task currentTask;
            synchronized (this) {
                if (task == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {

                    }
                }
                // After a spurious wakeup task is still null, so nothing runs and the loop waits
                // again.
                currentTask = task;
                if (currentTask != null) {
                    state = WorkerState.EXECUTING_TASK;
                }
            }
            if (currentTask != null) {
                // Runs outside the monitor so assignTask is not blocked while the task executes.
                currentTask.run();
                synchronized (this) {
                    // If assignTask replaced the task during the run, the new one is kept and runs
                    // on the next pass.
                    if (task == currentTask) {
                        task = null;
                        state = WorkerState.WAITING_FOR_TASK;
                    }
                }
                synchronized (lock) {
                    lock.notify();
                }
            }
        }
    }
}
