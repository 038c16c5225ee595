/*
 * Names three states a task worker can be in; visible only inside this package.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager;

enum WorkerState {
    WAITING_FOR_TASK,
    WAITING_FOR_EXECUTION,
    EXECUTING_TASK
}
