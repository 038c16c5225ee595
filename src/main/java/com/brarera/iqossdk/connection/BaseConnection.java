/*
 * Holds the state shared by connection subclasses: a listener list, two link and device state
 * pairs, ready, pending and initialized flags, the latest device char info and serial number, and
 * the socket session used with UamApi. Connecting first resolves an address, either given or
 * looked up from a device id, then starts a new or existing session. Transport changes arrive
 * through updateState and its one-sided variants, cached changes through updateCachedState and its
 * variants, and each change is copied to listeners. A serial number marks the holder linked and
 * ready until reset clears both.
 */
package com.brarera.iqossdk.connection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.callback.DeviceType;
import app.device.callback.IqosCommandFailBridge;
import app.device.callback.ResultCallback;
import app.device.callback.UamApi;
import events.ConnectionEvent;
import events.ConnectionEventHandler;

import com.brarera.iqossdk.connection.ble.BleConnection;
import com.brarera.iqossdk.connection.manager.ConnectionManager;
import com.brarera.iqossdk.connection.uam.SocketManager;
import com.brarera.iqossdk.connection.uam.SocketState;
import com.brarera.iqossdk.connection.uam.requests.uam.synchronize.SynchronizeAssetsRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.synchronize.SynchronizeRequest;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceBatteryCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseConnection implements Connection {

    public static final String LOG_TAG = "a";
    /**
     * Iterating a synchronizedList needs its own lock, so every loop here holds it; the same lock
     * also guards both state pairs and deviceCharInfo.
     */
    private final List<ConnectionListener> listeners = Collections.synchronizedList(new ArrayList<>());
    /**
     * Cached state, changed by setLinkState, setDeviceState and updateCachedState and reported
     * through onCachedStateChanged.
     */
    private final Connection.ConnectionState connectionState = new Connection.ConnectionState();
    /**
     * Transport state, changed by updateState and its variants, reported through onStateChanged
     * and checked by getDeviceStatus.
     */
    private final Connection.ConnectionState transportState = new Connection.ConnectionState();
    private final List<DataListener> dataListeners = Collections.synchronizedList(new ArrayList<>());
    /**
     * For a BleConnection, each real change of this flag connects or disconnects uamApi; see
     * setReady.
     */
    private final AtomicBoolean ready = new AtomicBoolean(false);
    private final AtomicBoolean inProgress = new AtomicBoolean(false);
    /**
     * Lets notifyReady notify listeners once per cycle; reset clears it for the next cycle.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Set while the holder is linked: from its serial number (the link's event 2) to the reset of
     * the session (event 3, the holder unlinked).
     */
    private volatile boolean holderLinked;
    protected volatile UamApi uamApi;
    protected volatile SocketManager session;
    protected SerialNumber serialNumber;
    protected SerialNumber initialSerialNumber;
    private volatile DeviceCharInfo2 deviceCharInfo;
    private volatile ConnectionEventHandler eventHandler;

    private void beginConnect(String address, SocketManager.ConnectionCallback connectionCallback, String codentify) {
        createSession(address, connectionCallback, codentify);
    }

    /**
     * Keeps the current session. The callback's onError first receives the address, then the
     * charger connection starts on the session; with no session the callback only gets onError and
     * then onDisconnected.
     */
    private void reconnectExisting(String address, SocketManager.ConnectionCallback connectionCallback, String codentify) {
        connectionCallback.onError(address);
        if (this.session != null) {
            this.session.startChargerConnection(codentify, address, connectionCallback);
        } else {
            connectionCallback.onDisconnected();
        }
    }

    /**
     * Disconnects any previous session and finishes its UamApi session before replacing it. With
     * no UamApi, the new session is stored but never started.
     */
    private void createSession(String address, SocketManager.ConnectionCallback connectionCallback, String codentify) {
        UamApi api = getUamApi();
        if (this.session != null) {
            this.session.disconnectAll();
            if (api != null) {
                api.finishSession();
            }
        }
        this.session = new SocketManager(codentify, address, this);
        connectionCallback.onError(address);
        if (api != null) {
            // applyConfig runs before startHolderConnection, so the holder connection starts on a
            // configured session.
            api.applyConfig(this.session);
            this.session.startHolderConnection(connectionCallback);
        }
    }

    private void notifyUsbDisconnect(Connection.DeviceState deviceState) {
        if (getUamApi() != null &&
                getType() == ConnectionType.USB_DEVICE_CONNECTION &&
                deviceState == Connection.DeviceState.DISCONNECTED) {
            ConnectionManager.getInstance().releaseConnection(this);
        }
    }

    @Override
    public void removeListener(ConnectionListener connectionListener) {
        // Null is ignored, and removing a listener that is absent does nothing.
        if (connectionListener != null) {
            this.listeners.remove(connectionListener);
        }
    }

    @Override
    public void connectExisting(@Nullable String address, String deviceId,
                                String codentify, SocketManager.ConnectionCallback connectionCallback) {
        // With a known address, the existing session is reused at once. Otherwise
        // SynchronizeAssetsRequest looks the address up from deviceId, and the callback gets
        // onDisconnected if that lookup fails.
        if (address != null) {
            reconnectExisting(address, connectionCallback, codentify);
            return;
        }

        new SynchronizeAssetsRequest(codentify, new SynchronizeRequest(deviceId) {
            @Override
            protected void onFailure(Exception exc) {
                connectionCallback.onDisconnected();
            }

            @Override
            protected void onFound(String address) {
                reconnectExisting(address, connectionCallback, codentify);
            }
        }).execute();
    }

    @Override
    public boolean isP1Device() {
        // True for exactly four device types; updateState uses it to lift restricted mode.
        return getDeviceType() == DeviceType.DEVICE_TYPE_P1_40M ||
                getDeviceType() == DeviceType.DEVICE_TYPE_P1_40 ||
                getDeviceType() == DeviceType.DEVICE_TYPE_P1_41P ||
                getDeviceType() == DeviceType.DEVICE_TYPE_P1_41M;
    }

    @Override
    public boolean requestInProgress(boolean inProgress) {
        // The flag changes only when complete char info is present. The return value says whether
        // it was applied, and false leaves isPending unchanged.
        if (this.deviceCharInfo == null || this.deviceCharInfo.getDeviceCharInfo() == null) {
            return false;
        }
        setInProgress(inProgress);
        return true;
    }

    @Override
    public UamApi getUamApi() {
        return this.uamApi;
    }

    @Override
    public void setDeviceCharInfo(DeviceCharInfo2 deviceCharInfo) {
        // Stored and broadcast under the listener lock, so getDeviceCharInfo waits until every
        // listener has seen the new value.
        synchronized (listeners) {
            this.deviceCharInfo = deviceCharInfo;
            for (ConnectionListener connectionListener : this.listeners) {
                connectionListener.onDeviceCharInfo(this, deviceCharInfo);
            }
        }
    }

    @Override
    public DeviceCharInfo.HolderState getDeviceStatus() {
        // Without char info, the holder counts as unplugged. READY_TO_USE passes only while the
        // transport link and device are both CONNECTED; for example, READY_TO_USE with a connected
        // link but a disconnected device gives UNPLUGGED. Any other non-null holder state is
        // returned unchanged.
        if (this.deviceCharInfo == null || this.deviceCharInfo.getDeviceCharInfo() == null) {
            return DeviceCharInfo.HolderState.UNPLUGGED;
        }

        DeviceCharInfo deviceCharInfo = this.deviceCharInfo.getDeviceCharInfo();
        DeviceCharInfo.HolderState holderState = deviceCharInfo != null ? deviceCharInfo.getHolderState() : null;

        if (holderState == DeviceCharInfo.HolderState.READY_TO_USE) {
            return (this.transportState.getLinkState() == Connection.LinkState.CONNECTED &&
                    this.transportState.getDeviceState() == Connection.DeviceState.CONNECTED) ?
                    holderState :
                    DeviceCharInfo.HolderState.UNPLUGGED;
        } else if (deviceCharInfo == null || deviceCharInfo.getHolderState() == null) {
            return DeviceCharInfo.HolderState.UNPLUGGED;
        } else {
            return deviceCharInfo.getHolderState();
        }
    }

    @Override
    public void closeSession() {
        if (this.session != null) {
            // Disconnects but keeps the session object, so reconnectExisting can start on it
            // later.
            this.session.disconnectAll();
        }
    }

    /**
     * Returns the live object, not a copy, so it reflects later changes.
     */
    @Override
    public ConnectionState getConnectionState() {
        return this.connectionState;
    }

    @Override
    public void updateState(Connection.DeviceState deviceState, Connection.LinkState linkState) {
        // A full connect clears serial confirmation, which setSerialNumber sets again, and lifts
        // restricted mode for P1 devices. A full disconnect also clears the pending flag. Mixed
        // pairs, such as link CONNECTED with device CONNECTING, are only stored and reported.
        if (deviceState == Connection.DeviceState.CONNECTED && linkState ==
                Connection.LinkState.CONNECTED) {
            if (this.uamApi != null) {
                this.uamApi.setSerialConfirmed(false);
                if (isP1Device()) {
                    this.uamApi.setRestrictedMode(false);
                }
            }
        } else if (deviceState == Connection.DeviceState.DISCONNECTED &&
                linkState == Connection.LinkState.DISCONNECTED) {
            if (this.uamApi != null) {
                this.uamApi.setSerialConfirmed(false);
            }
            setInProgress(false);
        }

        synchronized (this.listeners) {
            this.transportState.setLinkState(linkState);
            this.transportState.setDeviceState(deviceState);
            for (ConnectionListener connectionListener : this.listeners) {
                ConnectionState connectionState = this.transportState;
                // Each listener gets its own copy, so later changes do not alter the state it was
                // given; because ConnectionState implements Cloneable, the shared-object fallback
                // is not reached.
                try {
                    connectionState = (ConnectionState) this.transportState.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                connectionListener.onStateChanged(this, connectionState);
            }
        }
        // Read once into a local because the volatile field may change between the check and the
        // call. The event is sent outside this method's block, though callers such as
        // updateLinkState still hold the lock.
        ConnectionEventHandler handler = this.eventHandler;
        if (handler != null) {
            handler.onConnectionEvent(new ConnectionEvent(this));
        }
    }

    @Override
    public void setLinkState(Connection.LinkState linkState) {
        // Changes the cached state and keeps its device state. updateLinkState changes the
        // transport state instead. The kept half is read under updateCachedState's lock, so a
        // link event and a session status coming at once on other threads do not undo each other.
        synchronized (this.listeners) {
            updateCachedState(this.connectionState.getDeviceState(), linkState);
        }
    }

    @Override
    public void connectNew(@Nullable String address, String deviceId, String codentify, SocketManager.ConnectionCallback connectionCallback) {
        // Works like connectExisting, except that a resolved address always gets a new session
        // through createSession, which replaces any current one.
        if (address != null) {
            beginConnect(address, connectionCallback, codentify);
            return;
        }

        new SynchronizeAssetsRequest(codentify, new SynchronizeRequest(deviceId) {
            @Override
            protected void onFailure(Exception exc) {
                connectionCallback.onDisconnected();
            }

            @Override
            protected void onFound(String address) {
                beginConnect(address, connectionCallback, codentify);
            }
        }).execute();
    }

    @Override
    public void reset() {
        // Clearing initialized lets notifyReady fire again in the next cycle. For a BleConnection
        // that was ready, setReady(false) asks a UamApi that is not ready to connect; listeners
        // then get onConnectionLost.
        this.initialized.set(false);
        this.holderLinked = false;
        if (this.uamApi != null) {
            this.uamApi.resetAssets();
            this.uamApi.setSerialConfirmed(false);
            this.uamApi.setRestrictedMode(true);
        }
        setReady(false);
        synchronized (this.listeners) {
            for (ConnectionListener connectionListener : this.listeners) {
                connectionListener.onConnectionLost(this);
            }
        }
    }

    @Override
    public void updateLinkState(Connection.LinkState linkState) {
        // Keeps the transport device half and changes only the link. updateState re-enters the
        // same lock, which Java allows, so reading the kept half and writing the pair happen as
        // one step.
        synchronized (this.listeners) {
            updateState(this.transportState.getDeviceState(), linkState);
        }
    }

    @Override
    public boolean isReady() {
        return this.ready.get();
    }

    @Override
    public boolean isHolderLinked() {
        return this.holderLinked;
    }

    @Override
    public void updateDeviceState(Connection.DeviceState deviceState) {
        synchronized (this.listeners) {
            updateState(deviceState, this.transportState.getLinkState());
        }
    }

    @Override
    public boolean isPending() {
        return this.inProgress.get();
    }

    @Override
    public synchronized void notifyReady() {
        // compareAndSet runs first, so the flag is consumed even when uamApi is null, and a later
        // call will not notify until reset clears it. Locks this object and then the listener
        // list, the same order as setSerialNumber.
        if (this.initialized.compareAndSet(false, true) && this.uamApi != null) {
            synchronized (this.listeners) {
                for (ConnectionListener connectionListener : this.listeners) {
                    connectionListener.onConnectionReady(this);
                }
            }
        }
    }

    @Override
    public void onData(int i, long j, int i2, int i3) {
        synchronized (this.dataListeners) {
            for (DataListener dataListener : this.dataListeners) {
                dataListener.onData(i, j, i2, i3);
            }
        }
    }

    @Override
    public synchronized void setSerialNumber(String serialNumber) {
        // Does nothing without uamApi. Takes this object's lock and then the listener lock,
        // matching notifyReady; taking them in the reverse order elsewhere could deadlock.
        if (this.uamApi != null) {
            this.serialNumber = new SerialNumber(serialNumber);
            this.holderLinked = true;
            this.uamApi.setSerialConfirmed(true);
            // For a BleConnection that is not yet ready, this disconnects uamApi, as setReady
            // describes.
            setReady(true);
            synchronized (this.listeners) {
                for (ConnectionListener connectionListener : this.listeners) {
                    connectionListener.onConnectionChanged(this);
                }
            }
        }
    }

    @Override
    public void requestSerialNumber() {
        if (this.uamApi != null) {
            // Works asynchronously. On success the subclass hook first gets the text form, then
            // the serial is stored and ready is set before notifyReady. Unlike setSerialNumber,
            // this path does not mark the holder linked. Errors go to IqosCommandFailBridge and
            // cancellation is ignored.
            this.uamApi.requestDeviceSerial(new ResultCallback<SerialNumber>() {
                @Override
                public void onError(IqosCommandFailException iqosCommandFailException) {
                    IqosCommandFailBridge.notifyFailure(this, iqosCommandFailException);
                }

                @Override
                public void onCancelled() {}

                @Override
                public void onSuccess(@NonNull SerialNumber serialNumber) {
                    applySerialNumber(serialNumber.toString());
                    BaseConnection.this.serialNumber = serialNumber;
                    setReady(true);
                    notifyReady();
                }
            });
        }
    }

    @Override
    public DeviceCharInfo2 getDeviceCharInfo() {
        synchronized (this.listeners) {
            return this.deviceCharInfo;
        }
    }

    /**
     * Hook for subclasses, called from requestSerialNumber's success path before serialNumber is
     * updated.
     */
    protected abstract void applySerialNumber(String serialNumber);

    @Override
    public void sendRequest(@NonNull ConnectionMessage connectionMessage) {
        // Requires uamApi to be set.
        this.uamApi.onMessage(connectionMessage);
    }

    public void addDataListener(DataListener dataListener) {
        // Unlike addListener, this neither drops null nor skips duplicates, so a listener added
        // twice gets each onData twice.
        this.dataListeners.add(dataListener);
    }

    @Override
    public void updateCachedState(Connection.DeviceState deviceState, Connection.LinkState linkState) {
        // Copies state to listeners the same way updateState does, but leaves uamApi and the
        // pending flag alone.
        synchronized (this.listeners) {
            this.connectionState.setLinkState(linkState);
            this.connectionState.setDeviceState(deviceState);
            for (ConnectionListener connectionListener : this.listeners) {
                ConnectionState connectionState = this.connectionState;
                try {
                    connectionState = (ConnectionState) this.connectionState.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                connectionListener.onCachedStateChanged(this, connectionState);
            }
        }
    }

    public void removeDataListener(DataListener dataListener) {
        this.dataListeners.remove(dataListener);
    }

    @Override
    public void notifyMessage(String message) {
        synchronized (this.listeners) {
            for (ConnectionListener connectionListener : this.listeners) {
                connectionListener.onDisconnected(this, message);
            }
        }
    }

    @Override
    public void addListener(ConnectionListener connectionListener) {
        if (connectionListener != null && !this.listeners.contains(connectionListener)) {
            this.listeners.add(connectionListener);
        }
    }

    public void notifyStatus(DeviceBatteryCharInfo deviceBatteryCharInfo) {
        synchronized (this.listeners) {
            for (ConnectionListener connectionListener : this.listeners) {
                connectionListener.onBatteryInfo(this, deviceBatteryCharInfo);
            }
        }
    }

    @Override
    public boolean applyUamStatus(SocketState socketState) {
        // Copies three values from the socket status into the stored char info in place, without
        // telling listeners; returns false when there is no char info to update.
        if (this.deviceCharInfo != null) {
            DeviceCharInfo deviceCharInfo = this.deviceCharInfo.getDeviceCharInfo();
            if (deviceCharInfo != null) {
                deviceCharInfo.setDeviceInfo(socketState.getHolderState());
                deviceCharInfo.setConnected(socketState.isChargerDefect());
                deviceCharInfo.setReady(socketState.isLowBat());
                return true;
            }
        }
        return false;
    }

    public void notifyDeviceState(DeviceCharInfo deviceStatusInfo) {
        synchronized (this.listeners) {
            for (ConnectionListener connectionListener : this.listeners) {
                connectionListener.onCharInfo(this, deviceStatusInfo);
            }
        }
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress.set(inProgress);
    }

    @Override
    public void setReady(boolean ready) {
        // For a BleConnection only a real change acts, because compareAndSet fails when the flag
        // already holds the requested value. Becoming ready disconnects uamApi; becoming not ready
        // connects it if it reports not ready. Example: from false, setReady(true) disconnects
        // once, and a second setReady(true) does nothing. Other types just store the value.
        if (this instanceof BleConnection) {
            if (this.ready.compareAndSet(!ready, ready)) {
                if (ready) {
                    if (getUamApi() != null) {
                        getUamApi().disconnect();
                        return;
                    }
                    return;
                }
                if (getUamApi() != null && !getUamApi().isReady()) {
                    getUamApi().connect();
                    return;
                }
                return;
            }
            return;
        }
        this.ready.set(ready);
    }

    @Override
    public void notifyInfo(String message) {
        synchronized (this.listeners) {
            for (ConnectionListener connectionListener : this.listeners) {
                connectionListener.onConnecting(this, message);
            }
        }
    }

    @Override
    public SerialNumber getSerialNumber() {
        return this.serialNumber;
    }

    @Override
    public void setDeviceState(Connection.DeviceState deviceState) {
        synchronized (this.listeners) {
            // Keeps the cached link half; see setLinkState.
            updateCachedState(deviceState, this.connectionState.getLinkState());
        }
    }

    @Override
    public void setEventHandler(ConnectionEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * Returns the live object, not a copy.
     */
    @Override
    public ConnectionState getTransportState() {
        return this.transportState;
    }

    public interface DataListener {
        void onData(int i, long j, int i2, int i3);
    }
}
