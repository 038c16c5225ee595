package com.brarera.iqossdk.sdk.scp.impl;

import protocol.Command;
import protocol.CommandListener;
import codec.BlockCodec;

import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.sdk.scp.exception.ScpInitException;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Bridges SCP protocol communication between the application and the native library via JNI.
 * Manages the lifecycle of a native SCP handler (destroy, stop), passes the stored address to it,
 * and routes callbacks from the native layer to the registered listener and the gateway.
 */
public class UsbSCPHandlerImpl implements CommandListener {

    static {
        // This is the same library the BLE handler loads. A repeated load within one class loader
        // does nothing.
        System.loadLibrary("iqos-jni");
    }

    private static final String TAG = UsbSCPHandlerImpl.class.getSimpleName();

    private final BlockCodec gateway;

    private final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor();

    private volatile long nativeHandle;

    private Command listener;
    private volatile String address;

    public UsbSCPHandlerImpl(BlockCodec deviceBinder) {
        this.address = null;
        this.nativeHandle = 0;
        this.gateway = deviceBinder;
    }

    // -- CommandListener Lifecycle --

    @Override
    public void initialize(String address) throws ScpInitException {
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
        // The start task is always queued. The handle check happens later, on the executor thread.
        executor.execute(this::startNativeSession);
    }

    private void startNativeSession() {
        if (nativeHandle != 0) {
            f_d258749314b9322854f2bb812ff5f431(nativeHandle);
        }
    }

    @Override
    public void unlinkHolder() {
        if (nativeHandle != 0) {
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

    @Override
    protected void finalize() throws Throwable {
        // Delegating to release means finalization stops before destroying and does nothing once
        // the handle is cleared.
        release();
        super.finalize();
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

    /**
     * Called from native code to dispatch an event to the registered listener.
     * Skips dispatch when no listener is attached. Unless the event is an error,
     * event type 2 caches the address and event type 3 clears it.
     */
    private void f_376ab346da70206bffda013bacbf4ba6(short eventType, String address, boolean wasError) {
        // Without a listener the event is dropped, and the cached address stays unchanged even for
        // types 2 and 3.
        if (listener != null) {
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
            listener.onEvent(eventType, address, wasError);
        }
    }

    /**
     * Called from native code; performs a transfer through the gateway.
     *
     * @param buffer byte array handed to the gateway
     * @return the gateway's result, or -1 if no gateway is available
     */
    private int f_59a803a5d6eaecb2f80ca11a8952d548(int arg1, int arg2, int arg3, int arg4,
                         byte[] buffer, int length, int flags) {
        // The gateway is final and set only by the constructor, so it is null only if null was
        // passed in.
        if (gateway != null) {
            return gateway.processBlock(arg1, arg2, arg3, arg4, buffer, length, flags);
        }
        return -1;
    }


    /**
     * Called from native code; hands the buffer and size to the gateway.
     *
     * @param responseBuffer buffer handed to the gateway
     * @param targetSize     size handed to the gateway
     * @return the gateway's result
     */
    private int f_4lwiipl184rppsr1mrphswo5zmlibrgs(byte[] responseBuffer, int targetSize) {
        return gateway.writeChunk(responseBuffer, targetSize);
    }

    /**
     * Called from native code; hands the data and length to the gateway.
     *
     * @param data           byte array handed to the gateway
     * @param expectedLength length handed to the gateway
     * @return the gateway's result
     */
    private int f_z1b8vp8rf5dj7j68cm5svqcde66vace7(byte[] data, int expectedLength) {
        return gateway.readChunk(data, expectedLength);
    }

    /** Called from native code; forwards the event to the gateway when it is a Connection. */
    private void f_fb138aec74e52d3dd9fd3e5344037133(int eventType, long deviceHandle, int status, int dataLength) {
        if (gateway instanceof Connection) {
            ((Connection) gateway).onData(eventType, deviceHandle, status, dataLength);
        }
    }

    // -- JNI native methods --

    private native long f_05e27c7fa94110f323b07e6e641ccec5(String address);

    private native void f_2f0109f2cfbca6474702796fb578fc2a(long nativeHandle);

    private native void f_35fa14de9ae631fe1ad74c9245f11f36(long nativeHandle);

    private native void f_d258749314b9322854f2bb812ff5f431(long nativeHandle);

    private native void f_bdf37c0a9ab7c01b063d5829a7758801(long nativeHandle);

    private native void f_92fb4d082c6a8487dd561654fdf19482(String address);

    // -- Public API for configuration and address management --

    @Override
    public long getHandle() throws Exception {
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
        // Stop precedes destroy. Zeroing the handle makes repeat calls and finalization no-ops.
        if (nativeHandle != 0) {
            f_2f0109f2cfbca6474702796fb578fc2a(nativeHandle);
            f_35fa14de9ae631fe1ad74c9245f11f36(nativeHandle);
            nativeHandle = 0;
        }
        executor.shutdown();
    }

}
