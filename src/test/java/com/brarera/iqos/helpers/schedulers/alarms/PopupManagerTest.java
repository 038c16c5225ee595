/*
 * Exercises PopupManager's static queue on a bare AppCompatActivity. The first popup asked for
 * shows at once; a popup or alert asked for while it is up waits. Dismissing the visible one and
 * idling the main looper brings the next one up. Alerts are reached through
 * ShadowDialog.getLatestDialog(), which returns the most recently shown dialog. An unchanged
 * result therefore means the queued alert has not been shown yet.
 */
package com.brarera.iqos.helpers.schedulers.alarms;

import com.brarera.iqos.R;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brarera.iqos.helpers.popupmanager.popup.AutoDismissPopup;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupManagerTest {

    /** The popup queue is static; leave nothing showing for the next test. */
    @After
    public void closePopups() {
        PopupManager.clearAll();
    }

    /** The no-internet popup shows at once; a toast asked for meanwhile waits and shows when it closes. */
    @Test
    public void noInternetPopupShowsAndQueuedToastFollows() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The returned contract is what the test later dismisses to release the queue.
        PopupDialogContract popup = PopupManager.showNoInternetPopupSimple(activity, true);
        assertNotNull(popup);
        assertTrue(popup.isShowing());

        PopupDialogContract toast = new PopupManager.ToastBuilder(activity)
                .setTitleText("LEVIA_TOAST_NOTIFICATION_TITLE_GET_STARTED")
                .setDescription("LEVIA_TOAST_NOTIFICATION_DESCRIPTION_GET_STARTED")
                .create();
        assertFalse(toast.isShowing());

        popup.dismiss();
        // The queue moves on only after the main looper runs. Without this idle the toast would
        // still read as hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertTrue(toast.isShowing());
    }

    /** An alert shows its message; its action closes it and tells the listener of the click and the dismissal. */
    @Test
    public void alertActionClosesItAndNotifiesTheListener() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> heard = new ArrayList<>();
        new PopupManager.AlertBuilder(activity)
                .setTitle("MESSAGE_UNKNOWN_SERVER_ERROR")
                .setMessage("BACKEND_DOWN_ERROR_POPUP_BUTTON_TEXT")
                .setOnDismiss(new AutoDismissPopup.ActionListener() {
                    // Both callbacks append to one list, so the order in which the alert calls
                    // them can be checked.
                    @Override
                    public void onDismiss() {
                        heard.add("dismiss");
                    }

                    @Override
                    public void onClick(View v) {
                        heard.add("click");
                    }
                })
                .show();
        // No handle to the alert is returned by show(), so the dialog is taken from Robolectric's
        // record of the last one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.auto_dismiss_popup_message);
        assertEquals("Something went wrong. Please try again later.", message.getText().toString());

        dialog.findViewById(R.id.auto_dismiss_popup_action_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The click is reported before the dismissal; the reverse order fails this equality.
        assertEquals(List.of("click", "dismiss"), heard);
    }

    /** A second alert asked for while one shows waits, and shows once the first closes. */
    @Test
    public void secondAlertWaitsForTheFirst() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new PopupManager.AlertBuilder(activity).setTitle("MESSAGE_UNKNOWN_SERVER_ERROR").show();
        Dialog first = ShadowDialog.getLatestDialog();
        new PopupManager.AlertBuilder(activity).setTitle("MESSAGE_GENERAL_SERVER_ERROR").show();
        // The same dialog is still the latest, so the second alert has not been shown while the
        // first is up.
        assertSame(first, ShadowDialog.getLatestDialog());

        first.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After dismissal and an idle, a different dialog is the latest: the queued second alert.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
