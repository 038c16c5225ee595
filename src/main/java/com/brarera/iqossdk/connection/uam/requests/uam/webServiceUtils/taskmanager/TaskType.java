package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager;

/**
 * Queue a task runs on; each type has its own worker thread.
 */
public enum TaskType {
    LOCAL,
    WEB_CONTENT,
    WEB_SERVICE
}
