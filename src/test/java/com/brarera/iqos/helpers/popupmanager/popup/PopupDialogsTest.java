/*
 * Drives the popup helpers inside a Robolectric-built SimpleActivity. Each test shows a popup,
 * then idles the main looper so the pending fragment transaction runs and the dialog exists. Only
 * then does it read or click the dialog's views. The first test opens its own screen; the other
 * two get theirs from screen(), which builds the same intent and keeps the controller so a test
 * can recreate the activity.
 */
package com.brarera.iqos.helpers.popupmanager.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.activities.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class PopupDialogsTest {

    /** The device-locked popup shows its texts; its unregister button runs the caller's action and closes it. */
    @Test
    public void deviceLockedPopupRunsTheActionOfItsPrimaryButton() {
        // Every screen these tests open carries this section_link extra; screen() repeats the same
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra("section_link", "NO_SUCH_SCREEN");
        // setup() takes the activity through create, start and resume, so the fragment manager can
        // commit the popup's transaction.
        SimpleActivity activity = Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
        // The lambda cannot assign a captured local, so it flips this holder instead.
        AtomicBoolean unregister = new AtomicBoolean();

        PopupDialogFragment popup = PopupDialogs.showDeviceLockedPopup(activity, () -> unregister.set(true), new Bundle());
        // Showing a dialog fragment only queues a transaction on the main looper. Until it is
        // idled, requireDialog() has no dialog to return.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.requireDialog().isShowing());
        TextView title = popup.requireDialog().findViewById(R.id.titleTxt);
        // The expected title is the localized value for the same key, not a literal, so the check
        // holds whatever text the configuration supplies.
        assertEquals(ConfigManager.getInstance().getLocalizedString("DEVICE_LOCKED_POPUP_TITLE"), title.getText().toString());

        popup.requireDialog().findViewById(R.id.primaryBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unregister.get());
        // Once dismissed, the fragment may already be removed. The && stops requireDialog() from
        // being called on it in that case.
        assertFalse(popup.isAdded() && popup.requireDialog().isShowing());
    }

    /**
     * A popup and a progress popup showing when their screen is recreated are closed: the rebuilt
     * popup has lost its texts and buttons, the rebuilt progress popup is not the one its caller closes.
     */
    @Test
    public void popupsRebuiltWithTheirScreenAreClosed() {
        // The controller, not just the activity, is kept because recreate() is called on it below.
        ActivityController<SimpleActivity> screen = screen();
        PopupDialogs.showDeviceLockedPopup(screen.get(), () -> { }, new Bundle());
        FadeOutDialogFragment.newInstance().showDefault(screen.get());
        shadowOf(Looper.getMainLooper()).idle();

        // recreate() destroys the activity and builds a new one, restoring its fragments from
        // saved state. This is how both popups come back without their original arguments.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The whole fragment list is scanned rather than one tag, so a surviving fragment of
        // either type fails the test.
        assertFalse(screen.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PopupDialogFragment || f instanceof ProgressPopupFragment));
    }

    /** A progress popup built with a message shows that message. */
    @Test
    public void progressPopupShowsItsMessage() {
        ProgressPopupFragment popup = FadeOutDialogFragment.newInstanceWithMessage("AUTHENTICATION_PROGRESS_POPUP");
        popup.showDefault(screen().get());
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = popup.requireDialog().findViewById(R.id.progress_text);
        // The text view must be switched to VISIBLE when a message is given, not merely filled.
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(ConfigManager.getInstance().getLocalizedString("AUTHENTICATION_PROGRESS_POPUP"), text.getText().toString());
    }

    private static ActivityController<SimpleActivity> screen() {
        return Robolectric.buildActivity(SimpleActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class)
                .putExtra("section_link", "NO_SUCH_SCREEN")).setup();
    }
}
