/*
 * Tests how the messaging service handles an inbox push and how device registration behaves. The
 * first test delivers the same push twice. The first delivery comes before the terms flag is
 * changed, and the second comes after it. The test counts the system notifications after each
 * delivery. The second test signs in to a fresh test backend, opens the main activity and pauses
 * and resumes it. It then counts the device-registration requests the backend received. Each step
 * idles the main looper so posted work runs before the next assertion.
 */
package com.brarera.iqos.main.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import standin.backend.Backend;
import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RrpFirebaseMessagingServiceTest {

    @Test
    public void anInboxPushShowsANotificationOnlyOnceTheTermsAreAccepted() {
        RrpFirebaseMessagingService service = Robolectric.buildService(RrpFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteMessage push = new RemoteMessage(Map.of("id", "m-1", "entityName", "inbox", "headline", "Summer offer", "body", "Hello Anna"));

        // With the settings as the fresh test application holds them, this delivery must not post
        // any notification.
        service.onMessageReceived(push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // After the terms flag is cleared, the same push must post exactly one notification.
        UserSettings.getInstance().setTermsShown(false);
        service.onMessageReceived(push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The notification title comes from the push's "headline" entry.
        assertEquals("Summer offer", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }

    @Test
    public void aSignedInPhoneRegistersForPushesOnce() throws Exception {
        BackendServer backend = Backend.fresh();
        Backend.signIn("anna@example.com");
        UserSettings.getInstance().setTermsShown(false);
        // setup() takes the activity through create, start and resume, which starts the
        // registration work.
        ActivityController<GlobalActivity> screen = Robolectric.buildActivity(GlobalActivity.class).setup();
        // Waits until the registered flag is set, so the first registration has finished before
        // the screen is paused.
        Backend.await(() -> UserSettings.getInstance().isDeviceRegistered());
        // A pause followed by a resume gives the screen a second chance to register.
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The pause lets any late background request reach the backend before the requests are
        // counted.
        Thread.sleep(1000);
        // Exactly one request to the registration path must have been made across both resumes.
        assertEquals(1, backend.requests().stream().filter(r -> r.path.equals("/consumer/RegisterMobileDevice")).count());
        Backend.clear();
    }
}
