/*
 * Drives a find-device screen that shows either a map of the device's last stored location or a
 * bluetooth mode, where the device is asked to start or stop a find-my-device signal. In onResume
 * the presenter registers connection-state, charge-info and connection-change callbacks, and it
 * removes them again in onPause. Those callbacks choose between showMapMode and showBluetoothMode,
 * and the click handlers read the shared viewState and searching fields. onResume also loads the
 * stored coordinates and reverse-geocodes them on a background thread, and onMapReady centres the
 * map and draws a search circle. A location switch starts a permission flow that on newer Android
 * versions also asks for background location.
 */
package com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.find_device;

import com.brarera.iqos.R;
import deviceevents.DeviceSelectedEvent;
import deviceevents.FindDeviceModeEvent;
import deviceevents.FindDeviceResultEvent;
import deviceevents.FindDeviceStartEvent;
import deviceevents.FindDeviceStopEvent;
import deviceevents.LocationSettingEvent;
import app.analytics.AnalyticsTracker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.CircleOptions;
import com.google.android.m4b.maps.model.LatLng;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.location.MapCameraUtils;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.AppNotificationClickEvent;
import com.brarera.iqos.main.analytics.firebase.events.AppNotificationEvent;
import com.brarera.iqos.main.analytics.firebase.events.DeviceChangedEvent;
import com.brarera.iqos.main.analytics.firebase.events.PermissionsAccessEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;
import com.brarera.iqossdk.connection.uam.requests.uam.findMyDevice.FindMyDeviceRequest;
import com.brarera.iqos.main.activities.BaseActivity;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.main.fragments.location_disclaimer.LocationDisclaimerFragment;
import com.brarera.iqos.helpers.LocationHelper;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.permission.PermissionRequestHost;
import com.brarera.iqos.helpers.permission.PermissionRequester;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionAdapter;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.obdefen.support.webservices.AbstractSettingUpdateCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view's presenter and as the state and charge-info callback registered with
 * DeviceConnectionHelper, so connection events arrive directly on this object while it is resumed.
 */
public class FindDeviceFragmentPresenter extends BasePresenter<FindDeviceView>
        implements FindDevicePresenter,
        DeviceConnectionHelper.StateCallback,
        DeviceConnectionHelper.ChargeInfoCallback {

    private static final String TAG = "z";

    /**
     * Radius in metres of the shaded circle drawn around the stored location; it is passed as is
     * to CircleOptions.radius.
     */
    private static final int SEARCH_RADIUS_METERS = 1500;
    /**
     * Delay after which the one-shot intro animation is replaced by the looping searching
     * animation.
     */
    private static final int ANIMATION_DELAY_MS = 875;

    /**
     * Storage entry for the current device, looked up by serial number in setupView and replaced
     * when a matching connection changes. getDescriptionText and the connection listener read it
     * without a null check, so they rely on setupView having loaded it.
     */
    private ChargerDevice device;
    /**
     * Latitude at index 0 and longitude at index 1, read from preferences in onResume; null when
     * nothing is stored.
     */
    private double[] location = null;
    /**
     * True while a find command is active; it chooses STOP or START in onRingDeviceClick and makes
     * pressBack send STOP.
     */
    private boolean searching;
    /**
     * Taken from the fragment arguments; when true, the primary button leads to the about-device
     * screen instead of finding.
     */
    private boolean needsFirmwareUpdate;
    /**
     * Animation currently set on the icon image, kept so showStartFindingState can stop it.
     */
    private AnimationDrawable animation;
    // -1 until a mode is shown, 0 in map mode, 1 in bluetooth mode
    private int viewState = -1;
    /**
     * Connection state from the previous onStateChanged call, used there to detect a drop out of
     * STATE_READY_TO_USE.
     */
    private ConnectionState connectionState = null;
    /**
     * Holds the 30-second reset of the searching state; removeCallbacksAndMessages(null) on it
     * clears every post it holds, not only that reset.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Progress popup shown while a find command is in flight and dismissed by the command
     * callbacks, the connection listener or onDestroyView.
     */
    private final FadeOutDialogFragment popupManager = new FadeOutDialogFragment();
    /**
     * Built during field initialisation, so the same listener instance is added in onResume and
     * removed in onPause.
     */
    private final DeviceConnectionAdapter deviceConnectionListener = createConnectionListener();

    FindDeviceFragmentPresenter(FindDeviceView view) {
        super(view);
    }

    /**
     * The find-device mode counts as enabled only when the configuration reports BLE support; the
     * mode methods then show the pulse and state icons instead of the device asset images.
     */
    private boolean isFindDeviceEnabled() {
        return ConfigManager.getInstance().hasBleSupport();
    }

    /**
     * Hides every mode-specific view first, then shows either the pulse icon or the secondary
     * asset view set up with the device. Setting viewState to 0 turns toggleSearch and
     * onRingDeviceClick into no-ops.
     */
    private void showMapMode() {
        viewState = 0;
        getPresenter().getMapView().setVisibility(View.VISIBLE);
        getPresenter().getSecondaryAssetsView().setVisibility(View.GONE);
        getPresenter().getPulseIcon().setVisibility(View.GONE);
        getPresenter().getStateIcon().setVisibility(View.GONE);
        getPresenter().getAssetsView().setVisibility(View.GONE);
        if (isFindDeviceEnabled()) {
            getPresenter().getPulseIcon().setVisibility(View.VISIBLE);
        } else {
            getPresenter().getSecondaryAssetsView().setVisibility(View.VISIBLE);
            getPresenter().getSecondaryAssetsView().setDisplayHolderAlways(true);
            getPresenter().getSecondaryAssetsView().setResetImagesOnSizeChange(true);
            getPresenter().getSecondaryAssetsView().setSkipGlideCash(true);
            getPresenter().getSecondaryAssetsView().setupDevice(device);
        }
        getPresenter().getIconImage().setVisibility(View.GONE);
        // The map description template is filled with the device name twice.
        getPresenter().getSubtitleText().setTextSaveStyle(getDescriptionText(false));
        getPresenter().getSecondaryButton().setVisibility(View.GONE);
        getPresenter().getPrimaryButton().setVisibility(View.VISIBLE);
        getPresenter().getPrimaryButton().setTextByKey("GET_DIRECTION_BUTTON_TEXT");
        // Must come after the button setup, because it overrides the primary button text and hides
        // the secondary button when a firmware update is needed.
        showFirmwareUpdateHint();
        Analytics.INSTANCE.trackEvent(new FindDeviceModeEvent(device, "Map"));
    }

    /**
     * Returns to the idle state: clears the flag, shows the start button and, if an animation is
     * running, stops it and clears the drawable so no frame stays on screen.
     */
    private void showStartFindingState() {
        searching = false;
        getPresenter().getSecondaryButton().setVisibility(View.GONE);
        getPresenter().getStateIcon().setVisibility(View.GONE);
        getPresenter().getPrimaryButton().setVisibility(View.VISIBLE);
        getPresenter().getPrimaryButton().setTextByKey("START_FINDING_BUTTON_TEXT");
        getPresenter().getIconImage().setVisibility(View.GONE);
        if (animation != null && animation.isRunning()) {
            animation.stop();
            getPresenter().getIconImage().setImageDrawable(null);
        }
    }

    /**
     * Shows the stop (secondary) button and the icon, plays the intro animation at once, and
     * schedules the loop animation.
     */
    private void showSearchingState() {
        searching = true;
        getPresenter().getIconImage().setVisibility(View.VISIBLE);
        getPresenter().getSecondaryButton().setVisibility(View.VISIBLE);
        getPresenter().getPrimaryButton().setVisibility(View.GONE);
        FragmentActivity activity = getHostActivity();

        if (isFindDeviceEnabled()) {
            getPresenter().getStateIcon().setVisibility(View.VISIBLE);
        } else {
            getPresenter().getStateIcon().setVisibility(View.GONE);
        }
        if (activity != null) {
            animation = (AnimationDrawable) ContextCompat.getDrawable(activity, R.drawable.anim_find_device_searching_intro);
            // Posted on a new Handler rather than the handler field, so removeCallbacksAndMessages
            // on the field does not cancel this swap to the loop animation.
            new Handler(Looper.getMainLooper()).postDelayed(() -> startAnimation(activity), ANIMATION_DELAY_MS);
            if (animation != null) {
                getPresenter().getIconImage().setImageDrawable(animation);
                animation.start();
            }
        }
    }

    /**
     * Does nothing unless a firmware update is flagged. When it is, the assets and subtitle are
     * dimmed to 0.4 alpha and the primary button becomes the update link.
     */
    private void showFirmwareUpdateHint() {
        if (needsFirmwareUpdate) {
            getPresenter().getAssetsView().setAlpha(0.4f);
            getPresenter().getSubtitleText().setAlpha(0.4f);
            getPresenter().getSecondaryButton().setVisibility(View.GONE);
            getPresenter().getPrimaryButton().setVisibility(View.VISIBLE);
            getPresenter().getPrimaryButton().setTextByKey("DEVICE_SETTING_UPDATE_FIRMWARE_TO_GET_IT_BUTTON_TEXT");
        }
    }

    /**
     * Sets viewState to 1, which enables ringing, and resets to the idle start state so a previous
     * search is not shown. When BLE support is off, the asset view and icon image are shown
     * instead of the pulse icons.
     */
    private void showBluetoothMode() {
        viewState = 1;
        getPresenter().getMapView().setVisibility(View.GONE);
        getPresenter().getSecondaryAssetsView().setVisibility(View.GONE);
        getPresenter().getPulseIcon().setVisibility(View.GONE);
        getPresenter().getStateIcon().setVisibility(View.GONE);
        getPresenter().getAssetsView().setVisibility(View.GONE);
        if (isFindDeviceEnabled()) {
            getPresenter().getIconImage().setVisibility(View.GONE);
        } else {
            getPresenter().getAssetsView().setVisibility(View.VISIBLE);
            getPresenter().getIconImage().setVisibility(View.VISIBLE);
        }
        getPresenter().getSubtitleText().setTextSaveStyle(getDescriptionText(true));
        showStartFindingState();
        showFirmwareUpdateHint();
        Analytics.INSTANCE.trackEvent(new FindDeviceModeEvent(device, "Bluetooth"));
    }

    /**
     * Sets up the primary asset view with the device once. With BLE support it hides both asset
     * views, leaving their visibility to the mode methods.
     */
    private void setupViews(){
        if (device != null) {
            getPresenter().getAssetsView().setDisplayHolderAlways(true);
            getPresenter().getAssetsView().setResetImagesOnSizeChange(true);
            getPresenter().getAssetsView().setSkipGlideCash(true);
            getPresenter().getAssetsView().setupDevice(device);
        }
        if (isFindDeviceEnabled()) {
            getPresenter().getAssetsView().setVisibility(View.GONE);
            getPresenter().getSecondaryAssetsView().setVisibility(View.GONE);
        }
        limitAddressLines();
    }

    /**
     * Runs as the success callback of a find command. In map mode it returns at once. Otherwise it
     * either returns the UI to idle and cancels the pending reset, or shows the searching UI and
     * schedules the reset.
     */
    private void toggleSearch() {
        if(viewState == 0){
            return;
        }

        if (searching) {
            runOnAppThread(this::showStartFindingState);
            handler.removeCallbacksAndMessages(null);
        } else {
            runOnAppThread(this::showSearchingState);
            // After 30000 ms (30 seconds) the UI falls back to the start state; this only changes
            // the view and sends no STOP command.
            handler.postDelayed(this::showStartFindingState, 30000L);
        }
        searching = !searching;
    }

    private void setAddressText(String address) {
        getPresenter().getDetailText().setTextSaveStyle(address);
    }

    /**
     * Adapts the switch's checked-change listener to onLocationToggled; the button argument is
     * ignored.
     */
    private void onLocationSwitchChanged(CompoundButton button, boolean enabled) {
        onLocationToggled(enabled);
    }

    /**
     * Runs on the main looper after ANIMATION_DELAY_MS, using the activity captured when searching
     * started, and replaces the intro drawable with the looping one.
     */
    private void startAnimation(FragmentActivity activity) {
        animation = (AnimationDrawable) ContextCompat.getDrawable(activity, R.drawable.anim_find_device_searching_loop);
        if (animation != null) {
            getPresenter().getIconImage().setImageDrawable(animation);
            animation.start();
        }
    }

    /**
     * Builds a modal, cancelable warning popup from a localized message key; it is skipped when
     * there is no host activity.
     */
    private void showWarningNotification() {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            new PopupManager.PopupBuilder(activity)
                    .setCancelable(true)
                    .setStyle(PopupManager.PopupStyle.WARNING)
                    .setFormattedMessage("FIND_DEVICE_MODE_WARNING_NOTIFICATION_TEXT")
                    .setModal(true)
                    .create();
        }
    }

    /**
     * Looks up the storage entry by the given device's serial number instead of keeping the passed
     * object.
     */
    private void loadDevice(Device device) {
        this.device = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
    }

    /**
     * No-op dismiss action for the help disclaimer.
     */
    private static void doNothing() {}

    /**
     * Turns off the map toolbar. With a stored location it moves the camera there at the current
     * zoom and draws the search circle; without one it records a failed result event.
     */
    private void setupMap(GoogleMap googleMap) {
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        if (location != null) {
            LatLng latLng = new LatLng(location[0], location[1]);
            MapCameraUtils.moveCameraZoom(googleMap, latLng, googleMap.getCameraPosition().zoom);
            drawSearchCircle(googleMap, latLng);
        } else {
            Analytics.INSTANCE.trackEvent(new FindDeviceResultEvent(device, false, "Reverse geocoding failed"));
        }
    }

    /**
     * Uses the activity reported by ManagersHelper rather than the host activity, and shows
     * nothing when that is null.
     */
    private static void showDialog(final LocationDisclaimerFragment disclaimerFragment) {
        FragmentActivity activity = ManagersHelper.getCurrentActivity();

        if (activity != null) {
            disclaimerFragment.show(activity.getSupportFragmentManager(), TAG);
        }
    }

    /**
     * Requests coarse and fine location. The result list is treated as the denied permissions, so
     * an empty list means everything was granted.
     */
    private void requestLocationPermissions() {
        // Track the enable-location-service notification click
        AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationClickEvent(AppNotificationEvent.NotificationType.ENABLE_LOCATION_SERVICE));

        Activity activity = getHostActivity();

        if (activity != null) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

            // The host activity is cast to PermissionRequestHost, so it must implement that
            // interface.
            new PermissionRequester((PermissionRequestHost) activity).setExtraPermissions(permissions)
                    .setResultConsumer(permissionList -> onLocationPermissionResult(activity, permissionList))
                    .startRequest();
        }
    }

    /**
     * Switching on starts the permission request. Switching off opens the disclaimer, whose
     * dismissal re-syncs the switch from the stored state.
     */
    private void onLocationToggled(boolean enabled) {
        // If the switch is turned on, request the location permissions.
        if (enabled){
            requestLocationPermissions();
        }else {
            // Show the location disclaimer to let user change the permission.
            showLocationDisclaimer(false, this::updateLocationSwitch);
        }

        // Amplitude Event
        if (device != null) {
            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new LocationSettingEvent(device, enabled));
        }
    }

    /**
     * Shows the location disclaimer dialog.
     *
     * @param isOkGotItScreen   If the screen configured as "IS_OK_GOT_IT_SCREEN" or not.
     * @param onDismissListener Runnable after dismissing the dialog.
     */
    private void showLocationDisclaimer(boolean isOkGotItScreen, Runnable onDismissListener) {
        // The disclaimer reads this flag under the given key to choose its "ok, got it" layout.
        Bundle args = new Bundle();
        args.putBoolean("KEY_IS_OK_GOT_IT_SCREEN", isOkGotItScreen);

        LocationDisclaimerFragment disclaimerFragment = LocationDisclaimerFragment.newInstance(args);
        disclaimerFragment.setDismissListener(onDismissListener::run);

        // The dialog is not shown directly; the application's runWhenResumed later calls
        // showDialog with it.
        IQOSApplication.getInstance().runWhenResumed(() -> showDialog(disclaimerFragment));
    }

    /**
     * Sends the find-my-device command; the popup is dismissed regardless of the result.
     *
     * @param callback      Runnable executed after the command succeeded.
     * @param commandAction Action to perform with command.
     */
    private void sendFindDeviceCommand(FindMyDeviceRequest.Action commandAction, Runnable callback) {
        // Without a connection or its UAM API no request goes out, so the popup shown by
        // onRingDeviceClick is dismissed at once and the callback never runs.
        Connection connection = findConnection(device);
        if (connection != null && connection.getUamApi() != null) {
            AbstractSettingUpdateCallback findDeviceCallback = createFindDeviceCallback(callback, commandAction);
            connection.getUamApi().requestFindMyDevice(commandAction, findDeviceCallback);
        } else {
            runOnAppThread(() -> dismissPopupDeferred(popupManager));
        }
    }

    /**
     * When the configuration disallows long text, the name and subtitle are limited to two lines.
     */
    private void limitAddressLines() {
        if (!ConfigManager.getInstance().getRegistrationFeatures().allowsLongText()) {
            getPresenter().getNameText().setMaxLines(2);
            getPresenter().getSubtitleText().setMaxLines(2);
        }
    }

    /**
     * Draws a circle with no stroke, a fill colour from resources and a radius of
     * SEARCH_RADIUS_METERS; the host activity is needed to resolve the colour.
     */
    private void drawSearchCircle(GoogleMap map, LatLng center) {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            map.addCircle(new CircleOptions().center(center).strokeWidth(0).fillColor(ContextCompat.getColor(activity, R.color.find_device_search_area_fill)).radius(SEARCH_RADIUS_METERS));
        }
    }

    /**
     * The preference is written before updateLocationSwitch reads it, so the switch reflects the
     * new result.
     */
    private void updateLocationPermission(boolean isPermitted) {
        // Analytics tracking location result
        AnalyticsTracker.Companion.getInstance().trackEvent(new PermissionsAccessEvent("location", isPermitted));
        AppPreferences.getInstance().setBackgroundLocationPermissionEnabled(isPermitted);
        updateLocationSwitch();
    }

    /**
     * The callback handles both outcomes. onSuccess dismisses the popup, runs the given task and
     * records a success. onCancelled dismisses the popup and records a failure only for START.
     */
    private AbstractSettingUpdateCallback createFindDeviceCallback(final Runnable onSuccess, final FindMyDeviceRequest.Action commandAction) {
        return new AbstractSettingUpdateCallback("findMyDevice", device) {

            @Override
            public void onSuccess() {
                runOnAppThread(this::dismissPopupOnSuccess);

                if (onSuccess != null) {
                    // Runs on whatever thread delivers the callback. The toggle task routes its
                    // view changes through runOnAppThread, and Handler.postDelayed may be called
                    // from any thread.
                    onSuccess.run();
                }

                Analytics.INSTANCE.trackEvent(new FindDeviceResultEvent(FindDeviceFragmentPresenter.this.device, true, null));
            }

            @Override
            public void onCancelled() {
                runOnAppThread(this::dismissPopupOnFailure);
                if (commandAction == FindMyDeviceRequest.Action.START) {
                    Analytics.INSTANCE.trackEvent(new FindDeviceResultEvent(FindDeviceFragmentPresenter.this.device, false, "Vibration command failed"));
                }
            }

            private void dismissPopupOnFailure() {
                dismissPopupDeferred(popupManager);
            }

            private void dismissPopupOnSuccess() {
                dismissPopupDeferred(popupManager);
            }
        };
    }

    /**
     * Returns the task that toggles the searching state.
     *
     * @return Runnable task.
     */
    private Runnable createRefreshTask() {
        // Each ring click builds a fresh task that flips the search UI once the command succeeds.
        return this::toggleSearch;
    }

    /**
     * Only onConnectionChanged has logic; the other overrides are empty.
     */
    private DeviceConnectionAdapter createConnectionListener() {
        return new DeviceConnectionAdapter() {
            @Override
            public void onStateChanged(Connection connection, Connection.ConnectionState connectionStatus) {
            }

            @Override
            public void onCachedStateChanged(Connection connection, Connection.ConnectionState connectionStatus) {
            }

            @Override
            public void onConnectionChanged(Connection connection) {
                // Compares the connection serial with the current device's serial ignoring case;
                // connections of other devices are ignored.
                if (connection.getSerial() != null && connection.getSerial().toString().equalsIgnoreCase(FindDeviceFragmentPresenter.this.device.getSerialNumber())) {
                    runOnAppThread(() -> this.handleDeviceUpdate(connection));
                }
            }

            private void handleDeviceUpdate(Connection connection) {
                ChargerDevice updated = ChargerDeviceStorage.getInstance().getDeviceCopy(FindDeviceFragmentPresenter.this.device.getSerialNumber());
                // A USB connection whose device is no longer in storage, or is removable, closes
                // the screen through pressBack, which also sends STOP while searching. Otherwise
                // the refreshed entry is kept and the popup is dismissed.
                if (connection.getType() == ConnectionType.USB_DEVICE_CONNECTION && (updated == null || updated.isRemovable())) {
                    FindDeviceFragmentPresenter.this.pressBack();
                } else {
                    if (updated != null) {
                        FindDeviceFragmentPresenter.this.device = updated;
                    }
                    runOnAppThread(this::dismissPopup);
                }
            }

            private void dismissPopup() {
                dismissPopupDeferred(popupManager);
            }

            @Override
            public void requestConnect(String serialNumber, GenericScpHandler.ScpCallback scpCallback) {
            }
        };
    }

    /**
     * The vibrate template takes the name once. The map template takes it twice, so both of its
     * placeholders show the same name.
     */
    private String getDescriptionText(boolean vibrateState) {
        String name = device.getName();
        if (vibrateState) {
            return String.format(ConfigManager.getInstance().getLocalizedString("FIND_DEVICE_MODE_VIBRATE_MAP_DESCRIPTION"), name);
        }
        return String.format(ConfigManager.getInstance().getLocalizedString("FIND_DEVICE_MODE_MAP_DESCRIPTION"), name, name);
    }

    /**
     * Runs off the main thread. The locale is the localization code for the app language, with the
     * system default as fallback. Postal code and admin area, plus any spaces and commas before
     * them, are removed from the first address line. Example: "Main St 5, 12345 Springfield,
     * Region" with postal code 12345 and area Region becomes "Main St 5 Springfield", then goes
     * into the localized template.
     */
    private void reverseGeocodeLocation() {
        FragmentActivity activity = getHostActivity();
        if (location != null && activity != null) {
            String language = AppPreferences.getInstance().getLanguage();
            Locale locale;
            if (language != null) {
                String localizationLang = ConfigManager.getInstance().getLocalizationCode(language);
                locale = localizationLang != null ? new Locale(localizationLang) : Locale.getDefault();
            } else {
                locale = Locale.getDefault();
            }
            Geocoder geocoder = new Geocoder(activity, locale);
            try {
                // Geocoder.getFromLocation blocks and may throw IOException when the geocoding
                // service is unavailable, which is why this method runs on its own thread.
                List<Address> addresses = geocoder.getFromLocation(location[0], location[1], 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    String adminArea = addresses.get(0).getAddressLine(0).replaceAll("\\s*,*\\s*" + address.getPostalCode(), "");
                    adminArea = adminArea.replaceAll("\\s*,*\\s*" + address.getAdminArea(), "");
                    String finalAdminArea = String.format(ConfigManager.getInstance().getLocalizedString("LAST_KNOWN_LOCATION_ADDRESS"), adminArea);
                    // The view is updated on the app thread because this code runs on a background
                    // thread.
                    runOnAppThread(() -> setAddressText(finalAdminArea));
                }
            } catch (IOException exception) {
                Analytics.INSTANCE.trackEvent(new FindDeviceResultEvent(device, false, "Reverse geocoding failed"));
            }
        } else{
            // A missing location or host activity is recorded as the same geocoding failure.
            Analytics.INSTANCE.trackEvent(new FindDeviceResultEvent(device, false, "Reverse geocoding failed"));
        }
    }

    /**
     * Syncs the location switch with the stored permission state.
     */
    private void updateLocationSwitch() {
        // The switch shows on only when the stored preference and the actual location permission
        // are both true.
        boolean enabled = AppPreferences.getInstance().isBackgroundLocationPermissionEnabled() &&
                UserSettings.getInstance().hasLocationPermission();

        // The listener is removed before setChecked, so the programmatic change does not call
        // onLocationToggled and start a request or disclaimer; it is attached again afterwards.
        getPresenter().getAlarmSwitch().setOnCheckedChangeListener(null);
        getPresenter().getAlarmSwitch().setChecked(enabled);

        getPresenter().getAlarmSwitch().setOnCheckedChangeListener((button, isChecked) -> onLocationSwitchChanged(button, isChecked));
        // The prompt text is visible only while the switch is off.
        getPresenter().getActionText().setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    /**
     * Background location is asked for only when foreground location was granted (empty list), the
     * SDK is Q or newer and LocationHelper supports it. Otherwise the foreground result is stored
     * directly.
     */
    private void onLocationPermissionResult(Activity activity, List<String> permissions) {
        // From Android 10 (Q) the background location permission is requested separately
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permissions.isEmpty() && LocationHelper.isSupported()) {
            LocationHelper.requestBackgroundLocation((PermissionRequestHost) activity, permissionList -> onBackgroundLocationResult(activity, permissionList));
        } else {
            updateLocationPermission(permissions.isEmpty());
        }
    }

    /**
     * Check whether permission granted and applied by the user.
     *
     * @param activity    The current activity.
     * @param permissions The user permission set.
     */
    private void onBackgroundLocationResult(Activity activity, List<String> permissions) {
        // If background location was granted, or a rationale can still be shown, the result is
        // simply stored. Otherwise denial is stored and the app settings are opened so the user
        // can grant it there. Both paths need the activity to be a BaseActivity to clear its
        // in-progress flag.
        if (permissions.isEmpty() || activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            ((BaseActivity) activity).setPermissionRequestInProgress(false);
            updateLocationPermission(permissions.isEmpty());
        } else {
            ((BaseActivity) activity).setPermissionRequestInProgress(false);
            updateLocationPermission(false);
            LocationHelper.openAppSettings(activity);
        }
    }

    @Override
    public void onRingDeviceClick() {
        // Only works in bluetooth mode with a live connection. The popup is shown before the
        // command and dismissed by its callback, and the searching flag picks STOP or START.
        Connection connection = findConnection(device);
        AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceChangedEvent(device));
        if (connection != null && viewState == 1) {
            popupManager.showDefault(getHostActivity());
            final Runnable refreshTask = createRefreshTask();
            if (searching) {
                sendFindDeviceCommand(FindMyDeviceRequest.Action.STOP, refreshTask);
                AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new FindDeviceStopEvent(device));
            } else {
                sendFindDeviceCommand(FindMyDeviceRequest.Action.START, refreshTask);
                AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new FindDeviceStartEvent(device));
            }
        }
    }

    @Override
    public void onChargeInfo(DeviceCharInfo.HolderState holderState) {
        // Applies only to devices that support pairing. The viewState checks keep a repeated state
        // from redrawing the mode and logging the mode event again. Example: UNPLUGGED while
        // viewState is 1 switches to map mode.
        if (DeviceSupportRules.supportsPairing(device)) {
            if (!device.isHolderCharging()) { // If the device just stopped charging and we have searching commands, clean them before we move to map view.
                handler.removeCallbacksAndMessages(null);
            }
            if ((holderState == DeviceCharInfo.HolderState.UNPLUGGED || device.isHolderNotCharging()) && viewState != 0) {
                runOnAppThread(this::showMapMode);
            } else if (device.isHolderCharging() && viewState != 1) {
                runOnAppThread(this::showBluetoothMode);
            }
        }
    }

    /**
     * Intentionally empty; mode changes come from onStateChanged and onConnectionState.
     */
    @Override
    public void onStateUpdate(Connection.ConnectionState state) {
    }

    @Override
    public void onHelpClick() {
        // Help opens the disclaimer in its "ok, got it" form with no dismiss action.
        showLocationDisclaimer(true, FindDeviceFragmentPresenter::doNothing);
    }

    @Override
    public void onStateChanged(ConnectionState newState, ConnectionType connectionType) {
        // Three cases. Ready-to-use on a pairing-capable device shows bluetooth mode. A drop from
        // ready-to-use while in bluetooth mode shows a warning, then map mode. Anything else shows
        // map mode and cancels the pending reset.
        if(newState == ConnectionState.STATE_READY_TO_USE && DeviceSupportRules.supportsPairing(device)) {
            runOnAppThread(this::showBluetoothMode);
        }
        else if (connectionState == ConnectionState.STATE_READY_TO_USE && viewState == 1) {
            runOnAppThread(this::showWarningNotification);
            runOnAppThread(this::showMapMode);
            handler.removeCallbacksAndMessages(null);
        }
        else {
            runOnAppThread(this::showMapMode);
            handler.removeCallbacksAndMessages(null);
        }
        // Stored only after the branches, so the next call compares against this state.
        connectionState = newState;
    }

    @Override
    public void onMapClick() {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            if (location != null) {
                // Builds a navigation URI from latitude and longitude and limits it to the maps
                // app package. If no activity resolves it, a failure is logged and a toast is
                // shown; nothing happens when no location is stored.
                Uri uri = Uri.parse(String.format("google.navigation:q=%s,%s", location[0], location[1]));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.google.android.apps.maps");
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                    Analytics.INSTANCE.trackEvent(new FindDeviceModeEvent(device, "Map"));
                } else {
                    Analytics.INSTANCE.trackEvent(new FindDeviceResultEvent(device, false, "No Google Services installed"));
                    Toast.makeText(activity, ConfigManager.getInstance().getLocalizedString("GOOGLE_MAPS_IS_NOT_INSTALLED"), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void pressBack() {
        // Stops an active search on the device before leaving. The callback is null, so no UI
        // toggle follows.
        if (searching) {
            sendFindDeviceCommand(FindMyDeviceRequest.Action.STOP, null);
        }
        super.pressBack();
    }

    @Override
    public void setupView() {
        // A device stream error ends the screen through pressBack.
        observeDeviceInfo().ifPresentOrElse(this::loadDevice, this::pressBack);

        Bundle args = getPresenter().getArguments();
        // Missing arguments or a missing key both mean no firmware update is needed.
        needsFirmwareUpdate = args != null && args.getBoolean("KEY_NEED_UPDATE_FW_TO_ENABLE", false);

        setupViews();
    }

    @Override
    public void onPrimaryClick() {
        // Passes the device as a serializable extra to the about-device screen, then leaves this
        // screen. Otherwise bluetooth mode rings the device, and map mode or the initial state
        // opens directions.
        if (needsFirmwareUpdate) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("device", device);

            navigateToFragment("ABOUT_DEVICE", null, bundle);
            pressBack();
        } else if (viewState == 1) {
            onRingDeviceClick();
        } else {
            AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceChangedEvent(device));
            onMapClick();
            if(device != null) {
                AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new DeviceSelectedEvent(device));
            }
        }
    }

    @Override
    public void onConnectionState(Connection.ConnectionState connectionStatus) {
        // A disconnect switches to map mode and drops pending handler posts.
        if (connectionStatus.isDisconnected()) {
            runOnAppThread(this::showMapMode);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismisses the popup together with the view so it does not outlive the screen.
        if (popupManager != null) {
            popupManager.dismissSafely();
        }
    }

    /**
     * Indicate map readiness.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Map setup goes through runOnAppThread.
        runOnAppThread(() -> setupMap(googleMap));
    }

    @Override
    public void onPause() {
        // Unregisters exactly what onResume registered, under the same device and platform
        // conditions.
        if (device != null) {
            DeviceConnectionHelper.getInstance().removeStateCallback(device, this);
            DeviceConnectionHelper.getInstance().removeListener(deviceConnectionListener);

            if (device.isSupportedPlatform()) {
                DeviceConnectionHelper.getInstance().removeChargeInfoCallback(device, this);
            }
        }
    }

    @Override
    public void onResume() {
        if (device != null) {

            // Coordinates are read by serial number first; the address key is used when that gives
            // null or only zeros.
            location = AppPreferences.getInstance().getDeviceLocation(device.getSerialNumber());
            // Fall back to the location stored by address when no non-zero coordinate is stored by serial number
            boolean hasLocation = false;
            if (location != null) {
                for (double value : location) {
                    // Example: a stored [0.0, 0.0] counts as no location and triggers the lookup
                    // by address.
                    if (value != 0.0) {
                        hasLocation = true;
                        break;
                    }
                }
            }
            if (!hasLocation) {
                location = AppPreferences.getInstance().getDeviceLocation(device.getAddress());
            }

            // Runs on a background thread; the result reaches the view through
            // runOnAppThread.
            new Thread(this::reverseGeocodeLocation).start();

            // The callbacks are registered only once the device is known; charge info is added
            // only for supported platforms.
            DeviceConnectionHelper.getInstance().addStateCallback(device, this);
            DeviceConnectionHelper.getInstance().addListener(deviceConnectionListener);

            if (device.isSupportedPlatform()) {
                DeviceConnectionHelper.getInstance().addChargeInfoCallback(device, this);
            }
        }

        // The switch is synced on every resume, even without a device, so permission changes made
        // in system settings show up.
        updateLocationSwitch();
    }
}
