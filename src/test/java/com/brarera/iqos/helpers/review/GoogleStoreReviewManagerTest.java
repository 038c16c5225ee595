/*
 * Checks the review prompt that follows a firmware update, on a bare AppCompatActivity. A
 * settings.json turning the feature and its FIRMWARE_UPDATE suggestion on is written under the
 * data directory and loaded into ConfigManager, and a first-login time is recorded. The test then
 * starts the review manager and advances the main looper's clock in steps. The
 * SimpleAcceptancePopup must be absent at four seconds and present at six. Declining it must set
 * the cancelled flag in AppPreferences.
 */
package com.brarera.iqos.helpers.review;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.datamanager.ContentDownloader;
import com.brarera.iqos.helpers.popupmanager.popup.simple_acceptance.SimpleAcceptancePopup;
import com.brarera.iqos.reader.helpers.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GoogleStoreReviewManagerTest {

    /** The configuration outlives each test's application; drop the settings loaded here. */
    @After
    public void dropSettings() {
        // setField reaches the private field by name. If the field is renamed, this throws and
        // every test in the class fails in teardown.
        ReflectionHelpers.setField(ConfigManager.getInstance(), "settings", null);
    }

    /**
     * With reviews after a firmware update enabled, a finished update asks the user for a review
     * five seconds later; declining is remembered.
     */
    @Test
    public void firmwareUpdateAsksForReviewAndRemembersTheRefusal() throws Exception {
        File settings = new File(ContentDownloader.getInstance().getFileInDataDir("configuration/downloaded/"),
                ContentDownloader.getUtilityPackagePrefix() + "settings.json");
        // Files.write does not create missing parent folders, so the directory is made first.
        settings.getParentFile().mkdirs();
        Files.write(settings.toPath(), ("{\"GOOGLE_STORE_REVIEW_SETTINGS\":{\"ENABLED\":true,"
                + "\"SUGGESTION_POPUP\":{\"FIRMWARE_UPDATE\":true}}}").getBytes(StandardCharsets.UTF_8));
        ConfigManager.getInstance().loadAllConfigurations();
        // Sets a first-login time one second in the past, so a login is on record before the
        // trigger fires.
        AppPreferences.getInstance().setUserFirstLoginTime(System.currentTimeMillis() - 1000);

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GoogleStoreReviewManager.INSTANCE.startReviewIfNeeded(activity, ReviewTrigger.FIRMWARE_UPDATE);
        // The show time is stamped as soon as startReviewIfNeeded returns, before any popup
        // exists.
        assertNotEquals(0L, AppPreferences.getInstance().getLastReviewShowTime());
        // The looper is paused, so idleFor advances its clock. With the 4 s and 2 s steps, the
        // popup must appear between 4 and 6 seconds, around the 5 second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SimpleAcceptancePopup.Companion.getTAG()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DialogFragment popup = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SimpleAcceptancePopup.Companion.getTAG());
        ((AlertDialog) popup.requireDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The decline is handled on the main looper, so the preference is only set after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPreferences.getInstance().isLastReviewCancelled());
    }
}
