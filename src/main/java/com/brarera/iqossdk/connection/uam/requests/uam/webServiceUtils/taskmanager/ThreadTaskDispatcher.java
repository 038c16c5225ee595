/*
 * Queues submitted tasks per type and feeds them from a single dispatch loop to one worker thread
 * per type. submit appends under the shared lock. The loop, holding the same lock, gives each idle
 * worker the newest pending task of its type. It then waits up to 20 ms, unless it has just
 * assigned work. Workers notify that lock when a task ends, which cuts the wait short.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import taskapi.Task;
import taskapi.TaskManager;

class ThreadTaskDispatcher implements TaskManager, Runnable {

    private static final ThreadTaskDispatcher INSTANCE = new ThreadTaskDispatcher();
    private static final String LOG_TAG = "d";
    private final TaskType[] queueTypes = {TaskType.LOCAL, TaskType.WEB_CONTENT, TaskType.WEB_SERVICE};
    private final Map<TaskType, TaskWorkerThread> workers = new HashMap();
    /**
     * A list for a type is created on the first submit of that type and kept afterwards, even when
     * it is empty.
     */
    private final Map<TaskType, List<Task>> pendingTasks = new HashMap();
    private final Thread dispatchThread = new Thread(this, "ManagerThread");
    private final boolean running = true;
    private final Object lock = new Object();

    private ThreadTaskDispatcher() {
        dispatchThread.start();
        startWorkers(queueTypes);
    }

    public static ThreadTaskDispatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public void submit(Task task) {
        synchronized (lock) {
            List<Task> tasks;
            TaskType taskType = task.getType();
            tasks = pendingTasks.get(taskType);

            if (tasks == null) {
                tasks = new ArrayList();
                pendingTasks.put(taskType, tasks);
            }
            tasks.add(task);
            lock.notify();
        }
    }

    public void startWorkers(TaskType[] tasktype) {
        for (TaskType type : tasktype) {
            workers.put(type, new TaskWorkerThread(type, lock));
            workers.get(type).start();
        }
    }

    @Override
    public void run() {

        List tasks;
        while (true) {
            synchronized (lock) {
                boolean isFree = false;
                for (TaskType taskType : pendingTasks.keySet()) {

                    tasks = pendingTasks.get(taskType);
                    TaskWorkerThread workerThread = workers.get(taskType);

                    if (!tasks.isEmpty() && (workerThread.getWorkerState() == WorkerState.WAITING_FOR_TASK)) {
                        // Removes from the end, so the newest task goes first: after A, B and C
                        // are queued for an idle LOCAL worker, C is assigned.
                        workerThread.assignTask((Task) tasks.remove(tasks.size() - 1));
                        isFree = true;
                    }
                }
                try {
                    // After an assignment the loop runs again at once to check the other workers;
                    // otherwise it sleeps until notified or until 20 ms pass.
                    if (isFree)
                        lock.notify();
                    else
                        lock.wait(20L);
                } catch (InterruptedException ie) {

                }
            }
        }
    }
}
