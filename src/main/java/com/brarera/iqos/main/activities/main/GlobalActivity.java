/*
 * Hosts the main screen, which is a bottom tab container plus a separate full-screen container.
 * Every screen request ends in openScreenInternal, which sends it to one of four places: store
 * URLs, the FragmentNavigator while a required full-screen screen is up, a dialog fragment, or the
 * tab container. The launch intent and later intents choose the first screen. Charger status
 * events from the app's Rx bus drive registration analytics and unregistration popups. onResume
 * registers listeners, subscriptions and periodic work, and onPause undoes them. A fragment
 * transaction that throws IllegalStateException is stored in pendingScreenAction and run again on
 * the next onResume.
 */
package com.brarera.iqos.main.activities.main;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.annimon.stream.Stream;
import com.obdefen.support.configurable.views.HealthWarningView;
import com.obdefen.support.configurable.views.TopSmallReminder;
import com.obdefen.support.configurable.views.bottom_navigation_view.BottomNavigationContainer;
import com.obdefen.support.configurable.views.bottom_navigation_view.NavigationTab;
import com.obdefen.support.helpers.BitmapCache;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.NewRelic;
import com.brarera.iqos.R;
import com.brarera.iqos.data.consumer.ConsumerUsageStats;
import com.brarera.iqos.helpers.BluetoothHelper;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.FragmentNavigator;
import com.brarera.iqos.helpers.StatusIconSet;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.datamanager.ConfigSyncTask;
import com.brarera.iqos.helpers.datamanager.ContentUpdateManager;
import com.brarera.iqos.helpers.datamanager.ContentWhitelist;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.device_connection.pairing.usb.UsbPairingNavigator;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogContract;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProfileFetchRequest;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProfileUpdateRequest;
import com.brarera.iqos.main.activities.BaseActivity;
import com.brarera.iqos.main.activities.BaseIqosActivity;
import com.brarera.iqos.main.activities.Refreshable;
import com.brarera.iqos.main.activities.pre_sign_up.PreSignUpActivity;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.analytics.firebase.events.AppNotificationClickEvent;
import com.brarera.iqos.main.analytics.firebase.events.AppNotificationEvent;
import com.brarera.iqos.main.analytics.firebase.events.DeviceRegistrationEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.BottomSheetFactory;
import com.brarera.iqos.main.fragments.faq.FaqHelper;
import com.brarera.iqos.reader.ReaderStateManager;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.RealmHelper;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.notification.NotificationStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.DeviceType;
import com.brarera.iqos.reader.storage.wrapper.notification.NotificationWrapper;
import com.brarera.iqos.service.AppEventDispatcher;
import com.brarera.iqossdk.connection.manager.ConnectionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import app.ui.flow.ActivityResult;
import app.ui.flow.ChargerStatusPair;
import app.ui.flow.DeviceEvent;
import app.ui.flow.StorageRecordHolder;
import app.input.TextInputListener;
import dutytoinform.DutyToInformDialog;
import app.support.faq.FaqQuestion;
import app.support.faq.OfflineModeFaqItem;
import app.analytics.firmware.FirmwareUpgradeNotificationClickedEvent;
import app.nav.bottom.BottomNavItem;
import app.analytics.registration.RegistrationCompletedEvent;
import app.navigation.FragmentFactory;
import app.analytics.AnalyticsTracker;

/**
 * Acts as the listener for app events (which update the notification badge), connection changes
 * (the no-internet popup) and data-reader state. Registration for the first two happens in
 * onResume and is removed in onPause.
 */
public class GlobalActivity extends BaseIqosActivity implements Refreshable, AppEventDispatcher.EventCallback,
        ConnectionStateManager.ConnectionListener, ReaderStateManager.ReaderStateListener {

    public static final String TAG = "GlobalActivity";

    /**
     * How long the "data reading finished" reminder stays visible before hideReminder runs.
     */
    private static final long REMINDER_HIDE_DELAY_MS = 4000L;
    /**
     * The startup dialog is shown again only after this much time has passed since it was last
     * shown.
     */
    private static final long ONE_DAY_MS = 24 * 60 * 60 * 1000L;
    /**
     * Minimum gap between two "unregistration in progress" warnings for the same device.
     */
    private static final long THIRTY_MINUTES_MS = 30 * 60 * 1000L;
    public static final String SHOW_NO_INTERNET_MESSAGE_KEY = "KEY_SHOW_NO_INTERNET_MESSAGE";

    /**
     * Main-looper handler shared by the tip and reminder posts. removeCallbacksAndMessages(null)
     * on it cancels every pending post at once, so each clear also drops a queued tip.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tabs derived from config by rebuildTabs. During a full-screen flow they are swapped out for
     * an empty list and handed back to the bottom navigation when that flow ends.
     */
    private final List<NavigationTab> tabItems = new ArrayList<>();
    private View rootView;
    private DutyToInformDialog startupDialog;
    /**
     * Set only when the how-to-use tip is still due. It is posted on each resume until
     * showHowToUseTip clears it.
     */
    private Runnable pendingTipAction;
    private View fullScreenContainer;
    /**
     * True while the navigator shows a required full-screen screen. While it is true,
     * openScreenInternal routes every section to screenNavigator instead of the tabs.
     */
    private boolean fullScreenDialogShown;
    private FragmentNavigator screenNavigator;
    private HealthWarningView topHealthWarningView;
    private HealthWarningView bottomHealthWarningView;
    private PopupDialogFragment dataReadingPopup;
    private TopSmallReminder reminderView;
    private BottomNavigationContainer bottomNavigation;
    private boolean overlayShown;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Deferred showScreen or openScreenInternal call, captured when a fragment transaction was
     * refused. It runs and is cleared in onResume.
     */
    private Runnable pendingScreenAction;
    /**
     * When false, setConnected ignores connectivity callbacks, so the no-internet popup cannot
     * appear.
     */
    private boolean networkAvailable = true;
    private Disposable connectionSubscription;
    /**
     * Last no-internet popup shown. It is kept so that repeated offline callbacks do not stack
     * duplicates.
     */
    private PopupDialogContract noInternetPopup;
    /**
     * Bus subscription for charger status pairs. It lives from onCreate to onDestroy, unlike the
     * per-resume subscriptions.
     */
    private Disposable deviceSubscription;
    private PopupDialogFragment popup;

    /**
     * Acts only when config enables the tip and a first activation timestamp exists, with -1
     * meaning none. If activation was more than two days ago (172,800,000 ms), the flag is cleared
     * so the tip never appears. For example, activation three days back takes the clearing branch.
     * Otherwise, if the flag is still set, the tip is queued for the next onResume.
     */
    private void scheduleHowToUseTipIfNeeded() {
        if (ConfigManager.getInstance().showHowToUse()
                && UserSettings.getInstance().getFirstActivationTimestamp() != -1) {
            if (System.currentTimeMillis() - UserSettings.getInstance().getFirstActivationTimestamp() > 2 * 24 * 60 * 60 * 1000L) {
                UserSettings.getInstance().setTipHowToUseP4Displayed(false);
            } else if (UserSettings.getInstance().isTipHowToUseP4Displayed()) {
                pendingTipAction = this::showHowToUseTip;
            }
        }
    }

    /**
     * When this is true, the HOME and USAGE tabs are blocked by an activation popup, and
     * showScreen defaults to DEVICE_LIST instead of HOME.
     */
    private boolean shouldShowActivatePopup() {
        return ChargerDeviceStorage.getInstance().areAllDevicesMatching();
    }

    /**
     * Only these five items can become bottom tabs; every other BottomNavItem is filtered out in
     * rebuildTabs.
     */
    private boolean isMainSection(BottomNavItem tabItem) {
        switch (tabItem) {
            case HOME:
            case DEVICE_LIST:
            case USAGE:
            case ACCOUNT:
            case NAVIGATION_MORE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Both names skip fragment navigation and open the configured store URLs instead.
     */
    private boolean isStoreLocatorSection(String screen) {
        return screen.equals("STORE_LOCATOR")
                || screen.equals("STORES");
    }

    /**
     * Used by the deferred lambda so the replay receives exactly the original arguments, including
     * the clear and dialog flags.
     */
    private void retryOpenScreen(String screen, Bundle bundle, String extra, StatusIconSet statusIconSet, boolean clearBackStack, boolean dialog) {
        openScreenInternal(screen, bundle, extra, statusIconSet, clearBackStack, dialog);
    }

    private static boolean isSectionEnabled(BottomNavItem item) {
        return ConfigManager.getInstance().isSectionAvailable(item.getSectionName());
    }

    /**
     * Each tab is deselected as it is added, so no tab looks selected until showScreen or the
     * intent handling picks one.
     */
    private void addSectionTab(BottomNavItem tabItem) {
        tabItem.setSelected(false);
        tabItems.add(tabItem);
    }

    /**
     * The flag is checked again because it may have changed during the 30-second delay. It is
     * cleared before the popup is built, so the tip appears at most once. pendingTipAction is
     * reset in every case, so onResume stops posting it.
     */
    private void showHowToUseTip() {
        if (UserSettings.getInstance().isTipHowToUseP4Displayed()) {
            UserSettings.getInstance().setTipHowToUseP4Displayed(false);
            new PopupManager.PopupBuilder(this)
                    .setModal(true)
                    .setStyle(PopupManager.PopupStyle.TIP)
                    .setFormattedMessage("TIP_HOW_TO_USE_P4_NOTIFICATION_TEXT")
                    .addFlag("KEY_HOW_TO_USE_P4")
                    .setDismissOnTouchOutside(false)
                    .create();
        }
        pendingTipAction = null;
    }

    private void onDeviceStatusEvent(ChargerStatusPair pair) throws Exception {
        handleDeviceStatus(pair.getCharger(), pair.getChargerState());
    }

    /**
     * Callback of the no-internet popup. It opens the configured offline FAQ answer with the
     * no-internet banner turned off. Nothing happens if the config entry or the question cannot be
     * found.
     */
    private void showFaqAnswer() {
        OfflineModeFaqItem faqItem = ConfigManager.getInstance().getOtherConfig();
        if (faqItem != null) {
            FaqQuestion question = FaqHelper.findFaqQuestion(faqItem.getCategoryKey(), faqItem.getQuestionKey());
            if (question != null) {
                Bundle extras = new Bundle();
                extras.putSerializable("QUESTION", question);
                extras.putBoolean(SHOW_NO_INTERNET_MESSAGE_KEY, false);
                openScreen("FAQ_ANSWER", extras);
            }
        }
    }

    /**
     * When connected, the popup is dismissed by its key. When offline, a new popup is created only
     * if none is tracked or the tracked one is no longer showing.
     */
    private void showNoInternetPopup(boolean connected) {
        if (connected) {
            PopupManager.dismissByKey("KEY_NO_INTERNET_CONNECTION");
        } else if (noInternetPopup == null || !noInternetPopup.isShowing()) {
            noInternetPopup = PopupManager.showNoInternetPopup(this, true, this::showFaqAnswer);
        }
    }

    private static boolean isNotRead(NotificationWrapper wrapper) {
        return !wrapper.isViewed();
    }

    /**
     * The ACCOUNT tab badge is a simple on/off flag: any positive count shows it and zero hides
     * it.
     */
    private void updateAccountBadge(long count) {
        if (count > 0) {
            bottomNavigation.showBadge(BottomNavItem.ACCOUNT);
        } else {
            bottomNavigation.hideBadge(BottomNavItem.ACCOUNT);
        }
    }

    private static boolean isDialogFragment(Fragment fragment) {
        return fragment instanceof ActivityAwareDialogFragment;
    }

    /**
     * Lets through only connection emissions whose second element is false; each of those opens
     * the device-not-supported popup.
     */
    private static boolean isNotConnectedState(Pair<?, ?> state) throws Exception {
        return !(Boolean) state.getSecond();
    }

    private void onDeviceNotSupported(Pair<?, ?> ignored) throws Exception {
        showDeviceNotSupportedPopup();
    }

    private void showScreenWithBundle(String screen, Bundle bundle) {
        showScreen(screen, bundle);
    }

    private void hideReminder() {
        reminderView.setVisibility(View.GONE);
    }

    /**
     * START shows the reminder with a spinner and clears pending handler posts, so a hide queued
     * by an earlier STOP cannot remove the new reminder. STOP keeps the final text on screen for
     * REMINDER_HIDE_DELAY_MS. A disconnection hides the reminder at once and replaces it with a
     * popup.
     */
    private void onDataReadingStateChanged(ReaderStateManager.ReaderState state) {
        if (ReaderStateManager.ReaderState.START == state) {
            if (dataReadingPopup != null) {
                dataReadingPopup.dismissSafely();
            }
            reminderView.setVisibility(View.VISIBLE);
            reminderView.startLoading();
            // This also removes a pending how-to-use tip, because all posts share one handler.
            mainHandler.removeCallbacksAndMessages(null);
            reminderView.setTextByKey("REMINDER_DATA_READING_FIRST_NOTIFICATION_TEXT");
        } else if (ReaderStateManager.ReaderState.PASSED_20_SECONDS == state) {
            reminderView.setTextByKey("REMINDER_DATA_READING_SECOND_NOTIFICATION_TEXT");
        } else if (ReaderStateManager.ReaderState.STOP == state) {
            reminderView.stopLoading();
            reminderView.setTextByKey("REMINDER_DATA_READING_FINISHED_NOTIFICATION_TEXT");
            mainHandler.postDelayed(this::hideReminder, REMINDER_HIDE_DELAY_MS);
        } else if (ReaderStateManager.ReaderState.INTERRUPTED_BY_DISCONNECTION == state) {
            // Cancels a delayed hide so it cannot run after the interruption popup has already
            // taken over.
            mainHandler.removeCallbacksAndMessages(null);
            reminderView.setVisibility(View.GONE);
            dataReadingPopup = new PopupDialogs.PopupBuilder()
                    .setTag("DATA_READING_INTERRUPTED_POPUP")
                    .show(this);
        }
    }

    /**
     * Compares the status the device held before with the incoming one. Nothing happens when the
     * old status is null or unchanged; otherwise the analytics event is chosen by the old status.
     * For example, an old FAILED status reports an unsuccessful registration along with the
     * device's failure reason.
     */
    private void handleDeviceStatusChange(Device device, Device.DeviceStatus status) {
        Device.DeviceStatus oldStatus = device.getStatus();
        if (oldStatus == null || oldStatus.equals(status)) {
            return;
        }
        switch (oldStatus) {
            case UNREGISTERED:
                AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceRegistrationEvent(device));
                break;
            case REGISTERED:
                AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceRegistrationEvent(device));
                Analytics.INSTANCE.trackEvent(new RegistrationCompletedEvent(device, true, null));
                break;
            case FAILED:
                Analytics.INSTANCE.trackEvent(new RegistrationCompletedEvent(device, false, device.getRegistrationFailureReason()));
                break;
            default:
                break;
        }
    }

    /**
     * Shows a popup whose input callback routes to help. It opens the FAQ web module for the
     * unsupported-device question when a UWM URL exists, and the FAQ category list otherwise.
     */
    private void showDeviceNotSupportedPopup() {
        ConfigManager.getInstance().getProductOption("DEVICE_NOT_SUPPORTED_POPUP");
        // The navigation happens in onInputChanged. onAction deliberately does nothing.
        TextInputListener inputListener = new TextInputListener() {
            @Override
            public void onAction() {
            }

            @Override
            public void onInputChanged() {
                if (FragmentFactory.hasUwmUrl()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("QUESTION", "DEVICE_NOT_SUPPORTED_ANDROID");
                    GlobalActivity.this.openScreen("FAQ_WEB_MODULE", bundle);
                } else {
                    GlobalActivity.this.openScreen("FAQ_CATEGORY", null);
                }
            }
        };
        new PopupDialogs.PopupBuilder()
                .setBackgroundEnabled(true)
                .setTag("DEVICE_NOT_SUPPORTED_POPUP")
                .setCallback(inputListener)
                .show(this);
    }

    /**
     * Opens the screen in the current context without clearing any back stack and not as a dialog.
     */
    private void showLoginBeforeConnect() {
        openScreenInternal("LOGIN_BEFORE_CONNECT", null, null, null, false, false);
    }

    /**
     * Only HOME and USAGE are passed here, from onTabSelected, and each maps to its own popup tag.
     */
    private void showActivateDevicePopup(String section) {
        String tag;
        if (section.equals("HOME")) {
            tag = "HOME_ACTIVATE_YOUR_DEVICE_POPUP";
        } else {
            tag = section.equals("USAGE") ? "USAGE_ACTIVATE_YOUR_DEVICE_POPUP" : "";
        }
        new PopupDialogs.PopupBuilder().setTag(tag).setBackgroundEnabled(true).show(this);
    }

    /**
     * Runs only while the login-popup flag is set, and clears that flag at the end whatever branch
     * ran, so this check happens once. Without an active token, and if the login-before-connect
     * screen has not been opened yet, config decides between that screen and the pre-sign-up flow.
     */
    private void checkSignInAndPreSignUp() {
        if (com.brarera.util.AppPreferences.getInstance().isShowLoginPopup(getApplicationContext())) {
            if (!UserSettings.getInstance().isCurrentTokenActive()
                    && !AppPreferences.getInstance().isLoginBeforeConnectScreenOpened()) {
                if (ConfigManager.getInstance().shouldConnectBeforeLogin()) {
                    showLoginBeforeConnect();
                } else if (AppPreferences.getInstance().shouldShowSoftGate()
                        || !AppPreferences.getInstance().hasCountrySelected()
                        || AppPreferences.getInstance().getLanguage() == null) {
                    // Pre-sign-up is needed when a soft gate is required or no country or language
                    // is stored. It starts in a new task, and this activity finishes.
                    Intent intent = new Intent(this, PreSignUpActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchActivity(intent);
                    finish();
                }
            }
            com.brarera.util.AppPreferences.getInstance().setShowLoginPopup(getApplicationContext(), false);
        }
    }

    /**
     * Converts the CLICKABLE_TEXT entry into a list of link maps and needs at least two of them.
     * The first two are passed as JSON strings to the links bottom sheet; further links are
     * ignored. With fewer than two, nothing is shown.
     */
    private void showNearestShopLinks(Map<?, ?> config) {
        Bundle extras = new Bundle();
        List<Map<String, Object>> links = (List<Map<String, Object>>) GsonHelper.convertObject(
                config.get("CLICKABLE_TEXT"),
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        if (links != null && links.size() > 1) {
            extras.putString("LINKS_FRAGMENT_TEXT_KEY", "NEAREST_SHOP_BOTTOM_FRAGMENT");
            extras.putString("FIRST_LINK_MAP_KEY", GsonHelper.toJson(links.get(0)));
            extras.putString("SECOND_LINK_MAP_KEY", GsonHelper.toJson(links.get(1)));
            DialogFragment fragment = BottomSheetFactory.createFragment(
                    "LINKS_SECTION", extras);
            if (fragment != null) {
                fragment.show(getSupportFragmentManager(), "LINKS_SECTION");
            }
        }
    }

    /**
     * Acts only for chargers whose incoming status is UNREGISTERING. The alarm then branches on
     * the status stored on the device itself.
     */
    private void onRegisteredChargerUnregistering(Device device, Device.DeviceStatus status) {
        if (device.getType() == DeviceType.CHARGER && status == Device.DeviceStatus.UNREGISTERING) {
            showUnregisterStatusAlarm(device);
        }
    }

    /**
     * Returning false rejects the selection. HOME and USAGE stay closed and show the activation
     * popup while shouldShowActivatePopup holds.
     */
    private boolean onTabSelected(NavigationTab tab) {
        if ((tab.getSectionName().equals("USAGE") || tab.getSectionName().equals("HOME"))
                && shouldShowActivatePopup()) {
            showActivateDevicePopup(tab.getSectionName());
            return false;
        }
        return true;
    }

    /**
     * Fetches the consumer profile. In the error callback, the response body is parsed as
     * ConsumerUsageStats. If its default locale differs from the app language when case is
     * ignored, the profile is sent back with the app language. For example, "en" against "EN"
     * sends nothing.
     */
    private void syncUserData() {
        new ConsumerProfileFetchRequest(new BaseCallback() {
            @Override
            public void onErrorResponse(String response, int errorCode) {
                super.onErrorResponse(response, errorCode);
                ConsumerUsageStats consumerUsageStats = GsonHelper.fromJsonClass(response, ConsumerUsageStats.class);
                if (consumerUsageStats != null
                        && consumerUsageStats.getDefaultLocaleCode() != null
                        && AppPreferences.getInstance().getLanguage() != null
                        && !consumerUsageStats.getDefaultLocaleCode().equalsIgnoreCase(AppPreferences.getInstance().getLanguage())) {
                    consumerUsageStats.setDefaultLocaleCode(AppPreferences.getInstance().getLanguage());
                    new ConsumerProfileUpdateRequest(new BaseCallback() {
                        @Override
                        public void onErrorResponse(String response, int errorCode) {
                            super.onErrorResponse(response, errorCode);
                        }
                    }, consumerUsageStats).execute();
                }
            }
        }).execute();
    }

    /**
     * Requests only the online config content type. It is called on every resume, right after
     * ContentUpdateManager is set to forced.
     */
    private void loadOnlineConfig() {
        List<ContentWhitelist.ContentType> contentTypes = new ArrayList<>();
        contentTypes.add(ContentWhitelist.ContentType.ONLINE_CONFIG);
        new ConfigSyncTask(contentTypes).start();
    }

    /**
     * Analytics for notification clicks are recorded first. The screen is then chosen in this
     * order: mandatory sign-in without a token, then an explicit section, then a bonded Bluetooth
     * device, then a charger extra, then a help-banner click config. The first case that applies
     * wins.
     */
    private void handleLaunchIntent(Intent intent) {
        if (intent.hasExtra("ANALYTIC_CLICK_KEY")) {
            AppNotificationEvent.NotificationType type = (AppNotificationEvent.NotificationType) intent.getSerializableExtra("ANALYTIC_CLICK_KEY");
            AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationClickEvent(type));
        }
        String section;
        Device device;
        NavigationTab tabItem;
        Bundle extras;
        boolean forceShowDefaultScreen;

        device = (Device) intent.getSerializableExtra("device");

        if (intent.getStringExtra("AMPLITUDE_FW_NOTIFICATION_SERIAL") != null) {
            ChargerDevice chargerDevice = ChargerDeviceStorage.getInstance()
                    .getDeviceCopy(intent.getStringExtra("AMPLITUDE_FW_NOTIFICATION_SERIAL"));

            if (chargerDevice != null)
                Analytics.INSTANCE.trackEvent(new FirmwareUpgradeNotificationClickedEvent(chargerDevice));
        }

        section = intent.getStringExtra("section");
        tabItem = (NavigationTab) intent.getSerializableExtra("tab_id");
        extras = intent.getExtras();

        // When sign-in is mandatory and there is no active token, every other routing request in
        // the intent is ignored.
        forceShowDefaultScreen =
                ConfigManager.getInstance().isValueTrue("LOGIN_SCREEN_SETTINGS",
                        "SIGN_IN_MANDATORY")
                        && !UserSettings.getInstance().isCurrentTokenActive();

        if (forceShowDefaultScreen) {
            showDefaultScreen();
        } else if (section != null) {
            // With a tab id, the section opens inside that tab; without one, it goes through
            // normal screen routing.
            if (tabItem != null) {
                bottomNavigation.setSelectedTab(tabItem);
                bottomNavigation.openTabWithArgs(tabItem, section, extras);
            } else {
                openScreen(section, extras);
            }
        } else if (device != null && BluetoothHelper.findBondedDevice(device.getAddress()) != null) {
            // Prefers the stored device for that address over the copy in the intent, and falls
            // back to the intent copy.
            Device bondedDevice = AppPreferences.getInstance().findDeviceByAddress(device.getAddress());
            Bundle args = new Bundle();
            args.putSerializable("device", bondedDevice != null ? bondedDevice : device);
            openScreen("DEVICE_LIST", args);
        } else {
            ChargerDevice chargerDevice = ValueConverter.cast(intent.getSerializableExtra("EXTRA_CHARGER_DEVICE"),
                    ChargerDevice.class);

            if (chargerDevice != null) {
                Bundle args = new Bundle();
                args.putSerializable("device", chargerDevice);
                openScreen("DEVICE_LIST", args);
            } else {
                // An empty map means no banner config came with the intent, and nothing further
                // happens.
                Map<String, Object> config = ValueConverter.toMap(intent.getSerializableExtra("BUTTON_HELP_BANNER"));

                if (!config.isEmpty()) {
                    // A throwaway view receives the configured click handler and is clicked at
                    // once, which runs the banner action without any visible button.
                    View v = new View(this);
                    ConfigManager.getInstance().applyClickHandlerDefault(v, config);
                    v.performClick();
                }
            }
        }
    }

    /**
     * The order is: clear the skipped-registration flag for registered devices, show the
     * unregistration alarm only while resumed, track analytics, then notify
     * DeviceConnectionHelper.
     */
    private void handleDeviceStatus(Device device, Device.DeviceStatus status) {
        if (device.getStatus() == Device.DeviceStatus.REGISTERED) {
            UserSettings.getInstance().setProceededWithoutRegistration(device.getSerialNumber(), false);
        }
        // Popups are not built while the activity is paused or stopped; analytics and the helper
        // notification still run.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            onRegisteredChargerUnregistering(device, status);
        }
        handleDeviceStatusChange(device, status);
        DeviceConnectionHelper.getInstance().onRegistrationStatusChanged(device);
    }

    /**
     * A stored timestamp of -1 means no unregistration request is pending. REGISTERED reports a
     * failure and resets the timestamp to -1, so it reports only once. UNREGISTERED posts a
     * DeviceEvent on the bus and reports success.
     */
    private void showUnregisterStatusAlarm(Device device) {
        long timestamp = UserSettings.getInstance().getUnregistrationSentTimestamp(device);
        if (timestamp == -1) {
            return;
        }
        Device.DeviceStatus status = device.getStatus();
        if (status == Device.DeviceStatus.REGISTERED) {
            new PopupManager.PopupBuilder(this)
                    .setModal(true)
                    .setDismissOnTouchOutside(true)
                    .setStyle(PopupManager.PopupStyle.ERROR)
                    .setMessage(String.format(
                            ConfigManager.getInstance().getLocalizedString("DEVICE_UNREGISTER_FAILED_TEXT"),
                            DeviceStrings.getDeviceName(device)))
                    .create();
            UserSettings.getInstance().setUnregistrationSentTimestamp(device, -1);
        } else if (status == Device.DeviceStatus.UNREGISTERING) {
            // Warns at most once per THIRTY_MINUTES_MS by moving the timestamp to now. For
            // example, a request sent at t stays silent at t+20 min, warns at t+31 min, and then
            // waits until t+61 min.
            long now = System.currentTimeMillis();
            if (now >= timestamp + THIRTY_MINUTES_MS) {
                new PopupManager.PopupBuilder(this)
                        .setModal(true)
                        .setDismissOnTouchOutside(true)
                        .setStyle(PopupManager.PopupStyle.WARNING)
                        .setMessage(String.format(
                                ConfigManager.getInstance().getLocalizedString("DEVICE_UNREGISTER_IN_PROGRESS_TEXT"),
                                DeviceStrings.getDeviceName(device)))
                        .create();
                UserSettings.getInstance().setUnregistrationSentTimestamp(device, now);
            }
        } else if (status == Device.DeviceStatus.UNREGISTERED) {
            IQOSApplication.getInstance().getRxBus().post(new DeviceEvent());
            new PopupManager.PopupBuilder(this)
                    .setModal(true)
                    .setStyle(PopupManager.PopupStyle.SUCCESS)
                    .setMessage(String.format(
                            ConfigManager.getInstance().getLocalizedString("DEVICE_UNREGISTER_SUCCESSFUL_TEXT"),
                            DeviceStrings.getDeviceName(device)))
                    .setDismissOnTouchOutside(true)
                    .create();
        }
    }

    /**
     * Keeps enum order and takes only items enabled in config that are also main sections.
     */
    private void rebuildTabs() {
        tabItems.clear();
        Stream.of(BottomNavItem.values())
                .filter(GlobalActivity::isSectionEnabled)
                .filter(this::isMainSection)
                .forEach(this::addSectionTab);
    }

    /**
     * Decides which of the three health-warning views is active and hides the others. A popup uses
     * a bottom view: the one inside the navigation bar when that bar is visible, or the standalone
     * one otherwise. With no popup, the top view is used.
     */
    @Override
    @NonNull
    protected HealthWarningView selectWarningView(boolean isOpenPop) {
        if (isOpenPop) {
            topHealthWarningView.setVisibility(View.GONE);
            if (bottomNavigation.getVisibility() != View.VISIBLE) {
                bottomNavigation.getHealthWarningView().setVisibility(View.GONE);
                return bottomHealthWarningView;
            }
            bottomHealthWarningView.setVisibility(View.GONE);
            return bottomNavigation.getHealthWarningView();
        }
        bottomHealthWarningView.setVisibility(View.GONE);
        bottomNavigation.getHealthWarningView().setVisibility(View.GONE);
        return topHealthWarningView;
    }

    /**
     * Back presses are ignored while this holds.
     */
    public boolean isOverlayShowing() {
        return navigationBlocked || overlayShown;
    }

    @Override
    public void onHealthWarningChanged(boolean blocked) {
        this.navigationBlocked = blocked;
    }

    @Override
    public void onStateChanged(ReaderStateManager.ReaderState state) {
    }

    /**
     * May be called from a dispatcher thread, so the badge update is posted to the UI thread. The
     * count adds stored unread notifications to preference notifications not yet viewed. For
     * example, 2 stored plus 1 unviewed gives 3 and shows the badge.
     */
    @Override
    public void onEvent() {
        List<NotificationWrapper> unread = Stream.of(AppPreferences.getInstance().getNotificationsToShow())
                .filter(GlobalActivity::isNotRead)
                .toList();
        long unreadCount = NotificationStorage.getInstance().getUnreadCount() + unread.size();
        runOnUiThread(() -> updateAccountBadge(unreadCount));
    }

    /**
     * Has no effect while networkAvailable is false.
     */
    @Override
    public void setConnected(boolean connected) {
        if (networkAvailable) {
            runOnUiThread(() -> showNoInternetPopup(connected));
        }
    }

    /**
     * Reloads the tabs and health warning, then recounts notifications for the badge.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        bottomNavigation.reloadTabs();
        prepareHealthWarning();
        onEvent();
    }

    /**
     * The tab is popped to its root and selected first, so the section opens on top of the root
     * screen. Store sections open URLs instead.
     */
    public void navigateToTab(NavigationTab tab, String section, Bundle args) {
        bottomNavigation.popTabToRoot(tab);
        bottomNavigation.setSelectedTab(tab);
        if (isStoreLocatorSection(section)) {
            openStoresUrl();
        } else {
            bottomNavigation.openTabWithArgs(tab, section, args);
        }
    }

    /**
     * Config with CLICKABLE_TEXT opens the links bottom sheet; any other config is handed to the
     * generic click handler. If there is no config, nothing happens.
     */
    public void openStoresUrl() {
        Map<?, ?> config = ConfigManager.getInstance().getStoreUrls("STORES_URLS");
        if (config != null) {
            if (config.containsKey("CLICKABLE_TEXT")) {
                showNearestShopLinks(config);
            } else {
                ConfigManager.getInstance().handleClick(getActivity(), config, null);
            }
        }
    }

    /**
     * Always passes true as the last flag, which openScreenInternal receives as its dialog
     * argument.
     */
    @Override
    public void openScreen(String section, Bundle args, @Nullable String entry, StatusIconSet statusIconSet) {
        sendRequestSilently(section, args, entry, statusIconSet, true);
    }

    /**
     * With no screen, showScreen selects DEVICE_LIST or HOME.
     */
    public void showDefaultScreen() {
        showScreen(null, null);
    }

    /**
     * The navigator decides whether a required full-screen screen must be shown. If so, the bottom
     * navigation is hidden and its tabs are emptied. Otherwise, the tabs are restored only when
     * leaving a full-screen state, all stacks are cleared, and the requested screen or default tab
     * opens.
     */
    public void showScreen(String screen, Bundle extras) {
        try {
            boolean previousFullScreen = fullScreenDialogShown;
            bottomNavigation.clearTabHistory();
            fullScreenDialogShown = screenNavigator.navigateToRequiredScreen();
            if (fullScreenDialogShown) {
                fullScreenContainer.setVisibility(View.VISIBLE);
                bottomNavigation.setVisibility(View.INVISIBLE);
                bottomNavigation.setTabItems(Collections.emptyList());
            } else {
                fullScreenContainer.setVisibility(View.GONE);
                if (previousFullScreen) {
                    bottomNavigation.attachToActivity(this);
                    bottomNavigation.setTabItems(tabItems);
                }
                screenNavigator.clearBackStack(false);
                bottomNavigation.popAllTabsToRoot();
                bottomNavigation.setVisibility(View.VISIBLE);
                if (screen != null) {
                    openScreen(screen, extras);
                } else {
                    bottomNavigation.setSelectedTab(shouldShowActivatePopup() ? BottomNavItem.DEVICE_LIST : BottomNavItem.HOME);
                }
                // Recounts unread notifications, because the tabs may have just been reattached.
                onEvent();
            }
        } catch (IllegalStateException e) {
            // Fragment transactions are not allowed right now; retry on the next resume
            pendingScreenAction = () -> showScreenWithBundle(screen, extras);
        }
    }

    public void setOverlayShown(boolean overlayShown) {
        this.overlayShown = overlayShown;
    }

    /**
     * Showing the menu always hides the reminder. Hiding the menu hides the reminder only if the
     * menu was not already gone.
     */
    public void setBottomNavigationVisible(boolean visible) {
        if (visible) {
            hideReminder();
            if (bottomNavigation.hasTabs()) {
                bottomHealthWarningView.setVisibility(View.GONE);
            }
        } else if (bottomNavigation.getBottomNavigationMenu().getVisibility() != View.GONE) {
            hideReminder();
        }
        bottomNavigation.setBottomNavigationMenuVisibility(
                visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Losing the network dismisses the popup and blocks later callbacks. Regaining it re-checks
     * the current online state at once.
     */
    public void onNetworkStateChanged(boolean isAvailable) {
        networkAvailable = isAvailable;
        if (networkAvailable) {
            setConnected(ConnectionStateManager.getInstance().isOnline());
        } else {
            PopupManager.dismissByKey("KEY_NO_INTERNET_CONNECTION");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are rebroadcast on the bus so that subscribers other than this activity can
        // react to them.
        super.onActivityResult(requestCode, resultCode, data);
        IQOSApplication.getInstance().getRxBus().post(new ActivityResult(requestCode, resultCode, data));
    }

    @Override
    public void onBackPressed() {
        // While a health warning or overlay is up, back presses do nothing.
        if (navigationBlocked || overlayShown) {
            return;
        }
        // A custom backNavigationAction takes precedence. After that comes the current tab's stack,
        // then screenNavigator, and only when both have nothing to pop does the activity finish.
        postResumeAction = null;
        Runnable backNavigationAction = this.backNavigationAction;
        if (backNavigationAction != null) {
            backNavigationAction.run();
            return;
        }
        if (!bottomNavigation.handleBackPress()) {
            if (!screenNavigator.navigateBack()) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NewRelic.setInteractionName(TAG);
        setContentView(R.layout.activity_global);
        rootView = findViewById(R.id.rootContainer);
        screenNavigator = new FragmentNavigator(getSupportFragmentManager());
        bottomNavigation = (BottomNavigationContainer) findViewById(R.id.bottomNavigationContainer);
        bottomNavigation.attachToActivity(this);
        rebuildTabs();
        bottomNavigation.setOnItemSelectedListener(this::onTabSelected);
        bottomNavigation.setTabItems(tabItems);
        topHealthWarningView = (HealthWarningView) findViewById(R.id.top_health_warning_view);
        bottomHealthWarningView = (HealthWarningView) findViewById(R.id.bottom_health_warning_view);
        fullScreenContainer = findViewById(R.id.content2);
        reminderView = (TopSmallReminder) findViewById(R.id.top_small_reminder);
        showDefaultScreen();

        Intent intent = getIntent();
        if (intent != null) {
            handleLaunchIntent(intent);
            // The launch intent is emptied and detached after handling, so recreation or later
            // reads cannot route it a second time.
            intent.replaceExtras(new Bundle());
            intent.setAction("");
            intent.setData(null);
            intent.setFlags(0);
            setIntent(null);
        }

        scheduleHowToUseTipIfNeeded();
        prepareHealthWarning();
        // Any earlier subscription is disposed first, so status events are never handled twice.
        if (deviceSubscription != null && !deviceSubscription.isDisposed()) {
            deviceSubscription.dispose();
        }
        deviceSubscription = IQOSApplication.getInstance().getRxBus()
                .observe(ChargerStatusPair.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeviceStatusEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deviceSubscription != null && !deviceSubscription.isDisposed()) {
            deviceSubscription.dispose();
        }
        BitmapCache.getInstance().clear();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        UsbDevice device = intent.getParcelableExtra("device");
        if (device != null) {
            ConnectionManager.getInstance().onUsbDeviceEvent(device);
        }

        boolean forceShowDefaultScreen =
                ConfigManager.getInstance().isValueTrue("LOGIN_SCREEN_SETTINGS",
                        "SIGN_IN_MANDATORY")
                        && !UserSettings.getInstance().isCurrentTokenActive();

        if (forceShowDefaultScreen) {
            showDefaultScreen();
            return;
        } else if (extras != null && extras.getString("section") != null) {
            openScreen(extras.getString("section"), extras);
        }

        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.brarera.util.AppPreferences.getInstance().setUsbConnectionEnabled(this,
                !Stream.of(getSupportFragmentManager().getFragments()).anyMatch(GlobalActivity::isDialogFragment) && UserSettings.getInstance().isCurrentTokenActive());
        if (connectionSubscription != null && !connectionSubscription.isDisposed()) {
            connectionSubscription.dispose();
        }
        // Cancels a queued tip and a delayed reminder hide, so neither can run while paused.
        mainHandler.removeCallbacksAndMessages(null);
        if (startupDialog != null && startupDialog.isResumed()) {
            startupDialog.dismiss();
        }
        AppEventDispatcher.getInstance().removeListener(this);
        ConnectionStateManager.getInstance().removeListener(this);
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkSignInAndPreSignUp();
        ConnectionManager.getInstance().restartBleIfNeeded();
        if (pendingTipAction != null) {
            // The tip appears 30 seconds after resume, unless onPause clears the handler first.
            mainHandler.postDelayed(pendingTipAction, 30000L);
        }

        boolean startupDialogActive = startupDialog != null && startupDialog.isResumed();

        // -1 means never shown. Otherwise the dialog returns after one day; for example, a last
        // showing at T is skipped at T+23 h and shown again at T+25 h.
        boolean shouldShowStartupDialog = AppPreferences.getInstance().getLastShowingTimeDutyToInform() == -1L
                || System.currentTimeMillis() - AppPreferences.getInstance().getLastShowingTimeDutyToInform() > ONE_DAY_MS;

        if (!startupDialogActive && shouldShowStartupDialog) {
            startupDialog = new DutyToInformDialog();
            startupDialog.show(getSupportFragmentManager(), null);
            AppPreferences.getInstance().setLastShowingTimeDutyToInform(System.currentTimeMillis());
        }

        ContentUpdateManager.getInstance().setForced(true);
        AppEventDispatcher.getInstance().addListener(this);
        onEvent();
        loadOnlineConfig();
        BluetoothHelper.updateConnectionStates();

        if (UserSettings.getInstance().isCurrentTokenActive()) {
            syncUserData();
            if (!UserSettings.getInstance().isDeviceRegistered()) {
                UserSettings.getInstance().registerDeviceForNotifications();
            }
        }

        RealmHelper.compactRealm();
        ConnectionStateManager.getInstance().addListener(this);
        setConnected(ConnectionStateManager.getInstance().isOnline());

        // Replays a screen change that an earlier fragment transaction refused.
        if (pendingScreenAction != null) {
            pendingScreenAction.run();
            pendingScreenAction = null;
        }

        IQOSApplication.getInstance().getJalneNorHelper().refreshData();
        Disposable disposable = DeviceConnectionHelper.getInstance().getConnectionObservable()
                .filter(GlobalActivity::isNotConnectedState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeviceNotSupported);
        disposables.add(disposable);

        // Each StorageRecordHolder item goes to a pairing navigator, which opens tabs through
        // navigateToTab or shows a success popup on the main thread.
        connectionSubscription = IQOSApplication.getInstance().getRxBus()
                .observe(StorageRecordHolder.class)
                .subscribeOn(Schedulers.io())
                .map(StorageRecordHolder::getItem)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UsbPairingNavigator() {
                    @Override
                    public void navigate(NavigationTab tabItem, String section, Bundle arguments) {
                        GlobalActivity.this.navigateToTab(tabItem, section, arguments);
                    }

                    @Override
                    public void showMessage(String message) {
                        BaseActivity activity = GlobalActivity.this.getActivity();
                        if (activity != null) {
                            new PopupManager.PopupBuilder(activity)
                                    .setFormattedMessage(message)
                                    .setStyle(PopupManager.PopupStyle.SUCCESS)
                                    .setDismissOnTouchOutside(true)
                                    .create();
                        }
                    }
                });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Only pops the tab's stack to its root; it does not change which tab is selected.
     */
    public void selectTab(NavigationTab tabItem) {
        bottomNavigation.popTabToRoot(tabItem);
    }

    @Override
    public Bundle getArguments() {
        return null;
    }

    public void setRootVisible(boolean visible) {
        if (rootView != null) {
            rootView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * false hides the content subtree, descendants included, from accessibility services; true
     * returns it to automatic handling.
     */
    public void setAccessibilityImportant(boolean critical) {
        View container = findViewById(R.id.content);
        if (container != null) {
            if (critical) {
                container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            } else {
                container.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
    }

    public View getFullScreenContainer() {
        return fullScreenContainer;
    }

    @Override
    public void sendRequestSilently(String section, Bundle args, @Nullable String entry, StatusIconSet statusIconSet, boolean updateNavTabItemsWithChoice) {
        openScreenInternal(section, args, entry, statusIconSet,
                args != null && args.getBoolean("CLEAR_STACK", false),
                updateNavTabItemsWithChoice);
    }

    /**
     * Routing order: store sections open URLs and are reported to the analytics provider. A
     * full-screen state sends everything to the navigator. Dialog fragments are shown as dialogs.
     * Tab sections select their tab. Anything else opens in the current tab.
     */
    public void openScreenInternal(String section, Bundle args, @Nullable String entry, StatusIconSet statusIconSet, boolean clearBackStack, boolean dialog) {
        try {
            if (isStoreLocatorSection(section)) {
                openStoresUrl();
                AmplitudeAnalyticsProvider.Companion.getInstance().handleNavigationEvent(section, args);
                return;
            }

            // The fragment is created before the full-screen check but is used only by the
            // branches after it.
            Fragment targetFragment = FragmentFactory.newFragmentForSection(section, entry);

            if (fullScreenDialogShown) {
                Bundle extras = args != null ? args : new Bundle();
                // Marks the arguments so the shown screen knows it is inside the full-screen flow;
                // a new Bundle is used when args is null.
                extras.putBoolean("IS_FULL_SCREEN_DIALOG", true);
                screenNavigator.showSection(section, extras, entry, statusIconSet);
                return;
            }

            if (targetFragment instanceof ActivityAwareDialogFragment) {
                targetFragment.setArguments(args);
                ((ActivityAwareDialogFragment) targetFragment).show(
                        getSupportFragmentManager(), targetFragment.getClass().getSimpleName());
            } else {
                NavigationTab tabItem = BottomNavItem.findBySection(section);
                if (tabItem != null) {
                    // Clearing selects the tab with the given arguments; otherwise the tab is
                    // popped to its root and selected without arguments.
                    if (clearBackStack) {
                        bottomNavigation.selectTabWithArgs(tabItem, args);
                    } else {
                        bottomNavigation.popTabToRoot(tabItem);
                        bottomNavigation.setSelectedTab(tabItem);
                    }
                } else {
                    bottomNavigation.openInCurrentTabWithArgs(section, args, dialog);
                }
            }
        } catch (IllegalStateException e) {
            // Fragment transactions are not allowed right now; retry on the next resume
            pendingScreenAction = () -> retryOpenScreen(section, args, entry, statusIconSet, clearBackStack, dialog);
        }
    }
}
