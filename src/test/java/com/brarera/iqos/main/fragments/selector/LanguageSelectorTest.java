/*
 * Robolectric tests that pick the second entry in the language selector and check each place the
 * choice reaches: the stored preference, LocaleManager, the default Locale, market strings, the
 * health warning, the profile posted to the backend, and resources read by a screen opened later.
 * The first test runs the selector in PreSignUpActivity with a token fetched over HTTP from
 * BackendServer, then polls the server's recorded requests for the profile POST. The second runs
 * the selector in the GlobalActivity shell and opens the order screen afterwards. tearDown resets
 * the locale, the token and the singletons so that a later test does not inherit German.
 */
package com.brarera.iqos.main.fragments.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.activities.pre_sign_up.PreSignUpActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.fragments.auto_delivery.order.IxnoTorOrderFragment;
import com.brarera.iqos.main.fragments.auto_delivery.order.OrderAction;
import com.brarera.iqos.main.fragments.auto_delivery.request.IxnoTorDetails;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import app.ui.binding.ButtonsScrollBinding;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import locale.LocaleManager;
import standin.backend.BackendServer;

/**
 * Picking another language in the language selector stores it, switches the app locale and
 * reloads the texts, the market's texts of that language over the bundled ones; a signed-in
 * user's profile gets the new locale.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectorTest {

    /**
     * The health warning expected after switching to German, compared as exact text.
     */
    private static final String GERMAN_WARNING = "Rauchen schadet Ihnen und den Menschen in Ihrer Umgebung erheblich.";

    @After
    public void tearDown() {
        DeviceScreens.signOut();
        Locale.setDefault(Locale.US);
        UserSettings.getInstance().setCurrentToken(null);
        LocaleManager.getInstance().destroy();
        ConfigManager.getInstance().reset();
    }

    /** A signed-in user: a token the back-end stand-in granted. */
    private static void signIn(BackendServer backend) throws IOException {
        // Posts a password grant form to the token endpoint and parses the JSON reply into an
        // AuthToken. The token is stamped with the current time before it is stored as the current
        // token.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "authentication/token").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("grant_type=password&username=ann&password=pw".getBytes(StandardCharsets.UTF_8));
        AuthToken token = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), AuthToken.class);
        token.setIssuedAtMillis(System.currentTimeMillis());
        UserSettings.getInstance().setCurrentToken(token);
    }

    @Test
    public void pickingALanguageSwitchesLocaleTextsAndProfile() throws Exception {
        BackendServer backend = BackendServer.start();
        signIn(backend);
        DeviceScreens.loadMarket();

        PreSignUpActivity activity = Robolectric.buildActivity(PreSignUpActivity.class).setup().get();
        Bundle args = new Bundle();
        // The bundle tells the selector to list languages.
        args.putString(SelectorPresenter2.KEY_SELECTOR, SelectorPresenter2.KEY_SELECTOR_LANGUAGE);
        activity.openScreen("SELECTOR", args);
        shadowOf(Looper.getMainLooper()).idle();
        SelectorFragment selector = (SelectorFragment) activity.getSupportFragmentManager().findFragmentById(
                com.brarera.iqos.R.id.pre_sign_up_fragment_container);
        assertEquals("Language", selector.getHeaderText().getText().toString());
        // Position 1 is the second language, which the asserts below show to be German.
        shadowOf(selector.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        String sent = null;
        // Polls up to 100 times at 50 ms intervals, about five seconds, for a POST to the profile
        // path. The request arrives asynchronously, so idling the looper is not enough. If several
        // requests match, the last body is kept; if none arrives, sent stays null and parsing it
        // fails.
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            for (BackendServer.Recorded request : backend.requests()) {
                if (request.method.equals("POST") && request.path.equals("/consumer/ConsumerProfile")) {
                    sent = request.body;
                }
            }
        }

        assertEquals("de", AppPreferences.getInstance().getLanguage());
        assertEquals("de", LocaleManager.getInstance().getCurrentLanguage());
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("Willkommen %s", ConfigManager.getInstance().getLocalizedString("WELCOME_TEXT"));
        // The profile carries the locale code in upper case, "DE", while the preferences hold
        // "de".
        assertEquals("DE", JsonParser.parseString(sent).getAsJsonObject().get("DefaultLocaleCode").getAsString());
        // The health warning takes the new language's words at once.
        assertEquals(GERMAN_WARNING, ((android.widget.TextView) activity.findViewById(
                com.brarera.iqos.R.id.health_warning_view_primary)).getText().toString());
    }

    /**
     * In the shell the language picked in the settings words the health warning at once, and a
     * screen opened after it reads its string resources in that language (the order screen's title).
     */
    @Test
    public void theShellsHealthWarningAndResourcesTakeThePickedLanguage() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.returning();
        DeviceScreens.reviewedDataTerms();
        DeviceScreens.loadMarket();
        Bundle args = new Bundle();
        args.putString(SelectorPresenter2.KEY_SELECTOR, SelectorPresenter2.KEY_SELECTOR_LANGUAGE);
        GlobalActivity activity = DeviceScreens.open("SELECTOR", args);
        // Before the pick, the English warning is shown as a whole text.
        assertTrue(DeviceScreens.texts(activity).contains(DeviceScreens.HEALTH_WARNING + "\n"));
        shadowOf(DeviceScreens.findInTabs(activity, SelectorFragment.class).getListView()).performItemClick(1);
        DeviceScreens.idle();
        assertEquals("de", AppPreferences.getInstance().getLanguage());
        assertTrue(DeviceScreens.texts(activity).contains(GERMAN_WARNING + "\n"));
        // The English warning must be gone entirely, not merely joined by the German one.
        assertFalse(DeviceScreens.texts(activity).contains(DeviceScreens.HEALTH_WARNING));

        // An active order that can be skipped gives the order screen data for its details view.
        BackendServer.start().put("/icc/AutoDelivery", "{\"ixnoTor\":{\"status\":\"ACTIVE\",\"canSkip\":true}}");
        Bundle order = new Bundle();
        order.putSerializable("ORDER_SCREEN_TYPE_KEY", OrderAction.DETAILS);
        order.putSerializable("ORDER_STATUS_TYPE_KEY", IxnoTorDetails.IxnoTor.IxnoTorStatus.ACTIVE);
        // The binding reaches the order fragment's textOne view, which holds the screen's title.
        TextView title = ButtonsScrollBinding.bind(DeviceScreens.findInTabs(DeviceScreens.open("AUTO_DELIVERY_ORDER", order),
                IxnoTorOrderFragment.class).requireView()).textOne;
        // The title is filled asynchronously. Once it is non-empty it must be the German string
        // resource, which shows that screens opened after the pick read resources in that
        // language.
        assertTrue(DeviceScreens.await(() -> title.length() > 0));
        assertEquals("Ihre Bestellung", title.getText().toString());
    }
}
