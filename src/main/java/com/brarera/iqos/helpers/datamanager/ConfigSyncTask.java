/*
 * Runs a ContentUpdateManager sync limited to the configuration types given to the constructor.
 * createRequestQueue turns each type, in list order, into its request tasks: the meta config
 * request, the utility package request, or none for other types. Refreshes are never scheduled.
 * The whitelist returned from createCareError allows every request type. Both start methods call
 * startSync with false.
 */
package com.brarera.iqos.helpers.datamanager;

import androidx.annotation.Nullable;

import com.obdefen.support.webservices.WebServiceCallback;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ConfigSyncTask extends ContentUpdateManager{

    private final List<ContentWhitelist.ContentType> configTypes;
    /**
     * Loads nothing and allows every request type, so no queued config request is filtered out.
     */
    private final ContentWhitelist noopConfig = new ContentWhitelist() {
        @Override
        protected void loadWhitelist() {
        }

        @Override
        public boolean isAllowed(RequestType requestType) {
            return true;
        }
    };

    @Nullable
    private List<RequestTask> createTasks(ContentWhitelist.ContentType type) {
        // For example, the list [ONLINE_META_CONFIG, ONLINE_CONFIG] gives a two-task queue: meta
        // config first, then the utility package.
        switch (type) {
            case ONLINE_META_CONFIG:
                return Collections.singletonList(this::requestMetaConfig);
            case ONLINE_CONFIG:
                return Collections.singletonList(this::requestUtilityPackage);
            default:
                return Collections.emptyList();
        }
    }

    public ConfigSyncTask(List<ContentWhitelist.ContentType> configTypes) {
        this.configTypes = configTypes;
    }

    public void start() {
        startWithCallback(null);
    }

    /**
     * The config-only sync task does not schedule a refresh.
     */
    @Override
    protected void scheduleRefresh() {
        // NO OP!
    }

    public void startWithCallback(@Nullable WebServiceCallback callback) {
        startSync(callback, false);
    }

    @Override
    protected LinkedList<RequestTask> createRequestQueue(boolean updateOnly) {
        LinkedList<RequestTask> requestTasks = new LinkedList<>();

        // A null type list gives an empty queue rather than an exception.
        if (configTypes != null) {
            for (ContentWhitelist.ContentType type : configTypes) {
                requestTasks.addAll(createTasks(type));
            }
        }
        return requestTasks;
    }

    @Override
    protected ContentWhitelist createCareError() {
        return noopConfig;
    }
}
