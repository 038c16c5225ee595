/*
 * Waits off the main thread on the controller's blocking result after a BLE charger becomes ready.
 * Back on the main thread, it either arms the repeat timer or clears popups and shows the
 * reset-failure dialog.
 */
package com.brarera.iqos.helpers.pelmelin.pelmelin_p4;

import com.obdefen.support.taskmanager.tasks.BackgroundTask;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;

class ScenarioTask extends BackgroundTask<Boolean> {
    final JalneNorScenarioController controller;
    final SerialNumber serial;
    final Connection connection;

    ScenarioTask(final JalneNorScenarioController controller, final SerialNumber serial, final Connection connection) {
        this.controller = controller;
        this.serial = serial;
        this.connection = connection;
    }

    @Override
    protected boolean postsOnMainThread() {
        return true;
    }

    @Override
    public Boolean execute() {
        return controller.awaitResult(connection);
    }

    @Override
    public void onResult(Boolean result) {
        if (result) {
            // compareAndSet succeeds only when a reset left the connection not ready, so the timer
            // is armed once per reset and never over a running one.
            if (controller.connectionReady.compareAndSet(false, true) && !controller.scenarioActive.get()) {
                controller.scheduleRepeat();
            }
        } else {
            controller.scenarioHandler.scheduleClearPopups();
            controller.connectionReady.set(true);
            controller.dialog = controller.scenarioHandler.createResetFailDialog(serial.toString(), connection.getDeviceType());
        }
    }
}
