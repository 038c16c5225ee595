/*
 * Receives push messages and turns each data payload into a stored notification, which is then
 * shown through NotificationHelper. The data map is converted to a PushPayload and routed by
 * isBuddyNotification: buddy payloads go to buddy storage when enabled, and all others go to the
 * Realm inbox store. Messages are ignored while the terms still need showing. A new token leads to
 * re-registration only when the current token is active.
 */
package com.brarera.iqos.main.services;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.reader.storage.helpers.notification.NotificationStorage;
import com.brarera.iqos.reader.storage.helpers.notification.RealmNotificationStore;
import com.brarera.iqos.reader.storage.objects.notification.BuddyNotificationObject;
import com.brarera.iqos.reader.storage.objects.notification.NotificationObject;
import com.brarera.iqos.reader.storage.wrapper.notification.BuddyNotificationWrapper;
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;
import com.brarera.iqos.service.NotificationHelper;

public class RrpFirebaseMessagingService extends FirebaseMessagingService {

  private static final String TAG = "RrpFirebaseMessagingService";

  private void handleBuddyNotification(PushPayload pushPayload) {
    String headline = pushPayload.getHeadline();
    String body = pushPayload.getBody();
    String surveyId = pushPayload.getId();
    String correlationId = pushPayload.getCorrelationId();
    String deviceSerialNumber = pushPayload.getDeviceSerialNumber();

    // The survey id, correlation id and serial number are required; headline and body are passed
    // on unchecked.
    if (TextUtils.isEmpty(surveyId) || TextUtils.isEmpty(correlationId) || TextUtils.isEmpty(deviceSerialNumber)) {
      return;
    }

    BuddyNotificationObject buddyNotificationObject = new BuddyNotificationObject();
    buddyNotificationObject.setHeadline(headline);
    buddyNotificationObject.setBody(body);
    buddyNotificationObject.setSurveyId(surveyId);
    buddyNotificationObject.setCorrelationId(correlationId);
    buddyNotificationObject.setDeviceSerialNumber(deviceSerialNumber);
    // The timestamp is the local receive time in milliseconds, not a value from the payload.
    buddyNotificationObject.setTimestamp(System.currentTimeMillis());

    BuddyNotificationWrapper notificationWrapper = new BuddyNotificationWrapper(buddyNotificationObject);
    // The wrapper is stored first, and the same wrapper is then displayed.
    NotificationStorage.getInstance().saveBuddyNotification(notificationWrapper);

    NotificationHelper.getInstance().showBuddyAppNotification(notificationWrapper);
  }

  private void handleMessage(RemoteMessage message) {
    // Messages with an empty data map are dropped.
    if (message.getData().size() > 0) {
      PushPayload pushPayload = GsonHelper.convertObject(message.getData(), PushPayload.class);

      // A payload that fails to convert comes back null and is dropped.
      if (pushPayload != null) {
        if (pushPayload.isBuddyNotification()) {
          // Buddy messages are dropped unless the EnableBuddyDisplay preference is true; it
          // defaults to false.
          if (UserSettings.getInstance().getBooleanPreference("EnableBuddyDisplay", false)) {
            handleBuddyNotification(pushPayload);
          }
        } else {
          handleNotification(pushPayload);
        }
      }
    }
  }

  private void handleNotification(PushPayload pushPayload) {
    String headline = pushPayload.getHeadline();
    String body = pushPayload.getBody();
    String entityName = pushPayload.getEntityName();
    String entityId = pushPayload.getId();

    // Without both an entity name and an id, the message is dropped.
    if (TextUtils.isEmpty(entityName) || TextUtils.isEmpty(entityId)) {
      return;
    }

    NotificationObject notificationObject = new NotificationObject();
    notificationObject.setTimestamp(System.currentTimeMillis());
    notificationObject.setHeadline(headline);
    notificationObject.setBody(body);
    notificationObject.setSource(NotificationObject.NotificationSource.PUSH_NOTIFICATION);
    notificationObject.setEntityName(pushPayload.getEntityName());
    notificationObject.setEntityID(pushPayload.getId());
    // Inserted into the Realm store before the inbox notification is shown.
    RealmNotificationStore.getInstance().insert(notificationObject);

    NotificationHelper.getInstance().showInboxNotification(new NotificationWrapper(notificationObject));
  }

  @Override
  public void onMessageReceived(@NonNull RemoteMessage message) {
    // While the terms are pending, messages are skipped and not kept for later.
    if (!UserSettings.getInstance().shouldShowTerms()) {
      handleMessage(message);
    }
  }

  @Override
  public void onNewToken(@NonNull String s) {
    super.onNewToken(s);

    // Re-registration happens only when the current token is active; otherwise only the base
    // handling runs.
    if (UserSettings.getInstance().isCurrentTokenActive()) {
      UserSettings.getInstance().registerDeviceForNotifications();
    }
  }
}
