/*
 * Connects one connection's device API to a native session handler and to a cloud device session.
 * Native events reach onEvent and set readiness and the serial number. requestSerialNumber queues
 * callbacks, and setSerialConfirmed or an error event answers them. Setting reads, writes and
 * actions all go through command(): it sends an authenticated HTTP request, registers a listener
 * under the acknowledged request id, and watches for silence on the main looper. Results are
 * handed on through one shared background thread in the order they are queued. applyConfig must
 * supply a session first, and after finishSession new commands fail at once.
 */
package com.brarera.iqossdk.sdk.scp.impl;

import app.device.callback.BooleanResultCallback;
import app.device.callback.DeviceType;
import app.device.callback.ResultCallback;
import app.device.callback.UamApi;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionMessage;
import com.brarera.iqossdk.connection.uam.SocketManager;
import com.brarera.iqossdk.connection.uam.assets_resposne.AdaptiveExpManagement;
import com.brarera.iqossdk.connection.uam.assets_resposne.AdvancedDiagnosticInference;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsConfig;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsData;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsInfo;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsResponse2;
import com.brarera.iqossdk.connection.uam.assets_resposne.FlexPuff;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetsStatus;
import com.brarera.iqossdk.connection.uam.assets_resposne.AutoStartHeating;
import com.brarera.iqossdk.connection.uam.assets_resposne.DoubleTapGesture;
import com.brarera.iqossdk.connection.uam.assets_resposne.ExperienceResponse;
import com.brarera.iqossdk.connection.uam.assets_resposne.FeatureStatusAssets;
import com.brarera.iqossdk.connection.uam.assets_resposne.FindMyDeviceInfo;
import com.brarera.iqossdk.connection.uam.assets_resposne.LedIntensity;
import com.brarera.iqossdk.connection.uam.assets_resposne.LiftUpGesture;
import com.brarera.iqossdk.connection.uam.assets_resposne.AssetFlags;
import com.brarera.iqossdk.connection.uam.assets_resposne.PauseHeating;
import com.brarera.iqossdk.connection.uam.assets_resposne.ResponsiveFlowAssets;
import com.brarera.iqossdk.connection.uam.assets_resposne.SessionProfiling;
import com.brarera.iqossdk.connection.uam.assets_resposne.VapeCloudSize;
import com.brarera.iqossdk.connection.uam.holder_assets_response.CodentifyInfo;
import com.brarera.iqossdk.connection.uam.holder_assets_response.ExtHapticProfile;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HeatingVibration;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderState;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderLifeRecord;
import com.brarera.iqossdk.connection.uam.holder_assets_response.HolderMainAssets;
import com.brarera.iqossdk.connection.uam.requests.uam.findMyDevice.FindMyDeviceRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.DeviceInfo;
import com.brarera.iqossdk.connection.uam.requests.uam.synchronize_all_data.SyncAllDataResponse;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.JsonResponseCallback;
import com.brarera.iqossdk.sdk.IqosCommandFailException;
import com.brarera.iqossdk.sdk.scp.dto.DeviceStatus;
import com.brarera.iqossdk.sdk.scp.dto.ScpDeviceInfo;
import com.brarera.iqossdk.sdk.scp.dto.common.Codentify;
import com.brarera.iqossdk.sdk.scp.dto.common.ConfigurationCode;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;
import protocol.Command;
import protocol.CommandListener;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.activation.ActivationStatusRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate.FirmwareUpdateRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.inference.InferenceRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.synchronize_all_data.SynchronizeAllDataRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ContentType;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.DefaultResponseCallback;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestBase;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestConfig;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ResponseCallback;
import com.brarera.util.JsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

/**
 * The device API of one connection. It listens to the native handler's session events and keeps
 * the state the connection sets (serial confirmed, restricted mode, device type). Device commands
 * go through the device cloud session the connection applies (applyConfig): each is a request on
 * the session's asset that the cloud acknowledges with a request id, and the device's answer
 * comes back over the session keyed by that id. Settings are read and written under the key of
 * the asset's device section (DeviceInfo), their answer parsed into its DTO. Without a session,
 * a refused request or no answer within ANSWER_TIMEOUT_MS, a request ends in onError; a device
 * that answers FAILED cancels it.
 */
public class GenericScpHandler implements UamApi, Command {

    /**
     * A raw SCP exchange a connection host is asked to carry for the handler.
     */
    public interface ScpCallback {
    }

    /**
     * The wait counts from the last thing heard, not from sending, so every message restarts it.
     * Example: an answer 20 s after the acknowledgement means the check at 30 s sees 10 s of
     * quiet, reschedules for 20 s later, and fails at 50 s if nothing more came.
     */
    private static final long ANSWER_TIMEOUT_MS = 30_000;

    /**
     * The executor is static, so every handler instance shares this one thread and all deliveries
     * run one at a time in submission order. The thread is a daemon, so it does not keep the JVM
     * alive.
     */
    private static final ExecutorService ANSWERS = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "device-answers");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Used only to schedule the silence checks of command(); the checks run on the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The native listener; the constructor registers this object with it, so its events and
     * messages arrive here.
     */
    private final CommandListener handler;
    private final Connection connection;
    /**
     * Set by onEvent: false after an error event, release or shutdown, and true after any other
     * event.
     */
    private volatile boolean ready;
    /**
     * Set through setSerialConfirmed, and cleared by event 3 and by clearState; isConnected needs
     * it together with ready.
     */
    private volatile boolean serialConfirmed;
    /**
     * Starts true and goes back to true on clearState; setRestrictedMode overrides it.
     */
    private volatile boolean restrictedMode = true;
    private volatile DeviceType deviceType;
    /**
     * Null until applyConfig and again after finishSession. command and inference copy it into a
     * local once, so a session swapped mid-call does not change the one a request is using.
     */
    private volatile SocketManager session;
    /**
     * Both getConfigurationCode and getConfigurationState return this; resetAssets clears it.
     */
    private volatile ConfigurationCode configurationCode;
    /**
     * Cached by requestAssetsResponse, only when that read succeeds.
     */
    private volatile AssetsResponse assetsState;
    /**
     * Returned as is by getAssetsConfig.
     */
    private volatile AssetsConfig assetsConfig;
    /**
     * Callbacks waiting for the native serial number. The queue is concurrent because callers add
     * to it while event threads drain it, and each callback leaves the queue exactly once.
     */
    private final Queue<ResultCallback<SerialNumber>> serialRequests = new ConcurrentLinkedQueue<>();

    public GenericScpHandler(CommandListener handler, Connection connection) {
        this.handler = handler;
        this.connection = connection;
        handler.setListener(this);
    }

    /**
     * Session events of the native handler: 2 links a holder, whose serial number is the address;
     * 3 unlinks it. An error event ends the readiness of the session (and cancels the serial
     * numbers asked for); any other makes the session ready before it takes effect, so the serial
     * numbers it answers find the session ready. The link-up
     * (1) uses the flag to tell the charger's link from the device's transport, not an error.
     */
    @Override
    public void onEvent(short eventType, String address, boolean wasError) {
        // An error on the link-up event (1) falls through like a normal event. Example: (0x03,
        // addr, true) leaves serialConfirmed as it is, but clears ready and cancels every queued
        // serial request, so isConnected turns false.
        if (wasError && eventType != 0x01) {
            ready = false;
            answerSerialRequests(null);
            return;
        }
        // Readiness is set before the event's own effect, so work triggered by setSerialNumber
        // sees a ready handler.
        ready = true;
        if (eventType == 0x02 && address != null) {
            // The connection stores the serial and later confirms it through setSerialConfirmed,
            // which answers the queued requests.
            connection.setSerialNumber(address);
        } else if (eventType == 0x03) {
            // An unlinked holder needs its serial confirmed again before isConnected can be true.
            serialConfirmed = false;
        }
    }

    /**
     * Polls until the queue is empty, so each callback is answered once. A callback added while
     * the drain runs may be answered in the same pass.
     */
    private void answerSerialRequests(SerialNumber serial) {
        ResultCallback<SerialNumber> callback;
        while ((callback = serialRequests.poll()) != null) {
            // Null means the serial could not be had: every waiter gets onCancelled rather than
            // onError.
            if (serial == null) {
                callback.onCancelled();
            } else {
                callback.onSuccess(serial);
            }
        }
    }

    /**
     * Calls onError at once on the caller's thread, not through deliver.
     */
    private void fail(ResultCallback<?> callback, String command) {
        callback.onError(new IqosCommandFailException(command + ": no device session"));
    }

    /**
     * A device command on the session's asset: {@code asset/<id>/device/actions/<name>}, a GET
     * reading the setting of that name, a POST carrying the body.
     */
    private static class DeviceActionRequest extends AuthenticatedRequest {
        /**
         * Null for a GET read; the constructor picks the HTTP method from it.
         */
        private final String body;

        /**
         * Example: assetId "42" and name "ledIntensity" give the path
         * "asset/42/device/actions/ledIntensity", with GET when body is null and POST otherwise.
         */
        DeviceActionRequest(String codentify, String assetId, String name, String body, ResponseCallback callback) {
            super(codentify, new RequestConfig.Builder()
                    .setMethod(body == null ? RequestBase.HttpMethod.GET : RequestBase.HttpMethod.POST)
                    .setContentType(ContentType.EMPTY)
                    .setRelativePath("asset/" + assetId + "/device/actions/" + name)
                    .build(), callback);
            this.body = body;
        }

        /**
         * Returns the JSON text as given, or null for a GET.
         */
        @Override
        protected Object buildBody() {
            return body;
        }

        @Override
        protected Map<String, String> additionalHeaders() {
            // Returns null: no headers beyond those the base request adds.
            return null;
        }

        @Override
        protected Map<String, String> queryParams() {
            // Returns null: the request sends no query parameters.
            return null;
        }
    }

    /**
     * Hands an answer on off the main thread, in order, as the device's answers come: the callers
     * hop to the main thread themselves (runOnAppThread) where they touch their screens.
     */
    private void deliver(Runnable result) {
        // The single-thread executor runs results one after another, so a caller never gets two
        // callbacks at the same time from this handler.
        ANSWERS.execute(result);
    }

    /**
     * Sends a device command built for the session's codentify and asset id; the cloud's
     * acknowledgement carries the request id the device's answers are keyed by. Every answer goes
     * to the listener until a final one; a refused request, or ANSWER_TIMEOUT_MS without an
     * answer, goes to onFailure instead.
     */
    private void command(String name, Failure onFailure, RequestFactory factory, SocketManager.MessageListener listener) {
        // Captures the session once; the acknowledgement and the timeout both use this same
        // instance.
        SocketManager current = session;
        if (current == null) {
            // Without a session the failure is reported synchronously on the caller's thread.
            // Every other failure goes through deliver.
            onFailure.failed(new IqosCommandFailException(name + ": no device session"));
            return;
        }
        // done flips once, on the first final answer, refusal, exception or timeout, so exactly
        // one of them ends the command. lastHeard holds the uptime of the last acknowledgement or
        // message.
        AtomicBoolean done = new AtomicBoolean(false);
        AtomicLong lastHeard = new AtomicLong();
        // The factory's codentify and assetId parameters are filled from the session's device code
        // and device token.
        factory.create(current.getDeviceCode(), current.getDeviceToken(), new DefaultResponseCallback() {
            @Override
            public void onResponse(String body, int code) {
                super.onResponse(body, code);
                // Only a JSON object with a non-null requestId counts as an acknowledgement. An
                // empty or unparseable body, or a missing or JSON-null id, ends the command as a
                // failure.
                JsonObject ack = JsonUtils.fromJson(body, JsonObject.class);
                JsonElement requestId = ack == null ? null : ack.get("requestId");
                if (requestId == null || requestId.isJsonNull()) {
                    finish(new IqosCommandFailException(name + ": the device cloud gave no request id"));
                    return;
                }
                // The silence clock starts at the acknowledgement, not at sending.
                lastHeard.set(SystemClock.uptimeMillis());
                // Messages come on the session's thread, so listeners hand their results on
                // through deliver themselves.
                current.registerCallback(requestId.getAsString(), message -> {
                    lastHeard.set(SystemClock.uptimeMillis());
                    // A final message passes only if it is the first to set done; a non-final one
                    // passes only while nothing has ended the command. Example: PROGRESS,
                    // PROGRESS, SUCCESS, then a late FAILED gives the listener the first three;
                    // after a timeout, a SUCCESS is dropped.
                    if (isFinal(message) ? done.compareAndSet(false, true) : !done.get()) {
                        listener.onMessage(message);
                    }
                });
                // The check reschedules itself for the rest of the quiet window instead of failing
                // at a fixed deadline.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (done.get()) {
                            return;
                        }
                        // uptimeMillis does not advance in deep sleep, so time the device sleeps
                        // does not count as quiet.
                        long quiet = SystemClock.uptimeMillis() - lastHeard.get();
                        if (quiet < ANSWER_TIMEOUT_MS) {
                            // Example: 12 s of quiet means the next check runs 18 s later.
                            mainHandler.postDelayed(this, ANSWER_TIMEOUT_MS - quiet);
                        } else {
                            finish(new IqosCommandFailException(name + ": no answer from the device"));
                        }
                    }
                }, ANSWER_TIMEOUT_MS);
            }

            @Override
            public void onHttpError(String body, int code) {
                super.onHttpError(body, code);
                // Example message: "ledIntensity: refused (403)".
                finish(new IqosCommandFailException(name + ": refused (" + code + ")"));
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                // Reports the exception's message after the command name; it runs through finish
                // like a refusal.
                finish(new IqosCommandFailException(name + ": " + exception.getMessage()));
            }

            // Shares done with the answer listener, so a failure after a final answer, or a second
            // failure, is dropped.
            private void finish(IqosCommandFailException error) {
                if (done.compareAndSet(false, true)) {
                    deliver(() -> onFailure.failed(error));
                }
            }
        }).execute();
    }

    /**
     * Receives the command's error: on the caller's thread when there is no session, otherwise on
     * the delivery thread.
     */
    private interface Failure {
        void failed(IqosCommandFailException error);
    }

    /**
     * Builds the request for the session's identifiers and the acknowledgement callback that
     * command supplies.
     */
    private interface RequestFactory {
        AuthenticatedRequest create(String codentify, String assetId, ResponseCallback callback);
    }

    /**
     * SUCCESS, FAILED and CANCELED end a command; any other status, such as PROGRESS, is
     * intermediate and lets more messages through.
     */
    private static boolean isFinal(ConnectionMessage message) {
        ConnectionMessage.ResponseCallback status = message.getStatus();
        return status == ConnectionMessage.ResponseCallback.SUCCESS || status == ConnectionMessage.ResponseCallback.FAILED
                || status == ConnectionMessage.ResponseCallback.CANCELED;
    }

    /** Reads the setting of the device section key, its answer parsed into the DTO type. */
    /** A callback that hands its success on to another, converted; errors and cancels go as they are. */
    private static <T, R> ResultCallback<T> mapped(ResultCallback<R> callback, Function<T, R> convert) {
        // convert runs on whatever thread calls onSuccess, which for reads is the delivery thread.
        // An exception from convert is not caught here.
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(@NonNull T result) {
                callback.onSuccess(convert.apply(result));
            }

            @Override
            public void onError(@NonNull IqosCommandFailException error) {
                callback.onError(error);
            }

            @Override
            public void onCancelled() {
                callback.onCancelled();
            }
        };
    }

    /**
     * A GET under the key. A SUCCESS result is parsed on the session's thread and handed on
     * through deliver; a null result or a null parse becomes onError. FAILED or CANCELED becomes
     * onCancelled, and PROGRESS is ignored.
     */
    private <T> void read(String key, Class<T> type, ResultCallback<T> callback) {
        command(key, callback::onError,
                (codentify, assetId, http) -> new DeviceActionRequest(codentify, assetId, key, null, http),
                message -> {
                    if (message.getStatus() == ConnectionMessage.ResponseCallback.SUCCESS) {
                        T value = message.getResult() == null ? null : JsonUtils.fromJson(message.getResult(), type);
                        deliver(() -> {
                            if (value == null) {
                                callback.onError(new IqosCommandFailException(key + ": unreadable answer"));
                            } else {
                                callback.onSuccess(value);
                            }
                        });
                    } else if (isFinal(message)) {
                        deliver(callback::onCancelled);
                    }
                });
    }

    /** Writes the setting of the device section key; the device's SUCCESS ends it. */
    private void write(String key, Object value, BooleanResultCallback callback) {
        // Serializes the value once before sending; the non-null body makes the request a POST.
        String body = JsonUtils.toJson(value);
        command(key, callback::onError,
                (codentify, assetId, http) -> new DeviceActionRequest(codentify, assetId, key, body, http),
                message -> acknowledge(message, callback));
    }

    /**
     * The device's latest inference of a kind, answered by the cloud itself (InferenceRequest on
     * the session's asset and the device's serial number), the answer parsed by the caller's
     * parser (null: an answer without the inference).
     */
    private <T> void inference(String name, java.util.function.Function<String, T> parser, ResultCallback<T> callback) {
        // Uses the connection's serial number and falls back to getSerial. With no session or no
        // serial, the request fails synchronously. The answer is the HTTP body itself, so no
        // request id and no timeout are involved.
        SocketManager current = session;
        SerialNumber serial = connection.getSerialNumber() != null ? connection.getSerialNumber() : connection.getSerial();
        if (current == null || serial == null) {
            fail(callback, name);
            return;
        }
        new InferenceRequest(current.getDeviceCode(), current.getDeviceToken(), serial.toString(), new DefaultResponseCallback() {
            @Override
            public void onResponse(String body, int code) {
                super.onResponse(body, code);
                // The parser runs on the HTTP callback's thread; a null result becomes onError
                // with the name.
                T response = parser.apply(body);
                deliver(() -> {
                    if (response == null) {
                        callback.onError(new IqosCommandFailException(name + ": no inference in the answer"));
                    } else {
                        callback.onSuccess(response);
                    }
                });
            }

            @Override
            public void onHttpError(String body, int code) {
                super.onHttpError(body, code);
                // A refusal reports the HTTP status after the name, through deliver.
                deliver(() -> callback.onError(new IqosCommandFailException(name + ": refused (" + code + ")")));
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                deliver(() -> callback.onError(new IqosCommandFailException(name + ": " + exception.getMessage())));
            }
        }, true).execute();
    }

    private void summary(ResultCallback<ExperienceResponse> callback) {
        // Parses the whole answer body into ExperienceResponse; the sync and async variants both
        // come here.
        inference("requestAssetsSummary", body -> JsonUtils.fromJson(body, ExperienceResponse.class), callback);
    }

    /** The first of the answer's inference items (data.items), or null when there is none. */
    private static AdvancedDiagnosticInference firstInference(String body) {
        // Example: {"data":{"items":[A,B]}} gives A. A body with no data object, no items array or
        // an empty one gives null, which inference turns into onError.
        JsonObject answer = JsonUtils.fromJson(body, JsonObject.class);
        JsonObject data = answer == null || !answer.has("data") || !answer.get("data").isJsonObject() ? null : answer.getAsJsonObject("data");
        JsonElement items = data == null ? null : data.get("items");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            return null;
        }
        return JsonUtils.fromJson(items.getAsJsonArray().get(0).toString(), AdvancedDiagnosticInference.class);
    }

    /** A device action that carries no setting; the device's SUCCESS ends it. */
    private void action(String name, BooleanResultCallback callback) {
        // "{}" makes the request a POST that carries no setting.
        command(name, callback::onError,
                (codentify, assetId, http) -> new DeviceActionRequest(codentify, assetId, name, "{}", http),
                message -> acknowledge(message, callback));
    }

    /**
     * Receives only messages that command let through, so at most one final status reaches it.
     * Intermediate ones are ignored.
     */
    private void acknowledge(ConnectionMessage message, BooleanResultCallback callback) {
        if (message.getStatus() == ConnectionMessage.ResponseCallback.SUCCESS) {
            deliver(callback::onSuccess);
        } else if (isFinal(message)) {
            // FAILED and CANCELED both end as onCancelled, not onError.
            deliver(callback::onCancelled);
        }
    }

    @Override
    public void acknowledgeOperation(BooleanResultCallback callback) {
        // The action name becomes the last path segment of the request.
        action("acknowledge-operation", callback);
    }

    @Override
    public void acknowledgeReset(BooleanResultCallback callback) {
        action("acknowledge-reset", callback);
    }

    @Override
    public void applyConfig(SocketManager websocket) {
        // Commands started from now on use this session; commands already sent keep the one they
        // captured.
        session = websocket;
    }

    @Override
    public void applyHeatingVibration(BooleanResultCallback callback, HeatingVibration assets) {
        write("heatingVibration", assets, callback);
    }

    @Override
    public void applyOperation(ConnectionMessage message) {
    }

    @Override
    public void awaitBooleanResult(boolean failAhead, CountDownLatch onSuccess, ResultCallback<Boolean> callback) {
        // Sends the sync request through command. The device's SUCCESS answers TRUE, FAILED or
        // CANCELED answer onCancelled, and a refusal or timeout answers onError.
        command("synchronize-all-data", callback::onError,
                (codentify, assetId, http) -> new SynchronizeAllDataRequest(codentify, assetId, http),
                message -> {
                    if (message.getStatus() == ConnectionMessage.ResponseCallback.SUCCESS) {
                        deliver(() -> callback.onSuccess(Boolean.TRUE));
                    } else if (isFinal(message)) {
                        deliver(callback::onCancelled);
                    }
                });
    }

    @Override
    public void cancelOperation(BooleanResultCallback callback) {
        // Ends in onError at once, on the caller's thread, without contacting the device.
        fail(callback, "cancelOperation");
    }

    @Override
    public void checkFlag(String codentify, ResultCallback<Boolean> callback) {
        // Goes straight to the cloud with the given codentify, so it works without a device
        // session.
        new ActivationStatusRequest(codentify, new DefaultResponseCallback() {
            @Override
            public void onResponse(String body, int code) {
                super.onResponse(body, code);
                JsonObject answer = JsonUtils.fromJson(body, JsonObject.class);
                JsonElement status = answer == null ? null : answer.get("yapActivationStatus");
                // True: the cloud holds the device's activation (the callers store the negation as
                // the flag of a device that waits for its activation).
                boolean activated = status != null && !status.isJsonNull() && "ACTIVATED".equals(status.getAsString());
                deliver(() -> callback.onSuccess(activated));
            }

            @Override
            public void onHttpError(String body, int code) {
                super.onHttpError(body, code);
                deliver(() -> callback.onError(new IqosCommandFailException("checkFlag: refused (" + code + ")")));
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                deliver(() -> callback.onError(new IqosCommandFailException("checkFlag: " + exception.getMessage())));
            }
        }).execute();
    }

    @Override
    public void clearCache(BooleanResultCallback callback) {
        action("clear-cache", callback);
    }

    @Override
    public void clearState() {
        // Returns the confirmation and restricted flags to their initial values; readiness and the
        // session stay.
        serialConfirmed = false;
        restrictedMode = true;
    }

    @Override
    public void confirmPending(BooleanResultCallback callback) {
        action("confirm-pending", callback);
    }

    @Override
    public void connect() {
        // Delegates to the native handler; readiness follows from the events it then sends.
        handler.resume();
    }

    @Override
    public void disconnect() {
        // Only stops the native handler; ready stays as it is until an event, release or shutdown
        // changes it.
        handler.stop();
    }

    @Override
    public void fetchFindMyDeviceInfo(ResultCallback<FindMyDeviceInfo> callback) {
        // Ends in onError at once on the caller's thread.
        fail(callback, "fetchFindMyDeviceInfo");
    }

    @Override
    public void fetchHeatingVibration(ResultCallback<HeatingVibration> callback) {
        read("heatingVibration", HeatingVibration.class, callback);
    }

    @Override
    public void finish(BooleanResultCallback callback) {
        // Ends in onError at once on the caller's thread.
        fail(callback, "finish");
    }

    @Override
    public void finishSession() {
        // Commands sent before this keep their session, acknowledgement listener and timeout
        // checks.
        session = null;
    }

    @Override
    public AssetsConfig getAssetsConfig() {
        return assetsConfig;
    }

    @Override
    public AssetsResponse getAssetsState() {
        return assetsState;
    }

    @Override
    public ConfigurationCode getConfigurationCode() {
        return configurationCode;
    }

    @Override
    public ConfigurationCode getConfigurationState() {
        return configurationCode;
    }

    @Override
    public boolean isConnected() {
        // Example: after event 3 the handler is ready but not connected until
        // setSerialConfirmed(true).
        return ready && serialConfirmed;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * Data the device collected and the cloud relays over the session (DATA_COLLECTION): a result
     * carrying error codes is the device's error record, handed to the connection's listeners
     * with the connection's current charge characteristic.
     */
    @Override
    public void onMessage(ConnectionMessage message) {
        // A message with no result, or a record without error codes, changes nothing.
        DeviceCharInfo2 record = message.getResult() == null ? null : JsonUtils.fromJson(message.getResult(), DeviceCharInfo2.class);
        if (record == null || record.getErrorCodes().isEmpty()) {
            return;
        }
        DeviceCharInfo2 current = connection.getDeviceCharInfo();
        // The new record starts from the current record's charge characteristic, or from null when
        // the connection has none. Then the four error code lists of the message are added to it.
        DeviceCharInfo2 info = new DeviceCharInfo2(current == null ? null : current.getDeviceCharInfo());
        info.getBaseErrorCodes().addAll(record.getBaseErrorCodes());
        info.getExtendedErrorCodes().addAll(record.getExtendedErrorCodes());
        info.getAdditionalErrorCodes().addAll(record.getAdditionalErrorCodes());
        info.getSupplementaryErrorCodes().addAll(record.getSupplementaryErrorCodes());
        // The connection receives the new record, and through it its listeners.
        connection.setDeviceCharInfo(info);
    }

    /**
     * The update goes to the device through the cloud; its progress and end come back over the
     * session to the listener (PROGRESS with the percentage, then SUCCESS or FAILED).
     */
    @Override
    public void startFirmwareUpdate(String firmware, String engine, String ble, SocketManager.MessageListener messageListener) {
        // Same path as startAlternateUpdate: both go to updateFirmware.
        updateFirmware(firmware, engine, ble, messageListener);
    }

    @Override
    public void startAlternateUpdate(String firmware, String engine, String ble, SocketManager.MessageListener messageListener) {
        // Same path as startFirmwareUpdate: both go to updateFirmware.
        updateFirmware(firmware, engine, ble, messageListener);
    }

    private void updateFirmware(String firmware, String engine, String ble, SocketManager.MessageListener listener) {
        SocketManager current = session;
        if (current != null) {
            // The session's flag is raised before sending. The failure path lowers it again; a
            // device answer does not touch it here.
            current.firmwareUpdateActive.set(true);
        }
        command("updateFirmware", error -> {
                    if (current != null) {
                        current.firmwareUpdateActive.set(false);
                    }
                    // A failure reaches the listener as a synthesized FAILED message with code
                    // "APP" and the error text quoted as JSON. The listener therefore handles
                    // local and device failures alike.
                    listener.onMessage(JsonUtils.fromJson("{\"status\":\"FAILED\",\"failure\":{\"code\":\"APP\",\"message\":"
                            + JsonUtils.toJson(error.getMessage()) + "}}", ConnectionMessage.class));
                },
                (codentify, assetId, http) -> new FirmwareUpdateRequest(firmware, engine, ble, codentify, assetId, http),
                message -> deliver(() -> listener.onMessage(message)));
    }

    @Override
    public void release() {
        // Stops the native handler and drops readiness; the session and its commands stay.
        handler.stop();
        ready = false;
    }

    @Override
    public void requestAdaptiveExpManagement(ResultCallback<AdaptiveExpManagement> callback) {
        read("adaptiveExpManagement", AdaptiveExpManagement.class, callback);
    }

    @Override
    public void requestAssetsData(ResultCallback<AssetsData> callback) {
        // Ends in onError at once on the caller's thread.
        fail(callback, "requestAssetsData");
    }

    @Override
    public void requestAssetsDetails(ResultCallback<DoubleTapGesture> callback) {
        read("doubleTapGesture", DoubleTapGesture.class, callback);
    }

    @Override
    public void requestAssetsInfo(ResultCallback<AssetsInfo> callback) {
        fail(callback, "requestAssetsInfo");
    }

    @Override
    public void requestAssetsRecord(ResultCallback<FeatureStatusAssets> callback) {
        // requestAssetsRecord and requestAssetsRecordList read the same key into the same type.
        read("parentProtection", FeatureStatusAssets.class, callback);
    }

    @Override
    public void requestAssetsRecordList(ResultCallback<FeatureStatusAssets> callback) {
        read("parentProtection", FeatureStatusAssets.class, callback);
    }

    @Override
    public void requestAssetsResponse(ResultCallback<AssetsResponse> callback) {
        read("engineKodak", AssetsResponse.class, mapped(callback, result -> {
            // The cache is updated on the delivery thread just before the caller's onSuccess, so
            // getAssetsState already holds the result when the caller reads it.
            assetsState = result;
            return result;
        }));
    }

    @Override
    public void requestAssetsStatus(ResultCallback<AssetsStatus> callback) {
        fail(callback, "requestAssetsStatus");
    }

    @Override
    public void requestAssetsSummary(ResultCallback<ExperienceResponse> callback) {
        // Same path as requestAssetsSummaryAsync: both go to summary.
        summary(callback);
    }

    @Override
    public void requestAssetsSummaryAsync(ResultCallback<ExperienceResponse> callback) {
        summary(callback);
    }

    @Override
    public void requestAssetsUpdate(ResultCallback<LiftUpGesture> callback) {
        read("liftUpGesture", LiftUpGesture.class, callback);
    }

    @Override
    public void requestAutoStartHeating(ResultCallback<AutoStartHeating> callback) {
        read("autoStartHeating", AutoStartHeating.class, callback);
    }

    /**
     * Over the session, the codentify of the asset's device section. A device with no session yet
     * (a new, unregistered one) is asked over its link: the native engine reads it there, as it
     * reads the serial number; a device that gives none cancels the request.
     */
    @Override
    public void requestCodentify(ResultCallback<Codentify> callback) {
        // Without a session the native read runs on the delivery thread, not on the caller's. An
        // exception or a null result cancels the request.
        if (session == null) {
            deliver(() -> {
                byte[] text;
                try {
                    text = f_754e59c48c33c749ffe13dab642e782e(handler.getHandle());
                } catch (Exception e) {
                    text = null;
                }
                if (text == null) {
                    callback.onCancelled();
                } else {
                    callback.onSuccess(codentify(text));
                }
            });
            return;
        }
        read("codentify", CodentifyInfo.class, mapped(callback, result ->
                codentify(result.getCodentify() == null ? new byte[0] : result.getCodentify().getBytes(StandardCharsets.UTF_8))));
    }

    /** The DTO holds the codentify's text as bytes (an all-zero one: none). */
    private static Codentify codentify(byte[] text) {
        // The bytes are serialized as JSON into the payload field, which is then parsed into
        // Codentify.
        return JsonUtils.fromJson("{\"payload\":" + JsonUtils.toJson(text) + "}", Codentify.class);
    }

    /** The native engine reads the codentify of the device on the link; null when the device gave none. */
    private native byte[] f_754e59c48c33c749ffe13dab642e782e(long nativeHandle);

    @Override
    public void requestConnectionState(ResultCallback<Boolean> callback) {
        // Ends in onError at once on the caller's thread.
        fail(callback, "requestConnectionState");
    }

    @Override
    public void requestDeviceCodentify(ResultCallback<Codentify> callback) {
        // Same path as requestCodentify, with or without a session.
        requestCodentify(callback);
    }

    @Override
    public void requestDeviceSerial(ResultCallback<SerialNumber> callback) {
        // Reads the serial over the cloud session; requestSerialNumber instead asks the native
        // engine over the link.
        read("serialNumber", String.class, mapped(callback, SerialNumber::new));
    }

    @Override
    public void requestDeviceStatus(ResultCallback<DeviceStatus> callback) {
        // Same path as requestDeviceStatusAsync: both go to status.
        status(callback);
    }

    @Override
    public void requestDeviceStatusAsync(ResultCallback<DeviceStatus> callback) {
        status(callback);
    }

    /** The linked device's serial number with the firmware version it reports (firmwareVersion). */
    private void status(ResultCallback<DeviceStatus> callback) {
        // The serial is taken when the request is sent, not when the answer arrives.
        SerialNumber serial = connection.getSerialNumber() != null ? connection.getSerialNumber() : connection.getSerial();
        read("firmwareVersion", String.class, mapped(callback, version ->
                new ScpDeviceInfo(serial == null ? null : serial.toString(), version, null, false)));
    }

    @Override
    public void requestDiagnosticInference(ResultCallback<AdvancedDiagnosticInference> callback) {
        // Only the first item of the cloud's inference answer is passed on.
        inference("requestDiagnosticInference", GenericScpHandler::firstInference, callback);
    }

    @Override
    public void requestDiagnosticsInfo(ResultCallback<AdvancedDiagnosticInference> callback) {
        // Ends in onError at once on the caller's thread.
        fail(callback, "requestDiagnosticsInfo");
    }

    @Override
    public void requestEnabledState(ResultCallback<Boolean> callback) {
        fail(callback, "requestEnabledState");
    }

    @Override
    public void requestExtHapticProfile(ResultCallback<ExtHapticProfile> callback) {
        read("extHapticProfile", ExtHapticProfile.class, callback);
    }

    @Override
    public void requestFindMyDevice(FindMyDeviceRequest.Action action, BooleanResultCallback callback) {
        // The device's SUCCESS answers onSuccess; FAILED or CANCELED answer onCancelled.
        command("find-my-device", callback::onError,
                (codentify, assetId, http) -> new FindMyDeviceRequest(codentify, assetId, action, http),
                message -> acknowledge(message, callback));
    }

    @Override
    public void requestFindMyDeviceState(ResultCallback<LedIntensity> callback) {
        read("ledIntensity", LedIntensity.class, callback);
    }

    @Override
    public void startAutoClean(BooleanResultCallback callback) {
        action("auto-clean", callback);
    }

    @Override
    public void requestDataSync(BooleanResultCallback callback) {
        // Sends the same request as awaitBooleanResult, but answers a BooleanResultCallback.
        command("synchronize-all-data", callback::onError,
                (codentify, assetId, http) -> new SynchronizeAllDataRequest(codentify, assetId, http),
                message -> acknowledge(message, callback));
    }

    @Override
    public void requestFlexPuff(ResultCallback<FlexPuff> callback) {
        // Reads FlexPuff, while sendFlexPuff writes an AssetsResponse2 under the same key.
        read("engineJoule", FlexPuff.class, callback);
    }

    @Override
    public void sendFlexPuff(AssetsResponse2 assets, BooleanResultCallback callback) {
        write("engineJoule", assets, callback);
    }

    @Override
    public void requestFirmwareUpdate(ResultCallback<DeviceInfo> callback) {
        // requestFirmwareUpdate and requestFirmwareUpdateStatus send the same read.
        read("firmwareUpdate", DeviceInfo.class, callback);
    }

    @Override
    public void requestFirmwareUpdateStatus(ResultCallback<DeviceInfo> callback) {
        read("firmwareUpdate", DeviceInfo.class, callback);
    }

    @Override
    public void requestHeatingVibration(ResultCallback<HeatingVibration> callback) {
        read("heatingVibration", HeatingVibration.class, callback);
    }

    @Override
    public void requestHolderAssets(ResultCallback<HolderState> callback) {
        read("batteryChargedVibration", HolderState.class, callback);
    }

    @Override
    public void requestHolderLifeRecord(ResultCallback<HolderLifeRecord> callback) {
        // Ends in onError at once on the caller's thread.
        fail(callback, "requestHolderLifeRecord");
    }

    @Override
    public void requestLedIntensity(ResultCallback<LedIntensity> callback) {
        read("ledIntensity", LedIntensity.class, callback);
    }

    @Override
    public void requestMainAssets(ResultCallback<HolderMainAssets> callback) {
        read("uiBatteryChargedVibration", HolderMainAssets.class, callback);
    }

    @Override
    public void requestOperationResult(ResultCallback<AssetFlags> callback) {
        read("uiHeatingVibration", AssetFlags.class, callback);
    }

    @Override
    public void requestPauseHeating(ResultCallback<PauseHeating> callback) {
        read("pauseHeating", PauseHeating.class, callback);
    }

    @Override
    public void requestResponsiveFlowAssets(ResultCallback<ResponsiveFlowAssets> callback) {
        read("responsiveDrawProfile", ResponsiveFlowAssets.class, callback);
    }

    /**
     * The native engine reads the serial number of the device on the link (the charger, or the
     * holder it holds) through the handler's reads and reports it as event 2, which the
     * connection confirms (setSerialConfirmed).
     */
    @Override
    public void requestSerialNumber(ResultCallback<SerialNumber> callback) {
        // The callback is queued before the native call, so an event 2 or an error event that
        // arrives during the call already finds it.
        serialRequests.add(callback);
        try {
            f_7c3e9a41d05b28f6e1a4c7d9b2f0e583(handler.getHandle());
        } catch (Exception e) {
            // Removed only if still queued. A callback that an answer or a cancel already took
            // gets no second, error callback.
            if (serialRequests.remove(callback)) {
                callback.onError(new IqosCommandFailException("requestSerialNumber: " + e.getMessage()));
            }
        }
    }

    private native void f_7c3e9a41d05b28f6e1a4c7d9b2f0e583(long nativeHandle);

    @Override
    public void requestSessionProfiling(ResultCallback<SessionProfiling> callback) {
        read("sessionProfiling", SessionProfiling.class, callback);
    }

    @Override
    public void requestVapeCloudSize(ResultCallback<VapeCloudSize> callback) {
        read("vapeCloudSize", VapeCloudSize.class, callback);
    }

    @Override
    public void resetAssets() {
        // Clears only the configuration code; the cached assets state and config stay.
        configurationCode = null;
    }

    @Override
    public void resetState(BooleanResultCallback callback) {
        action("reset-state", callback);
    }

    @Override
    public void selectDeviceType(DeviceType deviceType) {
        // Stored as given; nothing else in this handler changes it.
        this.deviceType = deviceType;
    }

    @Override
    public void sendAdaptiveExpManagement(AdaptiveExpManagement assets, BooleanResultCallback callback) {
        write("adaptiveExpManagement", assets, callback);
    }

    @Override
    public void sendAssetsDetails(DoubleTapGesture doubleTapGesture, BooleanResultCallback callback) {
        write("doubleTapGesture", doubleTapGesture, callback);
    }

    @Override
    public void sendAssetsRecord(FeatureStatusAssets featureStatusAssets, BooleanResultCallback callback) {
        write("parentProtection", featureStatusAssets, callback);
    }

    @Override
    public void sendAssetsRecordAck(FeatureStatusAssets featureStatusAssets, BooleanResultCallback callback) {
        // sendAssetsRecord and sendAssetsRecordAck send the same write.
        write("parentProtection", featureStatusAssets, callback);
    }

    @Override
    public void sendAssetsResponse(AssetsResponse assets, BooleanResultCallback callback) {
        write("engineKodak", assets, callback);
    }

    @Override
    public void sendAssetsUpdate(LiftUpGesture liftUpGesture, BooleanResultCallback callback) {
        write("liftUpGesture", liftUpGesture, callback);
    }

    @Override
    public void sendAutoStartHeating(AutoStartHeating autoStartHeating, BooleanResultCallback callback) {
        write("autoStartHeating", autoStartHeating, callback);
    }

    @Override
    public void sendExtHapticProfile(ExtHapticProfile profile, BooleanResultCallback callback) {
        // The write succeeds only when the device answers SUCCESS; FAILED or CANCELED answer
        // onCancelled.
        write("extHapticProfile", profile, callback);
    }

    @Override
    public void sendFindMyDeviceState(LedIntensity ledIntensity, BooleanResultCallback callback) {
        write("ledIntensity", ledIntensity, callback);
    }

    @Override
    public void sendHeatingVibration(BooleanResultCallback callback, HeatingVibration assets) {
        // Same write as applyHeatingVibration.
        write("heatingVibration", assets, callback);
    }

    @Override
    public void sendHolderAssets(HolderState assets, BooleanResultCallback callback) {
        write("batteryChargedVibration", assets, callback);
    }

    @Override
    public void sendLedIntensity(LedIntensity ledIntensity, BooleanResultCallback callback) {
        write("ledIntensity", ledIntensity, callback);
    }

    @Override
    public void sendMainAssets(HolderMainAssets mainAssets, BooleanResultCallback callback) {
        write("uiBatteryChargedVibration", mainAssets, callback);
    }

    @Override
    public void sendOperationResult(AssetFlags operationResult, BooleanResultCallback callback) {
        write("uiHeatingVibration", operationResult, callback);
    }

    @Override
    public void sendPauseHeating(PauseHeating assets, BooleanResultCallback callback) {
        write("pauseHeating", assets, callback);
    }

    @Override
    public void sendResponsiveFlowAssets(ResponsiveFlowAssets responsiveFlowAssets, BooleanResultCallback callback) {
        write("responsiveDrawProfile", responsiveFlowAssets, callback);
    }

    @Override
    public void sendSessionProfiling(SessionProfiling sessionProfiling, BooleanResultCallback callback) {
        write("sessionProfiling", sessionProfiling, callback);
    }

    @Override
    public void sendVapeCloudSize(VapeCloudSize vapeCloudSize, BooleanResultCallback callback) {
        write("vapeCloudSize", vapeCloudSize, callback);
    }

    @Override
    public void setChargerRegistered(boolean value) {
    }

    @Override
    public void setHolderRegistered(boolean value) {
    }

    @Override
    public void setRestrictedMode(boolean value) {
        restrictedMode = value;
    }

    /**
     * The connection confirms the serial number the native engine reported (whoever heard its
     * event 2): the serial numbers asked for (requestSerialNumber) are answered with it.
     */
    @Override
    public void setSerialConfirmed(boolean value) {
        serialConfirmed = value;
        // Queued serial requests are answered only when the serial is confirmed and the connection
        // holds one. false leaves them waiting for a later confirmation or an error event.
        if (value && connection.getSerialNumber() != null) {
            answerSerialRequests(connection.getSerialNumber());
        }
    }

    @Override
    public void shutdown() {
        // Releases the native handler; stop is what release() calls. Readiness is dropped either
        // way.
        handler.release();
        ready = false;
    }

    @Override
    public void startSync() {
        // Delegates to the native handler; any result comes back as events through onEvent.
        handler.sendPendingAddress();
    }

    @Override
    public void synchronizeAllData(String str, JsonResponseCallback<SyncAllDataResponse> callback) {
        // Fails at once through onException on the caller's thread, without sending a request.
        callback.onException(new IqosCommandFailException("synchronizeAllData: no device session"));
    }

    @Override
    public void synchronizeWithFlag(boolean flag, JsonResponseCallback<SyncAllDataResponse> callback) {
        // Fails at once through onException on the caller's thread, without sending a request.
        callback.onException(new IqosCommandFailException("synchronizeWithFlag: no device session"));
    }
}
