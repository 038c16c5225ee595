/*
 * Robolectric tests of phone sign-in. The main activity starts with no user on the market's data
 * and shows EnterPhoneFragment. A typed number is checked on the device first; only a valid number
 * is sent to the ConsumerPhoneVerification endpoint and opens EnterCodeFragment. The second test
 * asks for the code again, types it one digit per cell and reaches WelcomeFragment. The back end's
 * request log is counted or read to show whether, and with what number, each request went out.
 */
package com.brarera.iqos.main.fragments.login.by_code.enter_phone;

import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.backend;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.serverHas;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brarera.iqos.main.fragments.DeviceScreens;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.login.by_code.enter_code.EnterCodeFragment;
import com.brarera.iqos.main.fragments.welcome.WelcomeFragment;
import com.brarera.iqos.reader.storage.helpers.PhoneNumberStore;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Backend;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EnterPhoneTest {

    /** On the market's data: the market's prefix to start from, its phone rule worded, then the code asked for. */
    @Test
    public void aPhoneNumberAsksTheServerForACodeAndOpensCodeEntry() throws Exception {
        BackendServer backend = backend();
        DeviceScreens.loadMarket();
        // Clearing the user data and the stored phone number makes the field start from the
        // market's prefix, not from a number left by an earlier test.
        UserSettings.getInstance().clearUserData();
        PhoneNumberStore.getInstance().clear();
        GlobalActivity activity = Robolectric.buildActivity(GlobalActivity.class).setup().get();
        // Idling runs the fragment transactions that setup posted, so shown finds the phone
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(EnterPhoneFragment.class, shown(activity).getClass());
        EditText phone = activity.findViewById(R.id.phoneInput);
        assertEquals("+44", phone.getText().toString());
        assertEquals("Sign in with your e-mail and password",
                ((TextView) ((ViewGroup) activity.findViewById(R.id.cardView)).getChildAt(0)).getText().toString());
        assertEquals("New here? Create an account", ((TextView) activity.findViewById(R.id.noteText)).getText().toString());
        assertFalse(activity.findViewById(R.id.agreeCheckBox).isShown());
        // Verification requests are counted before the click, because earlier tests in this
        // process may already have sent some.
        long asked = backend.requests().stream().filter(r -> r.path.equals("/authentication/ConsumerPhoneVerification")).count();
        phone.setText("+4412");
        activity.findViewById(R.id.actionButton).performClick();
        assertEquals("This phone number is not valid.", ((TextView) activity.findViewById(R.id.errorText)).getText().toString());
        // The count has not changed, so "+4412" was refused on the device with no request sent.
        assertEquals(asked, backend.requests().stream().filter(r -> r.path.equals("/authentication/ConsumerPhoneVerification")).count());
        phone.setText("+447700900123");
        activity.findViewById(R.id.actionButton).performClick();
        waitFor(() -> shown(activity) instanceof EnterCodeFragment);
        // The request body is checked for the digits without the plus sign.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/authentication/ConsumerPhoneVerification")
                && r.body.contains("447700900123")));
        assertEquals(EnterCodeFragment.class, shown(activity).getClass());
        // The code screen shows the number as the market's mask spells it.
        assertTrue(DeviceScreens.texts(shown(activity).requireView()).contains("+44 7700 900123\n"));
    }

    @Test
    public void aResentCodeSignsTheUserIn() throws Exception {
        // The assertion below expects exactly two verification requests, which holds only if this
        // server's log has none from earlier tests.
        BackendServer backend = Backend.fresh();
        DeviceScreens.loadMarket();
        UserSettings.getInstance().clearUserData();
        // The profile carries Hav "yes", so after the code is accepted the user goes straight to
        // the welcome screen and not to age verification.
        serverHas("/consumer/ConsumerProfile", "{\"ConsumerID\":\"c-2\"}");
        serverHas("/consumer/ExternalConsumerProfile", "{\"ConsumerID\":\"c-2\",\"Firstname\":\"Eleni\",\"Hav\":\"yes\"}");
        GlobalActivity activity = Robolectric.buildActivity(GlobalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.phoneInput)).setText("+447700900123");
        activity.findViewById(R.id.actionButton).performClick();
        waitFor(() -> shown(activity) instanceof EnterCodeFragment);
        // The cancel button on the code screen sends the number again, which makes the second
        // recorded request; the footer shows once that send is finished.
        activity.findViewById(R.id.cancelButton).performClick();
        waitFor(() -> activity.findViewById(R.id.footerText).getVisibility() == View.VISIBLE);
        // Each verification body is JSON, and its phoneNumber field is the number that was sent.
        String[] sent = backend.requests().stream().filter(r -> r.path.equals("/authentication/ConsumerPhoneVerification"))
                .map(r -> JsonParser.parseString(r.body).getAsJsonObject().get("phoneNumber").getAsString()).toArray(String[]::new);
        assertEquals(2, sent.length);
        // The code is taken for the second send, the one the screen now waits for.
        String code = backend.smsCode(sent[1]);
        ViewGroup cells = activity.findViewById(R.id.codeEditText);
        // Each character of the code goes into its own child of codeEditText, so this needs as
        // many cells as the code has digits.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) cells.getChildAt(i)).setText(code.substring(i, i + 1));
        }
        activity.findViewById(R.id.submitButton).performClick();
        waitFor(() -> shown(activity) instanceof WelcomeFragment);
        assertEquals(WelcomeFragment.class, shown(activity).getClass());
    }
}
