package com.brarera.iqos.main.fragments.account;

import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.market;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.serverHas;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.account.detail.AccountDetailFragment;
import com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordFragment;
import com.brarera.iqos.main.fragments.no_registered_devices.NoRegisteredDevicesFragment;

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

    /** On the market's data the account tab's card opens the account details, a row for each configured profile field. */
    @Test
    public void theAccountCardOpensTheDetailsOfTheProfile() throws Exception {
        GlobalActivity activity = signIn();
        // The welcome screen moves on to the offer to set up a device.
        waitFor(() -> shown(activity) instanceof NoRegisteredDevicesFragment);
        serverHas("/consumer/ExternalConsumerProfile", "{\"ConsumerID\":\"c-1\",\"Firstname\":\"Anna\",\"Lastname\":\"Lee\","
                + "\"Email\":\"anna@example.com\"}");
        market();
        activity.openScreen("ACCOUNT", null, null, null);
        waitFor(() -> shown(activity) instanceof AccountFragment);
        assertEquals("Your details", text(activity, R.id.bodyText).toString());
        assertEquals("View", text(activity, R.id.actionButton).toString());
        assertEquals("Inbox\n", DeviceScreens.texts(shown(activity).requireView().findViewById(R.id.inboxView)));
        shown(activity).requireView().findViewById(R.id.actionButton).performClick();
        waitFor(() -> rows(activity) != null && rows(activity).getChildCount() == 4);
        RecyclerView rows = rows(activity);
        assertEquals("Your details", ((TextView) rows.getChildAt(0)).getText().toString());
        // The details' title is their list's first row; the screen shows no other.
        assertFalse(DeviceScreens.findInTabs(activity, AccountDetailFragment.class).requireView().findViewById(R.id.title).isShown());
        String[][] expected = {{"First name", "Anna"}, {"Last name", "Lee"}, {"E-mail", "anna@example.com"}};
        for (int i = 0; i < expected.length; i++) {
            View row = rows.getChildAt(i + 1);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.tv_title)).getText().toString().replaceAll("[\u202a\u202c]", ""));
        }
    }

    static RecyclerView rows(GlobalActivity activity) {
        AccountDetailFragment details = DeviceScreens.findInTabs(activity, AccountDetailFragment.class);
        return details == null ? null : details.requireView().findViewById(R.id.list);
    }
}
