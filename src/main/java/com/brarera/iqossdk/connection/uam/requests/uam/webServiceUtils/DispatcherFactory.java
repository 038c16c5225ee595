package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils;

import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager.TaskManagerProvider;

/**
 * Gives the dispatcher that runs each request as an HTTP task in the background.
 */
public final class DispatcherFactory {
    private static final RequestDispatcher DISPATCHER = (config, headers, query, body, callback) ->
            TaskManagerProvider.getTaskManager().submit(new HttpRequestTask(config, headers, query, body, callback));

    private DispatcherFactory() {
    }

    public static RequestDispatcher getDispatcher() {
        return DISPATCHER;
    }
}
