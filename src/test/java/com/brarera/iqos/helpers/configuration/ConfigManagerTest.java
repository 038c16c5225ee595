/*
 * Exercises the configuration singleton: its start-up load from bundled assets, text lookup with
 * its fallbacks, and a refresh that reads a settings file written into the download directory.
 * Before each test the singleton is reset and initialized with the application context. After each
 * test the written file is deleted and the singleton reset again, so no loaded state reaches
 * another test.
 */
package com.brarera.iqos.helpers.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.brarera.iqos.helpers.datamanager.ContentDownloader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The configuration jobs: start-up load of the bundled assets, text lookup, and the refresh from a
 * downloaded settings file.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private Context context;
    private File downloadedSettings;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // Resetting first matters because the singleton lives for the whole JVM. Without it, an
        // earlier test's loaded settings would still be in place.
        ConfigManager.getInstance().reset();
        ConfigManager.getInstance().initialize(context);
        // This is the file the refresh reads: the data directory's configuration/downloaded/
        // folder, named with the utility package prefix followed by settings.json.
        downloadedSettings = new File(ContentDownloader.getInstance().getFileInDataDir("configuration/downloaded/"),
                ContentDownloader.getUtilityPackagePrefix() + "settings.json");
    }

    @After
    public void tearDown() {
        // delete simply returns false when the test wrote no file.
        downloadedSettings.delete();
        ConfigManager.getInstance().reset();
    }

    @Test
    public void initializeLoadsBundledTextsAndMeta() {
        ConfigManager manager = ConfigManager.getInstance();
        // initialize alone leaves the manager ready but not loaded. isLoaded turns true only after
        // loadAllConfigurations finds the downloaded settings, as the refresh test shows.
        assertTrue(manager.isReady());
        assertFalse(manager.isLoaded());
        assertEquals("Welcome", manager.getLocalizedString("WELCOME_TEXT"));
        assertEquals("texts_en.json", manager.getCurrentLocalization().getCopytextFile());
        assertEquals("http://127.0.0.1:8765/authentication", manager.getMetaCode());
        assertEquals("PMI", manager.getHomeScreenPlatforms().get(0).getCode());
    }

    @Test
    public void missingTextKeyGivesTheKey() {
        ConfigManager manager = ConfigManager.getInstance();
        // An unknown key comes back as the key itself, and a null key as the empty string. Callers
        // always get a non-null string.
        assertEquals("NO_SUCH_TEXT_KEY", manager.getLocalizedString("NO_SUCH_TEXT_KEY"));
        assertEquals("", manager.getLocalizedString(null));
    }

    @Test
    public void textLookupExpandsDeviceModelMarkers() {
        Map<String, String> texts = new HashMap<>();
        texts.put("TITLE", "Your @DEVICE_MODEL_NAMEMODEL@DEVICE_MODEL_NAME is ready");
        ConfigManager manager = ConfigManager.getInstance();
        // The @DEVICE_MODEL_NAME markers are stripped and the text between them is kept. "Your
        // @DEVICE_MODEL_NAMEMODEL@DEVICE_MODEL_NAME is ready" gives "Your MODEL is ready".
        assertEquals("Your MODEL is ready", manager.resolveString(texts, "TITLE"));
        // A String argument for %d would make String.format throw. The expected result is the
        // pattern returned unchanged instead.
        assertEquals("%d items", manager.getFormattedString("%d items", "x"));
    }

    @Test
    public void refreshAppliesDownloadedSettingsOverBundledOnes() throws IOException {
        ConfigManager manager = ConfigManager.getInstance();
        // With no downloaded file the call returns false, and the bundled DEFAULT_LOCALIZATION
        // "en" stays in effect.
        assertFalse(manager.loadAllConfigurations());
        assertEquals("en", manager.getConfigValue("DEFAULT_LOCALIZATION"));

        downloadedSettings.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(downloadedSettings)) {
            writer.write("{\"settings\":{\"DEFAULT_LOCALIZATION\":null,\"ENABLE_USB_SUPPORT\":true,"
                    + "\"CONSUMPTION_MAX_RECORDS_PER_REQUEST\":5}}");
        }
        manager.loadAllConfigurations();
        assertTrue(manager.isLoaded());
        assertTrue(manager.isUsbEnabled());
        // A JSON null in the downloaded settings falls through to the bundled value.
        assertEquals("en", manager.getConfigValue("DEFAULT_LOCALIZATION"));
        assertEquals(10, manager.getMaxRecordsPerRequest());
    }

    @Test
    public void popupIsAllowedOnlyWithoutAnEntry() {
        ConfigManager manager = ConfigManager.getInstance();
        // With no entry for a popup it is allowed. An unknown section gives null, not an empty
        // map.
        assertTrue(manager.isPopupAllowed("ANY_POPUP"));
        assertNull(manager.getSectionMap("NO_SUCH_SECTION"));
    }

    @Test
    public void aControlLinkingABundledPageIsTappable() {
        View link = new View(context);
        // The map's html_file entry names a bundled page. Only the listener's presence is checked,
        // not what it opens.
        ConfigManager.getInstance().applyClickHandler(link, Collections.singletonMap("html_file", "terms.html"), null);
        assertTrue(link.hasOnClickListeners());
    }
}
