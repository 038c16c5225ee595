package com.brarera.iqossdk.sdk.scp.impl;

import protocol.Command;
import protocol.ProtocolHandler;
import codec.BufferCodec;

import android.util.Log;

import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.sdk.scp.exception.ScpInitException;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Bridges the SCP handler of the native library via JNI to BLE operations on the gateway.
 * Provides blocking BLE read/write operations with timeout support,
 * and passes native events on to the registered listener.
 */
public class BleSCPHandlerImpl implements ProtocolHandler {

    static {
        // The native library must load before any native method here runs. If it is missing, class
        // initialization fails.
        System.loadLibrary("iqos-jni");
    }

    // -- Constants --

    private static final String TAG = BleSCPHandlerImpl.class.getSimpleName();

    /** Extra milliseconds appended to timeout when waiting for async BLE callbacks. */
    private static final int WAIT_MARGIN_MS = 100;

    // -- Instance fields --

    private final BufferCodec gateway;

    /**
     * One thread runs the start, stop, resume and address tasks, so they execute one at a time in
     * submission order and never on the caller's thread. Release ends the thread; a task handed
     * over after that is dropped.
     */
    private final ScheduledExecutorService executor =
            new ScheduledThreadPoolExecutor(1, new ThreadPoolExecutor.DiscardPolicy());

    /**
     * Zero means there is no native handler. Volatile, so the executor thread sees the value that
     * initialize or release wrote.
     */
    private volatile long nativeHandle;

    private Command listener;
    private volatile String address;

    // -- Synchronization primitives for each BLE operation type --

    private final ResultSlot readSlot = new ResultSlot();
    /**
     * Two callbacks complete a write: onWriteResult and onCharacteristicChanged. Whichever arrives
     * first after a write sets the result.
     */
    private final ResultSlot writeSlot = new ResultSlot();
    private final ResultSlot connectSlot = new ResultSlot();

    /**
     * Thread-safe container for awaiting a single asynchronous BLE callback result.
     * Holds the lock, associated condition, completion data, and a ready/success flag pair.
     */
    static class ResultSlot {
        /**
         * Every field below is read or written only while this lock is held. The waiting side
         * resets ready before it issues its request.
         */
        final Lock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        byte[] data;
        boolean ready;
        boolean success;
    }

    public BleSCPHandlerImpl(BufferCodec deviceBinder) {
        this.address = null;
        this.nativeHandle = 0;
        this.gateway = deviceBinder;
    }

    // -- ProtocolHandler Lifecycle --

    @Override
    public void initialize(String address) throws ScpInitException {
        // A handler is initialized only once. A second call throws and leaves the existing handle
        // in place.
        if (nativeHandle != 0) {
            throw new ScpInitException(address);
        }
        nativeHandle = f_05e27c7fa94110f323b07e6e641ccec5(address);
        if (nativeHandle == 0) {
            throw new ScpInitException(address);
        }
    }

    @Override
    public void setListener(Command listener) {
        this.listener = listener;
        // Without a native handle the listener is stored, but no session task is queued.
        if (nativeHandle != 0) {
            executor.execute(this::startNativeSession);
        }
    }

    private void startNativeSession() {
        f_d258749314b9322854f2bb812ff5f431(nativeHandle);
    }

    @Override
    public void unlinkHolder() {
        if (nativeHandle != 0) {
            Log.wtf(TAG, "unlinkHolderWithHandler Thread:" + Thread.currentThread().getId());
            f_bdf37c0a9ab7c01b063d5829a7758801(nativeHandle);
        }
    }

    @Override
    public void stop() {
        executor.execute(this::stopNativeSession);
    }

    private void stopNativeSession() {
        if (nativeHandle != 0) {
            f_2f0109f2cfbca6474702796fb578fc2a(nativeHandle);
        }
    }

    @Override
    public void sendPendingAddress() {
        executor.execute(this::sendAddress);
    }

    private void sendAddress() {
        f_92fb4d082c6a8487dd561654fdf19482(address);
    }

    /**
     * Reports the state of the gateway.
     *
     * @return true if the gateway reports a ready state
     */
    @Override
    public boolean isConnected() {
        return gateway.isReady();
    }

    @Override
    protected void finalize() throws Throwable {
        if (nativeHandle != 0) {
            f_35fa14de9ae631fe1ad74c9245f11f36(nativeHandle);
            nativeHandle = 0;
        }
        super.finalize();
    }

    @Override
    public void linkHolder() {
        if (nativeHandle != 0) {
            Log.wtf(TAG, "linkHolderWithHandler Thread:" + Thread.currentThread().getId());
            f_f2884432ac43968855072e70f8100ad4(nativeHandle);
        }
    }

    @Override
    public void onReadResult(boolean success, byte[] data, String characteristic_uuid) {
        // Signalling under the lock means a waiter that has reset ready and is inside await cannot
        // miss this result.
        readSlot.lock.lock();
        try {
            readSlot.data = data;
            readSlot.success = success;
            readSlot.ready = true;
            readSlot.condition.signal();
        } finally {
            readSlot.lock.unlock();
        }
    }

    @Override
    public void onCharacteristicChanged(byte[] data, String event_uuid) {
        writeSlot.lock.lock();
        Log.wtf(TAG, "notifyCharacteristicChanged Thread:" + Thread.currentThread().getId());
        try {
            // Only the first completion after a write is recorded. Any later callback cannot
            // overwrite it.
            if (!writeSlot.ready) {
                writeSlot.success = true;
                writeSlot.ready = true;
                writeSlot.condition.signal();
            }
        } finally {
            writeSlot.lock.unlock();
        }
        // This runs after the lock is released, so the native call never holds the write slot. It
        // is forwarded even when no write is pending.
        if (nativeHandle != 0) {
            f_j74m64de9ae6g7re1ad74c9245f11f36(nativeHandle, data, event_uuid);
        }
    }

    @Override
    public void resume() {
        executor.execute(this::resumeNativeSession);
    }

    private void resumeNativeSession() {
        if (nativeHandle != 0) {
            f_d258749314b9322854f2bb812ff5f431(nativeHandle);
        }
    }

    @Override
    public void onDescriptorResult(boolean success, String message) {
        connectSlot.lock.lock();
        try {
            connectSlot.success = success;
            connectSlot.ready = true;
            connectSlot.condition.signal();
        } finally {
            connectSlot.lock.unlock();
        }
    }

    @Override
    public void onWriteResult(boolean success, String data) {
        writeSlot.lock.lock();
        try {
            if (!writeSlot.ready) {
                writeSlot.success = success;
                writeSlot.ready = true;
                writeSlot.condition.signal();
            }
        } finally {
            writeSlot.lock.unlock();
        }
    }

    /**
     * Called from native code to dispatch an event to the registered listener.
     * Unless the event is an error, event type 2 caches the address and event type 3 clears it.
     * If no listener is set and the event type is 2, the address is handed to the gateway connection.
     *
     * @param eventType type of event
     * @param address   device address involved in the event
     * @param wasError  whether the event represents an error condition
     */
    private void f_376ab346da70206bffda013bacbf4ba6(short eventType, String address, boolean wasError) {
        // Error events leave the cached address unchanged but are still dispatched.
        if (!wasError) {
            switch (eventType) {
                case 0x03:
                    this.address = null;
                    break;
                case 0x02:
                    this.address = address;
                    break;
                default:
                    break;
            }
        }
        // With no listener, only type 2 addresses reach the gateway, and only when it is a
        // Connection. All other events are dropped.
        if (this.listener != null) {
            listener.onEvent(eventType, address, wasError);
        } else if ((eventType == 0x02) && (gateway instanceof Connection)) {
            ((Connection) this.gateway).setSerialNumber(address);
        }
    }

    /**
     * Called from native code to read data from the BLE device, blocking until the read completes or times out.
     *
     * @param responseBuffer buffer to fill with response data
     * @param timeoutMs      maximum time to wait for the read result in milliseconds
     * @param uuid           identifier handed to the gateway
     * @return number of bytes read, or -1 on failure or timeout
     */
    private int f_4lwiipl184rppsr1mrphswo5zmlibrgs(byte[] responseBuffer, int timeoutMs, String uuid) {
        readSlot.lock.lock();
        try {
            // If the gateway delivers the result synchronously on this thread, the reentrant lock
            // lets the callback set ready, and the check below skips the wait.
            readSlot.ready = false;
            gateway.readCharacteristic(uuid);

            if (!readSlot.ready) {
                try {
                    // The wait is the timeout plus the 100 ms margin: 2000 ms waits up to 2100 ms.
                    // There is a single await, so an early wakeup or an interrupt counts as a
                    // timeout.
                    readSlot.condition.await(timeoutMs + WAIT_MARGIN_MS, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ex) {
                    // the await aborted before timeout
                }
            }
            if (readSlot.ready && readSlot.success) {
                // At most the buffer length is copied. For example, 20 bytes into a 16-byte buffer
                // returns 16.
                int countToCopy = Math.min(responseBuffer.length, readSlot.data.length);
                System.arraycopy(readSlot.data, 0, responseBuffer, 0, countToCopy);
                return countToCopy;
            }
            return -1;
        } finally {
            readSlot.lock.unlock();
        }
    }

    /**
     * Called from native code to write data to the BLE device, blocking until the write completes or times out.
     *
     * @param data      byte array to write
     * @param timeoutMs maximum time to wait for the write result in milliseconds
     * @param uuid      identifier handed to the gateway
     * @return number of bytes written, or -1 on failure or timeout
     */
    private int f_z1b8vp8rf5dj7j68cm5svqcde66vace7(byte[] data, int timeoutMs, String uuid) {
        writeSlot.lock.lock();
        try {
            // Same reset-then-request order as the read, for the same reason.
            writeSlot.ready = false;
            gateway.writeCharacteristic(data, uuid);

            if (!writeSlot.ready) {
                try {
                    writeSlot.condition.await(timeoutMs + WAIT_MARGIN_MS, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ex) {
                    // the await aborted before timeout
                }
            }
            // On a reported failure this pauses 500 ms while still holding the lock. Callbacks
            // need that lock, so success cannot change meanwhile and the result stays -1.
            if (writeSlot.ready) {
                if (!writeSlot.success) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        // the sleep was interrupted
                    }
                }
                if (writeSlot.success) {
                    // Success reports the full input length, not a count confirmed by the device.
                    return data.length;
                }
            }
            return -1;
        } finally {
            writeSlot.lock.unlock();
        }
    }

    /**
     * Sends a request through the gateway and blocks until its result is received or the timeout expires.
     *
     * @param timeoutMs maximum time to wait for the result in milliseconds
     * @param addr      identifier handed to the gateway
     * @param isWrite   flag handed to the gateway
     * @return 1 if the request succeeded, 0 otherwise
     */
    private int requestAndAwait(int timeoutMs, String addr, boolean isWrite) {
        connectSlot.lock.lock();
        try {
            // Same reset-then-request order as the read. A failure and a timeout both yield 0.
            connectSlot.ready = false;
            gateway.setNotificationEnabled(addr, isWrite);

            if (!connectSlot.ready) {
                try {
                    connectSlot.condition.await(timeoutMs + WAIT_MARGIN_MS, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ex) {
                    // the await aborted before timeout
                }
            }
            if (connectSlot.ready && connectSlot.success) {
                return 1;
            }
            return 0;
        } finally {
            connectSlot.lock.unlock();
        }
    }

    /** Called from native code; forwards the event to the gateway when it is a Connection. */
    private void f_fb138aec74e52d3dd9fd3e5344037133(int eventType, long deviceHandle, int status, int dataLength) {
        if (gateway instanceof Connection) {
            ((Connection) gateway).onData(eventType, deviceHandle, status, dataLength);
        }
    }

    /** Called from native code; delegates a length query to the gateway. */
    private int f_17f2be0c8ee8d259c6debca3a93b4bdf(int index) {
        return gateway.requestConnectionPriority(index);
    }

    /** Called from native code; delegates a value query to the gateway. */
    private int f_7697012a895bd35c5bcf2e97a7f39e24(String characteristicName, int index) {
        return gateway.setWriteType(characteristicName, index);
    }

    /** Called from native code; sends a request with the flag set and waits for the result. */
    private int f_9ypfnzq7i8k4fcvnw9hu14npgpolcvmj(byte[] buffer, int timeout, String characteristicName) {
        // The buffer is not used; only the name, timeout and flag reach the gateway.
        return this.requestAndAwait(timeout, characteristicName, true);
    }

    /** Called from native code; sends a request with the flag cleared and waits for the result. */
    private int f_zu5qn9wew8mgqfbvhmmm1p4k987nm4m1(byte[] buffer, int timeout, String characteristicName) {
        return this.requestAndAwait(timeout, characteristicName, false);
    }

    // -- JNI native methods --

    private native long f_05e27c7fa94110f323b07e6e641ccec5(String filePath);

    private native void f_35fa14de9ae631fe1ad74c9245f11f36(long nativeHandle);

    private native void f_d258749314b9322854f2bb812ff5f431(long nativeHandle);

    private native void f_2f0109f2cfbca6474702796fb578fc2a(long nativeHandle);

    private native void f_bdf37c0a9ab7c01b063d5829a7758801(long nativeHandle);

    private native void f_f2884432ac43968855072e70f8100ad4(long nativeHandle);

    private native void f_872626832338e1a9e6109655fcae9161(long nativeHandle, int param1, int param2);

    private native void f_a129f97a41b781783701c923e5013c75(long nativeHandle, int param1, int param2);

    private native void f_92fb4d082c6a8487dd561654fdf19482(String address);

    private native void f_d2f35c2044335e5e2e603eec0c124c26(long nativeHandle, int param1, int param2, int param3, int param4);

    private native void f_j74m64de9ae6g7re1ad74c9245f11f36(long nativeHandle, byte[] data, String event_uuid);

    private native void f_ecafaa4675d19ee3b356432923ae7ac8(long nativeHandle);

    // -- Public API for configuration and address management --

    @Override
    public long getHandle() throws Exception {
        // The configuration setters below skip silently without a handle, but this method throws.
        if (nativeHandle == 0) {
            throw new Exception("SCPHandler: native handler not inited properly.");
        }
        return nativeHandle;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public void release() {
        // Stop runs before destroy, synchronously here and not on the executor. Clearing the
        // handle makes later release and finalize calls no-ops.
        if (nativeHandle != 0) {
            f_2f0109f2cfbca6474702796fb578fc2a(nativeHandle);
            f_35fa14de9ae631fe1ad74c9245f11f36(nativeHandle);
            nativeHandle = 0;
        }
        executor.shutdown();
    }

    /**
     * Configures the native SCP handler with two numeric parameters.
     *
     * @param param1 first configuration parameter
     * @param param2 second configuration parameter
     */
    @Override
    public void configure(int param1, int param2) {
        // Each setter below does nothing without a native handle.
        if (nativeHandle != 0L) {
            f_872626832338e1a9e6109655fcae9161(nativeHandle, param1, param2);
        }
    }

    /**
     * Passes four numeric parameters to the native SCP handler.
     *
     * @param param1 first parameter
     * @param param2 second parameter
     * @param param3 third parameter
     * @param param4 fourth parameter
     */
    public void setTiming(int param1, int param2, int param3, int param4) {
        if (nativeHandle != 0) {
            f_d2f35c2044335e5e2e603eec0c124c26(nativeHandle, param1, param2, param3, param4);
        }
    }

    /**
     * Passes two numeric parameters to the native SCP handler.
     *
     * @param param1 first parameter
     * @param param2 second parameter
     */
    public void setLimits(int param1, int param2) {
        if (nativeHandle != 0L) {
            f_a129f97a41b781783701c923e5013c75(nativeHandle, param1, param2);
        }
    }

    /**
     * Calls the native flush for this handle.
     */
    public void flush() {
        if (nativeHandle != 0) {
            f_ecafaa4675d19ee3b356432923ae7ac8(nativeHandle);
        }
    }

}
