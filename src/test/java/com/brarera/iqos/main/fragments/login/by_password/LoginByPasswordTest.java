package com.brarera.iqos.main.fragments.login.by_password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.ENGLISH;
import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.settings;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.welcome.WelcomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.backend.BackendServer;

/** A new user signs in with e-mail and password in the app's shell. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordTest {

    /** The back-end stand-in of this run. */
    public static BackendServer backend() throws Exception {
        return BackendServer.start();
    }

    /** A new user of the app with these settings: what an earlier test of this process signed in or loaded is gone. */
    public static void newUser(String settings) throws Exception {
        settings(settings);
        UserSettings.getInstance().clearUserData();
    }

    /** Stores a document on the back-end stand-in, as the account's server side would hold it. */
    public static void serverHas(String path, String json) throws Exception {
        backend().put(path, json);
    }

    /** Runs the main looper while the back-end answers on other threads, until the condition holds. */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void signingInOpensTheWelcomeScreen() throws Exception {
        signIn();
        assertEquals("Anna", UserSettings.getInstance().getUserFirstName());
        assertTrue(UserSettings.getInstance().isCurrentDeviceActive());
    }

    /** Opens the shell with no user, signs in as a user the back-end knows and waits for the welcome screen. */
    public static GlobalActivity signIn() throws Exception {
        backend();
        newUser("{" + ENGLISH + "}");
        serverHas("/consumer/ConsumerProfile", "{\"ConsumerID\":\"c-1\"}");
        serverHas("/consumer/ExternalConsumerProfile", "{\"ConsumerID\":\"c-1\",\"Firstname\":\"Anna\",\"Email\":\"anna@example.com\"}");
        GlobalActivity activity = Robolectric.buildActivity(GlobalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.editTextUserName)).setText("anna@example.com");
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText("secret12");
        activity.findViewById(R.id.forgetPasswordStub).performClick();
        waitFor(() -> shown(activity) instanceof WelcomeFragment);
        assertEquals(WelcomeFragment.class, shown(activity).getClass());
        return activity;
    }

    /** The screen on top: the last fragment added that is not a dialog. */
    public static Fragment shown(FragmentActivity activity) {
        Fragment top = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof DialogFragment)) {
                top = fragment;
            }
        }
        return top;
    }
}
