package com.brarera.iqos.main.fragments.data_terms;

import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.serverHas;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.account.AccountFragment;
import com.brarera.iqos.main.fragments.legal_details.LegalDetailsFragment;
import com.brarera.iqos.main.fragments.login.by_code.enter_phone.EnterPhoneFragment;
import com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordFragment;
import com.brarera.iqos.main.fragments.no_registered_devices.NoRegisteredDevicesFragment;
import com.brarera.iqos.main.fragments.terms_summary.TermsSummaryFragment;
import com.brarera.iqos.main.fragments.preference_center.PreferenceCenterScreen;
import com.brarera.iqos.reader.helpers.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import locale.LocaleManager;
import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * Data collection: a new user (of verified age) who signs in on the market's data and accepts its
 * terms of use is asked about the preference
 * centre's legals of the market's terms catalogue, in the market's words. "Accept all" accepts them
 * and turns their settings on, "Decline" declines them and turns them off; either way the user has
 * reviewed them, and the answers are that user's own. The catalogue comes in the user's language.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTermsFragmentTest {

    private static final String DESCRIPTION = "With your consent we use the data your devices send us to show your usage "
            + "history, to tell you about your device's errors and to give you experience insights. Accept all, decline, or "
            + "choose each one in Manage preferences. You can change your choices at any time in Privacy preferences.\n";

    @Test
    public void acceptAllAcceptsTheMarketsDataTerms() throws Exception {
        GlobalActivity activity = askedAfterSignIn();
        // Manage preferences lists the legals, each with its title and switch, and the save button (the switches
        // carry no words of their own: the empty line after each title), then closes back to the question.
        dataTerms(activity).requireView().findViewById(R.id.button_data_collection_preference).performClick();
        waitFor(() -> preferences(activity) != null && preferences(activity).getView() != null
                && DeviceScreens.texts(preferences(activity).requireView()).contains("Your experience insights\n"));
        assertEquals(DESCRIPTION + "Your usage\n\nDevice security and errors\n\nYour experience insights\n\nSave\n"
                + DeviceScreens.HEALTH_WARNING + "\n",
                DeviceScreens.texts(preferences(activity).requireView()));
        preferences(activity).requireView().findViewById(R.id.x_img_btn).performClick();
        waitFor(() -> preferences(activity) == null);
        dataTerms(activity).requireView().findViewById(R.id.button_data_collection_accept).performClick();
        // The screen closes on the acceptance's answer; the aggregated settings may answer after it.
        waitFor(() -> dataTerms(activity) == null && UserSettings.getInstance().isNonMandatoryTermsReviewed());
        assertTrue(UserSettings.getInstance().isNonMandatoryTermsReviewed());
        assertEquals(List.of("POST"), termAnswers());
        assertTrue(UserSettings.getInstance().isUsageHistoryDisplayEnabled());
        assertTrue(UserSettings.getInstance().isErrorsDisplayEnabled());
    }

    @Test
    public void declineDeclinesTheMarketsDataTerms() throws Exception {
        GlobalActivity activity = askedAfterSignIn();
        dataTerms(activity).requireView().findViewById(R.id.button_data_collection_decline).performClick();
        waitFor(() -> dataTerms(activity) == null);
        assertTrue(UserSettings.getInstance().isNonMandatoryTermsReviewed());
        assertEquals(List.of("DELETE"), termAnswers());
        assertFalse(UserSettings.getInstance().isUsageHistoryDisplayEnabled());
        assertFalse(UserSettings.getInstance().isErrorsDisplayEnabled());
    }

    /** The terms screen's link to the terms of use opens their page. */
    @Test
    public void theTermsOfUseLinkOpensItsPage() throws Exception {
        GlobalActivity activity = askedForTheTerms("en");
        TextView text = ((TermsSummaryFragment) terms(activity)).getTermsText();
        assertEquals("To use the app, please accept our Terms of use.", text.getText().toString());
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        waitFor(() -> DeviceScreens.find(activity, LegalDetailsFragment.class) != null
                && shadowOf(DeviceScreens.find(activity, LegalDetailsFragment.class).getWebView()).getLastLoadedUrl() != null);
        assertEquals("https://www.example.com/terms-of-use",
                shadowOf(DeviceScreens.find(activity, LegalDetailsFragment.class).getWebView()).getLastLoadedUrl());
    }

    /** The terms a user accepted are that user's own: the next user to sign in on the phone is asked for them. */
    @Test
    public void aSecondUserOnThePhoneIsAskedForTheTerms() throws Exception {
        GlobalActivity activity = askedAfterSignIn();
        dataTerms(activity).requireView().findViewById(R.id.button_data_collection_decline).performClick();
        waitFor(() -> dataTerms(activity) == null);
        signOut(activity);
        signInAs(activity, "ben@example.com");
        assertEquals("To use the app, please accept our Terms of use.",
                ((TermsSummaryFragment) terms(activity)).getTermsText().getText().toString());
    }

    /** A user's consents are her own: they read back as she gave them after another user on the phone declined his. */
    @Test
    public void aUsersConsentsAreKeptAfterAnotherUsersSignIn() throws Exception {
        GlobalActivity activity = askedAfterSignIn();
        dataTerms(activity).requireView().findViewById(R.id.button_data_collection_accept).performClick();
        // The app then shows its first-launch screen.
        waitFor(() -> shown(activity) instanceof NoRegisteredDevicesFragment);
        signOut(activity);
        signInAs(activity, "ben@example.com");
        acceptTheTermsOfUse(activity);
        dataTerms(activity).requireView().findViewById(R.id.button_data_collection_decline).performClick();
        waitFor(() -> dataTerms(activity) == null);
        assertFalse(UserSettings.getInstance().isUsageHistoryDisplayEnabled());
        signOut(activity);
        logIn(activity, "anna@example.com");
        waitFor(() -> UserSettings.getInstance().isUsageHistoryDisplayEnabled());
        assertTrue(UserSettings.getInstance().isUsageHistoryDisplayEnabled());
        assertTrue(UserSettings.getInstance().isErrorsDisplayEnabled());
        assertTrue(UserSettings.getInstance().isExperienceInsightEnabled());
        assertEquals(null, dataTerms(activity));
    }

    /** In German the terms screen words the terms of use in German: the consumer service answers in the request's language. */
    @Test
    public void aGermanUserReadsTheTermsInGerman() throws Exception {
        try {
            assertEquals("Um die App zu nutzen, akzeptieren Sie bitte unsere Nutzungsbedingungen.",
                    ((TermsSummaryFragment) terms(askedForTheTerms("de"))).getTermsText().getText().toString());
        } finally {
            AppPreferences.getInstance().setLanguage("en");
            LocaleManager.getInstance().initLanguage();
        }
    }

    /**
     * Signs a new user in through the market's phone sign-in and its password form, and reads the
     * data collection screen the app then asks with.
     */
    private static GlobalActivity askedAfterSignIn() throws Exception {
        GlobalActivity activity = askedForTheTerms("en");
        acceptTheTermsOfUse(activity);
        assertEquals("Accept all\nDecline\nManage preferences\n" + DESCRIPTION + "Your data\n" + DeviceScreens.HEALTH_WARNING + "\n",
                DeviceScreens.texts(dataTerms(activity).requireView()));
        return activity;
    }

    /**
     * A new user of the app in the language given signs in through the market's phone sign-in and its password
     * form; the terms of use come first.
     */
    private static GlobalActivity askedForTheTerms(String language) throws Exception {
        Backend.fresh();
        DeviceScreens.loadMarket();
        AppPreferences.getInstance().setLanguage(language);
        LocaleManager.getInstance().initLanguage();
        UserSettings.getInstance().clearUserData();
        serverHas("/consumer/ConsumerProfile", "{\"ConsumerID\":\"c-1\"}");
        serverHas("/consumer/ExternalConsumerProfile", "{\"ConsumerID\":\"c-1\",\"Firstname\":\"Anna\",\"Email\":\"anna@example.com\",\"Hav\":\"yes\"}");
        GlobalActivity activity = Robolectric.buildActivity(GlobalActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.cardView).performClick();
        signInAs(activity, "anna@example.com");
        return activity;
    }

    /** Signs the user in on the password form and waits for the market's terms of use the app asks for. */
    private static void signInAs(GlobalActivity activity, String user) throws Exception {
        logIn(activity, user);
        waitFor(() -> terms(activity) != null && terms(activity).getView() != null
                && ((TermsSummaryFragment) terms(activity)).getTermsText().length() > 0);
    }

    /** Accepts the terms of use and waits for the data collection screen that follows. */
    private static void acceptTheTermsOfUse(GlobalActivity activity) throws Exception {
        terms(activity).requireView().findViewById(R.id.accept_button).performClick();
        waitFor(() -> dataTerms(activity) != null && dataTerms(activity).getView() != null
                && DeviceScreens.texts(dataTerms(activity).requireView()).contains("Your data\n"));
    }

    /** Signs the user in on the password form. */
    private static void logIn(GlobalActivity activity, String user) throws Exception {
        waitFor(() -> shown(activity) instanceof LoginByPasswordFragment);
        ((EditText) activity.findViewById(R.id.editTextUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.editTextPassword)).setText("secret12");
        activity.findViewById(R.id.forgetPasswordStub).performClick();
    }

    /** Signs the user out from the account screen and goes from the phone sign-in to the password form. */
    private static void signOut(GlobalActivity activity) throws Exception {
        activity.openScreen("ACCOUNT", null, null, null);
        waitFor(() -> shown(activity) instanceof AccountFragment);
        shown(activity).requireView().findViewById(R.id.icon2).performClick();
        waitFor(() -> shown(activity) instanceof EnterPhoneFragment);
        activity.findViewById(R.id.cardView).performClick();
    }

    private static Fragment terms(GlobalActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof TermsSummaryFragment).findFirst().orElse(null);
    }

    private static Fragment dataTerms(GlobalActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof DataTermsFragment).findFirst().orElse(null);
    }

    private static Fragment preferences(GlobalActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof PreferenceCenterScreen).findFirst().orElse(null);
    }

    private static List<String> termAnswers() throws Exception {
        // The answers about the preference centre's legals (the terms of use were accepted before).
        return BackendServer.start().requests().stream().filter(r -> r.path.equals("/consumer/ConsumerTermAndConditions")
                        && !r.body.contains("TERMS_OF_USE"))
                .map(r -> r.method).collect(Collectors.toList());
    }
}
