/*
 * Template for a task that computes a value with execute and reports it through onResult or
 * onFailure, on the Android main thread if the subclass asks for it.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager.tasks;

import android.os.Handler;
import android.os.Looper;

import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.taskmanager.TaskType;

import taskapi.Task;

public abstract class BackgroundTask<T> implements Task<T> {

    private static final String LOG_TAG = "b";

    private void deliverResult(T t) {
        onResult(t);
    }

    protected abstract boolean isMainThreadDelivery();

    @Override
    public TaskType getType() {
        return null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(Object failure) {

    }

    @Override
    public void run() {
        onStart();
        try {
            T result = execute();
            // A thread without a looper gets null from myLooper, which never equals the main
            // looper, so from such a thread the result is posted.
            if (isMainThreadDelivery() && !Looper.getMainLooper().equals(Looper.myLooper())) {
                new Handler(Looper.getMainLooper()).post(() -> deliverResult(result));

            } else {
                onResult(result);
            }
        } catch (Exception e) {
            // A failure with no message is reported by class name: a bare NullPointerException
            // gives "NullPointerException". An exception thrown by a direct onResult call also
            // lands here.
            String failure = e.getMessage();
            if (failure == null) {
                failure = e.getClass().getSimpleName();
            }
            onFailure(failure);
        } catch (Error e) {
            throw e;
        }
    }


}
