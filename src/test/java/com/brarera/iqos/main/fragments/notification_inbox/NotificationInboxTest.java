package com.brarera.iqos.main.fragments.notification_inbox;

import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarera.iqos.main.activities.main.GlobalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest;

@RunWith(RobolectricTestRunner.class)
public class NotificationInboxTest {

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void theInboxListsTheServersMessage() throws Exception {
        LoginByPasswordTest.backend().addInboxMessage("m-1", "Summer offer", "Hello Anna");
        GlobalActivity activity = signIn();
        activity.openScreen("NOTIFICATION_INBOX", null, null, null);
        waitFor(() -> texts(shown(activity).requireView()).contains("Summer offer"));
        assertTrue(texts(shown(activity).requireView()).contains("Summer offer"));
    }
}
