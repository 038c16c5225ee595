/*
 * Base for tasks that compute a result on a worker thread and hand it back, optionally on the
 * Android main thread. run calls onStart, then execute, then onResult, and turns any exception
 * from those steps into one onError call carrying a text message.
 */
package com.obdefen.support.taskmanager.tasks;

import android.os.Handler;
import android.os.Looper;

import com.obdefen.support.taskmanager.TaskType;


public abstract class BackgroundTask<T> implements source.BackgroundTask<T> {
    private static final String TAG = "b";

    @Override
    public void onStart() {
    }

    @Override
    public void onError(Object error) {
    }

    @Override
    public TaskType getTaskManager() {
        return null;
    }

    @Override
    public void run() {
        onStart();
        try {
            final T result = execute();
            // When main-thread delivery is wanted and the current thread is not the main looper's,
            // the result is posted to the main looper; otherwise onResult runs right here.
            if (postsOnMainThread() && !Looper.getMainLooper().equals(Looper.myLooper())) {
                final BackgroundTask<T> proxy = this;
                new Handler(Looper.getMainLooper()).post(() -> proxy.deliverResult(result));
            } else {
                onResult(result);
            }
        } catch (final Exception exc) {
            final String message = exc.getMessage();
            // An exception without a message reports its simple class name, e.g. a bare
            // IOException yields "IOException".
            final String body = message == null ? exc.getClass().getSimpleName() : message;
            onError(body);
        }
    }

    protected abstract boolean postsOnMainThread();

    private void deliverResult(Object result) {
        onResult((T) result);
    }
}
