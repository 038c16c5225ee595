/*
 * Loads the inbox from a backend seeded with two messages, deletes one and reloads, checking ids
 * through the repository's cached list each time. Loading and deleting finish asynchronously, so
 * each step waits for the list to reach its expected size.
 */
package com.brarera.iqos.helpers.webservices.push_notification;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * Inbox: opening the inbox loads the notification service's messages; a deleted message is
 * gone from the server and from the inbox loaded next.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRepositoryTest {

    @After
    public void tearDown() throws Exception {
        Backend.clear();
    }

    private static List<String> ids() {
        // Sorted so the checks don't depend on the order in which the service returns messages.
        return NotificationRepository.INSTANCE.getAllNotifications().stream()
                .map(NotificationWrapper::getEntityId).sorted().collect(Collectors.toList());
    }

    @Test
    public void inboxLoadsAndDeletesMessages() throws Exception {
        BackendServer backend = Backend.fresh();
        Backend.signIn("ann@example.com");
        backend.addInboxMessage("m1", "Welcome", "Hello");
        backend.addInboxMessage("m2", "News", "Read me");
        // The repository calls take an activity, so a set-up FragmentActivity is built.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        NotificationRepository.INSTANCE.clearCache(activity, true);
        Backend.await(() -> ids().size() == 2);

        // The repository's own wrapper for m1 is the object passed to the delete.
        NotificationWrapper first = NotificationRepository.INSTANCE.getAllNotifications().stream()
                .filter(n -> n.getEntityId().equals("m1")).findFirst().get();
        NotificationRepository.INSTANCE.deleteNotification(first, activity);
        // Right after the delete the cached list is expected to be empty; only the next load
        // brings m2 back.
        Backend.await(() -> ids().isEmpty());

        NotificationRepository.INSTANCE.clearCache(activity, true);
        Backend.await(() -> ids().size() == 1);
        assertEquals("m2", ids().get(0));
    }
}
