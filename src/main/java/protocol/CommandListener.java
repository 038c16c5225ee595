package protocol;

import com.brarera.iqossdk.sdk.scp.exception.ScpInitException;

/**
 * Life cycle of a native SCP handler bound to one device.
 */
public interface CommandListener {
    void initialize(String address) throws ScpInitException;

    void setListener(Command listener);

    void unlinkHolder();

    void stop();

    void sendPendingAddress();

    void resume();

    long getHandle() throws Exception;

    void setAddress(String address);

    void release();
}
