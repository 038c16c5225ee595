/*
 * Shared base for the personalisation screens. It finds the connected device, watches it for
 * disconnection or holder changes while the screen is resumed, and passes those events to the
 * subclass hooks onDisconnected and onDeviceStateChanged. start reads the device once through
 * observeDeviceInfo. onResume registers a helper-wide listener and, when a device is present, a
 * state callback and a charge-info callback; onPause removes all three. The device callbacks are
 * added only when device is already set, so start must run before onResume for the device to be
 * watched.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise;

import androidx.annotation.NonNull;

import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.device_connection.NoOpDeviceListener;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;

/**
 * T is the concrete view type. It is kept in view and returned by getPresenter, so subclasses can
 * call view-specific methods while BasePresenter only sees an AccessibleFragmentView.
 */
public abstract class PersonaliseBasePresenter<T extends AccessibleFragmentView> extends BasePresenter<AccessibleFragmentView> implements PersonalisePresenter {
    protected static final String TAG = "e";

    private final T view;

    private final DeviceConnectionHelper.StateCallback connectionStateListener;
    private final DeviceConnectionHelper.ChargeInfoCallback deviceStateListener;
    private final NoOpDeviceListener deviceConnectionListener;
    /**
     * Stays null until start finds a device. Every add and remove step below checks it first, and
     * subclasses pass it into requests and analytics.
     */
    protected ChargerDevice device;

    /**
     * Holder state from the previous charge-info report. It is null until the first report, which
     * is only stored and never treated as a change. It is kept across pause and resume.
     */
    private DeviceCharInfo.HolderState lastDeviceState;

    public PersonaliseBasePresenter(T view) {
        super(view);
        this.view = view;

        deviceConnectionListener = createDeviceConnectionListener();
        connectionStateListener = createConnectionStateListener();
        deviceStateListener = createDeviceStateListener();

    }

    /**
     * Both callback forms lead to onDisconnected only for a disconnected state. Every other state
     * is ignored.
     */
    private DeviceConnectionHelper.StateCallback createConnectionStateListener() {
        return new DeviceConnectionHelper.StateCallback() {
            @Override
            public void onStateUpdate(Connection.ConnectionState state) {
                if (state.isDisconnected()) {
                    onDisconnected();
                }
            }

            @Override
            public void onStateChanged(ConnectionState state, ConnectionType connectionType) {
                if (state == ConnectionState.STATE_DISCONNECTED) {
                    onDisconnected();
                }
            }
        };
    }

    private DeviceConnectionHelper.ChargeInfoCallback createDeviceStateListener() {
        return new DeviceConnectionHelper.ChargeInfoCallback() {
            @Override
            public void onChargeInfo(final DeviceCharInfo.HolderState holderState) {
                if (lastDeviceState != null && lastDeviceState != holderState) {
                    if (holderState == DeviceCharInfo.HolderState.UNPLUGGED || device.isHolderNotCharging()) {
                        onDeviceStateChanged();
                    }
                }
                lastDeviceState = holderState;
            }

            @Override
            public void onConnectionState(Connection.ConnectionState connectionState) {
                if (connectionState.isDisconnected()) {
                    onDeviceStateChanged();
                }
            }
        };
    }

    private NoOpDeviceListener createDeviceConnectionListener() {
        return new NoOpDeviceListener() {
            @Override
            public void removeConnection(Connection connection) {
                if (connection.getCallback() == ConnectionState.STATE_DISCONNECTED) {
                    PersonaliseBasePresenter.this.onDisconnected();
                }
            }
        };
    }

    private void observeDevice() {
        // If the Optional is empty, device keeps its previous value, which is null on the first
        // start, so no device callbacks will be added on resume.
        observeDeviceInfo().ifPresent(device -> setDevice(device));
    }

    private void setDevice(Device device) {
        // The device must be a ChargerDevice; any other Device subtype makes this cast throw
        // ClassCastException.
        this.device = (ChargerDevice) device;
    }

    @Override
    @NonNull
    public T getPresenter() {
        return view;
    }

    @Override
    public void start() {
        observeDevice();
    }

    @Override
    public void onPause() {
        // Drops the helper listener, then removes both device callbacks through the attach*
        // methods, so neither hook is called while the screen is paused.
        DeviceConnectionHelper.getInstance().removeListener(deviceConnectionListener);
        attachConnectionStateListener();
        attachDeviceStateListener();
    }

    @Override
    public void onResume() {
        // Adds the helper listener, then adds both device callbacks through the detach* methods. A
        // callback skipped because the device is missing stays off until a later resume.
        DeviceConnectionHelper.getInstance().addListener(deviceConnectionListener);
        detachConnectionStateListener();
        detachDeviceStateListener();
    }

    /**
     * Removes the state callback; it is skipped when no device was found.
     */
    private void attachConnectionStateListener() {
        if (device != null) {
            DeviceConnectionHelper.getInstance().removeStateCallback(device, connectionStateListener);
        }
    }

    /**
     * Removal requires isSupportedPlatform, the same check used when adding.
     */
    private void attachDeviceStateListener() {
        if (device != null && device.isSupportedPlatform()) {
            DeviceConnectionHelper.getInstance().removeChargeInfoCallback(device, deviceStateListener);
        }
    }

    private void detachConnectionStateListener() {
        if (device != null) {
            DeviceConnectionHelper.getInstance().addStateCallback(device, connectionStateListener);
        }
    }

    private void detachDeviceStateListener() {
        // Adding the charge-info callback also requires device.getDevice() to be non-null, which
        // removal does not check.
        if (device != null && device.isSupportedPlatform() && device.getDevice() != null) {
            DeviceConnectionHelper.getInstance().addChargeInfoCallback(device, deviceStateListener);
        }
    }

    /**
     * Called from the connection-state callback and from the helper-wide listener when a
     * disconnect is seen.
     */
    protected abstract void onDisconnected();

    /**
     * Called on a qualifying holder-state change or on a disconnect reported through the
     * charge-info callback.
     */
    protected abstract void onDeviceStateChanged();
}
