package device;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * The push token of this device, as Firebase Messaging hands it out.
 */
public class DeviceTokens {

    private static final DeviceTokens instance = new DeviceTokens();

    private volatile String token;

    public static DeviceTokens getInstance() {
        return instance;
    }

    /**
     * The last token Firebase handed out, or null while it has none yet. Never blocks.
     */
    public String getToken() {
        Task<String> task = FirebaseMessaging.getInstance().getToken();
        if (task.isSuccessful()) {
            token = task.getResult();
        }
        return token;
    }
}
