/*
 * Turns the end of a Boolean device command into one count-down of a CountDownLatch, so a thread
 * waiting on that latch learns this command has finished. Success and cancellation count the latch
 * down. Errors are handed to IqosCommandFailBridge together with this callback.
 */
package com.brarera.iqos.helpers.schedulers;

import com.brarera.iqos.helpers.schedulers.DeviceUsageScheduler.RefreshTask;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.IqosCommandFailException;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;

import java.util.concurrent.CountDownLatch;

class CountDownCallback implements ResultCallback<Boolean> {
    final RefreshTask refreshTask;
    final CountDownLatch latch;

    CountDownCallback(final RefreshTask refreshTask, final CountDownLatch latch) {
        this.refreshTask = refreshTask;
        this.latch = latch;
    }

    @Override
    public void onError(final IqosCommandFailException e) {
        IqosCommandFailBridge.notifyFailure(this, e);
    }

    @Override
    public void onCancelled() {
        latch.countDown();
    }

    /**
     * The Boolean value is never read; only the fact that the command completed matters.
     */
    @Override
    public void onSuccess(@NonNull final Boolean result) {
        latch.countDown();
    }
}
