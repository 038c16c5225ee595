/*
 * Completes the serial request made by requestSerialAndHandleError. It keeps the connection,
 * charger serial and chosen error, and on success passes the read serial on as the device serial.
 */
package com.brarera.iqos.helpers.pelmelin.pelmelin_p1;

import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;

import androidx.annotation.NonNull;

import com.brarera.iqos.helpers.pelmelin.errors.JalneNorError;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;

// Receives the serial number read from the device before the error scenario is handled.
class SerialCallback implements ResultCallback<SerialNumber> {
    final JalneNorScenarioHandler handler;
    final Connection connection;
    final SerialNumber serialNumber;
    final JalneNorError error;

    SerialCallback(final JalneNorScenarioHandler handler, final Connection connection, final SerialNumber serialNumber, final JalneNorError error) {
        this.handler = handler;
        this.connection = connection;
        this.serialNumber = serialNumber;
        this.error = error;
    }

    @Override
    public void onError(IqosCommandFailException exception) {
        IqosCommandFailBridge.notifyFailure(this, exception);
    }

    /**
     * Cancellation ends the scenario, with no error handled.
     */
    @Override
    public void onCancelled() {
        handler.callbackPending.set(false);
        handler.resetScenarioState();
    }

    /**
     * The read serial is stored as the pairing id so checkConnectedDevice can match it later. A
     * firmware update in progress ends the scenario instead.
     */
    @Override
    public void onSuccess(@NonNull SerialNumber result) {
        if (connection.isPending()) {
            handler.callbackPending.set(false);
            handler.serialSession.setPairingId(result.toString());
            if (AppPreferences.getInstance().isFirmwareUpdateInProgress()) {
                handler.resetScenarioState();
            } else {
                handler.handleErrorScenario(connection, serialNumber, result, error);
            }
        } else {
            // A connection that is no longer pending also ends the scenario.
            handler.callbackPending.set(false);
            handler.resetScenarioState();
        }
    }
}
