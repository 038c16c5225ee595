/*
 * Before the class runs, builds a utility package zip with settings and English texts, serves it
 * from a backend folder, and launches SplashScreenActivity to check what is loaded from it. The
 * first test drives the main looper until a language is set, then reads the loaded configuration.
 * The second replaces the backend's version reply and expects a blocking popup and no next
 * activity. ConfigManager is reset after each test and the backend after the second, so one test's
 * state doesn't reach the other.
 */
package com.brarera.iqos.main.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.reader.helpers.AppPreferences;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.backend.BackendServer;

/**
 * The splash downloads the configuration package from the media service and loads it; a
 * package with one localization chooses that language, and its texts replace the bundled ones. A
 * critical update found by the version check blocks the start.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashConfigDownloadTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        Path files = Files.createTempDirectory("backend-files");
        for (String folder : new String[] {"store", "store/prd"}) {
            // Written under both store and store/prd so the package is found whichever folder is
            // asked for.
            Path zip = files.resolve(folder).resolve("utility_package_NBW.zip");
            Files.createDirectories(zip.getParent());
            try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
                // A directory entry comes first, then the files under utility_package/.
                out.putNextEntry(new ZipEntry("utility_package/"));
                // The only localization is en, so the splash has one language to choose;
                // ENABLE_USB_SUPPORT set to true is checked later through isUsbEnabled.
                entry(out, "utility_package/settings.json", "{\"settings\":{\"ENABLE_USB_SUPPORT\":true},"
                        + "\"localization\":{\"en\":{\"name\":\"English\",\"copytext_file\":\"texts_en.json\","
                        + "\"assets_file\":\"images_en.json\"}}}");
                entry(out, "utility_package/texts_en.json", "{\"text\":{\"WELCOME_TEXT\":\"Hello from the package\"}}");
            }
        }
        System.setProperty("backend.files", files.toString());
        BackendServer.start();
    }

    /**
     * Each entry is closed before the next putNextEntry, and its text is written as UTF-8.
     */
    private static void entry(ZipOutputStream out, String name, String text) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
    }

    @After
    public void tearDown() {
        ConfigManager.getInstance().reset();
    }

    @Test
    public void splashLoadsTheDownloadedPackage() throws InterruptedException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
        // Up to 100 rounds of 100 ms looper time and a 50 ms sleep, ending once a language is
        // stored.
        for (int i = 0; i < 100 && AppPreferences.getInstance().getLanguage() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        ConfigManager config = ConfigManager.getInstance();
        assertTrue(config.isLoaded());
        assertTrue(config.isUsbEnabled());
        assertEquals("en", AppPreferences.getInstance().getLanguage());
        assertEquals("Hello from the package", config.getLocalizedString("WELCOME_TEXT"));
        // Keys the package lacks keep their bundled text.
        assertEquals("Welcome to", config.getLocalizedString("WELCOME_TO"));
    }

    @Test
    public void criticalUpdateBlocksTheStart() throws Exception {
        BackendServer backend = BackendServer.start();
        // The version reply names 99.0.0 as both the latest and the critical version.
        backend.put("/update/ApplicationLatestVersion",
                "{\"Version\":\"99.0.0\",\"CriticalVersion\":\"99.0.0\",\"DownloadUrl\":\"http://127.0.0.1:8765/files/app\"}");
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
            PopupDialogFragment popup = null;
            // Each round scans the splash's fragments and keeps the last PopupDialogFragment
            // found; if none appears, popup stays null and reading its dialog below throws a
            // NullPointerException.
            for (int i = 0; i < 100 && popup == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
                    popup = fragment instanceof PopupDialogFragment ? (PopupDialogFragment) fragment : popup;
                }
            }
            // Six more seconds of looper time let any delayed move to the next screen run before
            // the test asserts that none started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals("Please update the app to continue.",
                    ((TextView) popup.getDialog().findViewById(R.id.messageTxt)).getText().toString());
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            // Reset in finally so the changed version reply is cleared even when an assertion
            // fails.
            backend.reset();
        }
    }
}
