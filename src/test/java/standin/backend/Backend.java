package standin.backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.authentication.PasswordTokenRequest;
import com.brarera.iqos.helpers.webservices.authentication.TokenCallback;
import com.brarera.iqos.reader.storage.helpers.AuthenticationTokenStore;
import com.brarera.iqos.reader.storage.helpers.UserStorage;

import java.util.function.BooleanSupplier;

/** Test side of the back-end stand-in: the shared server at the meta configuration's address. */
public final class Backend {

    private Backend() {
    }

    /** Starts (or takes) the shared server, empties it and marks the phone online. */
    public static BackendServer fresh() throws Exception {
        BackendServer backend = BackendServer.start();
        backend.reset();
        ConnectionStateManager.getInstance().setOnline(true);
        return backend;
    }

    /** Signs in through the app's password grant; the token it stores signs the requests after. */
    public static AuthToken signIn(String user) throws Exception {
        UserSettings.getInstance().setCurrentToken(null);
        new PasswordTokenRequest(user, "secret", new TokenCallback()).execute();
        await(() -> UserSettings.getInstance().getCurrentToken() != null);
        return UserSettings.getInstance().getCurrentToken();
    }

    /**
     * Forgets the tokens, the stored user and what the server holds, so later tests start as a new
     * user does (the in-memory Realm and the server outlive a test).
     */
    public static void clear() throws Exception {
        UserSettings.getInstance().setCurrentToken(null);
        UserSettings.getInstance().setStoredToken(null);
        AuthenticationTokenStore.getInstance().saveSecondToken(null);
        UserStorage.getInstance().deleteUser();
        BackendServer.start().reset();
    }

    /** Runs the main looper until the condition holds; the app's requests answer on worker threads. */
    public static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                StringBuilder seen = new StringBuilder("timed out; the back-end saw:");
                for (BackendServer.Recorded r : BackendServer.start().requests()) {
                    seen.append(' ').append(r.method).append(' ').append(r.path);
                }
                fail(seen.toString());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
