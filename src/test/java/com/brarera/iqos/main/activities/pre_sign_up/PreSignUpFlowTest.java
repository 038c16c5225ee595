/*
 * Walks a new user through PreSignUpActivity's gates: country and language selection, region
 * selection in markets with regions, the age gate, smoker verification, the legal disclaimer and
 * the lock for minors. Market data comes either from DeviceScreens.loadMarket or from settings,
 * which writes a settings.json and loads all configurations. open sets up the activity, while text
 * and shown idle the main looper before reading, so pending fragment transactions and text updates
 * have run. openAtTheAgeGate gives the adult and minor tests an activity already past the first
 * confirm.
 */
package com.brarera.iqos.main.activities.pre_sign_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brarera.iqos.main.fragments.DeviceScreens;
import android.os.Looper;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import app.legal.LegalDisclaimerFragment;
import com.brarera.iqos.main.fragments.lock_app.LockAppFragment;
import com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.age_gate.AgeGateFragment;
import com.brarera.iqos.main.fragments.country_and_language_selection.CountrySelectionFragment;
import com.brarera.iqos.views.PickerView;

import smokerverification.SmokerVerificationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The onboarding gates a new user meets in PreSignUpActivity. */
@RunWith(RobolectricTestRunner.class)
public class PreSignUpFlowTest {

    /**
     * A JSON member, not an object: it is spliced into settings strings after the opening brace
     * and supplies one en localization.
     */
    public static final String ENGLISH = "\"localization\":{\"en\":{\"name\":\"English\",\"copytext_file\":\"texts_en.json\"}}";

    /** Settings as the utility package brings them, then loaded as the splash loads them. */
    public static void settings(String json) throws Exception {
        // The file goes where a downloaded utility package's settings live, named with the package
        // prefix, so the load treats it as downloaded data.
        File file = new File(ContentDownloader.getInstance().getFileInDataDir("configuration/downloaded/"),
                ContentDownloader.getUtilityPackagePrefix() + "settings.json");
        // The folder may not exist yet in the test's data directory.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // As after a download: a later refresh asks for the package only if it changed since.
        AppPreferences.getInstance().setOnlineConfigTime(System.currentTimeMillis());
        ConfigManager.getInstance().loadAllConfigurations();
    }

    static PreSignUpActivity open() {
        PreSignUpActivity activity = Robolectric.buildActivity(PreSignUpActivity.class).setup().get();
        // Idled so fragments the activity posts during setup are in place before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(PreSignUpActivity activity, int id) {
        // Idled first so the text read is the one set by pending main looper work.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Fragment shown(PreSignUpActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.pre_sign_up_fragment_container);
    }

    /**
     * On the market's data (two languages, its country) a new user first confirms the language
     * the start offers, then meets the age gate.
     */
    static PreSignUpActivity openAtTheAgeGate() throws Exception {
        DeviceScreens.loadMarket();
        PreSignUpActivity activity = open();
        // With the market's data loaded, the start shows the country step, and one confirm leads
        // to the age gate.
        assertEquals(CountrySelectionFragment.class, shown(activity).getClass());
        activity.findViewById(R.id.country_selection_confirm_button).performClick();
        assertEquals(AgeGateFragment.class, shown(activity).getClass());
        return activity;
    }

    @Test
    public void aNewUserPicksTheLanguageThenMeetsTheAgeGate() throws Exception {
        DeviceScreens.loadMarket();
        AppPreferences.getInstance().setSelectedCountryIso("CY");
        PreSignUpActivity activity = open();
        assertEquals(CountrySelectionFragment.class, shown(activity).getClass());
        // Before a language is chosen the screen takes the market's English words.
        assertEquals("Language", text(activity, R.id.country_selection_language_text));
        assertEquals("Confirm", text(activity, R.id.country_selection_confirm_button));
        activity.findViewById(R.id.country_selection_language_button).performClick();
        assertEquals("Language", text(activity, R.id.selector_header));
        ListView languages = shown(activity).requireView().findViewById(R.id.selector_items);
        // Position 1 is the market's second language; its row view is built from the adapter so
        // the click has a view to pass.
        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        // One second of looper time lets the selector close and the country step return.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(CountrySelectionFragment.class, shown(activity).getClass());
        activity.findViewById(R.id.country_selection_confirm_button).performClick();
        // Confirming stores the picked language code.
        assertEquals("de", AppPreferences.getInstance().getLanguage());
        assertEquals(AgeGateFragment.class, shown(activity).getClass());
        // The age gate words itself in the market's second language.
        assertEquals("Sind Sie volljährig?", text(activity, R.id.text_header));
        // With two languages the age gate leads back to the country and language selector, whose confirm
        // shows the age gate again in its place.
        activity.findViewById(R.id.view_disclaimer).performClick();
        // view_disclaimer on the age gate returns to the country step.
        assertEquals(CountrySelectionFragment.class, shown(activity).getClass());
        activity.findViewById(R.id.country_selection_confirm_button).performClick();
        assertEquals(AgeGateFragment.class, shown(activity).getClass());
        // No confirm button remains in the view tree, so the age gate replaced the country step.
        assertNull(activity.findViewById(R.id.country_selection_confirm_button));
    }

    /**
     * A new user who picks German at the start: the health warning takes its German words at once,
     * and the selector and the legal disclaimer word their buttons in German.
     */
    @Test
    public void aGermanStartWordsTheWarningTheSelectorAndTheDisclaimerInGerman() throws Exception {
        DeviceScreens.loadMarket();
        PreSignUpActivity activity = open();
        // Before any choice, the warning shows the market's default text.
        assertEquals(DeviceScreens.HEALTH_WARNING, text(activity, R.id.health_warning_view_primary));
        activity.findViewById(R.id.country_selection_language_button).performClick();
        ListView languages = shown(activity).requireView().findViewById(R.id.selector_items);
        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.country_selection_confirm_button).performClick();
        assertEquals(AgeGateFragment.class, shown(activity).getClass());
        // Right after the German confirm, without reopening the screen, the warning is in German.
        assertEquals("Rauchen schadet Ihnen und den Menschen in Ihrer Umgebung erheblich.",
                text(activity, R.id.health_warning_view_primary));
        activity.findViewById(R.id.view_disclaimer).performClick();
        // Reopened from the age gate, the selector now words its labels in German.
        assertEquals("Sprache", text(activity, R.id.country_selection_language_text));
        assertEquals("Bestätigen", text(activity, R.id.country_selection_confirm_button));
        activity.findViewById(R.id.country_selection_confirm_button).performClick();
        assertEquals(AgeGateFragment.class, shown(activity).getClass());
        ((PickerView) activity.findViewById(R.id.picker_year)).setSelectedValue(1990);
        // Idled so the picked year is applied before Continue is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button_continue).performClick();
        ((ViewGroup) shown(activity).getView()).getChildAt(1).performClick();
        // Year 1990 passes the age gate, and the second child of the next screen's root then leads
        // to the disclaimer.
        assertEquals(LegalDisclaimerFragment.class, shown(activity).getClass());
        // Both disclaimer buttons are read by id, and each is worded in German.
        assertEquals("Weiter", text(activity, R.id.disagree_button));
        assertEquals("Land ändern", text(activity, R.id.agree_button));
    }

    /** The country step is shown under its title: its button names the market's country and opens the country list. */
    @Test
    public void theCountryButtonOpensTheCountryList() throws Exception {
        DeviceScreens.loadMarket();
        PreSignUpActivity activity = open();
        // isShown is true only when the button and every ancestor are visible.
        assertTrue(activity.findViewById(R.id.country_selection_country_button).isShown());
        assertEquals("Country", text(activity, R.id.country_selection_title_text));
        assertEquals("Cyprus", text(activity, R.id.country_selection_country_button));
        activity.findViewById(R.id.country_selection_country_button).performClick();
        assertEquals("Country", text(activity, R.id.selector_header));
    }

    /** In a market with regions the region comes first: its button asks for one and opens the market's regions. */
    @Test
    public void aRegionIsAskedForBeforeTheLanguage() throws Exception {
        // Canada with one province, Ontario, and a CA platform, with the English localization
        // spliced in front.
        settings("{" + ENGLISH + ",\"COUNTRY_LIST\":[{\"country_iso_code\":\"CA\",\"name\":\"Canada\","
                + "\"provinces\":[{\"iso_code\":\"ON\",\"name\":\"Ontario\"}]}],\"PLATFORMS\":[{\"code\":\"CA\",\"name\":\"Canada\"}]}");
        AppPreferences.getInstance().setSelectedCountryIso("CA");
        PreSignUpActivity activity = open();
        assertEquals("Region", text(activity, R.id.country_selection_province_text));
        // Until a region is picked, the button shows this prompt.
        assertEquals("Choose your region", text(activity, R.id.country_selection_province_button));
        activity.findViewById(R.id.country_selection_province_button).performClick();
        assertEquals("Region", text(activity, R.id.selector_header));
        ListView regions = shown(activity).requireView().findViewById(R.id.selector_items);
        // Row 0 of the region list names the market's only province.
        assertEquals("Ontario", ((TextView) regions.getAdapter().getView(0, null, regions).findViewById(R.id.selector_item_name))
                .getText().toString());
    }

    /** The region list's fast-scroll index names the letter of the row it is at, the last letter's rows included. */
    @Test
    public void theRegionIndexNamesTheLetterOfTheLastRows() throws Exception {
        // Three provinces: row 0 is Alberta (A), row 1 Nova Scotia (N) and row 2 Nunavut (N), so
        // position 2 is the last row and its section must read N.
        settings("{" + ENGLISH + ",\"COUNTRY_LIST\":[{\"country_iso_code\":\"CA\",\"name\":\"Canada\",\"provinces\":["
                + "{\"iso_code\":\"AB\",\"name\":\"Alberta\"},{\"iso_code\":\"NS\",\"name\":\"Nova Scotia\"},"
                + "{\"iso_code\":\"NU\",\"name\":\"Nunavut\"}]}],\"PLATFORMS\":[{\"code\":\"CA\",\"name\":\"Canada\"}]}");
        AppPreferences.getInstance().setSelectedCountryIso("CA");
        PreSignUpActivity activity = open();
        activity.findViewById(R.id.country_selection_province_button).performClick();
        SectionIndexer regions = (SectionIndexer) ((ListView) shown(activity).requireView().findViewById(R.id.selector_items)).getAdapter();
        // getSectionForPosition gives a section index, which is looked up in getSections to get
        // the letter.
        assertEquals("N", regions.getSections()[regions.getSectionForPosition(2)]);
    }

    /** Turned at the age gate, the start keeps the age gate and does not open its first screen again. */
    @Test
    public void aTurnedStartKeepsTheAgeGate() throws Exception {
        DeviceScreens.loadMarket();
        // The controller is kept so the same activity can be recreated, as on rotation.
        ActivityController<PreSignUpActivity> controller = Robolectric.buildActivity(PreSignUpActivity.class).setup();
        // There is no idle before the click; shown idles before reading the container.
        controller.get().findViewById(R.id.country_selection_confirm_button).performClick();
        assertEquals(AgeGateFragment.class, shown(controller.get()).getClass());
        // recreate destroys and rebuilds the activity with its saved state, and the age gate must
        // still be shown.
        assertEquals(AgeGateFragment.class, shown(controller.recreate().get()).getClass());
    }

    @Test
    public void anAdultSmokerAcceptsTheDisclaimerAndEntersTheApp() throws Exception {
        PreSignUpActivity activity = openAtTheAgeGate();
        ((PickerView) activity.findViewById(R.id.picker_year)).setSelectedValue(1990);
        shadowOf(Looper.getMainLooper()).idle();
        // With 1990 chosen, Continue leads to smoker verification rather than to the lock.
        activity.findViewById(R.id.button_continue).performClick();
        Fragment smoker = shown(activity);
        assertEquals(SmokerVerificationFragment.class, smoker.getClass());
        // The screen's texts, as DeviceScreens.texts joins them, must start with this line
        // followed by a line break.
        assertTrue(DeviceScreens.texts(smoker.requireView()).startsWith(
                "This app is for adult smokers and users of our products. Please confirm that you are one.\n"));
        ((ViewGroup) smoker.getView()).getChildAt(1).performClick();
        assertEquals(LegalDisclaimerFragment.class, shown(activity).getClass());
        assertEquals("Continue", ((TextView) activity.findViewById(R.id.disagree_button)).getText().toString());
        // The button with id disagree_button, labelled Continue, accepts the disclaimer.
        activity.findViewById(R.id.disagree_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Acceptance is stored, GlobalActivity is started and the pre-sign-up screen finishes.
        assertTrue(AppPreferences.getInstance().isLegalDisclaimerConfirmed());
        assertEquals(GlobalActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMinorIsLockedOutAndStaysLockedOnReturn() throws Exception {
        PreSignUpActivity activity = openAtTheAgeGate();
        // Continue is pressed without setting a year, and the test expects the lock screen for
        // that default.
        activity.findViewById(R.id.button_continue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockAppFragment.class, shown(activity).getClass());
        assertTrue(((LockAppFragment) shown(activity)).getLockMessage().getText().toString()
                .matches("You must be 18 or older to use this app\\. Please come back in (29|30) minutes\\."));
        // The stored lock end lies more than 29 minutes ahead.
        assertTrue(AppPreferences.getInstance().getLockEndTime() > System.currentTimeMillis() + 29 * 60_000L);
        // A new activity opens straight on the lock, so the lock survives leaving the screen.
        assertEquals(LockAppFragment.class, shown(open()).getClass());
    }
}
