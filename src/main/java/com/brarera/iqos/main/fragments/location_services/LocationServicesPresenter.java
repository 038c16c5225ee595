/*
 * Presenter for the location services prompt. It requests Bluetooth and location permissions,
 * checks whether device location is on, and then sends the user to pairing or back to the device
 * list. onEnableLocation starts a PermissionRequester, and its result goes through
 * handlePermissionResult. On Android 10 and later that step may add a background-location request,
 * and the flow ends in onPermissionsGranted. There, the list and the GPS checker decide between
 * DEVICE_LIST, pairing and a settings check. The settings result comes back through
 * onActivityResult. The flags permissionRequested, settingsChecked and locationReady carry state
 * across pause and resume, and permissionRequested is cleared before the navigations it gates.
 */
package com.brarera.iqos.main.fragments.location_services;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.legals_helper.LegalDocument;
import com.brarera.iqos.helpers.legals_helper.LegalsHelper;
import com.brarera.iqos.helpers.location.GpsSettingsChecker;
import com.brarera.iqos.helpers.permission.PermissionRequestHost;
import com.brarera.iqos.helpers.permission.PermissionRequester;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.webservices.callbacks.PopupErrorCallback;
import com.brarera.iqos.helpers.webservices.consumer.AcceptedTermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.TermsGroupedRequest;
import com.brarera.iqos.helpers.webservices.consumer.TokenRefreshCallback;
import com.brarera.iqos.main.activities.BaseActivity;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.analytics.firebase.events.AppNotificationClickEvent;
import com.brarera.iqos.main.analytics.firebase.events.AppNotificationEvent;
import com.brarera.iqos.helpers.LocationHelper;
import com.brarera.iqos.viewpresenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;
import events.LocationEnableEvent;
import events.LocationSkipEvent;

public class LocationServicesPresenter extends BasePresenter<LocationServicesView> implements LocationServicesActions {
    private final static String TAG = "m";

    /**
     * Created in initLocationHelper only when a host activity exists; each use checks for null.
     */
    private GpsSettingsChecker locationHelper;

    /**
     * Set when a permission request starts. Clearing it before the settings-result navigation
     * keeps onResume from navigating a second time.
     */
    private boolean permissionRequested = false;
    /**
     * Set when a settings resolution result arrives or when location was already on. onResume
     * navigates only when this flag and permissionRequested are both set.
     */
    private boolean settingsChecked = false;
    /**
     * Records whether location ended up usable, and picks between pairing and DEVICE_LIST in the
     * two navigate-after helpers.
     */
    private boolean locationReady = false;
    /**
     * Set in onDestroy; onPermissionsGranted ignores any result that arrives after it.
     */
    private boolean isDestroyed;

    public LocationServicesPresenter(LocationServicesView view) {
        super(view);
    }

    /**
     * Posted from onActivityResult. For example, RESULT_OK makes locationReady true and leads to
     * pairing. A cancel with location still off dismisses the screen and opens DEVICE_LIST with
     * CLEAR_STACK.
     */
    private void navigateAfterSettings() {
        if (locationReady) {
            navigateToPairing();
        } else {
            getPresenter().dismiss();
            Bundle bundle = new Bundle();
            bundle.putBoolean("CLEAR_STACK", true);
            navigateDeferred("DEVICE_LIST", bundle);
        }
    }

    /**
     * Receives the background-only list. If it is empty, or a rationale for background location
     * would be shown, the in-progress flag is set and the list goes to onPermissionsGranted.
     * Otherwise the app settings screen opens.
     */
    private void handleBackgroundPermission(Activity activity, List<String> permissionFullRequest, List<String> permissionBackgroundOnlyRequest) {
        if (permissionBackgroundOnlyRequest.isEmpty() || activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            ((BaseActivity) activity).setPermissionRequestInProgress(true);
            onPermissionsGranted(permissionBackgroundOnlyRequest);
        } else {
            LocationHelper.openAppSettings(activity);
        }
    }

    /**
     * There are three outcomes. On Android 10 and later, with an empty result and a supported
     * helper, the in-progress flag is cleared and a background-location request follows. Below
     * Android 6, when hasLocationPermission is false for the list, or when a rationale can still
     * be shown, the list goes straight to onPermissionsGranted. In the remaining case the app
     * settings open.
     */
    private void handlePermissionResult(Activity activity, List<String> permissionFullRequest) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && permissionFullRequest.isEmpty() && LocationHelper.isSupported()) {
            ((BaseActivity) activity).setPermissionRequestInProgress(false);
            LocationHelper.requestBackgroundLocation((PermissionRequestHost) activity, permissionBackgroundOnlyRequest -> handleBackgroundPermission(activity, permissionFullRequest, permissionBackgroundOnlyRequest));
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !PermissionRequester.hasLocationPermission(permissionFullRequest) || PermissionRequester.shouldShowLocationRationale(activity)) {
            onPermissionsGranted(permissionFullRequest);
        } else {
            PermissionRequester.openAppSettings(activity);
        }
    }

    /**
     * Reached from onResume once both flags are set, and chooses the same destinations as
     * navigateAfterSettings.
     */
    private void navigateAfterPermissions() {
        if (locationReady) {
            navigateToPairing();
        } else {
            getPresenter().dismiss();
            Bundle bundle = new Bundle();
            bundle.putBoolean("CLEAR_STACK", true);
            navigateDeferred("DEVICE_LIST", bundle);
        }
    }

    private static void onLocationCheck(boolean locationEnabled) {
    }

    /**
     * Reads the arguments, then dismisses. With KEY_DEVICE_PAIRING_TYPE it goes to
     * CHOOSE_CONNECTIVITY_METHOD when that screen is enabled, or else to DEVICE_PAIRING with the
     * same bundle. Without that key it goes to DEVICE_LIST_CHOOSER.
     */
    private void navigateToPairing() {
        try {
            final Bundle arguments = getPresenter().getArguments();
            getPresenter().dismiss();
            if (arguments != null && arguments.containsKey("KEY_DEVICE_PAIRING_TYPE")) {
                if (ConfigManager.getInstance().isConnectivityMethodScreenEnabled()) {
                    navigateToFragment("CHOOSE_CONNECTIVITY_METHOD", null, arguments);
                } else {
                    navigateToWithBundle("DEVICE_PAIRING", arguments);
                }
            } else {
                navigateTo("DEVICE_LIST_CHOOSER");
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * For example, a non-empty list that isBackgroundOnlyRequest rejects clears locationReady and
     * opens DEVICE_LIST with CLEAR_STACK. An empty list with location on sets the readiness flags,
     * clears permissionRequested and posts navigateToPairing. With location off, checkSettings
     * starts and progress continues through onActivityResult and onResume. A null checker does
     * nothing.
     */
    private void onPermissionsGranted(List<String> permissions) {
        if (!isDestroyed) {
            if (!permissions.isEmpty() && !LocationHelper.isBackgroundOnlyRequest(permissions)) {
                locationReady = false;
                getPresenter().dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("CLEAR_STACK", true);
                navigateDeferred("DEVICE_LIST", bundle);
            } else {
                if (locationHelper != null) {
                    if (locationHelper.isLocationEnabled()) {
                        settingsChecked = true;
                        locationReady = true;
                        permissionRequested = false;
                        runOnAppThread(this::navigateToPairing);
                    } else {
                        locationHelper.checkSettings(LocationServicesPresenter::onLocationCheck);
                    }
                }
            }
        }
    }

    /**
     * Same chain as on the disclaimer screen. The payload reaching onErrorResponse becomes the
     * first legal group, and the other two callbacks only defer to the base class.
     */
    private void fetchLegalsSettings(FragmentActivity activity, FadeOutDialogFragment popup) {
        new TermsGroupedRequest(new PopupErrorCallback(popup, null, activity) {
            @Override
            public void onResponse(String response, int statusCode) {
                super.onResponse(response, statusCode);
            }

            @Override
            public void onErrorResponse(String termsResponse, int statusCode) {
                super.onErrorResponse(termsResponse, statusCode);
                showLegalsText((FragmentActivity) activity, (FadeOutDialogFragment) popup, termsResponse);
            }

            @Override
            public void onException(Exception e) {
                super.onException(e);
            }
        }).execute();
    }

    /**
     * Without a host activity nothing is fetched, and item 1 keeps the text that onResume has just
     * set.
     */
    private void fetchLegalsForActivity() {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            FadeOutDialogFragment popup = new FadeOutDialogFragment();
            popup.showDefault(activity);
            fetchLegalsSettings(activity, popup);
        }
    }

    private void showLegalsText(FragmentActivity activity, FadeOutDialogFragment popup, String firstLegals) {
        new AcceptedTermsGroupedRequest(new TokenRefreshCallback(popup, null, activity, true) {
            // Android 9 and lower use LOCATION_SERVICES_ITEM_TEXT1 and newer versions use the
            // _ANDROID_10 variant. The merged legal text replaces item 1, keeps its current color
            // and has clickable links.
            private void applyLegalText(String firstLegals, String secondLegals) {
                LegalDocument locationServices = LegalsHelper.buildLegalText(
                        Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ?
                                ConfigManager.getInstance().getLocalizedString("LOCATION_SERVICES_ITEM_TEXT1") :
                                ConfigManager.getInstance().getLocalizedString("LOCATION_SERVICES_ITEM_TEXT1_ANDROID_10"),
                        getPresenter().getItem1Text().getCurrentTextColor(),
                        LegalsHelper.mergeGroups(firstLegals, secondLegals), null);
                getPresenter().getItem1Text().setText(locationServices.getText());
                getPresenter().getItem1Text().setMovementMethod(LinkMovementMethod.getInstance());
            }

            @Override
            public void onErrorResponse(String secondLegals, int statusCode) {
                super.onErrorResponse(secondLegals, statusCode);
                // The popup closes first, and item 1 is then updated through runOnAppThread.
                dismissPopupOnUi();
                runOnAppThread(() -> applyLegalText(firstLegals, secondLegals));
            }

        }).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the settings resolution code is handled. locationReady is true on RESULT_OK, or
        // when location is on anyway; for example, RESULT_CANCELED with location off gives false.
        // Navigation is posted only while a permission request is pending.
        if (requestCode == GpsSettingsChecker.REQUEST_RESOLUTION_CODE)  {
            settingsChecked = true;
            locationReady = resultCode == Activity.RESULT_OK || locationHelper != null && locationHelper.isLocationEnabled();
            if (permissionRequested) {
                permissionRequested = false;
                runOnAppThread(this::navigateAfterSettings);
            }
        }
    }

    /**
     * Logs the click with both analytics trackers, then dismisses and opens DEVICE_LIST with
     * CLEAR_STACK. The close image and the activity callback set in onResume also lead here.
     */
    @Override
    public void onSkip() {
        AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationClickEvent(AppNotificationEvent.NotificationType.ENABLE_LOCATION_SERVICE));
        AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new LocationSkipEvent());
        getPresenter().dismiss();
        Bundle bundle = new Bundle();
        bundle.putBoolean("CLEAR_STACK", true);
        navigateDeferred("DEVICE_LIST", bundle);
    }

    @Override
    public void onEnableLocation() {
        AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationClickEvent(AppNotificationEvent.NotificationType.ENABLE_LOCATION_SERVICE));
        AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new LocationEnableEvent());
        Activity activity = getHostActivity();
        if (activity != null) {
            List<String> permissions = new ArrayList<>();
            // Below Android 12 the legacy Bluetooth permissions are added before coarse and fine
            // location, giving four entries. From Android 12 on, only the two location permissions
            // are requested.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                permissions.add(Manifest.permission.BLUETOOTH);
                permissions.add(Manifest.permission.BLUETOOTH_ADMIN);
            }
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            // Set before the request starts so that the settings-result and resume paths know a
            // flow is under way.
            permissionRequested = true;
            // The host activity must implement PermissionRequestHost. The result handlers also
            // cast it to BaseActivity.
            new PermissionRequester((PermissionRequestHost) activity).setExtraPermissions(permissions).setResultConsumer(permissionsList -> handlePermissionResult(activity, permissionsList)).startRequest();
        }
    }

    @Override
    public void onDestroy() {
        isDestroyed = true;
    }

    @Override
    public void onPause() {
        // Clears what onResume passes to setActivityCallback, so the skip handler is attached only
        // while the screen is resumed.
        setActivityCallback(null);
    }

    @Override
    public void onResume() {
        // Android 9 and lower get the plain keys and newer versions get the _ANDROID_10 keys, for
        // the title, the description and all three items.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            getPresenter().getTitle().setTextByKey("LOCATION_SERVICES_NEW_TITLE_TEXT");
            getPresenter().getDescription().setTextByKey("LOCATION_SERVICES_NEW_DESCRIPTION_TEXT");
            getPresenter().getItem1Text().setTextByKey("LOCATION_SERVICES_ITEM_TEXT1");
            getPresenter().getItem2Text().setTextByKey("LOCATION_SERVICES_ITEM_TEXT2");
            getPresenter().getItem3Text().setTextByKey("LOCATION_SERVICES_ITEM_TEXT3");
        } else {
            getPresenter().getTitle().setTextByKey("LOCATION_SERVICES_TITLE_TEXT_ANDROID_10");
            getPresenter().getDescription().setTextByKey("LOCATION_SERVICES_DESCRIPTION_TEXT_ANDROID_10");
            getPresenter().getItem1Text().setTextByKey("LOCATION_SERVICES_ITEM_TEXT1_ANDROID_10");
            getPresenter().getItem2Text().setTextByKey("LOCATION_SERVICES_ITEM_TEXT2_ANDROID_10");
            getPresenter().getItem3Text().setTextByKey("LOCATION_SERVICES_ITEM_TEXT3_ANDROID_10");
        }

        // When LocationHelper is unsupported, item 1 and the separator are hidden and no legal
        // text is fetched. Otherwise item 1 is either replaced by fetched legal text or reset to
        // its version-specific key.
        if (LocationHelper.isSupported()) {
            getPresenter().getItem1Text().setVisibility(View.VISIBLE);
            getPresenter().getSeparatorView().setVisibility(View.VISIBLE);
            /** Show Localized Legals with links */
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ConfigManager.getInstance().getRegistrationFeatures().isEnabledForSetup()) {
                    fetchLegalsForActivity();
                } else {
                    getPresenter().getItem1Text().setTextByKey("LOCATION_SERVICES_ITEM_TEXT1");
                }
            } else {
                if (ConfigManager.getInstance().getRegistrationFeatures().isEnabledForSetup()) {
                    fetchLegalsForActivity();
                } else {
                    getPresenter().getItem1Text().setTextByKey("LOCATION_SERVICES_ITEM_TEXT1_ANDROID_10");
                }
            }
        } else {
            getPresenter().getItem1Text().setVisibility(View.GONE);
            getPresenter().getSeparatorView().setVisibility(View.GONE);
        }
        setActivityCallback(this::onSkip);
        // Navigate once permissions were requested and location settings were checked
        if (permissionRequested && settingsChecked) {
            // Cleared before posting so that a later resume does not navigate again for the same
            // request.
            permissionRequested = false;
            runOnAppThread(this::navigateAfterPermissions);
        }
    }

    @Override
    public void initLocationHelper() {
        // Without a host activity locationHelper stays null. Otherwise it logs an
        // AppNotificationEvent for ENABLE_LOCATION_SERVICE and builds the checker.
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationEvent(AppNotificationEvent.NotificationType.ENABLE_LOCATION_SERVICE));
            this.locationHelper = new GpsSettingsChecker(activity);
        }
    }
}
