/*
 * Turns device events into system notifications and in-app popups, through one process-wide
 * instance that init creates and getInstance returns. The events are charge-level reports, holder
 * states, battery levels, error records and firmware checks. Holder and charge-level updates go to
 * the nested ChargeStateTracker, which keeps state per charger and a HolderStateHelper that runs
 * the timeouts; it calls back into the instance to post the charged notifications. Battery alerts
 * are rate-limited per charger through timestamp maps, and firmware notifications through a
 * per-serial timestamp in user settings. System notifications go out through two builders: one
 * posts under the notification id as its tag, and one posts device-list alerts that carry a
 * do-not-show-again action. init must run before getInstance, and on O and later the constructor
 * creates the channels at once.
 */
package com.brarera.iqos.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import app.analytics.AnalyticsTracker;
import app.analytics.notification.DeviceBusyNotificationViewedEvent;
import app.analytics.notification.HolderChargingProblemNotificationViewedEvent;
import app.analytics.notification.HolderNotInChargerNotificationViewedEvent;
import app.analytics.notification.LowBatteryNotificationViewedEvent;
import app.nav.bottom.BottomNavItem;
import pelmelin.model.JalneNorErrorRecord;
import notificationids.NotificationIdGenerator;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.broadcastreceivers.DoNotShowNotificationBroadcastReceiver;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogContract;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.analytics.firebase.events.AppNotificationEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.main.fragments.firmware_update.FirmwareUpdateView;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.notification.RealmNotificationStore;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.Device.DevicePlatform;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.reader.storage.wrapper.notification.BuddyNotificationWrapper;
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo.HolderState;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo2;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * The single instance holds the charge tracker and both battery cooldown maps, so their state is
 * shared by every caller; methods read the context from contextRef on each call.
 */
public class NotificationHelper {

    /**
     * Fixed tag that showDeviceListNotification uses with id 0, so each device-list notification
     * replaces the one before it while it is still shown.
     */
    public static final String TAG = "w";

    /**
     * Cooldown length in hours, added to a timestamp by isOlderThanOneHour.
     */
    private static final int ONE_HOUR = 1;

    /**
     * Channel for push messages, created with green lights and vibration off.
     */
    private static final String PUSH_NOTIFICATION_CHANNEL_ID = "com.brarera.iqos.PUSH_NOTIFICATION_CHANNEL_ID";

    // use with ChargerDevice
    private final Map<ChargerDevice, Long> batteryBelow25PercentChargerDeviceLastTimestamp = new ConcurrentHashMap<>();

    // use with ChargerDevice
    private final Map<ChargerDevice, Long> batteryBelow5PercentChargerDeviceLastTimestamp = new ConcurrentHashMap<>();

    /**
     * Notification id of the troubleshooting notification that setDeviceNotificationEnabled shows
     * or cancels.
     */
    private static final int INSERT_HOLDER_POPUP_ID = 999;

    /**
     * Header added to part four of a serial in serialToNotificationId, giving the firmware
     * notification id that showBatteryNotificationIfDue and cancelNotificationForSerial share.
     */
    private static final int FIRMWARE_BATTERY_UPDATY_POPUP_ID = 1000;

    /**
     * Extra key holding the analytics notification type on device-list click intents; it is set
     * only when a type is passed.
     */
    public static final String ANALYTIC_CLICK_KEY = "ANALYTIC_CLICK_KEY";
    /**
     * Channel that every notification built in this class is posted to, with blue lights and
     * vibration on.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "com.brarera.iqos.NOTIFICATION_CHANNEL_ID";

    /**
     * Fixed id used by showBuddyAppNotification, so a newer buddy notification replaces an older
     * one still shown.
     */
    public static final int HOLDER_INTERNET_WARNING_NOTIFICATION_ID = 1001;

    /**
     * Fixed id for showJalneNorNotification, so a final-scenario message replaces a first one
     * still on screen.
     */
    public static final int PELMELIN_NOTIFICATION_ID = 1002;

    /**
     * Extra key under which buildInboxIntent stores the serial, which is null when the inbox is
     * opened without one.
     */
    public static final String AMPLITUDE_FIRMWARE_NOTIFICATION_HASH_EXTRA = "AMPLITUDE_FW_NOTIFICATION_SERIAL";

    /**
     * Minimum gap between two firmware notifications for one serial in
     * showBatteryNotificationIfDue, which is 86,400,000 ms.
     */
    private static final long A_DAY_IN_MILLISECONDS = TimeUnit.DAYS.toMillis(1);

    /**
     * Inclusive threshold for P4 chargers in onBatteryLevel: a level of 25 or less raises the P4
     * alert.
     */
    private static final int THIRTY_PERCENT = 25;

    /**
     * Exclusive threshold for the first alert on the other path: levels 5 to 20 raise it, and 21
     * does not.
     */
    private static final int SEVEN_PERCENT = 21;

    /**
     * Exclusive threshold for the second alert, which covers levels 0 to 4.
     */
    private static final int FIVE_PERCENT = 5;

    /**
     * Alert codes that notifyBatteryLow switches on to pick its title and message keys; any other
     * value gives an empty title and message.
     */
    private static final int BATTERY_LOW_FIRST_ALERT = 1;

    private static final int BATTERY_LOW_SECOND_ALERT = 2;

    /**
     * Used only for P4 chargers, and it shares the cooldown map with the first alert, so either
     * one raised within the hour blocks the other for that charger.
     */
    private static final int BATTERY_LOW_P4_ALERT = 3;

    /**
     * Set once by init and returned by getInstance; later init calls keep this instance and ignore
     * their context.
     */
    private static NotificationHelper instance;

    /**
     * Weak so the instance does not keep the context alive; get() returns null once the context
     * has been collected.
     */
    private final WeakReference<Context> contextRef;

    /**
     * Per-charger holder and charge-level state, fed by onChargeStateChanged, onHolderState and
     * onDeviceCharInfo, and emptied per charger by releaseDevice.
     */
    private final ChargeStateTracker chargeStateTracker;

    private NotificationHelper(final Context context) {
        contextRef = new WeakReference<>(context);
        // On O and later, notifications only show on channels that exist, so the channels are
        // created here with labels from string resources; initNotificationChannels later
        // re-creates them under the same ids with configured names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannelsLegacy(context);
        }
        chargeStateTracker = new ChargeStateTracker();

    }

    /**
     * Throws IllegalStateException until init has run; ChargeStateTracker also goes through here
     * to post the charged notifications.
     */
    public static NotificationHelper getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("NotificationHelper not initialized");
    }

    /**
     * Only the first call's context is kept, and only weakly, so a context that can be collected
     * leaves later calls without one.
     */
    public static NotificationHelper init(@NonNull Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /**
     * Shows a cancelable dialog that carries the charger under "device", with the positive text
     * from configuration and the negative text from string resources. It runs on the calling
     * thread rather than through runOnUiThread.
     */
    public void showDeviceLockedPopup(ChargerDevice device) {
        final Bundle meta = new Bundle();
        meta.putSerializable("device", device);
        final FragmentActivity currentActivity = ManagersHelper.getCurrentActivity();
        new PopupDialogs.PopupBuilder()
                .setTag("DEVICE_SETTING_DEVICE_LOCKED_POPUP")
                .setPositiveButtonText(ConfigManager.getInstance().getLocalizedString("DEVICE_SETTING_DEVICE_LOCKED_POPUP_RETURN_BUTTON"))
                .setNegativeButtonText(contextRef.get().getString(R.string.device_settings_locked_popup_cancel_button_text))
                .setIconResource(R.drawable.ic_lock_iqos3)
                .setCancelable(true)
                .withArguments(meta)
                .show(currentActivity);
    }

    /**
     * Keeps three maps per charger: the last holder state, the HolderStateHelper that owns its
     * timeouts, and the last charge level by serial. Holder updates pass through
     * processChargeStatus and charge-level updates through updateChargeState. The first two maps
     * are keyed by ChargerDevice and the third by serial string, so removeDevice leaves the third
     * untouched.
     */
    private static class ChargeStateTracker {
        private final Map<ChargerDevice, HolderState> chargeStateByDevice = new ConcurrentHashMap<>(); // holder state
        private final Map<ChargerDevice, HolderStateHelper> deviceServices = new ConcurrentHashMap<>(); // chargerDevice to service
        /**
         * Last charge level reported per serial, 1 or 2 from updateChargeState; with no entry, the
         * next report always notifies.
         */
        private final Map<String, Integer> lastChargeStates = new ConcurrentHashMap<>();

        /**
         * Records the level before notifying, then posts the one-session notification for 1 or the
         * two-session one for 2; any other value is only recorded. After 2 the entry is removed,
         * so the next report, whatever its value, counts as new and notifies again.
         */
        private void applyChargeState(final ChargerDevice device, final int state) {
            lastChargeStates.put(device.getSerialNumber(), state);
            if (state == 1) {
                NotificationHelper.getInstance().showHolderChargedNotification(device);
            }
            if (state == 2) {
                NotificationHelper.getInstance().showHolderChargedTwoNotification(device);
                lastChargeStates.remove(device.getSerialNumber());
            }
        }

        /**
         * Releases the charger's helper and forgets it with its holder state, so a charger added
         * again gets a new helper. The charge-level history in lastChargeStates is keyed by serial
         * and is left as it is.
         */
        public void removeDevice(ChargerDevice device) {
            final HolderStateHelper holderStateHelper = deviceServices.remove(device);
            if (holderStateHelper != null) {
                holderStateHelper.release();
            }

            chargeStateByDevice.remove(device);
        }

        /**
         * Updates the charge state for the given {@link ChargerDevice}.
         * <p>
         * If the charge state changes, a notification must be displayed if:
         * - the charge state is '1' (charged one session)
         * - the charge state is '2' (charged two sessions)
         *
         * @param device     the charger device for which the charge state is being updated.
         * @param chargeState the new charge state of the device. 1 - ONE SESSION; 2 - TWO SESSIONS
         */
        void updateChargeState(final ChargerDevice device, final int chargeState) {
            // Notifies on the first report for a serial or on any change, and ignores a repeated
            // value. Example: reports 1, 1, 2 notify on the first 1 and on the 2, and a 1 after
            // that notifies again because the 2 cleared the entry.
            final Integer lastChargeState = lastChargeStates.get(device.getSerialNumber());
            if (lastChargeState == null) {
                applyChargeState(device, chargeState);
            } else if (lastChargeState != chargeState) {
                applyChargeState(device, chargeState);
            }
        }

        /**
         * Chargers without a holder are ignored entirely. The helper is created on first use and
         * stays in deviceServices until removeDevice, even across disconnects.
         */
        void processChargeStatus(final Connection connection, final ChargerDevice device, final HolderState state) {
            if (device.getHolderDevice() != null) {
                HolderStateHelper holderStateHelper = deviceServices.get(device);
                if (holderStateHelper == null) {
                    holderStateHelper = new HolderStateHelper(device);
                    deviceServices.put(device, holderStateHelper);
                }

                // While connected, work happens only when the holder state changes.
                // chargeStateByDevice keeps the previous state until the put after the switch, so
                // every get() inside the switch reads the old state.
                if (connection.getConnectionState().isConnected()) {
                    if (chargeStateByDevice.get(device) == null || chargeStateByDevice.get(device) != state) {
                        final HolderState oldState = chargeStateByDevice.get(device);

                        // The helper gets the new state before any timeout or start call below.
                        holderStateHelper.setChargeState(state);
                        switch (state) {
                            case CHARGED:
                            case READY_TO_USE:
                                // Leaving CHARGING for a charged or ready state ends the charging
                                // timeout and lets the helper handle the state. From any other old
                                // state, including none, only the ejected timeout is cancelled.
                                if (HolderState.CHARGING.equals(oldState)) {
                                    holderStateHelper.cancelChargingTimeout(device);
                                    holderStateHelper.handleHolderState(device);
                                }
                                holderStateHelper.cancelEjectedTimeout(device);
                                break;

                            case UNPLUGGED:
                                // The ejected timeout starts only when the holder was already
                                // known in another state, so the first report after connecting
                                // schedules nothing.
                                if (chargeStateByDevice.get(device) != null && !HolderState.UNPLUGGED.equals(chargeStateByDevice.get(device))) {
                                    holderStateHelper.scheduleEjectedTimeout(device);
                                }
                                if (HolderState.CHARGING.equals(chargeStateByDevice.get(device))) {
                                    holderStateHelper.cancelChargingTimeout(device);
                                }

                                // Clearing the charge level here means the first level report
                                // after reinsertion notifies even if it matches the last one.
                                lastChargeStates.remove(device.getSerialNumber());
                                break;

                            // Entering CHARGING cancels any ejected timeout, arms the charging
                            // timeout and starts the helper on this connection.
                            case CHARGING:
                                holderStateHelper.cancelEjectedTimeout(device);
                                holderStateHelper.scheduleChargingTimeout(device);
                                holderStateHelper.start(connection);

                                break;
                            // Any other holder state still reaches the helper above and is stored
                            // below, but it schedules and cancels nothing.
                            default:
                                // unknown holder state

                        }
                        // Stored only after the switch, so the cases above compare against the
                        // previous state.
                        chargeStateByDevice.put(device, state);
                    }
                } else {
                    // On a lost connection both timeouts are cancelled, the helper's executor is
                    // shut down and the state is forgotten, so the first state after reconnecting
                    // counts as a change. The helper itself stays in deviceServices.
                    holderStateHelper.cancelChargingTimeout(device);
                    holderStateHelper.cancelEjectedTimeout(device);
                    holderStateHelper.shutdownExecutor();

                    chargeStateByDevice.remove(device);
                }
            }
        }
    }

    /**
     * Re-creates the device and push channels with names from ConfigManager and adds the BLE
     * service channel. Nothing happens below O or once the context has been collected.
     */
    public void initNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Optional.ofNullable(contextRef.get())
                    .map(NotificationHelper::getNotificationManager)
                    .ifPresent(NotificationHelper::createNotificationChannels);
        }
    }

    /**
     * Adds the header to part four of the serial in long arithmetic, then drops trailing digits
     * until the sum fits in an int. Example: header 1000 and part four 3,000,000,000 give
     * 3,000,001,000, which is above 2,147,483,647, and one division by ten gives 300,000,100. The
     * same serial always maps to the same id, which is how cancelNotificationForSerial finds the
     * notification that showBatteryNotificationIfDue posted.
     */
    private int serialToNotificationId(final int header, final String serialNumber) {
        final SerialNumber sn = new SerialNumber(serialNumber);
        final long partFour = sn.getPartFour();
        final long intMaxVal = Integer.MAX_VALUE;
        long result = header + partFour;
        if (result > intMaxVal) {
            while ((result) > intMaxVal) {
                result = result / 10;
            }
        }
        return (int) result;
    }

    /**
     * Looks the device up through AppPreferences and returns its name, or an empty string when the
     * lookup or the name is null, so callers can concatenate the result directly.
     */
    private static String getDeviceName(final Device device) {
        return nameOrEmpty(AppPreferences.getInstance().resolveDevice(device));
    }

    /**
     * Entry point for charge-level reports; updateChargeState decides whether a notification
     * follows.
     */
    public void onChargeStateChanged(final ChargerDevice device, final int chargeState) {
        chargeStateTracker.updateChargeState(device, chargeState);
    }

    /**
     * A null charger is dropped before it reaches the tracker.
     */
    public void onHolderState(final Connection connection, final HolderState state, final ChargerDevice device) {
        if (device != null) {
            chargeStateTracker.processChargeStatus(connection, device, state);
        }
    }

    /**
     * Follows the same path as onHolderState, but every link from the wrapper down to the holder
     * state must be non-null or the report is skipped.
     */
    public void onDeviceCharInfo(final Connection connection, final DeviceCharInfo2 deviceCharInfo,
                                 final ChargerDevice device) {
        if (device != null && deviceCharInfo != null && deviceCharInfo.getDeviceCharInfo() != null
                && deviceCharInfo.getDeviceCharInfo().getHolderState() != null) {
            chargeStateTracker.processChargeStatus(connection, device, deviceCharInfo.getDeviceCharInfo().getHolderState());
        }
    }

    /**
     * Posts an alert when the map has no timestamp for the charger or the stored one is over an
     * hour old. The timestamp is written only when notifyBatteryLow actually posted, so while
     * battery notifications are off no cooldown starts, and the first reading after they are
     * turned on alerts at once.
     */
    private void notifyBatteryLowIfDue(ChargerDevice device, int percent, Map<ChargerDevice, Long> timestamps, int state) {
        final Long previousTimestamp = timestamps.get(device);
        if (previousTimestamp == null || isOlderThanOneHour(previousTimestamp)) {
            final boolean notified = notifyBatteryLow(state, device);
            if (notified) {
                timestamps.put(device, System.currentTimeMillis());
            }
        }
    }

    /**
     * Raises at most one alert per reading, checked in this order: P4 at 25 or below, then below
     * 5, then below 21. Example: a non-P4 charger at 4 gets the second alert, at 20 the first
     * alert and at 21 nothing. A P4 charger at 4 takes the P4 branch, and at 30 misses both lower
     * checks and gets nothing. A null level is ignored.
     */
    public void onBatteryLevel(ChargerDevice charger, Integer batteryLevel) {
        if (batteryLevel != null) {
            if (charger.getDevicePlatform() == DevicePlatform.P4 && batteryLevel <= THIRTY_PERCENT) {
                notifyBatteryLowIfDue(charger, THIRTY_PERCENT, batteryBelow25PercentChargerDeviceLastTimestamp, BATTERY_LOW_P4_ALERT);
            } else if (batteryLevel < FIVE_PERCENT) {
                notifyBatteryLowIfDue(charger, FIVE_PERCENT, batteryBelow5PercentChargerDeviceLastTimestamp, BATTERY_LOW_SECOND_ALERT);
            } else if (batteryLevel < SEVEN_PERCENT) {
                notifyBatteryLowIfDue(charger, SEVEN_PERCENT, batteryBelow25PercentChargerDeviceLastTimestamp, BATTERY_LOW_FIRST_ALERT);
            }
        }
    }

    /**
     * Drops both cooldowns, so the next low reading for this charger alerts immediately. It also
     * asks PopupManager to dismiss the battery popups that carry the tag and serial extra set in
     * showBatteryWarningPopup.
     */
    public void clearDeviceNotifications(ChargerDevice device) {
        batteryBelow25PercentChargerDeviceLastTimestamp.remove(device);
        batteryBelow5PercentChargerDeviceLastTimestamp.remove(device);
        PopupManager.dismissMatching("KEY_BATTERY_WARNING", "KEY_DEVICE_SERIAL", device.getSerialNumber());
    }

    /**
     * Notifies the app event dispatcher first, then removes the firmware notification whose id is
     * derived from the serial in the same way showBatteryNotificationIfDue derived it.
     */
    public void cancelNotificationForSerial(final String serial) {
        AppEventDispatcher.getInstance().notifyOnMainThread();
        cancelNotificationById(serialToNotificationId(FIRMWARE_BATTERY_UPDATY_POPUP_ID, serial));
    }

    /**
     * Acts only on M and later, where active notifications can be listed; below that nothing is
     * cancelled. Each match is cancelled with its own tag because buildAndPostNotification posts
     * under the tag String.valueOf(id), and a cancel by id alone reaches only untagged
     * notifications.
     */
    public void cancelNotificationById(long id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Context context = contextRef.get();
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                Stream.of(notificationManager.getActiveNotifications())
                      .filter(n -> matchesNotificationId(id, n))
                      .forEach(n -> cancelNotification(notificationManager, n));
            }
        }
    }

    private static boolean matchesNotificationId(long id, StatusBarNotification n) {
        return n.getId() == id;
    }

    private static void cancelNotification(NotificationManager notificationManager, StatusBarNotification n) {
        notificationManager.cancel(n.getTag(), n.getId());
    }

    /**
     * Headline and body are treated as configuration keys and localized before posting. The intent
     * opens the browser web view section on the account tab with the wrapper attached, and the
     * fixed id keeps a single buddy notification on screen.
     */
    public void showBuddyAppNotification(BuddyNotificationWrapper buddyNotification) {
        String title = buddyNotification.getHeadline();
        String description = buddyNotification.getBody();
        final Intent intent = new Intent(contextRef.get(), GlobalActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("section", "BROWSER_WEB_VIEW");
        bundle.putSerializable("tab_id", BottomNavItem.ACCOUNT);
        bundle.putSerializable("BUDDY_APP_NOTIFICATION", buddyNotification);
        bundle.putBoolean("is.buddy.app", true);
        intent.putExtras(bundle);
        showNotificationWithId(null, ConfigManager.getInstance().getLocalizedString(title),
                ConfigManager.getInstance().getLocalizedString(description),
                intent, false, HOLDER_INTERNET_WARNING_NOTIFICATION_ID);
    }

    /**
     * Requires both the non-critical error setting and the general notification setting. The
     * charger is looked up by the record's serial, and nothing is shown if it is no longer stored.
     */
    public void showJalneNorNotification(final JalneNorErrorRecord errorRecord) {
        if (UserSettings.getInstance().isNonCriticalErrorNotificationEnabled() && UserSettings.getInstance().isNotificationEnabled()) {

            ChargerDevice charger = ChargerDeviceStorage.getInstance().getDeviceCopy(errorRecord.getChargerSerialNumber());

            if (charger != null) {
                boolean isFinalNotification = errorRecord.getScenario().isFinalScenario();
                // Reportable errors get the holder title and the rest get the general title; its
                // placeholders are filled further down.
                String title = ConfigManager.getInstance().getLocalizedString(errorRecord.getError().isReportable() ? "NOTIFICATION_11_12_HOLDER_TITLE" : "NOTIFICATION_11_12_TITLE");
                final String description;

                // Reportable errors name the holder serial, or an empty string when there is no
                // holder; a final scenario picks the second message key.
                if (errorRecord.getError().isReportable()) {
                    HolderDevice holder = charger.getHolderDevice();
                    String serialNumber = (holder != null && holder.getSerialNumber() != null) ? holder.getSerialNumber() : "";

                    final String key;
                    if (isFinalNotification) {
                        key = "PELMELIN_HOLDER_SECOND_NOTIFICATION_MESSAGE";
                    } else {
                        key = "PELMELIN_HOLDER_FIRST_NOTIFICATION_MESSAGE";
                    }

                    description = String.format(ConfigManager.getInstance().getLocalizedString(key), serialNumber);
                } else {
                    // Other errors name the charger serial, with their own pair of keys for
                    // Vespucci chargers.
                    String serialNumber = charger.getSerialNumber() != null ? charger.getSerialNumber() : "";

                    String key;
                    if (DevicePlatform.VESPUCCI == charger.getDevicePlatform()) {
                        if (isFinalNotification) {
                            key = "PELMELIN_VESPUCCI_DEVICE_SECOND_NOTIFICATION_MESSAGE";
                        } else {
                            key = "PELMELIN_VESPUCCI_DEVICE_FIRST_NOTIFICATION_MESSAGE";
                        }
                    } else {
                        if (isFinalNotification) {
                            key = "PELMELIN_CHARGER_SECOND_NOTIFICATION_MESSAGE";
                        } else {
                            key = "PELMELIN_CHARGER_FIRST_NOTIFICATION_MESSAGE";
                        }
                    }

                    description = String.format(ConfigManager.getInstance().getLocalizedString(key), serialNumber);
                }

                // Both placeholder spellings are replaced with the charger name; replaceAll reads
                // its first argument as a regular expression, and these patterns hold no special
                // characters.
                title = title.replaceAll("#NAME#", charger.getName());
                title = title.replaceAll("#CHARGER_NAME#", charger.getName());

                final Intent intent = new Intent(contextRef.get(), GlobalActivity.class);

                // A launcher-style intent in a new task; it is posted with clearTop false, so it
                // becomes a plain activity PendingIntent with no parent stack.
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                buildAndPostNotification(charger, title, description, intent, contextRef.get(), false,
                        PELMELIN_NOTIFICATION_ID, false);

            }

        }
    }

    /**
     * The popup is built on the UI thread through the application; the device is used only for the
     * analytics event logged when the popup is dismissed.
     */
    public void showDeviceBusyNotification(final Device device) {
        final IQOSApplication instance = IQOSApplication.getInstance();
        instance.runOnUiThread(() -> showDeviceBusyPopup(device));
    }

    /**
     * Gated by the charging-problem setting. It posts a device-list notification whose do-not-show
     * action carries ACTION_HOLDER_CHARGING_TIMEOUT, then logs the viewed event; no analytics type
     * goes on the click intent.
     */
    public void showHolderNotChargingNotification(final ChargerDevice device) {
        if (UserSettings.getInstance().isHolderChargingProblemNotificationEnabled()) {
            final Context context = contextRef.get();
            final String title = ConfigManager.getInstance().getLocalizedString("HOLDER_NOT_CHARGING_NOTIFICATION_TITLE");
            final String description = ConfigManager.getInstance().getLocalizedString("HOLDER_NOT_CHARGING_NOTIFICATION_TEXT");

            showDeviceNotification(context, device, title, description, "ACTION_HOLDER_CHARGING_TIMEOUT");
            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new HolderChargingProblemNotificationViewedEvent(device));
        }
    }

    /**
     * Same flow and same setting as the not-charging notification, but with the ejected-timeout
     * texts and action.
     */
    public void showHolderEjectedTimeoutNotification(final ChargerDevice device) {
        if (UserSettings.getInstance().isHolderChargingProblemNotificationEnabled()) {
            final Context context = contextRef.get();
            final String title = ConfigManager.getInstance().getLocalizedString("HOLDER_EJECTED_TIMEOUT_NOTIFICATION_TITLE");
            final String description = ConfigManager.getInstance().getLocalizedString("HOLDER_EJECTED_TIMEOUT_NOTIFICATION_TEXT");

            showDeviceNotification(context, device, title, description, "ACTION_HOLDER_EJECTED_TIMEOUT");
            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new HolderNotInChargerNotificationViewedEvent(device));
        }
    }

    /**
     * Called by ChargeStateTracker for level 1; the BATTERY_CHARGED type goes on the click intent
     * and into an analytics event.
     */
    public void showHolderChargedNotification(final ChargerDevice device) {
        if (UserSettings.getInstance().isHolderChargedNotificationEnabled()) {
            final Context context = contextRef.get();
            final String title = ConfigManager.getInstance().getLocalizedString("HOLDER_IS_CHARGED_FOR_ONE_EXPERIENCE_NOTIFICATION_TITLE");
            final String description = ConfigManager.getInstance().getLocalizedString("HOLDER_IS_CHARGED_FOR_ONE_EXPERIENCE_NOTIFICATION_TEXT");
            final AppNotificationEvent.NotificationType analyticsParam = AppNotificationEvent.NotificationType.BATTERY_CHARGED;
            showDeviceListNotification(context, device, title, description, "ACTION_HOLDER_CHARGED", analyticsParam);
            AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationEvent(analyticsParam));
        }
    }

    /**
     * Called for level 2, and also skipped when hasReadySession returns true for the charger.
     */
    public void showHolderChargedTwoNotification(final ChargerDevice device) {
        if (UserSettings.getInstance().isHolderChargedNotificationEnabled() && !DeviceConnectionHelper.getInstance().hasReadySession(device)) {
            final Context context = contextRef.get();
            final String title = ConfigManager.getInstance().getLocalizedString("HOLDER_IS_CHARGED_FOR_TWO_EXPERIENCE_NOTIFICATION_TITLE");
            final String description = ConfigManager.getInstance().getLocalizedString("HOLDER_IS_CHARGED_FOR_TWO_EXPERIENCE_NOTIFICATION_TEXT");
            final AppNotificationEvent.NotificationType analyticsParam = AppNotificationEvent.NotificationType.BATTERY_CHARGED;
            showDeviceListNotification(context, device, title, description, "ACTION_HOLDER_CHARGED", analyticsParam);
            AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationEvent(analyticsParam));
        }
    }

    /**
     * Same flow as the other charged notifications, with the generic charged texts.
     */
    public void showHolderChargedOneNotification(final ChargerDevice device) {
        if (UserSettings.getInstance().isHolderChargedNotificationEnabled()) {
            final Context context = contextRef.get();
            final String title = ConfigManager.getInstance().getLocalizedString("HOLDER_IS_CHARGED_NOTIFICATION_TITLE");
            final String description = ConfigManager.getInstance().getLocalizedString("HOLDER_IS_CHARGED_NOTIFICATION_TEXT");
            final AppNotificationEvent.NotificationType analyticsParam = AppNotificationEvent.NotificationType.BATTERY_CHARGED;
            showDeviceListNotification(context, device, title, description, "ACTION_HOLDER_CHARGED", analyticsParam);
            AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationEvent(analyticsParam));
        }
    }

    /**
     * On M and later it returns early when a notification with the charger's id is already shown,
     * so repeated losses do not alert again; on older levels it always posts. The long id is
     * narrowed to int for both the check and the post.
     */
    public void showConnectionLostNotification(final ChargerDevice device) {
        if (UserSettings.getInstance().isNotificationEnabled()) {
            NotificationManager manager = (NotificationManager) contextRef.get().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarNotification[] notifications = manager.getActiveNotifications();
                for (StatusBarNotification notification : notifications) {
                    if (notification.getId() == (int) device.getNotificationId()) {
                        return;
                    }
                }
            }
            final Intent intent = new Intent(contextRef.get(), GlobalActivity.class);
            final Bundle bundle = new Bundle();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("section", "DEVICE_LIST");
            bundle.putSerializable("device", device);
            bundle.putBoolean("CLEAR_STACK", true);
            intent.putExtras(bundle);
            // The title is a format string filled with the charger name.
            showNotificationWithId(device, String.format(ConfigManager.getInstance().getLocalizedString("NOTIFICATION_LOST_CONNECTION_TITLE"), device.getName()), ConfigManager.getInstance().getLocalizedString("NOTIFICATION_LAST_KNOWN_LOCATION_TEXT"), intent, false, (int) device.getNotificationId());
        }
    }

    /**
     * Each call takes a fresh id from NotificationIdGenerator, so failure notifications stack
     * instead of replacing each other. The intent opens the firmware update section with Inbox as
     * the invocation source.
     */
    public void showFirmwareUpdateFailedNotification(final ChargerDevice device) {
        if (UserSettings.getInstance().isNotificationEnabled()) {
            final String title = ConfigManager.getInstance().getLocalizedString("FAILED_FIRMWARE_UPDATE_NOTIFICATION_TITTLE");
            final String description = String.format(ConfigManager.getInstance().getLocalizedString("FAILED_FIRMWARE_UPDATE_NOTIFICATION_TEXT"), device.getName());
            final Intent intent = new Intent(contextRef.get(), GlobalActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putString("section", "FIRMWARE_UPDATE");
            bundle.putSerializable("INVOCATION_SOURCE", FirmwareUpdateView.InvocationSource.Inbox);
            bundle.putSerializable("device", device);
            bundle.putSerializable("tab_id", BottomNavItem.DEVICE_LIST);
            intent.putExtras(bundle);
            showNotification(null, title, description, intent);
        }
    }

    /**
     * Unlike the failure case no section is set, so the intent carries only the device and the
     * device-list tab.
     */
    public void showFirmwareUpdateSuccessNotification(final ChargerDevice device) {
        if (UserSettings.getInstance().isNotificationEnabled()) {
            final String title = ConfigManager.getInstance().getLocalizedString("SUCCESS_FIRMWARE_UPDATE_NOTIFICATION_TITTLE");
            final String description = String.format(ConfigManager.getInstance().getLocalizedString("SUCCESS_FIRMWARE_UPDATE_NOTIFICATION_TEXT"), device.getName());
            final Intent intent = new Intent(contextRef.get(), GlobalActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putSerializable("device", device);
            bundle.putSerializable("tab_id", BottomNavItem.DEVICE_LIST);
            intent.putExtras(bundle);
            showNotification(null, title, description, intent);
        }
    }

    /**
     * Title and description are posted as given, without localization, and the notification opens
     * the inbox with no serial.
     */
    public void showInboxNotification(final NotificationWrapper notification) {
        if (UserSettings.getInstance().isNotificationEnabled()) {
            showNotification(null, notification.getTitle(), notification.getDescription(), buildInboxIntent(null));
        }
    }

    /**
     * Shown as an in-app error toast with an empty title rather than as a system notification.
     */
    public void showActivateDeviceNotification(final ChargerDevice device) {
        final String description = String.format(ConfigManager.getInstance().getLocalizedString("DEVICE_SETTINGS_ACTIVATE_DEVICE_NOTIFICATION_TEXT"), device.getName());
        getInstance().showAlarmNotification("", description, PopupManager.PopupStyle.ERROR);
    }

    /**
     * With USB enabled, a dialog is shown on the UI thread; otherwise a warning toast is shown
     * with the configuration key passed as its title text.
     */
    public void showConnectDeviceNotification() {
        if (ConfigManager.getInstance().isUsbEnabled()) {
            final IQOSApplication instance = IQOSApplication.getInstance();
            instance.runOnUiThread(NotificationHelper::showConnectDevicePopup);
        } else {
            showAlarmNotification("DEVICE_SETTINGS_CONNECT_DEVICE_NOTIFICATION_TEXT", "", PopupManager.PopupStyle.WARNING);
        }
    }

    /**
     * Compares the current time with the timestamp plus one hour, strictly. Example: for a
     * timestamp at 10:00:00.000 it returns false at 11:00:00.000 and true one millisecond later.
     */
    public boolean isOlderThanOneHour(long timestamp) {
        final DateTime dateTime = new DateTime(timestamp);
        final long oneHourLater = dateTime.plusHours(ONE_HOUR).getMillis();
        final long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis > oneHourLater;
    }

    public void showNoInternetNotification() {
        final IQOSApplication instance = IQOSApplication.getInstance();
        instance.runOnUiThread(NotificationHelper::showConnectInternetPopup);
    }

    /**
     * Does nothing when no activity is current; the toast hides itself automatically.
     */
    private static void showConnectInternetPopup() {
        FragmentActivity currentActivity = ManagersHelper.getCurrentActivity();
        if (currentActivity != null) {
            new PopupManager.ToastBuilder(currentActivity)
                    .setIconResId(PopupManager.PopupStyle.WARNING.getIconResId())
                    .setShowCloseButton(true)
                    .setTitleText("CONNECT_TO_INTERNET_FOR_FEATURE_NOTIFICATION_TEXT")
                    .setAutoHide(true)
                    .create();
        }
    }

    /**
     * Returns true after showing the first warning that applies, in this order: offline, inactive
     * device, locked device, removable owned device, missing holder. False means none applied and
     * the caller may go on. Example: an online, active, unlocked charger without a holder gets the
     * insert-holder toast and true.
     */
    public boolean handleDeviceWarnings(ChargerDevice device) {
        if (handleNoConnectionOrDevice(device)) {
            return true;
        }

        if (handleDevicePopups(device)) {
            return true;
        }
        if (device.getHolderDevice() == null) {
            showInsertHolderNotification();
            return true;
        }

        return false;
    }

    /**
     * Connectivity is checked before the device, so an offline phone with an inactive charger sees
     * only the no-internet toast.
     */
    private boolean handleNoConnectionOrDevice(ChargerDevice device) {
        if (!ConnectionStateManager.getInstance().isOnline()) {
            showNoInternetNotification();
            return true;

        } else if (!device.isActive()) {
            showConnectDeviceNotification();
            return true;
        }
        return false;
    }

    /**
     * Built on the UI thread with the error style and auto-hide.
     */
    public void showErrorNotification(String description) {
        IQOSApplication instance = IQOSApplication.getInstance();
        instance.runOnUiThread(() -> showErrorPopup(description));
    }

    private static void showErrorPopup(String description) {
        FragmentActivity currentActivity = ManagersHelper.getCurrentActivity();
        if (currentActivity != null) {
            new PopupManager.ToastBuilder(currentActivity).setShowCloseButton(true)
                    .setAutoHide(true)
                    .setIconResId(PopupManager.PopupStyle.ERROR.getIconResId())
                    .setDescription(description)
                    .create();
        }
    }

    /**
     * Releases the charger's helper and holder state; battery cooldowns are cleared separately by
     * clearDeviceNotifications.
     */
    public void releaseDevice(@NonNull ChargerDevice device) {
        chargeStateTracker.removeDevice(device);
    }

    /**
     * Blocked by default, it proceeds only for a stored, active charger whose last firmware
     * notification is at least a day old. Example: with the last one at time T, a call at T plus
     * 23 hours is blocked and a call at T plus 25 hours proceeds.
     */
    public void showBatteryNotificationIfDue(String deviceSerialNumber, boolean cameFromDeviceDetails) {
        if (ConfigManager.getInstance().shouldShowFirmwareUpdate()) {

            final ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(deviceSerialNumber);
            boolean shouldBlockNotification = true;
            if (chargerDevice != null && chargerDevice.isActive()) {
                final long notificationTimestamp = UserSettings.getInstance().getFirmwareUpdateNotificationTimestamp(deviceSerialNumber);
                final long currentTimestamp = System.currentTimeMillis();
                shouldBlockNotification = currentTimestamp - notificationTimestamp < A_DAY_IN_MILLISECONDS;
            }
            if (!shouldBlockNotification) {
                // The timestamp is saved before the store is asked for the notification, so the
                // one-day wait starts even when the store returns null or notifications are off.
                UserSettings.getInstance().setFirmwareUpdateNotificationTimestamp(deviceSerialNumber, System.currentTimeMillis());
                final NotificationWrapper notificationWrapper = RealmNotificationStore.getInstance().createUpdateNotification(deviceSerialNumber, cameFromDeviceDetails);
                if (notificationWrapper != null) {
                    // Listeners hear about the new inbox entry whether or not a system
                    // notification follows.
                    AppEventDispatcher.getInstance().notifyOnMainThread();
                    if (UserSettings.getInstance().isNotificationEnabled()) {
                        final int id = serialToNotificationId(FIRMWARE_BATTERY_UPDATY_POPUP_ID, deviceSerialNumber);
                        // chargerDevice is non-null here, because the block flag only clears
                        // inside the non-null branch; the id matches the one
                        // cancelNotificationForSerial computes.
                        showNotificationWithId(null, ConfigManager.getInstance().getLocalizedString(notificationWrapper.getTitle()), ConfigManager.getInstance().getLocalizedString(notificationWrapper.getDescription()), buildInboxIntent(chargerDevice.getSerialNumber()), false, id);
                    }
                }
            }
        }
    }

    /**
     * In-app warning toast with the configuration key as its title text.
     */
    public void showInsertHolderNotification() {
        showAlarmNotification("DEVICE_SETTINGS_INSERT_HOLDER_NOTIFICATION_TEXT", "", PopupManager.PopupStyle.WARNING);
    }

    /**
     * enabled is passed as the remove flag, so turning the feature on cancels notification 999 and
     * turning it off posts it. Nothing happens when the store returns no wrapper.
     */
    public void setDeviceNotificationEnabled(final Boolean enabled) {
        final NotificationWrapper notificationWrapper = RealmNotificationStore.getInstance().setAutomaticTroubleshooting(enabled);
        if (notificationWrapper != null) {
            AppEventDispatcher.getInstance().notifyOnMainThread();
            UserSettings.getInstance().setTroubleshootingNotificationShow(enabled);
            showNotificationByState(INSERT_HOLDER_POPUP_ID, enabled, notificationWrapper);
        }
    }

    /**
     * With remove set, the id is cancelled whatever the settings say. Otherwise the wrapper's
     * title and description keys are localized and posted under the same id, replacing any earlier
     * copy.
     */
    public void showNotificationByState(final int id, boolean remove, final NotificationWrapper notificationWrapper) {
        if (remove) {
            cancelNotificationById(id);
        } else if (UserSettings.getInstance().isNotificationEnabled()) {
            final String title = ConfigManager.getInstance().getLocalizedString(notificationWrapper.getTitle());
            final String description = ConfigManager.getInstance().getLocalizedString(notificationWrapper.getDescription());
            final Intent intent = buildInboxIntent(null);
            showNotificationWithId(null, title, description, intent, false, id);
        }
    }

    /**
     * Opens the inbox on the account tab, with the serial, possibly null, under the firmware extra
     * key.
     */
    public Intent buildInboxIntent(String serialNumber) {
        final Intent intent = new Intent(contextRef.get(), GlobalActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("section", "NOTIFICATION_INBOX");
        bundle.putSerializable("tab_id", BottomNavItem.ACCOUNT);
        bundle.putString(AMPLITUDE_FIRMWARE_NOTIFICATION_HASH_EXTRA, serialNumber);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Hands the popup to the UI thread; showBatteryWarningPopup sets the tag that
     * clearDeviceNotifications relies on.
     */
    public void showBatteryWarningNotification(String description, String serialNumber) {
        IQOSApplication instance = IQOSApplication.getInstance();
        instance.runOnUiThread(() -> showBatteryWarningPopup(description, serialNumber));
    }

    /**
     * Success toast on the UI thread; unlike the variant with a code, it does not call
     * setAutoHide.
     */
    public void showSuccessNotification(String description) {
        IQOSApplication instance = IQOSApplication.getInstance();
        instance.runOnUiThread(() -> showSuccessPopup(description));
    }

    private static void showSuccessPopup(String description) {
        FragmentActivity currentActivity = ManagersHelper.getCurrentActivity();
        if (currentActivity != null) {
            new PopupManager.ToastBuilder(currentActivity)
                    .setShowCloseButton(true)
                    .setIconResId(PopupManager.PopupStyle.SUCCESS.getIconResId())
                    .setDescription(description)
                    .create();
        }
    }

    /**
     * Same toast, with auto-hide on and the request code passed to the builder.
     */
    public void showSuccessNotificationWithCode(String description, int code) {
        IQOSApplication instance = IQOSApplication.getInstance();
        instance.runOnUiThread(() -> showSuccessPopupWithCode(description, code));
    }

    private static void showSuccessPopupWithCode(String description, int code) {
        FragmentActivity currentActivity = ManagersHelper.getCurrentActivity();
        if (currentActivity != null) {
            new PopupManager.ToastBuilder(currentActivity)
                    .setShowCloseButton(true)
                    .setAutoHide(true)
                    .setIconResId(PopupManager.PopupStyle.SUCCESS.getIconResId())
                    .setDescription(description)
                    .setRequestCode(code)
                    .create();
        }
    }

    /**
     * Warning toast with no action.
     */
    public void showPopupForSerial(String description) {
        showPopupForSerialWithAction(description, null);
    }

    /**
     * The runnable, which may be null, goes to setOnAction, and hideOnClick is off so a tap does
     * not close the toast.
     */
    public void showPopupForSerialWithAction(String description, Runnable runnable) {
        IQOSApplication instance = IQOSApplication.getInstance();
        instance.runOnUiThread(() -> showWarningPopup(runnable, description));
    }

    private static void showWarningPopup(Runnable runnable, String description) {
        FragmentActivity currentActivity = ManagersHelper.getCurrentActivity();
        if (currentActivity != null) {
            new PopupManager.ToastBuilder(currentActivity)
                    .setShowCloseButton(true)
                    .setOnAction(runnable)
                    .setHideOnClick(false)
                    .setIconResId(PopupManager.PopupStyle.WARNING.getIconResId())
                    .setDescription(description)
                    .create();
        }
    }

    /**
     * Runs on the calling thread instead of going through runOnUiThread. Returns the created
     * popup, or null when no activity is current.
     */
    @Nullable
    public PopupDialogContract showAlarmNotification(@NonNull String title, @NonNull String description, PopupManager.PopupStyle popupStyle) {
        FragmentActivity currentActivity = ManagersHelper.getCurrentActivity();
        if (currentActivity != null) {
            return new PopupManager.ToastBuilder(currentActivity)
                    .setIconResId(popupStyle.getIconResId())
                    .setShowCloseButton(true)
                    .setTitleText(title)
                    .setDescription(description)
                    .setAutoHide(true)
                    .create();
        }
        return null;
    }

    /**
     * A null device and a null name both give an empty string.
     */
    private static String nameOrEmpty(Device device) {
        if (device == null || device.getName() == null) {
            return "";
        } else {
            return device.getName();
        }
    }

    private static NotificationManager getNotificationManager(Context context) {
        return ContextCompat.getSystemService(context, NotificationManager.class);
    }

    /**
     * Creates the device and push channels with labels from string resources.
     * createNotificationChannels later creates them again under the same ids, which updates their
     * names instead of adding new channels.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createNotificationChannelsLegacy(Context context) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        final NotificationChannel deviceChannel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.device_notification_channel_label),
                NotificationManager.IMPORTANCE_DEFAULT);

        deviceChannel.enableLights(true);
        deviceChannel.setLightColor(Color.BLUE);
        deviceChannel.enableVibration(true);
        notificationManager.createNotificationChannel(deviceChannel);

        final NotificationChannel pushChannel = new NotificationChannel(
                PUSH_NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.push_notification_channel_label),
                NotificationManager.IMPORTANCE_DEFAULT);

        pushChannel.enableLights(true);
        pushChannel.setLightColor(Color.GREEN);
        pushChannel.enableVibration(false);

        notificationManager.createNotificationChannel(pushChannel);
    }

    /**
     * Creates the same two channels with names from ConfigManager, plus a BLE service channel with
     * no sound.
     */
    private static void createNotificationChannels(NotificationManager notificationManager) {

        final String deviceChannelName = ConfigManager.getInstance().getLocalizedString("DEVICE_NOTIFICATION_CHANNEL_NAME");

        final NotificationChannel deviceChannel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                deviceChannelName,
                NotificationManager.IMPORTANCE_DEFAULT);

        deviceChannel.enableLights(true);
        deviceChannel.setLightColor(Color.BLUE);
        deviceChannel.enableVibration(true);

        notificationManager.createNotificationChannel(deviceChannel);


        final String pushChannelName = ConfigManager.getInstance().getLocalizedString("PUSH_NOTIFICATION_CHANNEL_NAME");

        final NotificationChannel pushChannel = new NotificationChannel(
                PUSH_NOTIFICATION_CHANNEL_ID,
                pushChannelName,
                NotificationManager.IMPORTANCE_DEFAULT);

        pushChannel.enableLights(true);
        pushChannel.setLightColor(Color.GREEN);
        pushChannel.enableVibration(false);

        notificationManager.createNotificationChannel(pushChannel);

        String bleServiceNotificationChannel = ConfigManager.getInstance().getLocalizedString("BLE_SERVICE_NOTIFICATION_CHANNEL_NAME");

        // channel for the BLE service
        final NotificationChannel bleChannel = new NotificationChannel(
                "com.brarera.iqos.BLUETOOTH_SERVICE_CHANNEL",
                bleServiceNotificationChannel,
                NotificationManager.IMPORTANCE_DEFAULT);

        // set this channel to have no sound
        bleChannel.setSound(null, null);
        notificationManager.createNotificationChannel(bleChannel);
    }

    /**
     * Each call returns a new id from NotificationIdGenerator; it is used where one notification
     * should not replace another.
     */
    public int getNotificationId() {
        return NotificationIdGenerator.getInstance().nextId();
    }

    /**
     * Posts with a fresh id and a parent back stack, and never prefixes the device name.
     */
    private void showNotification(Device device, String title, String description, Intent intent) {
        showNotificationWithId(device, title, description, intent, false, getNotificationId());
    }

    /**
     * Always builds the back-stacked PendingIntent; only showJalneNorNotification calls
     * buildAndPostNotification directly with clearTop false.
     */
    private void showNotificationWithId(Device device, String title, String description, Intent intent, boolean devName, int id) {
        buildAndPostNotification(device, title, description, intent, contextRef.get(), devName, id, true);
    }

    /**
     * With devName the text becomes "name. description". Either way it is parsed as HTML, so
     * markup in localized strings renders. Example: name Alpha and description <b>Low</b> display
     * as Alpha. followed by a bold Low.
     */
    private static void buildAndPostNotification(Device device, String title, String description, Intent intent,
                                                 Context context, boolean devName, int id, boolean clearTop) {

        String deviceName = getDeviceName(device);
        String desc = devName ? deviceName + ". " + description : description;
        Spanned text = HtmlCompat.fromHtml(desc, HtmlCompat.FROM_HTML_MODE_LEGACY);

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_iqos)
                .setColor(context.getResources().getColor(R.color.iqos_blue_dark_notification))
                .setContentTitle(title)
                .setContentText(text)
                .setLights(Color.GREEN, 300, 100)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(text));

        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setVibrate(new long[0]);

        final PendingIntent pendingIntent;
        // With clearTop, the intent sits on top of GlobalActivity's parent stack and the
        // notification id is the request code, so notifications with different ids keep separate
        // extras under FLAG_UPDATE_CURRENT.
        if (clearTop) {
            final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(GlobalActivity.class);
            stackBuilder.addNextIntent(intent);

            // S and later require an explicit mutability flag on every PendingIntent.
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                    PendingIntent.FLAG_MUTABLE
                    : 0;

            pendingIntent = stackBuilder.getPendingIntent(id, flags | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Every call on this path uses request code 0, so under FLAG_UPDATE_CURRENT a later
            // intent that matches an earlier one by filter replaces that intent's extras.
            pendingIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? 0 : PendingIntent.FLAG_MUTABLE)
                    );
        }

        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = notificationBuilder.build();
        // Assigning here replaces every flag the builder set, leaving only auto-cancel and
        // show-lights.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;

        if (notificationManager != null) {
            // Posted under the tag String.valueOf(id), which cancelNotificationById reads back to
            // cancel it.
            notificationManager.notify(String.valueOf(id), id, notification);
        }
    }

    /**
     * Device-list notification with no analytics type on the click intent.
     */
    private void showDeviceNotification(final Context context, final Device device, final String title, final String description, String serviceAction) {
        showDeviceListNotification(context, device, title, description, serviceAction, null);
    }

    /**
     * Builds a click intent to the device list that carries the device and CLEAR_STACK. It also
     * builds a broadcast action that sends serviceAction and the serial to
     * DoNotShowNotificationBroadcastReceiver. The device must be non-null because its serial is
     * read for the broadcast. The text is always prefixed with the device name and is not parsed
     * as HTML.
     */
    private void showDeviceListNotification(final Context context, final Device device, final String title, final String description, String serviceAction, AppNotificationEvent.NotificationType analyticsParam) {

        String deviceName = getDeviceName(device);

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

        final Intent intent = new Intent(context, GlobalActivity.class);

        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("section", "DEVICE_LIST");
        if (analyticsParam != null) {
            intent.putExtra(ANALYTIC_CLICK_KEY, analyticsParam);
        }
        final Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putBoolean("CLEAR_STACK", true);
        intent.putExtras(bundle);

        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(GlobalActivity.class);
        stackBuilder.addNextIntent(intent);

        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.FLAG_MUTABLE
                : 0;

        // Both PendingIntents here use request code 0, so under FLAG_UPDATE_CURRENT each new
        // device-list notification refreshes the extras of the one before.
        final PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, flags | PendingIntent.FLAG_UPDATE_CURRENT);
        final Intent ignoreIntent = new Intent(context, DoNotShowNotificationBroadcastReceiver.class);
        ignoreIntent.putExtra("EXTRA_INITIAL_ACTION", serviceAction);
        ignoreIntent.putExtra("deviceSerialNumber", device.getSerialNumber());

        final PendingIntent ignorePendingIntent = PendingIntent
                .getBroadcast(
                        context,
                        0,
                        ignoreIntent,
                        (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? 0 : PendingIntent.FLAG_MUTABLE) | PendingIntent.FLAG_UPDATE_CURRENT
                );

        final String buttonTitle = ConfigManager.getInstance().getLocalizedString("DO_NOT_SHOW_AGAIN_NOTIFICATION_BUTTON");
        final NotificationCompat.Action disableNotificationAction = new NotificationCompat.Action(R.drawable.ic_clear_notification, buttonTitle, ignorePendingIntent);

        notificationBuilder.
                setSmallIcon(R.drawable.ic_notification_iqos)
                .setTicker(title)
                .setLights(Color.BLUE, 300, 300)
                .setAutoCancel(true)
                .setColor(context.getResources().getColor(R.color.iqos_blue_dark_notification))
                .setDefaults(3)
                .setContentTitle(title)
                .setContentText(deviceName + ". " + description)
                .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(deviceName + ". " + description))
                .addAction(disableNotificationAction)
                .setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationManager != null) {
            // Fixed tag TAG and id 0, so a new device-list notification replaces the one shown,
            // whatever charger or alert it came from.
            notificationManager.notify(TAG, 0, notification);
        }
    }

    @NonNull
    private Intent buildDeviceIntent(@NonNull Device device, String section) {
        final Intent intent = new Intent(contextRef.get(), GlobalActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("device", device);
        bundle.putString("section", section);
        bundle.putBoolean("KEY_CAME_FROM_NOTIFICATION_BANNER", true);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Returns true only when battery notifications are enabled, and notifyBatteryLowIfDue uses
     * that result to start its cooldown. When enabled, it posts a system notification with a fresh
     * id, shows the in-app battery popup and logs a LOW_BATTERY event.
     */
    private boolean notifyBatteryLow(int batteryLowAlertState, Device device) {
        boolean pushed = false;
        if (UserSettings.getInstance().isBatteryNotificationEnabled()) {
            final String deviceName = getDeviceName(device);
            final String title;
            final String description;

            switch (batteryLowAlertState) {
                case BATTERY_LOW_FIRST_ALERT: {
                    title = ConfigManager.getInstance().getLocalizedString("NOTIFICATION_BATTERY_LOW_FIRST_TITLE");
                    description = ConfigManager.getInstance().getLocalizedString("NOTIFICATION_BATTERY_LOW_FIRST_MESSAGE");
                    break;
                }
                case BATTERY_LOW_SECOND_ALERT: {
                    title = ConfigManager.getInstance().getLocalizedString("NOTIFICATION_BATTERY_LOW_SECOND_TITLE");
                    description = ConfigManager.getInstance().getLocalizedString("NOTIFICATION_BATTERY_LOW_SECOND_MESSAGE");
                    break;
                }
                case BATTERY_LOW_P4_ALERT: {
                    title = ConfigManager.getInstance().getLocalizedString("NOTIFICATION_P4_BATTERY_LOW_FIRST_TITLE");
                    description = ConfigManager.getInstance().getLocalizedString("NOTIFICATION_P4_BATTERY_LOW_FIRST_MESSAGE");
                    break;
                }
                default:
                    title = "";
                    description = "";
                    break;
            }

            // Only #CHARGER_NAME# is substituted, in both title and message.
            String aTitle = title.replaceAll("#CHARGER_NAME#", deviceName != null ? deviceName : "");
            String aDesc = description.replaceAll("#CHARGER_NAME#", deviceName != null ? deviceName : "");

            showNotification(device, aTitle, aDesc, new Intent(contextRef.get(), GlobalActivity.class));
            showBatteryWarningNotification(aDesc, device.getSerialNumber());
            pushed = true;
            AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationEvent(AppNotificationEvent.NotificationType.LOW_BATTERY));
        }
        return pushed;
    }

    /**
     * No auto-hide and no hide on click, so the popup stays until it is dismissed. Its tag and
     * serial extra let clearDeviceNotifications dismiss it, and dismissing it logs the viewed
     * event.
     */
    private static void showBatteryWarningPopup(String aDesc, String serialNumber) {
        FragmentActivity currentActivity = ManagersHelper.getCurrentActivity();
        if (currentActivity != null) {
            new PopupManager.ToastBuilder(currentActivity)
                    .setDescription(aDesc)
                    .setAutoHide(false)
                    .setTag("KEY_BATTERY_WARNING")
                    .putExtra("KEY_DEVICE_SERIAL", serialNumber)
                    .setOnDismissListener(d -> logBatteryWarningDismiss(serialNumber, d))
                    .setHideOnClick(false)
                    .create();
        }
    }

    /**
     * Reloads the charger by serial when the popup is dismissed and logs nothing if the charger
     * has since left storage.
     */
    private static void logBatteryWarningDismiss(String serialNumber, DialogInterface dialogInterface) {
        ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(serialNumber);
        if (chargerDevice != null) {
            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new LowBatteryNotificationViewedEvent(chargerDevice));
        }
    }

    /**
     * Warning toast with auto-hide; dismissing it logs the device-busy viewed event.
     */
    private static void showDeviceBusyPopup(Device device) {
        FragmentActivity currentActivity = ManagersHelper.getCurrentActivity();
        if (currentActivity != null) {
            new PopupManager.ToastBuilder(currentActivity).setShowCloseButton(true)
                    .setIconResId(PopupManager.PopupStyle.WARNING.getIconResId())
                    .setDescription(ConfigManager.getInstance().getLocalizedString("NOTIFICATION_DEVICE_IS_BUSY_ERROR_TEXT"))
                    .setAutoHide(true)
                    .setOnDismissListener(dialog -> logDeviceBusyDismiss(device, dialog))
                    .create();
        }
    }

    private static void logDeviceBusyDismiss(Device device, DialogInterface dialogInterface) {
        if (device != null) {
            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new DeviceBusyNotificationViewedEvent(device));
        }
    }

    /**
     * Dialog with its title from string resources; skipped when no activity is current.
     */
    private static void showConnectDevicePopup() {
        FragmentActivity currentActivity = ManagersHelper.getCurrentActivity();
        if (currentActivity != null) {
            new PopupDialogs.PopupBuilder().setTag("CONNECT_DEVICE_FOR_FEATURE_POPUP")
                    .setTitle(currentActivity.getString(R.string.device_info_connect_device_header))
                    .show(currentActivity);
        }
    }

    /**
     * Checks the lock flag stored for the serial before ownership, so a locked removable device
     * shows only the locked popup. Returns whether a popup was shown.
     */
    public boolean handleDevicePopups(ChargerDevice device) {
        if (UserSettings.getInstance().isDeviceLocked(device.getSerialNumber())) {
            showDeviceLockedPopup(device);
            return true;
        } else if (DeviceSupportRules.isRemovableOwned(device)) {
            showActivateDeviceNotification(device);
            return true;
        }
        return false;
    }
}
