package com.brarera.iqos.main.fragments.login.by_password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brarera.iqos.main.fragments.DeviceScreens;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import com.brarera.iqos.R;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.age_gate.hard_age_verification.HardAgeVerificationFragment;
import com.brarera.iqos.main.fragments.login.by_code.enter_phone.EnterPhoneFragment;
import com.brarera.iqos.main.fragments.web_view_browser.WebViewBrowserFragment;
import com.brarera.iqos.main.fragments.welcome.WelcomeFragment;

import app.ageverification.view.AgeVerificationFragment;
import dutytoinform.DutyToInformDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.time.Duration;

import standin.backend.Backend;
import standin.backend.BackendServer;

/** A new user signs in with e-mail and password in the app's shell. */
@RunWith(RobolectricTestRunner.class)
public class LoginByPasswordTest {

    /** The back-end stand-in of this run. */
    public static BackendServer backend() throws Exception {
        return BackendServer.start();
    }

    /** A new user of the app on the market's data: what an earlier test of this process signed in or loaded is gone. */
    public static void newUser() throws Exception {
        DeviceScreens.loadMarket();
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
        assertTrue(UserSettings.getInstance().isCurrentTokenActive());
    }

    /**
     * On the market's data a signed-out user meets the phone sign-in, which leads to the password
     * form; the form keeps what the market's rules refuse from the server and words a wrong
     * password; its links open the sign-up and password reset pages the consumer service holds for the
     * market's link codes in the in-app browser. The daily notice
     * shows its words over the shell.
     */
    @Test
    public void theMarketsPasswordFormChecksAndLinks() throws Exception {
        BackendServer backend = Backend.fresh();
        Backend.signIn("ben@example.com");
        DeviceScreens.loadMarket();
        UserSettings.getInstance().clearUserData();
        GlobalActivity activity = Robolectric.buildActivity(GlobalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment notice = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DutyToInformDialog).findFirst().get();
        assertEquals("This app and our products are for adults only. Our products are not risk free.",
                ((TextView) notice.getDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", ((AlertDialog) notice.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(EnterPhoneFragment.class, shown(activity).getClass());
        activity.findViewById(R.id.cardView).performClick();
        waitFor(() -> shown(activity) instanceof LoginByPasswordFragment);
        View form = shown(activity).requireView();
        // The mobile ID switch shows only where the market offers mobile ID.
        assertFalse(form.findViewById(R.id.switchRemember).isShown());

        long asked = tokenRequests(backend);
        form.findViewById(R.id.forgetPasswordStub).performClick();
        assertEquals("Please enter a valid email.", text(form, R.id.textViewErrorUserName));
        assertEquals("Please enter a valid password.", text(form, R.id.textViewErrorPassword));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(asked, tokenRequests(backend));

        ((EditText) form.findViewById(R.id.editTextUserName)).setText("ben@example.com");
        ((EditText) form.findViewById(R.id.editTextPassword)).setText("another1");
        form.findViewById(R.id.forgetPasswordStub).performClick();
        waitFor(() -> form.findViewById(R.id.header).getVisibility() == View.VISIBLE);
        assertEquals("The e-mail or password is not correct.", text(form, R.id.header));

        assertEquals("Forgot your password?", text(form, R.id.titleForgetPassword));
        form.findViewById(R.id.titleForgetPassword).performClick();
        waitFor(() -> browserUrl(activity) != null);
        assertTrue(browserUrl(activity).startsWith("https://www.example.com/reset-password"));
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof LoginByPasswordFragment);
        View again = shown(activity).requireView();
        assertEquals("New here? Create an account", text(again, R.id.signUpStub));
        again.findViewById(R.id.signUpStub).performClick();
        waitFor(() -> browserUrl(activity) != null);
        assertTrue(browserUrl(activity).startsWith("https://www.example.com/sign-up"));
    }

    /** On the mobile ID market (backend.market=mobileid), a user with the switch off signs in with the e-mail as typed. */
    @Test
    public void withMobileIdOffTheEmailIsSentAsTyped() throws Exception {
        BackendServer backend = backend();
        System.setProperty("backend.market", "mobileid");
        try {
            newUser();
        } finally {
            System.clearProperty("backend.market");
        }
        GlobalActivity activity = passwordForm();
        View form = shown(activity).requireView();
        assertTrue(form.findViewById(R.id.switchRemember).isShown());
        ((EditText) form.findViewById(R.id.editTextUserName)).setText("dora@example.com");
        ((EditText) form.findViewById(R.id.editTextPassword)).setText("doras-pass");
        form.findViewById(R.id.forgetPasswordStub).performClick();
        java.util.function.Predicate<BackendServer.Recorded> signIn =
                r -> r.path.equals("/authentication/token") && r.body.contains("&password=doras-pass");
        waitFor(() -> backend.requests().stream().anyMatch(signIn));
        String body = backend.requests().stream().filter(signIn).findFirst().get().body;
        String user = body.substring(body.indexOf("&username=") + 10, body.indexOf("&password="));
        assertEquals("dora@example.com", URLDecoder.decode(user, "UTF-8"));
    }

    /** A link the consumer service does not hold shows the server's error, and no page opens. */
    @Test
    public void aLinkTheServerDoesNotHoldShowsAnError() throws Exception {
        backend().put("/consumer/ExternalLink", "{}");
        newUser();
        GlobalActivity activity = passwordForm();
        shown(activity).requireView().findViewById(R.id.signUpStub).performClick();
        waitFor(() -> popup(activity) != null);
        assertEquals("This link is not available.",
                ((TextView) popup(activity).getDialog().findViewById(R.id.titleTxt)).getText().toString());
        assertEquals(null, browserUrl(activity));
    }

    /** The address the in-app browser shows, or null when none is open. */
    private static String browserUrl(GlobalActivity activity) {
        WebViewBrowserFragment browser = DeviceScreens.findInTabs(activity, WebViewBrowserFragment.class);
        return browser != null && browser.isAdded() ? browser.requireArguments().getString("extra.url") : null;
    }

    private static PopupDialogFragment popup(FragmentActivity activity) {
        return (PopupDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PopupDialogFragment && ((PopupDialogFragment) f).getDialog() != null)
                .findFirst().orElse(null);
    }

    /**
     * A promo market routes a sign-in by the profile's verified age: a user not yet verified is
     * asked to verify, and one the verification refused sees why; both screens word their choices
     * in the market's texts and open the market's verification page.
     */
    @Test
    public void aPromoMarketRoutesSignInByTheVerifiedAge() throws Exception {
        backend();
        newUser();
        serverHas("/consumer/ConsumerProfile", "{\"ConsumerID\":\"c-5\"}");
        serverHas("/consumer/ExternalConsumerProfile", "{\"ConsumerID\":\"c-5\",\"Firstname\":\"Cara\"}");
        GlobalActivity activity = passwordForm();
        ((EditText) activity.findViewById(R.id.editTextUserName)).setText("cara@example.com");
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText("secret12");
        activity.findViewById(R.id.forgetPasswordStub).performClick();
        waitFor(() -> shown(activity) instanceof HardAgeVerificationFragment);
        View ask = shown(activity).requireView();
        assertEquals("Verify my age", text(ask, R.id.hard_age_verification_yes_button));
        assertEquals("Not now", text(ask, R.id.hard_age_verification_no_button));
        assertEquals("Why do we ask for this?", ((TextView) ((ViewGroup) ask.findViewById(R.id.hard_age_verification_help_layout))
                .getChildAt(0)).getText().toString());
        ask.findViewById(R.id.hard_age_verification_help_layout).performClick();
        assertEquals("https://www.example.com/verify-age", shadowOf(activity).getNextStartedActivity().getDataString());

        serverHas("/consumer/ExternalConsumerProfile", "{\"ConsumerID\":\"c-5\",\"Firstname\":\"Cara\",\"Hav\":\"no\"}");
        ask.findViewById(R.id.hard_age_verification_yes_button).performClick();
        waitFor(() -> shown(activity) instanceof AgeVerificationFragment);
        ViewGroup refused = shown(activity).requireView().findViewById(R.id.layout_age_verification);
        assertEquals("We could not verify your age. Tap here to verify it on our website.",
                ((TextView) refused.getChildAt(0)).getText().toString());
        refused.performClick();
        assertEquals("https://www.example.com/verify-age", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static long tokenRequests(BackendServer backend) {
        return backend.requests().stream().filter(r -> r.path.equals("/authentication/token")).count();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the shell with no user and goes from the market's phone sign-in to its password form. */
    static GlobalActivity passwordForm() throws InterruptedException {
        GlobalActivity activity = Robolectric.buildActivity(GlobalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.cardView).performClick();
        waitFor(() -> shown(activity) instanceof LoginByPasswordFragment);
        return activity;
    }

    /**
     * Opens the shell with no user, signs in on the market's password form as a user the back-end
     * knows (whose age the market's verification confirmed) and waits for the welcome screen.
     */
    public static GlobalActivity signIn() throws Exception {
        backend();
        newUser();
        serverHas("/consumer/ConsumerProfile", "{\"ConsumerID\":\"c-1\"}");
        serverHas("/consumer/ExternalConsumerProfile", "{\"ConsumerID\":\"c-1\",\"Firstname\":\"Anna\",\"Email\":\"anna@example.com\",\"Hav\":\"yes\"}");
        GlobalActivity activity = passwordForm();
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
