/*
 * Robolectric tests of the notification inbox: a message stored on the server is listed, a push
 * message posts a system notification whose tap opens the inbox inside the Account tab, and a
 * swiped message stays deleted when the inbox is reopened. Messages come from the backend helper
 * of LoginByPasswordTest and from RrpFirebaseMessagingService, which Robolectric.setupService
 * creates. Posted notifications are read from the shadow NotificationManager, and their content
 * PendingIntent is replayed as the activity's starting intent. The local texts helper flattens a
 * view tree into pipe-separated text, so a check can match a whole text by its trailing pipe.
 */
package com.brarera.iqos.main.fragments.notification_inbox;

import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.ENGLISH;
import static com.brarera.iqos.main.activities.pre_sign_up.PreSignUpFlowTest.settings;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.shown;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.signIn;
import static com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarera.iqos.R;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.fragments.DeviceScreens;
import com.brarera.iqos.main.services.RrpFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.brarera.iqos.main.fragments.login.by_password.LoginByPasswordTest;

import java.util.List;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class NotificationInboxTest {

    /**
     * Walks depth-first, appending each TextView's text followed by '|' and then recursing into
     * children in order. For example, a group holding "Undo" and "Close" gives "Undo|Close|".
     * Buttons count because they extend TextView, and any other view adds nothing.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @After
    public void signOut() {
        DeviceScreens.signOut();
    }

    @Test
    public void theInboxListsTheServersMessage() throws Exception {
        // The message is stored on the backend before sign-in, so the inbox has something to fetch
        // when it opens.
        LoginByPasswordTest.backend().addInboxMessage("m-1", "Summer offer", "Hello Anna");
        GlobalActivity activity = signIn();
        activity.openScreen("NOTIFICATION_INBOX", null, null, null);
        DeviceScreens.idle();
        // The list is filled from the server asynchronously, so the test polls for the headline
        // before asserting it.
        waitFor(() -> texts(shown(activity).requireView()).contains("Summer offer"));
        assertTrue(texts(shown(activity).requireView()).contains("Summer offer"));
    }

    /** A push message posts a notification; its tap shows the Account tab with the inbox and the server's message. */
    @Test
    public void tappingAPushNotificationOpensTheInboxInTheAccountTab() throws Exception {
        // Market settings with the English texts and an empty HOME_SETTINGS object are set before
        // sign-in.
        settings("{" + ENGLISH + ",\"HOME_SETTINGS\":{}}");
        DeviceScreens.signIn();
        DeviceScreens.returning();
        LoginByPasswordTest.backend().addInboxMessage("m-2", "Autumn offer", "Hello Anna");
        // A RemoteMessage built from a data map whose entityName is "inbox" is handed straight to
        // the service's receive handler.
        Robolectric.setupService(RrpFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(
                Map.of("id", "m-2", "entityName", "inbox", "headline", "Autumn offer", "body", "Hello Anna")));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted for the single push.
        assertEquals(1, posted.size());

        // The shadow of the notification's PendingIntent exposes its saved Intent. Starting the
        // activity with it reproduces a tap on the notification.
        GlobalActivity activity = DeviceScreens.start(shadowOf(posted.get(0).contentIntent).getSavedIntent());
        NotificationInboxFragment inbox = DeviceScreens.findInTabs(activity, NotificationInboxFragment.class);
        assertNotNull(inbox);
        assertEquals(R.id.container_fragment_message, inbox.getId());
        // The Account tab is recognised by its "ACCOUNT" tag in the same child fragment manager
        // that hosts the inbox.
        assertNotNull(inbox.getParentFragment().getChildFragmentManager().findFragmentByTag("ACCOUNT"));
        waitFor(() -> DeviceScreens.texts(activity).contains("Autumn offer"));
        assertTrue(inbox.isResumed());
        assertTrue(DeviceScreens.texts(activity).contains("Autumn offer"));
    }

    /**
     * Two pushes are stored; the inbox lists the newer first. The newer is swiped away ("Message
     * deleted", with undo); on reopening the inbox it stays away, the older remains.
     */
    @Test
    public void aSwipedMessageStaysAwayWhenTheInboxIsReopened() throws Exception {
        DeviceScreens.signIn();
        DeviceScreens.returning();
        // The market's utility package, as the splash downloads it.
        DeviceScreens.loadMarket();
        RrpFirebaseMessagingService messaging = Robolectric.setupService(RrpFirebaseMessagingService.class);
        messaging.onMessageReceived(new RemoteMessage(
                Map.of("id", "m-3", "entityName", "inbox", "headline", "Spring offer", "body", "Hello")));
        // A short pause separates the two receipts, so the second message is the newer one when
        // the inbox orders them.
        Thread.sleep(5);
        messaging.onMessageReceived(new RemoteMessage(
                Map.of("id", "m-4", "entityName", "inbox", "headline", "Winter offer", "body", "Hello")));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The tap on the first posted notification opens the inbox with both messages.
        GlobalActivity activity = DeviceScreens.start(
                shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent());
        waitFor(() -> DeviceScreens.texts(activity).contains("Spring offer"));
        String listed = DeviceScreens.texts(activity);
        // "Winter offer" was received second and must appear above "Spring offer".
        assertTrue(listed, listed.indexOf("Winter offer") < listed.indexOf("Spring offer"));

        NotificationInboxFragment inbox = DeviceScreens.findInTabs(activity, NotificationInboxFragment.class);
        RecyclerView list = inbox.requireView().findViewById(R.id.recycler_view);
        View newest = list.getChildAt(0);
        // The touch starts at the vertical middle of the first row, which is the newest message,
        // 10 pixels inside the list's right edge.
        float y = newest.getTop() + newest.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 30 pixels each, 10 ms apart, followed by a release 300 pixels to the left
        // at 110 ms. This makes a right-to-left drag across the row.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x - 300, y, 0));
        // The deletion shows a dialog with "Message deleted" and "Undo". The test then waits for
        // the dialog to close without pressing undo, so the deletion stands.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String popup = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(popup, popup.contains("Message deleted|") && popup.contains("Undo|"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        activity.openScreen("NOTIFICATION_INBOX", null, null, null);
        DeviceScreens.idle();
        NotificationInboxFragment reopened = DeviceScreens.findInTabs(activity, NotificationInboxFragment.class);
        // Reopening creates a new fragment instance, so the list is loaded again instead of
        // reusing the swiped view.
        assertNotSame(inbox, reopened);
        waitFor(() -> texts(reopened.requireView()).contains("Spring offer"));
        String relisted = texts(reopened.requireView());
        // After reopening, only the older message is listed.
        assertTrue(relisted, relisted.contains("Spring offer") && !relisted.contains("Winter offer"));
    }
}
