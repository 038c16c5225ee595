package com.brarera.iqos.main.fragments.account;

import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    static CharSequence text(GlobalActivity activity, int id) {
        return ((TextView) shown(activity).requireView().findViewById(id)).getText();
    }

    @Test
    public void theAccountShowsTheUserAndLogOutReturnsToSignIn() throws Exception {
        GlobalActivity activity = signIn();
        activity.openScreen("ACCOUNT", null, null, null);
        waitFor(() -> shown(activity) instanceof AccountFragment
                && "anna@example.com".contentEquals(text(activity, R.id.subtitleText)));
        assertEquals(AccountFragment.class, shown(activity).getClass());
        assertEquals("Anna", text(activity, R.id.titleText).toString().trim());
        assertEquals("anna@example.com", text(activity, R.id.subtitleText).toString());
        shown(activity).requireView().findViewById(R.id.icon2).performClick();
        waitFor(() -> shown(activity) instanceof LoginByPasswordFragment);
        assertFalse(UserSettings.getInstance().isCurrentDeviceActive());
        assertEquals(LoginByPasswordFragment.class, shown(activity).getClass());
    }
}
