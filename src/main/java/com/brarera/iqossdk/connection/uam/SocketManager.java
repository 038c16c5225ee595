/*
 * Keeps two OkHttp WebSocket sessions for one device, one per role flag (true for holder, false
 * for charger), and turns their messages into state on a shared Connection. A start method marks
 * the role CONNECTING and registers a listener, then requestSocketSubscription fetches a socket
 * URL over HTTP and connectSocket opens the socket. Text frames are parsed into ConnectionMessage
 * and routed by type. Device events update readiness and charge info, status changes settle the
 * role's state and fire its one-shot listeners, and request replies go to callbacks kept in
 * callbacksByKey. Failures and code-1001 closes retry up to three times on the main looper while
 * online and connected, otherwise the role is marked disconnected. Socket fields are swapped and
 * closed under the messageDispatcher lock.
 */
package com.brarera.iqossdk.connection.uam;

import app.device.callback.UamApi;
import app.transport.bus.BusRouter;
import app.transport.bus.BusTransport;

import androidx.annotation.NonNull;
import annotations.Nullable;

import com.annimon.stream.Optional;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;
import com.brarera.iqossdk.connection.BaseConnection;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionMessage;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ble.BleConnection;
import com.brarera.iqossdk.connection.uam.requests.uam.socket.SocketRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.socket.SocketResponse;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.DefaultResponseCallback;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.HolderReady;
import com.brarera.util.JsonUtils;

import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import net.jcip.annotations.GuardedBy;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import android.os.Handler;
import android.os.Looper;

/**
 * Three locks are in play: the instance monitor for the start methods, messageDispatcher for
 * socket fields, and each listener set or map for its own contents.
 */
@Instrumented
public class SocketManager {

    /**
     * Charset for decoding binary frames before JSON parsing.
     */
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    /**
     * The instance hash code is part of the tag so that log lines from separate managers can be
     * told apart.
     */
    private final String logTag = SocketManager.class.getSimpleName() + " " + hashCode();
    private final MessageDispatcher messageDispatcher;
    /**
     * CONNECTED status messages clear these pending flags, and a holder-side disconnect clears
     * holderConnectPending.
     */
    public final AtomicBoolean holderConnectPending = new AtomicBoolean(false);
    public final AtomicBoolean chargerConnectPending = new AtomicBoolean(false);
    /**
     * While set, a holder socket failure leaves the link state alone. A finished FIRMWARE_UPDATE
     * message or a holder-side disconnect clears it.
     */
    public final AtomicBoolean firmwareUpdateActive = new AtomicBoolean(false);
    /**
     * Listener sets are one-shot: notifyListeners clears a set after calling every member once, so
     * a callback hears at most one outcome per registration.
     */
    private final Set<ConnectionCallback> chargerListeners = new HashSet<>();
    /**
     * Keys come in two forms: a raw key from registerCallback, read by dispatchDeviceEvent, or
     * type name plus id from registerKeyedCallback, read by dispatchByKey. For example,
     * ASYNC_REQUEST with id 42 is stored as "ASYNC_REQUEST42".
     */
    @GuardedBy("UamManager.this")
    private final Map<String, MessageListener> callbacksByKey = new ConcurrentHashMap<>();
    private final Set<ConnectionCallback> holderListeners = new HashSet<>();
    /**
     * The client pings every 30 seconds to keep idle sockets alive, and waits up to one minute for
     * a connection.
     */
    private static final long PING_INTERVAL_SECONDS = 30L;
    private static final long CONNECT_TIMEOUT_MINUTES = 1L;
    private final OkHttpClient httpClient;
    /**
     * These fields are volatile and are written only under the messageDispatcher lock, so callback
     * threads see the newest socket.
     */
    private volatile WebSocket holderSocket;
    private volatile WebSocket chargerSocket;
    /**
     * Each is set to CONNECTING by its start method and to CONNECTED or DISCONNECTED by socket
     * events. A failure notifies listeners only while the state is still CONNECTING.
     */
    private Connection.DeviceState holderState = Connection.DeviceState.DISCONNECTED;
    private Connection.DeviceState chargerState = Connection.DeviceState.DISCONNECTED;
    private final Connection deviceConnection;
    private final String deviceCode;
    private final String deviceToken;
    /**
     * Set by startChargerConnection and reused as code and token for charger reconnects. Link
     * event 3 clears them.
     */
    private String chargerDeviceId;
    private String chargerDeviceCode;
    /**
     * Delayed failure handling and reconnects run on the main thread; disconnectAll drops any
     * still pending.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reconnect attempts are spaced 9.9 seconds apart, and failure handling waits 100 ms after
     * onFailure.
     */
    private static final int MAX_RECONNECT_ATTEMPTS = 3;
    private static final int RECONNECT_DELAY_MS = 9_900;
    private static final int FAILURE_DELAY_MS = 100;
    /**
     * Counters are reset on open. The failed flags are set in onFailure and let onClosed skip a
     * second disconnect report.
     */
    private final AtomicInteger holderReconnectCount = new AtomicInteger(0);
    private final AtomicInteger chargerReconnectCount = new AtomicInteger(0);
    private final AtomicBoolean holderFailed = new AtomicBoolean(false);
    private final AtomicBoolean chargerFailed = new AtomicBoolean(false);
    private final String disconnectedMessage = "Disconnected";
    /**
     * Added to the close reason when a socket is replaced, so onClosed can tell a replacement
     * apart from a real disconnect.
     */
    private final String staleSocketMessage = "Remove opened stale socket";

    /**
     * One OkHttpClient is built and shared by both sockets. Nothing is opened until a start method
     * runs.
     */
    public SocketManager(String code, String token, Connection connection) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.pingInterval(PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT_MINUTES, TimeUnit.MINUTES);
        httpClient = builder.build();
        deviceConnection = connection;
        deviceCode = code;
        deviceToken = token;
        // Besides routing, this object is the lock that guards socket replacement and closing.
        messageDispatcher = new RoutingDispatcher();
    }

    private interface MessageDispatcher {
        void dispatch(ConnectionMessage message);
    }

    /**
     * Messages carrying a key go to dispatchDeviceEvent, which looks up the raw key; the rest go
     * to dispatchByKey, which needs a non-null type. Both onMessage paths drop a message whose
     * type (text) or whose key and type (binary) are null, so a keyless message that reaches here
     * always has a type.
     */
    private class RoutingDispatcher implements MessageDispatcher {
        @Override
        public void dispatch(ConnectionMessage message) {
            if (message.getKey() != null) {
                dispatchDeviceEvent(message);
            } else {
                dispatchByKey(message);
            }
        }
    }

    /**
     * Marks the link CONNECTING and installs the config callback, so later link events (codes 0 to
     * 3) are routed to handleConnectionEvent with a role-specific log tag.
     */
    private void beginChargerConnecting(Connection connection) {
        String chargerLog = logTag + "  charger ";
        connection.setLinkState(Connection.LinkState.CONNECTING);
        connection.setConfig((state, meta, contacting) ->
                handleConnectionEvent(chargerLog, connection, state, meta, contacting));
    }

    /**
     * A ready connection is released. Otherwise holderSocket is closed with normal-closure code
     * 1000, which requires holderSocket to be non-null.
     */
    private void disconnectHolder(Connection connection) {
        if (connection.isReady()) {
            connection.release();
        } else {
            holderSocket.close(1000, disconnectedMessage);
        }
    }

    // Socket open + shared handler for holder/charger sockets.
    @NonNull
    private WebSocket openSocket(String url, boolean isHolder, boolean retry, String logTag) {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        // The listener captures isHolder and retry, so every callback below acts on the one role
        // and attempt this socket was opened for.
        return httpClient.newWebSocket(!(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : OkHttp3Instrumentation.build(requestBuilder), new WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
                // A successful open resets this role's failure flag and reconnect counter, so a
                // later failure gets a fresh set of three attempts.
                if (isHolder) {
                    SocketManager.this.holderFailed.set(false);
                    SocketManager.this.holderReconnectCount.set(0);
                } else {
                    SocketManager.this.chargerFailed.set(false);
                    SocketManager.this.chargerReconnectCount.set(0);
                }
                // Only a first open does link setup; a reconnect (retry true) keeps the link setup
                // it already has.
                if (!retry) {
                    setupConnection(isHolder);
                }
            }

            private void handleSocketState(SocketState socketState) {
                // When neither the low-battery nor the charger-defect flag is set, any stored
                // charge characteristic is cleared before the new status is applied.
                if (socketState.isLowBat() || socketState.isChargerDefect()) {
                    deviceConnection.getUamApi();

                } else if (deviceConnection.getDeviceCharInfo() != null) {
                    deviceConnection.getDeviceCharInfo().clear();
                }
            }

            private Optional<SocketState> toSocketState(ConnectionMessage.Payload payload) {
                try {
                    // The body's system status wins, then the payload's own system status, then
                    // the payload fields themselves. A NullPointerException while building gives
                    // Optional.empty() instead of throwing out of the listener.
                    return Optional.ofNullable(payload.getBody() != null ? new SocketState(payload.getBody().getSystemStatus()) : payload.getSystemStatus() != null ? new SocketState(payload.getSystemStatus()) : new SocketState(payload));
                } catch (NullPointerException e) {
                    return Optional.empty();
                }
            }

            private void dispatchMessage(ConnectionMessage connectionMessage) {
                // Data-collection messages are also forwarded through the connection, and CANCELED
                // ones are applied through UamApi when one exists. Every message still reaches the
                // dispatcher afterwards.
                if (connectionMessage.getKind() == ConnectionMessage.Kind.DATA_COLLECTION) {
                    deviceConnection.sendRequest(connectionMessage);
                } else if (connectionMessage.getStatus() == ConnectionMessage.ResponseCallback.CANCELED) {
                    UamApi uamApi = deviceConnection.getUamApi();
                    if (uamApi != null) {
                        uamApi.applyOperation(connectionMessage);
                    }
                }
                messageDispatcher.dispatch(connectionMessage);
            }

            private void handleConnectionStatus(ConnectionMessage message, String text) {
                // CONNECTED clears the role's pending flag, fires the success listeners and
                // records the state. The true flag updates the connection through setDeviceState,
                // the false flag through updateDeviceState.
                switch (message.getStatus()) {
                    case CONNECTED:
                        if (isHolder) {
                            if (holderConnectPending.get()) {
                                holderConnectPending.set(false);
                            }
                            notifyHolderListeners(true, message);
                            deviceConnection.setDeviceState(Connection.DeviceState.CONNECTED);
                            holderState = Connection.DeviceState.CONNECTED;
                        } else {
                            if (chargerConnectPending.get()) {
                                chargerConnectPending.set(false);
                            }
                            notifyChargerListeners(true, message);
                            deviceConnection.updateDeviceState(Connection.DeviceState.CONNECTED);
                            chargerState = Connection.DeviceState.CONNECTED;
                        }
                        BusRouter.info("The Connected message arrived on socket  isHolder:" + !isHolder + " message:" + text, BusTransport.ChannelType.IOT);
                        return;
                    case DISCONNECTED:
                        // Failure listeners fire only while still CONNECTING. After a success the
                        // set was already cleared, so this guard also avoids calling callbacks
                        // registered since.
                        if (isHolder) {
                            if (holderState == Connection.DeviceState.CONNECTING) {
                                notifyHolderListeners(false, null);
                            }
                            holderState = Connection.DeviceState.DISCONNECTED;
                        } else {
                            if (chargerState == Connection.DeviceState.CONNECTING) {
                                notifyChargerListeners(false, null);
                            }
                            chargerState = Connection.DeviceState.DISCONNECTED;
                        }
                        // connectSocket keeps the true-flag socket in chargerSocket and the
                        // false-flag socket in holderSocket, so each branch closes this role's
                        // current socket field under the socket lock.
                        if (isHolder) {
                            deviceConnection.setDeviceState(Connection.DeviceState.DISCONNECTED);
                            synchronized (messageDispatcher) {
                                chargerSocket.close(1000, disconnectedMessage);
                            }
                        } else {
                            deviceConnection.updateDeviceState(Connection.DeviceState.DISCONNECTED);
                            synchronized (messageDispatcher) {
                                holderSocket.close(1000, disconnectedMessage);
                            }
                        }
                        return;
                    default:
                        return;
                }
            }

            private void handleDeviceEvent(ConnectionMessage message) {
                // Only the first entry is read. An entry tagged "holder_xp_ready" is passed on as
                // a HolderReady carrying the payload level, which requires deviceConnection to be
                // a BaseConnection. Any other tag, or no tag, updates the ready flag and applies a
                // SocketState when one can be built.
                if (message != null && message.getEntries() != null) {
                    ConnectionMessage.Entry firstEntry = message.getEntries().get(0);
                    if (firstEntry != null) {
                        ConnectionMessage.Payload payload = message.getEntries().get(0).getPayload();
                        if (payload != null) {
                            if (firstEntry.getTag() == null || !firstEntry.getTag().equals("holder_xp_ready")) {
                                deviceConnection.setReady(payload.isReady());
                                toSocketState(payload).ifPresent(this::applySocketState);
                            } else {
                                ((BaseConnection) deviceConnection).notifyDeviceState(new HolderReady(payload.getLevel()));
                            }
                        }
                    }
                }
            }

            // Gives the status to handleSocketState, makes sure a charge characteristic exists,
            // then sets the same object back on the connection when applyUamStatus returns true.
            private void applySocketState(SocketState socketState) {
                handleSocketState(socketState);
                // A status with no charge characteristic to apply to starts a new one.
                DeviceCharInfo2 charInfo = deviceConnection.getDeviceCharInfo();
                if (charInfo == null || charInfo.getDeviceCharInfo() == null) {
                    deviceConnection.setDeviceCharInfo(new DeviceCharInfo2(new DeviceCharInfo()));
                }
                if (deviceConnection.applyUamStatus(socketState)) {
                    deviceConnection.setDeviceCharInfo(deviceConnection.getDeviceCharInfo());
                }
            }

            // Runs 100 ms after onFailure. It retries only while the network is up and the device
            // is in a connected, ready or paired state; otherwise it records a disconnect using
            // the error's message.
            private void handleFailure(Throwable throwable) {
                boolean hasNetwork = com.brarera.util.network.NetworkMonitor.getInstance().isConnected();
                boolean deviceConnected = isDeviceConnected();
                if (hasNetwork && deviceConnected) {
                    scheduleReconnect();
                } else {
                    disconnectWithError(throwable.getMessage());
                }
            }

            // The holder retries with the constructor's code and token, and the charger with the
            // stored chargerDeviceCode and chargerDeviceId. retry is true, so onOpen skips link
            // setup.
            private void reconnectSocket(boolean reconnectHolder) {
                boolean hasNetwork = com.brarera.util.network.NetworkMonitor.getInstance().isConnected();
                boolean deviceConnected = SocketManager.this.isDeviceConnected();
                if (hasNetwork && deviceConnected) {
                    String code = reconnectHolder ? deviceCode : chargerDeviceCode;
                    String token = reconnectHolder ? deviceToken : chargerDeviceId;
                    requestSocketSubscription(reconnectHolder, code, token, true);
                } else {
                    disconnectWithError("Disconnect offline");
                }
            }

            // Listeners hear of the failure only if the role was still CONNECTING. The holder path
            // also clears the pending and firmware flags.
            private void disconnectWithError(String message) {
                if (isHolder) {
                    if (holderState == Connection.DeviceState.CONNECTING) {
                        notifyHolderListeners(false, null);
                        BusRouter.debug("Fail to establish a socket connection isHolder:false message: " + message, BusTransport.ChannelType.IOT);
                    }
                    holderState = Connection.DeviceState.DISCONNECTED;
                } else {
                    if (chargerState == Connection.DeviceState.CONNECTING) {
                        notifyChargerListeners(false, null);
                        BusRouter.debug("Fail to establish a socket connection isHolder:true message: " + message, BusTransport.ChannelType.IOT);
                    }
                    chargerState = Connection.DeviceState.DISCONNECTED;
                }
                if (isHolder) {
                    holderConnectPending.set(false);
                    firmwareUpdateActive.set(false);
                    // Under the connection's lock, which a link's event 2 takes to set the serial number,
                    // so a re-plug's event 2 never finds the device not ready but its session still open.
                    synchronized (deviceConnection) {
                        deviceConnection.setReady(false);
                        deviceConnection.setDeviceState(Connection.DeviceState.DISCONNECTED);
                    }
                } else {
                    deviceConnection.setReady(false);
                    deviceConnection.updateDeviceState(Connection.DeviceState.DISCONNECTED);
                }
            }

            private void scheduleReconnect() {
                // getAndIncrement returns the previous count, so counts 0, 1 and 2 each post a
                // reconnect after 9.9 s and count 3 gives up. Example: a fourth failure in a row,
                // with no successful open in between, disconnects. The counter keeps rising until
                // onOpen resets it.
                int attempt = isHolder ? holderReconnectCount.getAndIncrement() : chargerReconnectCount.getAndIncrement();
                if (attempt < MAX_RECONNECT_ATTEMPTS) {
                    mainHandler.postDelayed(() -> reconnectSocket(isHolder), RECONNECT_DELAY_MS);
                } else {
                    disconnectWithError("Can't reconnect socket, disconnecting device");
                }
            }

            @Override
            public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable throwable, @Nullable Response response) {
                if (isHolder) {
                    if (!firmwareUpdateActive.get() && deviceConnection.getConnectionState().getLinkState() != Connection.LinkState.DISCONNECTED && !((throwable instanceof SocketTimeoutException) && com.brarera.util.network.NetworkMonitor.getInstance().isConnected())) {
                        deviceConnection.initialize();
                        deviceConnection.setLinkState(Connection.LinkState.DISCONNECTED);
                        deviceConnection.updateLinkState(Connection.LinkState.DISCONNECTED);
                    }
                    holderFailed.set(true);
                    synchronized (messageDispatcher) {
                        chargerSocket.close(1000, disconnectedMessage);
                    }
                } else {
                    chargerFailed.set(true);
                    synchronized (messageDispatcher) {
                        holderSocket.close(1000, disconnectedMessage);
                    }
                }
                // Failure handling is deferred to the main thread rather than run on the socket's
                // callback thread.
                mainHandler.postDelayed(() -> handleFailure(throwable), FAILURE_DELAY_MS);
            }

            @Override
            public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                // Only close code 1001 (going away) triggers a reconnect here, and only while
                // online and connected. Other codes are left to onClosed.
                if (code == 1001) {
                    boolean hasNetwork = com.brarera.util.network.NetworkMonitor.getInstance().isConnected();
                    boolean deviceConnected = isDeviceConnected();
                    if (hasNetwork && deviceConnected) {
                        scheduleReconnect();
                    }
                }
            }

            @Override
            public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                // No disconnect is reported when this role's failure path already ran, or when
                // the close reason contains staleSocketMessage (a replaced socket's close, echoed).
                if (!(isHolder ? holderFailed : chargerFailed).get() && !reason.contains(staleSocketMessage)) {
                    disconnectWithError("Disconnect");
                }
                if (holderSocket != null) {
                    holderSocket.close(1000, disconnectedMessage);
                }
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
                ConnectionMessage message = JsonUtils.fromJson(text, ConnectionMessage.class);
                if (message == null || message.getType() == null) {
                    return;
                }
                switch (message.getType()) {
                    case DEVICE_EVENT:
                        handleDeviceEvent(message);
                        return;
                    case CONNECTION_STATUS_CHANGE:
                        handleConnectionStatus(message, text);
                        return;
                    case ASYNC_REQUEST:
                    case DEVICE_DATA_CHANGE:
                    case INFERENCE_COMPLETED:
                        dispatchMessage(message);
                        return;
                    default:
                }
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
                // Binary frames are decoded as UTF-8 JSON and handed straight to the dispatcher,
                // skipping the type switch used for text frames.
                ConnectionMessage connectionMessage = JsonUtils.fromJson(bytes.string(UTF8), ConnectionMessage.class);
                if (connectionMessage == null || (connectionMessage.getKey() == null && connectionMessage.getType() == null)) {
                    return;
                }
                messageDispatcher.dispatch(connectionMessage);
            }
        });
    }

    /**
     * Replaces the socket in the slot for this flag (true goes to chargerSocket). The old socket
     * is closed with a reason containing staleSocketMessage so its onClosed skips reporting a
     * disconnect. Holding the lock keeps the close and the swap atomic against other closes.
     */
    private void connectSocket(String url, boolean isHolder, boolean retry) {
        String logTag = this.logTag + " " + (isHolder ? " charger " : " holder");
        if (isHolder) {
            synchronized (messageDispatcher) {
                if (chargerSocket != null) {
                    chargerSocket.close(1000, "Charger:" + staleSocketMessage);
                }
                chargerSocket = openSocket(url, true, retry, logTag);
            }
        } else {
            synchronized (messageDispatcher) {
                if (holderSocket != null) {
                    holderSocket.close(1000, "Holder:" + staleSocketMessage);
                }
                holderSocket = openSocket(url, false, retry, logTag);
            }
        }
    }

    /**
     * Fetches a socket URL asynchronously. An HTTP error or exception fires this role's failure
     * listeners and marks the device DISCONNECTED. retry is passed through to the new socket.
     */
    private void requestSocketSubscription(boolean isHolder, String code, String token, boolean retry) {
        new SocketRequest(code, token, new DefaultResponseCallback() {
            @Override
            public void onResponse(String body, int code) {
                super.onResponse(body, code);
                SocketResponse socketResponse = JsonUtils.fromJson(body, SocketResponse.class);
                // A body that does not parse opens no socket and notifies nobody, so the role
                // stays CONNECTING.
                if (socketResponse != null) {
                    connectSocket(socketResponse.getUrl(), isHolder, retry);
                }
            }

            @Override
            public void onHttpError(String message, int code) {
                super.onHttpError(message, code);
                BusRouter.debug("Fail to get socket subscription isHolder:" + !isHolder + "message: " + message, BusTransport.ChannelType.IOT);
                if (isHolder) {
                    notifyHolderListeners(false, null);
                } else {
                    notifyChargerListeners(false, null);
                }
                if (isHolder) {
                    deviceConnection.setDeviceState(Connection.DeviceState.DISCONNECTED);
                } else {
                    deviceConnection.updateDeviceState(Connection.DeviceState.DISCONNECTED);
                }
            }

            @Override
            public void onException(Exception exc) {
                super.onException(exc);
                BusRouter.debug("Fail to get socket subscription isHolder:" + !isHolder + "message: " + exc.getMessage(), BusTransport.ChannelType.IOT);
                if (isHolder) {
                    notifyHolderListeners(false, null);
                } else {
                    notifyChargerListeners(false, null);
                }
                if (isHolder) {
                    deviceConnection.setDeviceState(Connection.DeviceState.DISCONNECTED);
                } else {
                    deviceConnection.updateDeviceState(Connection.DeviceState.DISCONNECTED);
                }
            }
        }).execute();
    }

    /**
     * Connected, ready-to-use and paired all count as connected for the reconnect decisions above.
     */
    private boolean isDeviceConnected() {
        return deviceConnection.getCallback() == ConnectionState.STATE_CONNECTED
                || deviceConnection.getCallback() == ConnectionState.STATE_READY_TO_USE
                || deviceConnection.getCallback() == ConnectionState.STATE_PAIRED;
    }

    /**
     * contacting chooses between the setLinkState/setDeviceState pair and the update variants.
     * Event 0 closes the matching socket if its device state is not already DISCONNECTED, then
     * marks the link down. Event 1 marks it up and stops BLE polling. Event 2 stores meta as the
     * serial number and reports ready. Event 3 resets the connection and forgets the charger
     * credentials.
     */
    private void handleConnectionEvent(String logTag, Connection connection, short event, String meta, boolean contacting) {
        switch (event) {
            case 0:
                if (contacting) {
                    if (connection.getConnectionState().getDeviceState() != Connection.DeviceState.DISCONNECTED) {
                        synchronized (messageDispatcher) {
                            chargerSocket.close(1000, disconnectedMessage);
                        }
                    }
                } else if (connection.getTransportState().getDeviceState() != Connection.DeviceState.DISCONNECTED) {
                    synchronized (messageDispatcher) {
                        holderSocket.close(1000, disconnectedMessage);
                    }
                }
                if (contacting) {
                    connection.setLinkState(Connection.LinkState.DISCONNECTED);
                    return;
                } else {
                    connection.updateLinkState(Connection.LinkState.DISCONNECTED);
                    return;
                }
            case 1:
                if (contacting) {
                    connection.setLinkState(Connection.LinkState.CONNECTED);
                    if (connection instanceof BleConnection) {
                        ((BleConnection) connection).cancelPolling();
                        return;
                    }
                    return;
                }
                connection.updateLinkState(Connection.LinkState.CONNECTED);
                return;
            case 2:
                connection.setSerialNumber(meta);
                connection.notifyReady();
                return;
            case 3:
                connection.reset();
                chargerDeviceCode = null;
                chargerDeviceId = null;
                connection.updateLinkState(Connection.LinkState.DISCONNECTED);
                return;
            default:
        }
    }

    /**
     * Called only on a first open. The true flag installs the link-event config; the false flag
     * releases the connection or closes holderSocket.
     */
    private void setupConnection(boolean isHolder) {
        Connection connection = getDeviceConnection();
        if (connection != null) {
            if (isHolder) {
                beginChargerConnecting(connection);
            } else {
                disconnectHolder(connection);
            }
        }
    }

    /**
     * The lookup key is the type name plus message id, matching registerKeyedCallback. The
     * listener stays registered after delivery; only removeKeyedCallback removes it.
     */
    private void dispatchByKey(ConnectionMessage connectionMessage) {
        synchronized (callbacksByKey) {
            MessageListener messageListener = callbacksByKey.get(connectionMessage.getType().name() + connectionMessage.getMessageId());
            if (messageListener != null) {
                messageListener.onMessage(connectionMessage);
            }
        }
    }

    private void notifyHolderListeners(boolean success, @Nullable ConnectionMessage message) {
        synchronized (holderListeners) {
            notifyListeners(holderListeners, success, message);
        }
    }

    /**
     * Callers must hold the set's lock. Each listener receives either onSuccess with the message
     * or onDisconnected, and the set is then emptied.
     */
    private void notifyListeners(@NonNull Set<ConnectionCallback> listeners, boolean success, @Nullable ConnectionMessage message) {
        for (ConnectionCallback callback : listeners) {
            if (success) {
                callback.onSuccess(message);
            } else {
                callback.onDisconnected();
            }
        }
        listeners.clear();
    }

    private void notifyChargerListeners(boolean success, @Nullable ConnectionMessage message) {
        synchronized (chargerListeners) {
            notifyListeners(chargerListeners, success, message);
        }
    }

    /**
     * Removal depends on kind. DEFAULT and DATA_COLLECTION listeners are dropped on SUCCESS or
     * FAILED. PROGRESS and FIRMWARE_UPDATE_STARTED listeners are kept. FIRMWARE_UPDATE listeners
     * are dropped, and the firmware flag cleared, on FAILED or on SUCCESS with status code 0.
     * Because && binds tighter than ||, a SUCCESS with status code 5 keeps the listener.
     * removeCallback takes the same lock again, which Java allows.
     */
    private void dispatchDeviceEvent(ConnectionMessage message) {
        synchronized (callbacksByKey) {
            MessageListener messageListener = callbacksByKey.get(message.getKey());
            if (messageListener != null) {
                switch (message.getKind()) {
                    case DEFAULT:
                    case DATA_COLLECTION:
                        messageListener.onMessage(message);
                        if (message.getStatus() == ConnectionMessage.ResponseCallback.SUCCESS
                                || message.getStatus() == ConnectionMessage.ResponseCallback.FAILED) {
                            removeCallback(message.getKey());
                        }
                        break;
                    case PROGRESS:
                    case FIRMWARE_UPDATE_STARTED:
                        messageListener.onMessage(message);
                        break;
                    case FIRMWARE_UPDATE:
                        messageListener.onMessage(message);
                        if (message.getStatus() == ConnectionMessage.ResponseCallback.SUCCESS
                                && message.getStatusCode() == 0
                                || message.getStatus() == ConnectionMessage.ResponseCallback.FAILED) {
                            firmwareUpdateActive.set(false);
                            removeCallback(message.getKey());
                        }
                        break;
                }
            }
        }
    }

    public void addHolderListener(ConnectionCallback callback) {
        synchronized (holderListeners) {
            holderListeners.add(callback);
        }
    }

    public void addChargerListener(ConnectionCallback callback) {
        synchronized (chargerListeners) {
            chargerListeners.add(callback);
        }
    }

    /**
     * Stored under the raw key that dispatchDeviceEvent looks up.
     */
    public void registerCallback(String key, MessageListener callback) {
        synchronized (callbacksByKey) {
            callbacksByKey.put(key, callback);
        }
    }

    /**
     * Stored under type name plus key, the form dispatchByKey builds.
     */
    public void registerKeyedCallback(@NonNull ConnectionMessage.MessageType type, @NonNull String key, MessageListener callback) {
        synchronized (callbacksByKey) {
            callbacksByKey.put(type.name() + key, callback);
        }
    }

    /**
     * Closes both sockets and drops every listener and callback without notifying them. It also
     * cancels any pending delayed reconnect or failure handling, then resets the connection.
     */
    public void disconnectAll() {
        synchronized (messageDispatcher) {
            if (chargerSocket != null) {
                chargerSocket.close(1000, disconnectedMessage);
            }
            if (holderSocket != null) {
                holderSocket.close(1000, disconnectedMessage);
            }
            holderListeners.clear();
            chargerListeners.clear();
            callbacksByKey.clear();
            mainHandler.removeCallbacksAndMessages(null);
            deviceConnection.reset();
        }
    }

    /**
     * Proceeds only when the device is ready, storing the charger credentials for later
     * reconnects. Otherwise this callback and any charger listeners already registered are told of
     * the disconnect. The false flag means the socket goes into holderSocket and its outcome
     * reaches the charger listener set.
     */
    public synchronized void startChargerConnection(String code, String token, ConnectionCallback callback) {
        if (deviceConnection.isReady()) {
            BusRouter.info("IoT Connection start isHolder:" + true + "device codentify: " + code, BusTransport.ChannelType.IOT);
            deviceConnection.requestInProgress(false);
            deviceConnection.updateDeviceState(Connection.DeviceState.CONNECTING);
            chargerState = Connection.DeviceState.CONNECTING;
            chargerDeviceCode = code;
            chargerDeviceId = token;
            addChargerListener(callback);
            requestSocketSubscription(false, chargerDeviceCode, token, false);
            return;
        }
        callback.onDisconnected();
        notifyChargerListeners(false, null);
        deviceConnection.updateDeviceState(Connection.DeviceState.DISCONNECTED);
    }

    /**
     * No readiness check here. The true flag sends this socket's outcome to the holder listener
     * set.
     */
    public synchronized void startHolderConnection(ConnectionCallback callback) {
        BusRouter.info("IoT Connection start isHolder:" + false + "device codentify: " + deviceCode, BusTransport.ChannelType.IOT);
        deviceConnection.setDeviceState(Connection.DeviceState.CONNECTING);
        holderState = Connection.DeviceState.CONNECTING;
        addHolderListener(callback);
        requestSocketSubscription(true, deviceCode, deviceToken, false);
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public Connection getDeviceConnection() {
        return deviceConnection;
    }

    public String getChargerDeviceId() {
        return chargerDeviceId;
    }

    public synchronized String getChargerDeviceCode() {
        return chargerDeviceCode;
    }

    public synchronized void removeChargerListener(ConnectionCallback callback) {
        synchronized (chargerListeners) {
            chargerListeners.remove(callback);
        }
    }

    /**
     * Removes a raw-key callback; dispatchDeviceEvent calls it once a request reaches a final
     * status.
     */
    protected void removeCallback(String key) {
        synchronized (callbacksByKey) {
            callbacksByKey.remove(key);
        }
    }

    public void removeKeyedCallback(@NonNull ConnectionMessage.MessageType type, @NonNull String key) {
        synchronized (callbacksByKey) {
            callbacksByKey.remove(type.name() + key);
        }
    }

    public interface MessageListener {
        void onMessage(ConnectionMessage connectionMessage);
    }

    /**
     * Of its four methods, only onSuccess and onDisconnected are called in this class.
     */
    public interface ConnectionCallback {
        void onSuccess(ConnectionMessage connectionMessage);

        void onDisconnected();

        void onError(String message);

        void onReady();
    }
}
