/*
 * Robolectric tests that sign in through the shared login-test helpers, open the account screens
 * and read their views through whichever fragment is shown. The first test checks the user's name
 * and e-mail, then that log-out ends the token and returns to phone entry. The second serves a
 * stubbed profile and the market data, then follows the account card to the details list, its edit
 * popup and the website launch, ending on the other account screen's buttons. The helpers text,
 * rows and editPopup look views up again on every call, so waitFor can poll them until the
 * asynchronous screens appear.
 */
package com.brarera.iqos.main.fragments.account;

import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.serverHas;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ButtonsScrollBinding;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.account.detail.AccountDetailFragment;
import com.brarera.iqos.main.fragments.account_nbw2.Nbw2AccountFragment;
import com.brarera.iqos.main.fragments.login.by_code.enter_phone.EnterPhoneFragment;
import com.brarera.iqos.main.fragments.no_registered_devices.NoRegisteredDevicesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Reads a TextView of the currently shown fragment; it fails on a non-TextView id or a
     * fragment without a view, so call it only after a wait confirms the screen.
     */
    static CharSequence text(GlobalActivity activity, int id) {
        return ((TextView) shown(activity).requireView().findViewById(id)).getText();
    }

    @Test
    public void theAccountShowsTheUserAndLogOutReturnsToSignIn() throws Exception {
        GlobalActivity activity = signIn();
        activity.openScreen("ACCOUNT", null, null, null);
        // Waits on the e-mail as well as the fragment type, because the subtitle can still be
        // empty when the screen first appears.
        waitFor(() -> shown(activity) instanceof AccountFragment
                && "anna@example.com".contentEquals(text(activity, R.id.subtitleText)));
        assertEquals(AccountFragment.class, shown(activity).getClass());
        // trim drops whitespace around the name, so only the name itself is compared.
        assertEquals("Anna", text(activity, R.id.titleText).toString().trim());
        assertEquals("anna@example.com", text(activity, R.id.subtitleText).toString());
        // icon2 acts as log-out here: the following wait expects phone entry and the token to be
        // inactive.
        shown(activity).requireView().findViewById(R.id.icon2).performClick();
        waitFor(() -> shown(activity) instanceof EnterPhoneFragment);
        assertFalse(UserSettings.getInstance().isCurrentTokenActive());
        // The market's sign-in starts with the phone number.
        assertEquals(EnterPhoneFragment.class, shown(activity).getClass());
    }

    /**
     * On the market's data the account tab's card opens the account details, a row for each configured profile field,
     * and their edit popup; the account screen words its buttons.
     */
    @Test
    public void theAccountCardOpensTheDetailsOfTheProfile() throws Exception {
        GlobalActivity activity = signIn();
        // The welcome screen moves on to the offer to set up a device.
        waitFor(() -> shown(activity) instanceof NoRegisteredDevicesFragment);
        // The profile is stubbed before the account screen opens, so the details built later show
        // these names.
        serverHas("/consumer/ExternalConsumerProfile", "{\"ConsumerID\":\"c-1\",\"Firstname\":\"Anna\",\"Lastname\":\"Lee\","
                + "\"Email\":\"anna@example.com\"}");
        DeviceScreens.loadMarket();
        activity.openScreen("ACCOUNT", null, null, null);
        waitFor(() -> shown(activity) instanceof AccountFragment);
        assertEquals("Your details", text(activity, R.id.bodyText).toString());
        assertEquals("View", text(activity, R.id.actionButton).toString());
        assertEquals("Inbox\n", DeviceScreens.texts(shown(activity).requireView().findViewById(R.id.inboxView)));
        shown(activity).requireView().findViewById(R.id.actionButton).performClick();
        // Four rows are the title row plus the three profile fields checked below; waiting for
        // that count avoids reading a half-filled list.
        waitFor(() -> rows(activity) != null && rows(activity).getChildCount() == 4);
        RecyclerView rows = rows(activity);
        assertEquals("Your details", ((TextView) rows.getChildAt(0)).getText().toString());
        // The details' title is their list's first row; the screen shows no other.
        assertFalse(DeviceScreens.findInTabs(activity, AccountDetailFragment.class).requireView().findViewById(R.id.title).isShown());
        // Label and value pairs for rows 1 to 3, because row 0 is the title.
        String[][] expected = {{"First name", "Anna"}, {"Last name", "Lee"}, {"E-mail", "anna@example.com"}};
        for (int i = 0; i < expected.length; i++) {
            View row = rows.getChildAt(i + 1);
            // The label is read from tv_value and the value from tv_title.
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.tv_title)).getText().toString().replaceAll("[\u202a\u202c]", ""));
        }

        // Editing: the details' button opens the edit popup, whose button opens the market's account page.
        TextView edit = DeviceScreens.findInTabs(activity, AccountDetailFragment.class).requireView().findViewById(R.id.action_button);
        assertEquals("Edit", edit.getText().toString());
        edit.performClick();
        // editPopup returns null until the popup's dialog exists, so this polls until it is built.
        waitFor(() -> editPopup(activity) != null);
        Dialog popup = editPopup(activity).getDialog();
        assertEquals("Edit your details", ((TextView) popup.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals("You can change your details on our website.", ((TextView) popup.findViewById(R.id.messageTxt)).getText().toString());
        assertEquals("Go to the website", ((TextView) popup.findViewById(R.id.primaryBtn)).getText().toString());
        popup.findViewById(R.id.primaryBtn).performClick();
        // Robolectric records the intent started by the primary button; its data is the market's
        // account page.
        assertEquals("https://www.example.com/account", shadowOf(activity).getNextStartedActivity().getDataString());

        // The account screen's buttons lead to these details and log out.
        activity.openScreen("NBW2_ACCOUNT", null, null, null);
        waitFor(() -> DeviceScreens.findInTabs(activity, Nbw2AccountFragment.class) != null);
        ButtonsScrollBinding account = ButtonsScrollBinding.bind(DeviceScreens.findInTabs(activity, Nbw2AccountFragment.class).requireView());
        assertEquals("Your details", account.actionOne.getText().toString());
        assertEquals("Log out", account.actionTwo.getText().toString());
        // This screen offers only two actions, so the third button is hidden.
        assertEquals(View.GONE, account.actionThree.getVisibility());
    }

    /**
     * Scans every fragment of the activity's manager for the edit-details popup. One whose dialog
     * is not yet created is skipped, so null means not ready and callers can poll.
     */
    static PopupDialogFragment editPopup(GlobalActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PopupDialogFragment && "POPUP_EDIT_DETAILS".equals(((PopupDialogFragment) fragment).getPopupType())
                    && ((PopupDialogFragment) fragment).getDialog() != null) {
                return (PopupDialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Returns null while no details fragment is in the tabs, so waitFor can poll safely; once it
     * is found, requireView assumes its view exists.
     */
    static RecyclerView rows(GlobalActivity activity) {
        AccountDetailFragment details = DeviceScreens.findInTabs(activity, AccountDetailFragment.class);
        return details == null ? null : details.requireView().findViewById(R.id.list);
    }
}
