package com.brarera.iqos.main.fragments.selector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.brarera.iqos.data.response.AuthToken;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.pre_sign_up.PreSignUpActivity;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import locale.LocaleManager;
import standin.backend.BackendServer;

/**
 * J4: picking another language in the language selector stores it, switches the app locale and
 * reloads the texts, the downloaded texts of that language over the bundled ones; a signed-in
 * user's profile gets the new locale.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageSelectorTest {

    @After
    public void tearDown() {
        Locale.setDefault(Locale.US);
        UserSettings.getInstance().setCurrentDevice(null);
        LocaleManager.getInstance().destroy();
        ConfigManager.getInstance().reset();
    }

    /** A signed-in user: a token the back-end stand-in granted. */
    private static void signIn(BackendServer backend) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "authentication/token").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("grant_type=password&username=ann&password=pw".getBytes(StandardCharsets.UTF_8));
        AuthToken token = new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), AuthToken.class);
        token.setIssuedAtMillis(System.currentTimeMillis());
        UserSettings.getInstance().setCurrentDevice(token);
    }

    @Test
    public void pickingALanguageSwitchesLocaleTextsAndProfile() throws Exception {
        BackendServer backend = BackendServer.start();
        signIn(backend);
        File dir = new File(ContentDownloader.getInstance().getFileInDataDir("configuration/downloaded/"), "utility_package");
        dir.mkdirs();
        Files.write(new File(dir, "settings.json").toPath(), ("{\"localization\":{"
                + "\"en\":{\"name\":\"English\",\"copytext_file\":\"texts_en.json\",\"assets_file\":\"images_en.json\"},"
                + "\"fr\":{\"name\":\"Francais\",\"copytext_file\":\"texts_fr.json\",\"assets_file\":\"images_fr.json\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "texts_fr.json").toPath(),
                "{\"text\":{\"WELCOME_TEXT\":\"Bienvenue\"}}".getBytes(StandardCharsets.UTF_8));
        AppPreferences.getInstance().setLanguage("en");
        ConfigManager.getInstance().loadAllConfigurations();

        PreSignUpActivity activity = Robolectric.buildActivity(PreSignUpActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(SelectorPresenter2.KEY_SELECTOR, SelectorPresenter2.KEY_SELECTOR_LANGUAGE);
        activity.openScreen("SELECTOR", args);
        shadowOf(Looper.getMainLooper()).idle();
        SelectorFragment selector = (SelectorFragment) activity.getSupportFragmentManager().findFragmentById(
                com.brarera.iqos.R.id.pre_sign_up_fragment_container);
        assertEquals("Language", selector.getHeaderText().getText().toString());
        shadowOf(selector.getListView()).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        String sent = null;
        for (int i = 0; i < 100 && sent == null; i++) {
            Thread.sleep(50);
            for (BackendServer.Recorded request : backend.requests()) {
                if (request.method.equals("POST") && request.path.equals("/consumer/ConsumerProfile")) {
                    sent = request.body;
                }
            }
        }

        assertEquals("fr", AppPreferences.getInstance().getLanguage());
        assertEquals("fr", LocaleManager.getInstance().getCurrentLanguage());
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("Bienvenue", ConfigManager.getInstance().getLocalizedString("WELCOME_TEXT"));
        assertEquals("FR", JsonParser.parseString(sent).getAsJsonObject().get("DefaultLocaleCode").getAsString());
    }
}
