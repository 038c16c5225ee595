package com.obdefen.support.taskmanager;

/**
 * Kind of a background task: local work, or a web request for content or for a service.
 */
public enum TaskType {
    LOCAL, WEB_CONTENT, WEB_SERVICE
}
