/*
 * Presents the device list screen, a ViewPager2 carousel of the logged-in devices that the
 * configuration supports. Each page change makes that page's device the current device, moves the
 * connection callbacks onto it and redraws the cards, buttons, battery, reminder and background
 * color for it. onResume registers the listeners and Rx bus subscriptions, runs the one-off
 * actions asked for in the fragment arguments and then clears them. onPause removes those
 * listeners again. Connection, network, pairing and server callbacks all redraw through
 * updateDeviceViewsAsync on the app thread. onPageChanged reads the adapter, so loadDevices must
 * run before the first onResume.
 */
package com.brarera.iqos.main.fragments.device_list;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.flow.ChargerPairing;
import app.ui.flow.DeviceEvent;
import app.ui.flow.DeviceHolder;

import app.device.callback.ResultCallback;
import com.brarera.iqos.R;
import com.brarera.iqossdk.sdk.IqosCommandFailException;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.Objects;
import com.obdefen.support.taskmanager.TaskManager;
import com.obdefen.support.taskmanager.tasks.BackgroundTask;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brarera.iqos.data.consumer.ConsumerDeviceRegistration;
import com.brarera.iqos.helpers.BluetoothHelper;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.configuration.parser.TradeInConfig;
import com.brarera.iqos.helpers.datamanager.ContentUpdateManager;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionAdapter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionManager;
import com.brarera.iqos.helpers.location.GpsSettingsChecker;
import com.brarera.iqos.helpers.network.ConnectionStateManager;
import com.brarera.iqos.helpers.permission.PermissionRequester;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.popupmanager.popup.PopupRegistry;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.JsonCallback;
import com.brarera.iqos.helpers.webservices.consumer.ProductActivationRequest2;
import com.brarera.iqos.helpers.webservices.product.ConsumerProductsCallback;
import com.brarera.iqos.helpers.webservices.product.ConsumerProductsRequest;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.analytics.firebase.events.AppNotificationEvent;
import com.brarera.iqos.main.analytics.firebase.events.OpenScreenEvent;
import com.brarera.iqos.main.analytics.firebase.events.PairingStepEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.advanced_diagnostics.DiagnosticSavedState;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.main.fragments.device_list.adapter.DeviceListPagerAdapter;
import com.brarera.iqos.main.fragments.device_list.helper.DeviceColorHelper;
import com.brarera.iqos.main.fragments.device_list_chooser.DeviceListChooserPresenterImpl;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingsHelper;
import com.brarera.iqos.main.fragments.device_settings_reminder.DeviceSettingsReminderFragment;
import com.brarera.iqos.main.fragments.faq.FaqHelper;
import com.brarera.iqos.main.fragments.faq.faq_answer.FaqAnswerFragment;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.helpers.AdvancedDiagnosticResultDao;
import com.brarera.iqos.reader.storage.helpers.AdvancedDiagnosticSavedStateDao;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.objects.device.ChargerDeviceRealm;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.service.AppEventDispatcher;
import com.brarera.iqos.viewpresenter.BasePresenter;
import com.brarera.iqos.views.ThrottledClickListener;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;
import com.brarera.iqossdk.connection.ConnectionType;
import com.brarera.iqossdk.sdk.scp.dto.common.Codentify;
import com.brarera.iqossdk.sdk.scp.dto.common.SerialNumber;
import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqossdk.sdk.scp.impl.GenericScpHandler;

import app.analytics.notification.LostConnectionNotificationViewedEvent;

import app.diagnostics.DiagnosticResult;

import app.support.faq.FaqQuestion;
import app.support.faq.OfflineModeFaqItem;

import com.brarera.iqos.reader.storage.FeatureToggles;
import app.navigation.FragmentFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import screenevents.DeviceScreenViewedEvent;
import screenevents.NoDeviceScreenViewedEvent;

import analytics.events.SetUpDeviceClickedEvent;
import analytics.events.SetUpPopUpClickedEvent;

import app.analytics.AnalyticsTracker;

public class DeviceListPresenterImpl extends BasePresenter<DeviceListView> implements DeviceListPresenter,
        AppEventDispatcher.EventCallback, DeviceListPagerAdapter.PairingStep,
        DeviceConnectionManager.DeviceConnectionListener, ConnectionStateManager.ConnectionListener {
    private static final String TAG = "e0";
    
    /**
     * 120,000 ms: how long the connected reminder stays visible after updateDeviceButtons shows
     * it.
     */
    private static final int ACTIVITY_CHECK_DELAY_MS = 2 * 60 * 1000;
    /**
     * 86,400,000 ms: the shortest gap between two showings of the popup about chargers that are
     * also paired in the system Bluetooth settings.
     */
    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);
    /**
     * 3,600,000 ms: onResume asks ContentUpdateManager for fresh data only when the last data sync
     * started longer ago than this.
     */
    private static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);
    private static final int INITIAL_PAGE = 0;
    /**
     * The three callbacks are built once, when the presenter is constructed, so the same instances
     * can be passed both to add and to remove calls. A new instance on each page change could not
     * be removed from the previous device.
     */
    private final DeviceConnectionHelper.StateCallback stateCallback = createStateCallback();
    private final DeviceConnectionHelper.ChargeInfoCallback chargeInfoCallback = createChargeInfoCallback();
    private final DeviceConnectionAdapter connectionAdapter = createConnectionAdapter();
    /**
     * Holds the popups that onPause and onRegistrationClicked close in one call, such as the setup
     * popup and the device settings hint.
     */
    private final PopupRegistry popupRegistry = new PopupRegistry();
    private DeviceListPagerAdapter adapter;
    /**
     * Set only in onPageChanged from the adapter, and null when the page has no device. Most
     * redraw methods return early or hide things when it is null.
     */
    private Device currentDevice;
    /**
     * The last non-null current device. onPageChanged detaches the callbacks from it, and
     * updateBackgroundColor uses its color as the start of the fade.
     */
    private Device previousDevice;
    /**
     * Written only by stateCallback.onStateChanged. handleActivateDevice offers activation only
     * while it is STATE_READY_TO_USE.
     */
    private ConnectionState connectionState;
    /**
     * The device event and holder name subscriptions live from onResume to onPause. The charger
     * pairing subscription lives from loadDevices to onDestroy.
     */
    private Disposable deviceEventSubscription;
    private Disposable deviceHolderSubscription;
    private Disposable chargerPairingSubscription;
    /**
     * The page last given to onPageChanged. mapDrawingOrder uses it to keep that page on top.
     */
    private int currentPage = INITIAL_PAGE;
    private PopupDialogFragment unpairPopup;
    private PopupDialogFragment connectPopup;
    /**
     * The one status card update waiting on the pager. scheduleCardUpdate removes it before
     * posting a new one, so at most one is queued.
     */
    private Runnable pendingUpdate;
    /**
     * What getCurrentPage reports. It holds a page other than INITIAL_PAGE only while scrollToPage
     * runs.
     */
    private int selectedPage = INITIAL_PAGE;
    private final Handler reminderHandler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks in scheduleDeviceButtonHide can cancel a hide that
     * was posted earlier.
     */
    private final Runnable hideReminderTask = this::hideReminderAsync;

    DeviceListPresenterImpl(DeviceListView view) {
        super(view);
    }


    /**
     * Activation is offered only for a charger whose connection last reported STATE_READY_TO_USE
     * and that DeviceSupportRules reports as not activated. Any other case shows the
     * connect-to-activate popup instead. That popup is kept in connectPopup so the state callback
     * can close it once the device connects.
     */
    private void handleActivateDevice(FragmentActivity activity) {
        if (currentDevice instanceof ChargerDevice && connectionState == ConnectionState.STATE_READY_TO_USE && DeviceSupportRules.isNotActivated((ChargerDevice) currentDevice)) {
            if (ConnectionStateManager.getInstance().isOnline()) {
                Bundle args = new Bundle();
                args.putSerializable("device", currentDevice);
                // The start flag and the start time are stored under the serial number before
                // navigating, so they are already saved when the activation screen reads them.
                // Nothing is stored when the device is offline.
                UserSettings.getInstance().setDeviceActivationStarted(currentDevice.getSerialNumber(), true);
                UserSettings.getInstance().setDeviceActivationStartTime(currentDevice.getSerialNumber(), System.currentTimeMillis());
                navigateToFragment("YAP_AFTER_PAIRING", null, args);
            } else {
                PopupManager.showNoInternetPopupSimple(activity, false);
            }
        } else {
            connectPopup = new PopupDialogs.PopupBuilder().setTag("CONNECT_DEVICE_TO_ACTIVATE_POPUP").show(activity);
        }
    }

    /**
     * Example: if the last sync started at time T, refreshData runs only when now is greater than
     * T + 3,600,000. A resume exactly one hour later does not refresh.
     */
    private void refreshDataIfDue() {
        long lastUpdate = AppPreferences.getInstance().getDataSyncStartTimestamp();
        if (System.currentTimeMillis() > lastUpdate + ONE_HOUR_MILLIS) {
            ContentUpdateManager.getInstance().refreshData();
        }
    }

    /**
     * Gives the null fallback for findDiagnosticResult's Optional chain, so a charger with no
     * holder, or a holder with nothing stored, yields null.
     */
    private static DiagnosticResult getNullDiagnosticResult() {
        return null;
    }


    /**
     * Both conditions must hold: coarse location is granted and GpsSettingsChecker reports
     * location enabled. With the permission granted but location switched off, the location
     * services screen still opens, with the bottom bar kept visible.
     */
    private void openDeviceChooserOrLocation(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                new GpsSettingsChecker(activity).isLocationEnabled()) {
            navigateTo("DEVICE_LIST_CHOOSER");
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_BOTTOM_VISIBLE", true);
            navigateToWithBundle("LOCATION_SERVICES", bundle);
        }
    }

    /**
     * Gives the null fallback for findDiagnosticSavedState's Optional chain.
     */
    private static DiagnosticSavedState getNullDiagnosticState() {
        return null;
    }

    /**
     * Filters the device list: a stored device is listed only when the configuration supports its
     * serial number.
     */
    private static boolean isDeviceSupported(Device device) {
        return ConfigManager.getInstance().isDeviceSupported(new SerialNumber(device.getSerialNumber()));
    }

    /**
     * Shows the battery text only for an active device with a stored value of zero or more.
     * Example: a stored 57 on an active device formats the localized DEVICE_SETTINGS_BATTERY
     * string with 57, and the view gets that text and 57. A negative value, an inactive device or
     * a null device shows the status card instead.
     */
    private void updateDeviceBattery(Device device) {
        if (device != null) {
            int battery = DeviceSupportRules.getStoredValue(device);
            if (battery >= 0 && device.isActive()) {
                String status = String.format(ConfigManager.getInstance().getLocalizedString("DEVICE_SETTINGS_BATTERY"), battery);
                getPresenter().updateBattery(status, battery);
            } else {
                scheduleCardUpdate(device);
            }
        } else {
            scheduleCardUpdate(device);
        }
    }

    /**
     * Cancels the update posted earlier before posting the new one, so several redraws in a row
     * leave one status update on the pager's queue. It runs later on the pager's handler, not in
     * place.
     */
    private void scheduleCardUpdate(Device device) {
        getPresenter().getViewPager().removeCallbacks(pendingUpdate);
        pendingUpdate = createUpdateRunnable(device);
        getPresenter().getViewPager().post(pendingUpdate);
    }

    /**
     * Closes the fade-out overlay first, so the modal success popup is not covered by it. The
     * device's name is formatted into the localized unpaired text.
     */
    private static void showUnpairSuccessPopup(FadeOutDialogFragment fadeOut, FragmentActivity activity, ChargerDevice holderDevice) {
        fadeOut.dismissSafely();
        new PopupManager.PopupBuilder(activity).setCancelable(true)
                .setStyle(PopupManager.PopupStyle.SUCCESS)
                .setMessage(String.format(ConfigManager.getInstance().getLocalizedString("DEVICE_UNPAIRED_SUCCESSFUL_TEXT"), DeviceStrings.getDeviceName(holderDevice)))
                .setRequestCode(R.string.device_unpaired_popup_id)
                .setModal(true)
                .create();
    }

    /**
     * Blends hue, saturation, value and alpha linearly by the animator's fraction, after the
     * fast-out-slow-in interpolator. Example: start hue 0 and end hue 240 at fraction 0.5 give hue
     * 120. The hsv array is reused for every frame.
     */
    private void interpolateBackgroundColor(float[] hsv, float[] startHsv, float[] endHsv, int startAlpha, int endAlpha, ValueAnimator valueAnimator, ValueAnimator animator) {
        hsv[0] = startHsv[0] + ((endHsv[0] - startHsv[0]) * animator.getAnimatedFraction());
        hsv[1] = startHsv[1] + ((endHsv[1] - startHsv[1]) * animator.getAnimatedFraction());
        hsv[2] = startHsv[2] + ((endHsv[2] - startHsv[2]) * animator.getAnimatedFraction());
        int interpolateAlpha = (int) (startAlpha + ((endAlpha - startAlpha) * animator.getAnimatedFraction()));
        if (getPresenter().getView() != null) {
            getPresenter().getView().setBackgroundColor(Color.HSVToColor(interpolateAlpha, hsv));
        } else {
            // Once the fragment's view is gone the animation is cancelled, so later frames stop
            // trying to paint it.
            valueAnimator.cancel();
        }
    }


    /**
     * Checks isDisposed first, so calling it twice, or before any subscription exists, does
     * nothing.
     */
    private void disposeChargerPairing() {
        if (chargerPairingSubscription != null && !chargerPairingSubscription.isDisposed()) {
            chargerPairingSubscription.dispose();
        }
    }

    /**
     * TabLayoutMediator calls this once per page as it builds the tabs, and the page position is
     * passed on to the tab layout's setTabMargin.
     */
    private void applyTabMargin(TabLayout.Tab tab, int pos) {
        getPresenter().getTabLayout().setTabMargin(pos);
    }


    /**
     * Records each new connection state for handleActivateDevice and redraws. The redraws go
     * through runOnAppThread and are not done in place inside the callback.
     */
    private DeviceConnectionHelper.StateCallback createStateCallback() {
        return new DeviceConnectionHelper.StateCallback() {
            @Override
            public void onStateUpdate(Connection.ConnectionState state) {
                updateDeviceViewsAsync();
            }

            @Override
            public void onStateChanged(ConnectionState state, ConnectionType type) {
                connectionState = state;
                // Once the device is connected or ready, the connect-to-activate prompt no longer
                // applies, so it is closed.
                if (state == ConnectionState.STATE_CONNECTED || state == ConnectionState.STATE_READY_TO_USE) {
                    dismissPopupDeferred(connectPopup);
                }
                updateDeviceViewsAsync();
            }
        };
    }

    /**
     * Charge info refreshes only the reminder button, and only in some cases. A connection state
     * change redraws the whole device view.
     */
    private DeviceConnectionHelper.ChargeInfoCallback createChargeInfoCallback() {
        return new DeviceConnectionHelper.ChargeInfoCallback() {
            @Override
            public void onChargeInfo(DeviceCharInfo.HolderState plugState) {
                // Because && binds tighter than ||, the reminder refreshes when the holder was
                // unplugged, or when the current device is a charger whose holder is charging.
                // Both cases need a current device.
                if (currentDevice != null && (plugState == DeviceCharInfo.HolderState.UNPLUGGED
                        || currentDevice instanceof ChargerDevice && ((ChargerDevice) currentDevice).isHolderCharging())) {
                    updateDeviceButtonsAsync();
                }
            }

            @Override
            public void onConnectionState(Connection.ConnectionState status) {
                updateDeviceViewsAsync();
            }
        };
    }

    /**
     * Resumes a saved diagnostic flow by navigating to the screen that the saved state names, with
     * its error model in the bundle. The charger's own state wins over the second state;
     * updateDiagnosticsButtons passes the holder's state there. Nothing happens without a device
     * or when both states are null.
     */
    @Override
    public void onPairingStateChanged(@Nullable ChargerDevice holderDevice, DiagnosticSavedState savedState, DiagnosticSavedState unpairError) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", holderDevice);
        String fragmentByState = null;
        if (savedState != null) {
            fragmentByState = savedState.getScreenName();
            bundle.putSerializable("KEY_DIAGNOSTIC_ERROR_MODEL", savedState.getErrorModel());
        } else if (unpairError != null) {
            fragmentByState = unpairError.getScreenName();
            bundle.putSerializable("KEY_DIAGNOSTIC_ERROR_MODEL", unpairError.getErrorModel());
        }
        if (holderDevice != null && fragmentByState != null) {
            navigateToWithBundle(fragmentByState, bundle);
        }
    }

    /**
     * Passes the size measured in onCarouselLeftHeight to the adapter's battery update for the
     * current device.
     */
    private void updateBatteryForPage(int width) {
        adapter.updateBattery(currentDevice, width);
    }

    /**
     * Only onComplete acts: it redraws the battery from the stored value. onResume registers the
     * adapter with DeviceConnectionHelper and onPause removes it.
     */
    private DeviceConnectionAdapter createConnectionAdapter() {
        return new DeviceConnectionAdapter() {
            @Override
            public void onStateChanged(Connection connection, Connection.ConnectionState state) {

            }

            @Override
            public void onCachedStateChanged(Connection connection, Connection.ConnectionState state) {

            }

            @Override
            public void requestConnect(String serialNumber, GenericScpHandler.ScpCallback result) {
            }

            @Override
            public void onComplete() {
                refreshBatteryView();
            }
        };
    }

    private void refreshBatteryView() {
        updateDeviceBattery(currentDevice);
    }

    /**
     * The pager adapter reports progress through this callback; createPagerAdapter passes it in.
     * The view changes run on the app thread.
     */
    public void onPagerProgress(float progress) {
        runOnAppThread(() -> applyPagerProgress(progress));
    }

    private void applyPagerProgress(float progress) {
        // Example: a progress of 0.25 gives content alpha 0.75 and turns off swiping and clicks.
        // Only a progress of exactly 0 turns them back on.
        float alpha = 1f - progress;
        getPresenter().getViewPager().setUserInputEnabled(progress == 0);
        getPresenter().setContentAlpha(alpha);
        getPresenter().setContentClickable(progress == 0);
    }

    /**
     * Redraws everything for the current device and does nothing when there is none. Chargers that
     * are registered or not removable get the diagnostics footer. A removable-owned one then shows
     * only the pair button; the others show the device card. Any other device shows the add device
     * button and the info view without the footer. The adapter, battery and background always
     * follow.
     */
    private void updateDeviceViews() {
        if (currentDevice != null) {
            final LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // One set of parameters with a 12 dp top margin is shared by the trade-in banner and
            // the badge.
            params.topMargin = dpToPx(getHostActivity(), 12);
            updateTradeInBanner(params);
            updateLeviaBadge(params);
            updateDeviceButtonsAsync();
            getPresenter().getTitleText().setText(currentDevice.getName());
            if (currentDevice instanceof ChargerDevice && (((ChargerDevice) currentDevice).isRegistered() || !currentDevice.isRemovable())) {
                updateDiagnosticsButtons((ChargerDevice) currentDevice);

                if (DeviceSupportRules.isRemovableOwned(currentDevice)) {
                    getPresenter().getDeviceCardView().setVisibility(View.GONE);
                    getPresenter().getAddDeviceButton().setVisibility(View.GONE);
                    getPresenter().getDeviceInfoView().setVisibility(View.GONE);
                    getPresenter().getPairDeviceButton().setVisibility(View.VISIBLE);
                } else {
                    getPresenter().getDeviceCardView().setVisibility(View.VISIBLE);
                    getPresenter().getAddDeviceButton().setVisibility(View.GONE);
                    getPresenter().getDeviceInfoView().setVisibility(View.GONE);
                    getPresenter().getPairDeviceButton().setVisibility(View.GONE);
                    getPresenter().getPairDeviceButton().setVisibility(View.GONE);
                }
            } else {
                getPresenter().getDeviceCardView().setVisibility(View.GONE);
                LinearLayout.LayoutParams addButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The add device button gets a 45 dp bottom margin only in this branch.
                addButtonParams.bottomMargin = dpToPx(getHostActivity(), 45);
                getPresenter().getAddDeviceButton().setLayoutParams(addButtonParams);
                getPresenter().getAddDeviceButton().setVisibility(View.VISIBLE);
                getPresenter().getDeviceInfoView().setVisibility(View.VISIBLE);
                getPresenter().getPairDeviceButton().setVisibility(View.GONE);
                getPresenter().getBottomDividerView().setVisibility(View.GONE);
                getPresenter().getFooterView().setVisibility(View.GONE);
            }
            if (adapter != null) {
                adapter.updateDevice(currentDevice);
                // Posted to the title, so the carousel side views are read after layout. Read
                // before layout, their heights would be 0.
                getPresenter().getTitleText().post(this::updateCarouselHeights);
            }
            updateDeviceBattery(currentDevice);
            updateBackgroundColor();
        }
    }

    private void updateCarouselHeights() {
        adapter.updateBattery(currentDevice, getPresenter().getCarouselLeftView().getHeight());
        adapter.updateSignal(currentDevice, getPresenter().getCarouselRightView().getHeight());
    }

    /**
     * The banner needs a charger, a device rule for its model code and DeviceSettingsHelper's
     * visibility check, and its text comes from the rule's key. Every other case hides it, so a
     * banner from the previous page never stays up.
     */
    private void updateTradeInBanner(LinearLayoutCompat.LayoutParams params) {
        if (currentDevice instanceof ChargerDevice) {
            TradeInConfig deviceConfig = ConfigManager.getInstance().getDeviceRule(DeviceSupportRules.getModelCode(currentDevice.getDevicePlatform()));
            if (deviceConfig != null && DeviceSettingsHelper.isTradeInVisible((ChargerDevice) currentDevice, deviceConfig)) {
                getPresenter().getTradeInView().setLayoutParams(params);
                getPresenter().getTradeInView().setVisibility(View.VISIBLE);
                getPresenter().getTradeInView().setTextByKey(deviceConfig.getTextKey());
            } else {
                getPresenter().getTradeInView().setVisibility(View.GONE);
            }
        } else {
            getPresenter().getTradeInView().setVisibility(View.GONE);
        }
    }

    /**
     * Shown only for chargers that DeviceSettingsHelper picks, and hidden otherwise, for the same
     * reason as the trade-in banner.
     */
    private void updateLeviaBadge(LinearLayoutCompat.LayoutParams params) {
        if (currentDevice instanceof ChargerDevice &&
                DeviceSettingsHelper.shouldShowLeviaBanner((ChargerDevice) currentDevice)) {
            getPresenter().getLeviaBadge().setTextByKey("ELIGIBLE_FOR_LEVIA_BADGE_DEVICE_LIST_TITLE");
            getPresenter().getLeviaBadge().setLayoutParams(params);
            getPresenter().getLeviaBadge().setVisibility(View.VISIBLE);
        } else {
            getPresenter().getLeviaBadge().setVisibility(View.GONE);
        }
    }

    /**
     * Without an activity nothing changes, since the colors need it. With no earlier device, the
     * color is set at once. Otherwise the color fades over 600 ms from the previous device's color
     * to the current one's.
     */
    private void updateBackgroundColor() {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            int targetColor = DeviceColorHelper.getDeviceColor(activity, currentDevice);
            if (previousDevice != null) {
                final int startColor = DeviceColorHelper.getDeviceColor(activity, previousDevice);
                final float[] startHsv = new float[3];
                final float[] endHsv = new float[3];
                final int startAlpha = Color.alpha(startColor);
                final int endAlpha = Color.alpha(targetColor);
                Color.colorToHSV(startColor, startHsv);
                Color.colorToHSV(targetColor, endHsv);
                final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
                valueAnimator.setDuration(600);
                final float[] hsv = new float[3];
                valueAnimator.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
                valueAnimator.addUpdateListener(animator -> interpolateBackgroundColor(hsv, startHsv, endHsv, startAlpha, endAlpha, valueAnimator, animator));
                valueAnimator.start();
            } else if (getPresenter().getView() != null) {
                getPresenter().getView().setBackgroundColor(targetColor);
            }
        }
    }

    /**
     * Looks up results and saved states under both the charger's and its holder's serial number.
     * The footer shows if any of them exist. A stored result wins: the click opens the result
     * screen. Example: no results, and only the holder has a saved state. The click then calls
     * onPairingStateChanged with a null first state, so the holder's screen opens.
     */
    private void updateDiagnosticsButtons(ChargerDevice device) {
        DiagnosticSavedState state = getDiagnosticSavedState(device.getSerialNumber());
        DiagnosticSavedState holderState = findDiagnosticSavedState(device);
        boolean hasSavedState = state != null || holderState != null;
        DiagnosticResult result = getDiagnosticResult(device.getSerialNumber());
        DiagnosticResult holderResult = findDiagnosticResult(device);
        boolean hasResult = result != null || holderResult != null;
        if (hasResult || hasSavedState) {
            getPresenter().getBottomDividerView().setVisibility(View.VISIBLE);
            getPresenter().getFooterView().setVisibility(View.VISIBLE);
            if (hasResult) {
                getPresenter().getFooterView().setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick() {
                        onDeviceClicked(device);
                    }
                });
            } else {
                getPresenter().getFooterView().setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick() {
                        onPairingStateChanged(device, state, holderState);
                    }
                });
            }
        } else {
            getPresenter().getBottomDividerView().setVisibility(View.GONE);
            getPresenter().getFooterView().setVisibility(View.GONE);
        }
    }

    private DiagnosticResult getDiagnosticResult(String serialNumber) {
        return AdvancedDiagnosticResultDao.INSTANCE.getResultBySerialNumber(serialNumber);
    }

    private DiagnosticSavedState getDiagnosticSavedState(String serialNumber) {
        return AdvancedDiagnosticSavedStateDao.INSTANCE.getSavedStateBySerialNumber(serialNumber);
    }

    /**
     * Follows the charger's holder to its serial number and stored result, and yields null when
     * either is missing.
     */
    private DiagnosticResult findDiagnosticResult(ChargerDevice device) {
        return Optional.ofNullable(device.getHolderDevice()).map(HolderDevice::getSerialNumber)
                .map(AdvancedDiagnosticResultDao.INSTANCE::getResultBySerialNumber).orElseGet(() -> getNullDiagnosticResult());
    }

    /**
     * Same chain as findDiagnosticResult, for the holder's saved diagnostic state.
     */
    private DiagnosticSavedState findDiagnosticSavedState(ChargerDevice device) {
        return Optional.ofNullable(device.getHolderDevice())
                .map(HolderDevice::getSerialNumber).map(AdvancedDiagnosticSavedStateDao.INSTANCE::getSavedStateBySerialNumber)
                .orElseGet(() -> getNullDiagnosticState());
    }

    private void updateDeviceButtonsAsync() {
        runOnAppThread(this::updateDeviceButtons);
    }

    /**
     * Shows the connected reminder, and starts its two-minute hide, in three cases. The charger's
     * connection is ready. Or the charger is not activated, is inactive, and has a connection
     * whose state is not disconnected. Or the charger's second link is connected and the
     * connection is still connecting, or is connected with an inactive holder. In every other
     * case, and for devices that are not chargers, the reminder is hidden at once.
     */
    private void updateDeviceButtons() {
        if (currentDevice instanceof ChargerDevice) {
            // This local copy, cast to ChargerDevice, hides the field inside this method.
            ChargerDevice currentDevice = (ChargerDevice) this.currentDevice;
            Connection connection = DeviceConnectionHelper.getInstance().findConnection(currentDevice);
            if ((currentDevice.isConnectionReady()) ||
                    (DeviceSupportRules.isNotActivated(currentDevice) && !currentDevice.isActive() && connection != null && connection.getCallback() != ConnectionState.STATE_DISCONNECTED) ||
                    (currentDevice.isSecondaryConnected() && connection != null &&
                            (connection.getTransportState().isConnecting() || (connection.getTransportState().isConnected() &&
                                    currentDevice.getHolderDevice() != null && !currentDevice.getHolderDevice().isActive())))) {
                getPresenter().getReminder().setTextByKey("DEVICE_LIST_CONNECTED_REMINDER_TEXT");
                getPresenter().getReminder().setVisibility(View.VISIBLE);
                scheduleDeviceButtonHide();
            } else {
                getPresenter().getReminder().setVisibility(View.GONE);
            }
        } else {
            getPresenter().getReminder().setVisibility(View.GONE);
        }
    }

    private void scheduleDeviceButtonHide() {
        // The hide is posted on the main looper, replacing any earlier pending hide, and runs
        // through runOnAppThread when it fires.
        reminderHandler.removeCallbacks(hideReminderTask);
        reminderHandler.postDelayed(hideReminderTask, ACTIVITY_CHECK_DELAY_MS);
    }

    /**
     * The handler fires on the main looper. The hide still goes through runOnAppThread, like the
     * other view changes.
     */
    private void hideReminderAsync() {
        runOnAppThread(this::hideReminder);
    }

    private void hideReminder() {
        getPresenter().getReminder().setVisibility(View.GONE);
    }

    /**
     * With USB enabled, a setup popup opens first, with an icon chosen by BLE support; its button
     * continues through onSetUpDeviceClicked. Without USB the add-device flow starts at once. The
     * click is tracked in both cases.
     */
    @Override
    public void onRegistrationClicked() {
        AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new SetUpDeviceClickedEvent());
        if (ConfigManager.getInstance().isUsbEnabled()) {
            FragmentActivity activity = getHostActivity();
            if (activity != null) {
                // Popups that are already registered are closed first, so the setup popup does not
                // stack on top of them.
                popupRegistry.dismissAll();
                PopupDialogs.PopupBuilder builder = new PopupDialogs.PopupBuilder().setBackgroundEnabled(true);
                int resource = ConfigManager.getInstance().hasBleSupport() ? R.drawable.ic_popup_setup_device_ble : R.drawable.ic_popup_setup_device_no_ble;
                popupRegistry.register(
                        builder
                                .setIconResource(resource)
                                .setLayoutResource(R.string.setup_new_device_popup_message)
                                .setMaxWidth(R.string.setup_new_device_popup_button)
                                .setTag("SETUP_NEW_DEVICE_POPUP")
                                .setCallback(this::onSetUpDeviceClicked)
                                .show(activity));
            }
        } else {
            onAddDeviceViewClicked();
        }
    }

    @Override
    public void onDeviceEvent(String deviceSerial, String result) {

    }

    /**
     * A network connection change only redraws the views. The flag itself is not used here.
     */
    @Override
    public void setConnected(boolean connected) {
        updateDeviceViewsAsync();
    }

    /**
     * A status report is handled the same way as a disconnect, with the same popup.
     */
    @Override
    public void onDeviceStatus(String address, String platformName, String deviceName, Device.DevicePlatform platform) {
        onDeviceDisconnected(address, platformName, deviceName, platform);
    }

    @Override
    public void onDeviceDisconnected(String serialNumber, String deviceId, String deviceName, Device.DevicePlatform platform) {
        // onResume registers this listener only when the configuration asks for disconnect
        // notices. The popup is built on the app thread and needs a host activity.
        runOnAppThread(() -> postDeviceDisconnectedPopup(deviceName, serialNumber, platform));
    }

    private void postDeviceDisconnectedPopup(String deviceName, String serialNumber, Device.DevicePlatform platform) {
        withActivity(activity -> showDeviceDisconnectedPopup(deviceName, serialNumber, platform, activity));
    }

    /**
     * The add-device flow starts before the popup click is tracked.
     */
    private void onSetUpDeviceClicked() {
        onAddDeviceViewClicked();
        AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new SetUpPopUpClickedEvent());
    }

    private void refreshAdapterDevice() {
        adapter.updateDevice(currentDevice);
    }

    @Override
    public RecyclerView.ChildDrawingOrderCallback getDrawingOrderCallback() {
        return this::mapDrawingOrder;
    }

    // Draws the current page last so that it stays on top of its neighbours.
    private int mapDrawingOrder(int childCount, int drawingPosition) {
        // Example: with 3 children and currentPage 1, drawing positions 0, 1, 2 map to children 0,
        // 2, 1, so child 1 is drawn last. When currentPage is not below childCount, the order is
        // left unchanged.
        if (currentPage < childCount) {
            if (drawingPosition == childCount - 1) {
                drawingPosition = currentPage;
            } else if (drawingPosition >= currentPage) {
                drawingPosition++;
            }
        }
        return drawingPosition;
    }

    @Override
    public int getCurrentPage() {
        return selectedPage;
    }

    @Override
    public void onPairDeviceClicked() {
        // handleActivateDevice runs with the host activity through withActivity.
        withActivity(this::handleActivateDevice);
    }

    @Override
    public void onDeviceCardClicked() {
        if (currentDevice != null) {
            // indexOfDevice returns -1 when the device is not in the list, and then nothing is
            // selected.
            int position = adapter.indexOfDevice(currentDevice);
            if (position != -1) {
                adapter.setItemSelected(position, true);
            }
        }
    }

    @Override
    public void onDeviceInfoClicked() {
        // The about screen gets the current device under the "device" key.
        Bundle args = new Bundle();
        args.putSerializable("device", currentDevice);
        navigateToFragment("ABOUT_DEVICE", null, args);
    }

    /**
     * Needs both a host activity and a current device. A USB-only platform goes to the USB
     * instructions with no permission check. Other platforms need location permission first;
     * pairing starts at once, or after the request if the permission is granted then.
     */
    @Override
    public void onPairNewDeviceClicked() {
        Activity activity = getHostActivity();
        if (activity != null) {
            if (currentDevice != null) {
                if (currentDevice.getDevicePlatform().isUsbOnly()) {
                    Bundle args = new Bundle();
                    args.putString("KEY_DEVICE_PAIRING_TYPE", currentDevice.getDevicePlatform().name());
                    args.putBoolean("IS_CAME_FROM_PAIRING", true);
                    navigateToFragment("USB_PAIRING_INSTRUCTION", null, args);
                } else if (PermissionRequester.hasLocationPermissions(activity)) {
                    startDevicePairing(activity);
                } else {
                    PermissionRequester.requestLocationPermissions(activity, list -> postPairingPermissionResult(activity, list));
                }
            }
        }
    }

    private void postPairingPermissionResult(Activity activity, List<String> denied) {
        // The permission result is handled on the app thread.
        runOnAppThread(() -> handlePairingPermissionResult(denied, activity));
    }

    private void handlePairingPermissionResult(List<String> denied, Activity activity) {
        // An empty denied list means everything was granted. When something was denied and the
        // rationale check is false, the app settings open instead. When the rationale can still be
        // shown, nothing happens and the user can tap again.
        if (denied.isEmpty()) {
            startDevicePairing(activity);
        } else if (!PermissionRequester.shouldShowLocationRationale(activity)) {
            PermissionRequester.openAppSettings(activity);
        }
    }

    private void startDevicePairing(Activity activity) {
        // "bluetooth" is the value of Context.BLUETOOTH_SERVICE. A missing manager is treated like
        // a disabled adapter.
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService("bluetooth");
        BluetoothAdapter bluetoothAdapter;
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            bluetoothAdapter = null;
        }
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // The device is taken from the pager's current item, not from currentDevice.
            int position = getPresenter().getViewPager().getCurrentItem();
            Device device = adapter.getDeviceAt(position);
            if (device != null) {
                String pairingType = DeviceSupportRules.getModelCode(device.getDevicePlatform());
                Bundle args = new Bundle();
                args.putString("KEY_DEVICE_PAIRING_TYPE", pairingType);
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && new GpsSettingsChecker(activity).isLocationEnabled()) {
                    // Offline, with offline pairing turned off, a known platform code gets only
                    // the warning popup and no navigation. Otherwise the connectivity choice
                    // screen opens when the configuration enables it; if not, pairing opens
                    // directly and the pair-button step is tracked.
                    if (!ConfigManager.getInstance().isOfflineYapEnabled() && DeviceSupportRules.isKnownPlatformCode(pairingType)
                            && !ConnectionStateManager.getInstance().isOnline()) {
                        showYapNotification(activity);
                    } else if (ConfigManager.getInstance().isConnectivityMethodChoiceEnabled()) {
                        navigateToWithBundle("CHOOSE_CONNECTIVITY_METHOD", args);
                    } else {
                        navigateToWithBundle("DEVICE_PAIRING", args);
                        AnalyticsTracker.Companion.getInstance()
                                .trackEvent(new PairingStepEvent(PairingStepEvent.PairingStep.PAIR_BUTTON_CLICKED, pairingType, ""));
                    }
                } else {
                    args.putBoolean("KEY_BOTTOM_VISIBLE", true);
                    navigateToFragment("LOCATION_SERVICES", null, args);
                }
            }
        } else {
            // With Bluetooth off or not available, the system enable request starts. The fragment
            // receives its result under REQUEST_ENABLE_BLUETOOTH.
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            AnalyticsTracker.Companion.getInstance().trackEvent(new AppNotificationEvent(AppNotificationEvent.NotificationType.BLUETOOTH_UNAVAILABLE));
            getPresenter().startActivityForResult(intent, DeviceListChooserPresenterImpl.REQUEST_ENABLE_BLUETOOTH);
        }
    }

    @Override
    public void onRegisterUpdate(boolean registered) {

    }

    @Override
    public void loadDevices() {
        // Builds a new adapter on each call, filled with the current device list.
        adapter = createPagerAdapter();
        // Keeps every page attached: 3 devices give an offscreen limit of 3. With no devices the
        // ViewPager2 default is used, since a limit of 0 is not accepted.
        getPresenter().getViewPager().setOffscreenPageLimit(adapter.getItemCount() > 0 ? adapter.getItemCount() : ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        getPresenter().getViewPager().setAdapter(adapter);
        // TabLayoutMediator.attach throws when the pager has no adapter, so the adapter must be
        // set on the line before.
        setupTabLayout();
        getPresenter().getViewPager().setPageTransformer(getPresenter().getPageTransformer());
        // The pairing subscription is replaced, not added to, when loadDevices runs again.
        subscribeToChargerPairing();
    }

    private DeviceListPagerAdapter createPagerAdapter() {
        // The view given to this presenter must be a DeviceListFragment, or this cast throws.
        DeviceListFragment view = (DeviceListFragment) getPresenter();
        DeviceListPagerAdapter deviceListPagerAdapter = new DeviceListPagerAdapter(this::onPagerProgress, view);
        deviceListPagerAdapter.setStatusTextView(getPresenter().getStatusTextView());
        deviceListPagerAdapter.updateDevices(getDeviceListItems());
        return deviceListPagerAdapter;
    }

    private void setupTabLayout() {
        new TabLayoutMediator(getPresenter().getTabLayout(), getPresenter().getViewPager(), this::applyTabMargin).attach();
    }

    @Override
    public void onAddDeviceClicked() {
        // Takes the same path as the pair-new-device button, which pairs for the current page's
        // platform.
        onPairNewDeviceClicked();
    }

    @Override
    public void onAddDeviceViewClicked() {
        // Differs from onAddDeviceClicked: after the permission check it opens the device chooser,
        // not pairing for the current page.
        withActivity(this::ensureLocationPermission);
    }

    @Override
    public void onLearnMoreClicked() {
        navigateTo("NO_REGISTERED_DEVICES_LEARN_MORE");
    }

    /** The learn-more link of the empty state leads to the same screen as a page's learn-more. */
    @Override
    public void onNoDevicesLearnMoreClicked() {
        onLearnMoreClicked();
    }

    private void ensureLocationPermission(FragmentActivity activity) {
        // The chooser still needs location switched on; openDeviceChooserOrLocation checks that.
        if (PermissionRequester.hasLocationPermissions(activity)) {
            openDeviceChooserOrLocation(activity);
        } else {
            PermissionRequester.requestLocationPermissions(activity, list -> postLocationPermissionResult(activity, list));
        }
    }

    @Override
    public void onCarouselLeftHeight(int width) {
        // Skipped until an adapter and a current device exist. The update is posted to the pager
        // and not done in place.
        if (adapter != null && currentDevice != null) {
            getPresenter().getViewPager().post(() -> updateBatteryForPage(width));
        }
    }

    @Override
    public void onCarouselRightHeight(int width) {
        // Same guard and posting as onCarouselLeftHeight, for the signal side.
        if (adapter != null && currentDevice != null) {
            getPresenter().getViewPager().post(() -> updateSignalForPage(width));
        }
    }

    private void updateSignalForPage(int width) {
        adapter.updateSignal(currentDevice, width);
    }

    @Override
    public void onDeviceClicked(@Nullable ChargerDevice holderDevice) {
        // The result screen gets the given charger under the "device" key;
        // updateDiagnosticsButtons passes the current charger.
        Bundle bundle = new Bundle();
        bundle.putSerializable("device", holderDevice);
        navigateToWithBundle("DIAGNOSTIC_RESULT", bundle);
    }

    private void postLocationPermissionResult(FragmentActivity activity, List<String> denied) {
        runOnAppThread(() -> handleLocationPermissionResult(denied, activity));
    }

    private void handleLocationPermissionResult(List<String> denied, FragmentActivity activity) {
        // Uses the same rules as handlePairingPermissionResult, with the device chooser as the
        // goal.
        if (denied.isEmpty()) {
            openDeviceChooserOrLocation(activity);
        } else if (!PermissionRequester.shouldShowLocationRationale(activity)) {
            PermissionRequester.openAppSettings(activity);
        }
    }

    private void showDeviceDisconnectedPopup(String deviceName, String serialNumber, Device.DevicePlatform platform, FragmentActivity activity) {
        // Nothing is shown without an activity or when the user has turned lost-connection notices
        // off.
        if (activity == null || !UserSettings.getInstance().isLostConnectionNotificationEnabled()) {
            return;
        }

        // First closes any popup shown under the key that this popup adds as its flag, so a second
        // disconnect replaces the first notice and does not stack.
        PopupManager.dismissByKey("KEY_DEVICE_DISCONNECTED");
        new PopupManager.PopupBuilder(activity)
                .setCancelable(true)
                .setModal(false)
                .setStyle(PopupManager.PopupStyle.WARNING)
                .setFormattedMessage("DEVICE_DISCONNECTED_NOTIFICATION_TEXT", deviceName)
                .addExtra("KEY_DEVICE_SERIAL", serialNumber)
                .addFlag("KEY_DEVICE_DISCONNECTED")
                .setOnAction(() -> showFaqForPlatform(platform, serialNumber, activity))
                .setOnShowListener(dialog -> logDisconnectPopupDismissed(serialNumber, dialog))
                .create();
    }

    private static void logDisconnectPopupDismissed(String serialNumber, DialogInterface dialog) {
        // The stored charger is looked up by serial number, and the event is tracked only when it
        // exists.
        ChargerDevice device = ChargerDeviceStorage.getInstance().getDeviceBySerial(serialNumber);
        if (device != null) {
            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new LostConnectionNotificationViewedEvent(device));
        }
    }

    /**
     * With a web FAQ URL set, the web module opens with the platform's reconnect question key.
     * Otherwise the platform's offline FAQ item is turned into a question and opened with the
     * serial number. Nothing opens when either lookup returns null.
     */
    private void showFaqForPlatform(Device.DevicePlatform platform, String serialNumber, FragmentActivity activity) {
        if (FragmentFactory.hasUwmUrl()) {
            Bundle bundle = new Bundle();
            bundle.putString("QUESTION", DeviceSupportRules.getReconnectQuestionKey(platform));
            navigateToFragment("FAQ_WEB_MODULE", null, bundle);
        } else {
            OfflineModeFaqItem localFaq = ConfigManager.getInstance().getOfflineFaqItem(Device.DevicePlatform.getDeviceNameByPlatform(platform));
            if (localFaq != null) {
                FaqQuestion question = FaqHelper.findFaqQuestion(localFaq.getCategoryKey(), localFaq.getQuestionKey());
                if (question != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("QUESTION", question);
                    bundle.putString("KEY_RECONNECT_DEVICE_SERIAL", serialNumber);
                    navigateToFragment("FAQ_ANSWER", null, bundle);
                }
            }
        }
    }

    private void showYapNotification(Activity activity) {
        // A modal warning shown in place of pairing when pairing needs a connection and the phone
        // is offline.
        new PopupManager.PopupBuilder(activity).setCancelable(true)
                .setStyle(PopupManager.PopupStyle.WARNING)
                .setTitle("DEVICE_LIST_CHOOSER_YAP_NOTIFICATION_TEXT")
                .setModal(true)
                .create();
    }

    private void requestNotificationPermissionIfDue() {
        long interval = ConfigManager.getInstance().getPostNotificationInterval();
        long lastRequest = AppPreferences.getInstance().getPostNotificationsPermissionTime();
        if (System.currentTimeMillis() > lastRequest + interval) {
            withActivity(DeviceListPresenterImpl::requestNotificationPermission);
        }
    }

    private static void requestNotificationPermission(FragmentActivity activity) {
        // The request is made only while the notification permission is missing.
        if (PermissionRequester.isNotificationPermissionMissing(activity)) {
            PermissionRequester.requestNotificationPermission(activity, list -> saveNotificationPermissionTime(list));
        }
    }

    private static void saveNotificationPermissionTime(List<String> list) {
        // The time is saved only when the callback's list is not empty. An empty list leaves the
        // next due resume free to ask again.
        if (!list.isEmpty()) {
            AppPreferences.getInstance().setPostNotificationsPermissionTime(System.currentTimeMillis());
        }
    }

    @Override
    public void onEvent() {
        // App events refresh the current device's page on the pager's queue. They are ignored
        // until an adapter and a current device exist.
        if (adapter != null && currentDevice != null) {
            getPresenter().getViewPager().post(this::refreshAdapterDevice);
        }
    }

    private void openDeviceChooserIfTermsAccepted(FragmentActivity activity) {
        // The chooser opens from the popup only if the terms no longer need to be shown.
        if (!UserSettings.getInstance().shouldShowTerms()) {
            openDeviceChooserOrLocation(activity);
        }
    }

    /**
     * Shows at most once per day, only after the terms are accepted, and only when a saved charger
     * is also bonded in the system. Example: last shown at T, shown again only once now minus T is
     * at least 86,400,000. The saved devices are disconnected and the time recorded before the
     * popup opens.
     */
    private void showUnpairOsDevicesPopup(FragmentActivity activity) {
        if (!UserSettings.getInstance().shouldShowTerms()) {
            if (BluetoothHelper.getMatchingBondedDevices(AppPreferences.getInstance().getChargerDevices()).size() > 0) {
                long lastShownTime = UserSettings.getInstance().getSystemPairedPopupTimestamp();
                long now = System.currentTimeMillis();
                if (now - lastShownTime >= ONE_DAY_MILLIS) {
                    BluetoothHelper.disconnectSavedDevices();
                    UserSettings.getInstance().setSystemPairedPopupTimestamp(System.currentTimeMillis());
                    unpairPopup = new PopupDialogs.PopupBuilder()
                            .setTag("UNPAIR_OS_PAIRED_DEVICES_POPUP")
                            .setLayoutResource(R.string.unpair_os_paired_devices_popup_message)
                            .setMaxWidth(R.string.unpair_os_paired_devices_popup_button)
                            .setCallback(() -> openDeviceChooserIfTermsAccepted(activity))
                            .show(activity);
                }
            }
        }
    }

    private void syncHolderDevice(ChargerDevice device) {
        ChargerDevice storedDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber());
        // The page's device takes the stored copy's holder only when that holder exists and
        // differs from its own. A stored null holder never clears it.
        if (storedDevice != null && storedDevice.getHolderDevice() != null && !storedDevice.getHolderDevice().equals(device.getHolderDevice())) {
            device.setHolderDevice(storedDevice.getHolderDevice());
        }
    }

    /**
     * Clears the unpair flag first, so a later resume does not start this again. The device is
     * then unpaired, its holder unlinked, and the fade-out shown. After 1.5 s a fresh device list
     * replaces the stack; after 2 s the fade-out closes and the success popup opens, on top of the
     * new list.
     */
    private void showUnpairOsDevicesPopupFor(FragmentActivity activity, ChargerDevice device) {
        AppPreferences.getInstance().setShouldUnpairDeviceOnList(currentDevice.getSerialNumber(), false);
        Handler handler = new Handler(Looper.getMainLooper());
        AppPreferences.getInstance().unpairDevice(device);
        DeviceConnectionHelper.getInstance().unlinkHolder(device);
        FadeOutDialogFragment fadeOut = FadeOutDialogFragment.newInstance();
        fadeOut.showDefault(activity);
        handler.postDelayed(() -> {
            Bundle args = new Bundle();
            args.putBoolean("CLEAR_STACK", true);
            navigateDeferred("DEVICE_LIST", args);
        }, 1500);
        handler.postDelayed(() -> showUnpairSuccessPopup(fadeOut, activity, device), 2000);
    }

    /**
     * The REGISTRATION entry of the configuration is passed to handleClick as the click action.
     */
    private void openRegistrationWebView() {
        Map registration = ConfigManager.getInstance().getMapValue("REGISTRATION");
        ConfigManager.getInstance().handleClick(getHostActivity(), registration, null);
    }

    private void checkConnectionOfCurrentDevice() {
        if (currentDevice instanceof ChargerDevice) {
            withDeviceConnection((ChargerDevice) currentDevice, this::handleChargerConnection);
        }
    }

    /**
     * Only removable-owned devices are checked. With the second activation flow on, a stored code
     * containing "***" is first read from the device; any other code is checked as it is. With
     * that flow off, the server is asked for the registration status.
     */
    private void handleChargerConnection(Connection connection) {
        if (DeviceSupportRules.isRemovableOwned(currentDevice)) {
            if (ConfigManager.getInstance().isYap2Enabled()) {
                if (currentDevice.getCodeIdentify().contains("***")) {
                    fetchCodentifyAndSave(connection);
                } else {
                    verifyDeviceCodeIdentify(connection, (ChargerDevice) currentDevice);
                }
            } else {
                requestRegistrationStatus((ChargerDevice) currentDevice);
            }
        }
    }

    /**
     * Without a UAM API nothing is sent. Cancellation and errors end the chain with no retry.
     */
    private void fetchCodentifyAndSave(Connection connection) {
        if (connection.getUamApi() != null) {
            connection.getUamApi().requestCodentify(new ResultCallback<Codentify>() {
                @Override
                public void onCancelled() {
                }

                @Override
                public void onError(@NonNull IqosCommandFailException error) {
                }

                @Override
                public void onSuccess(Codentify result) {
                    // The code is stored only when the result has non-zero content. The device is
                    // saved and checked in either case.
                    if (result != null && result.containsNonZero()) {
                        currentDevice.setCodeIdentifyIfValid(result.getText());
                    }
                    ChargerDeviceStorage.getInstance().saveDevice(new ChargerDeviceRealm((ChargerDevice) currentDevice));
                    verifyDeviceCodeIdentify(connection, (ChargerDevice) currentDevice);
                }
            });
        }
    }

    private void verifyDeviceCodeIdentify(Connection connection, ChargerDevice device) {
        if (connection.getUamApi() != null) {
            // Asks the device about the stored code.
            connection.getUamApi().checkFlag(device.getCodeIdentify(), new ResultCallback<Boolean>() {
                @Override
                public void onCancelled() {
                }

                @Override
                public void onError(@NonNull IqosCommandFailException error) {
                }

                @Override
                public void onSuccess(@NonNull Boolean result) {
                    // The activated flag is the inverse of the answer. Example: a true result
                    // stores the device as not activated, and the views redraw.
                    UserSettings.getInstance().setDeviceActivated(device.getSerialNumber(), !result);
                    updateDeviceViewsAsync();
                }
            });
        }
    }

    private void checkOsPairedDevices() {
        withActivity(this::showUnpairOsDevicesPopup);
    }

    /**
     * Each DeviceEvent posts a return to the first page. Holder updates are kept only for the
     * current device, and their names are applied on the main thread. onPause disposes both
     * subscriptions.
     */
    private void subscribeToDeviceEvents() {
        deviceEventSubscription = IQOSApplication.getInstance().getRxBus().observe(DeviceEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::handleDeviceEvent)
                .subscribe();

        disposeQuietly(deviceHolderSubscription);
        deviceHolderSubscription = IQOSApplication.getInstance().getRxBus().observe(DeviceHolder.class)
                .subscribeOn(Schedulers.io())
                .map(DeviceHolder::getDevice)
                .filter(this::isCurrentDevice)
                .map(Device::getName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeviceNameChanged);
    }

    private void onDeviceNameChanged(String name) throws Exception {
        // The new name goes to the device, its page and the title.
        currentDevice.setName(name);
        adapter.updateDeviceName(currentDevice);
        getPresenter().getTitleText().setText(name);
    }

    private void handleDeviceEvent(DeviceEvent event) throws Exception {
        // The reset is posted to the pager and runs after the current event.
        getPresenter().getViewPager().post(this::resetToFirstPage);
    }

    private void resetToFirstPage() {
        // Reloads the list before jumping to page 0 and deselecting it. It then calls
        // onPageChanged directly, so the callbacks and views follow page 0.
        updateListState();
        getPresenter().getViewPager().setCurrentItem(INITIAL_PAGE);
        adapter.setItemSelected(INITIAL_PAGE, false);
        onPageChanged(INITIAL_PAGE);
    }

    private Runnable createUpdateRunnable(Device device) {
        return () -> showStatusForDevice(device);
    }

    private void showStatusForDevice(Device device) {
        // The battery container is hidden and replaced by the device's status text.
        getPresenter().hideBatteryContainer();
        getPresenter().getStatusTextView().setVisibility(View.VISIBLE);
        getPresenter().getStatusTextView().setDeviceStatus(device);
    }

    /**
     * The sync runs through TaskManager off the main thread, and its result is ignored.
     */
    private void syncDeviceInfoInBackground(Device device) {
        TaskManager.getExecutor().submit(new BackgroundTask<Object>() {
            @Override
            protected boolean postsOnMainThread() {
                return false;
            }

            @Override
            public Object execute() {
                DeviceSupportRules.fetchDeviceFirmware(device, null);
                return null;
            }

            @Override
            public void onResult(Object result) {}
        });
    }

    private void applyPageSelection(int fromPage, int toPage, boolean shouldOpenSettings, boolean shouldOpenAboutDevice) {
        // Posted to the pager, so the jump runs after onResume has finished its own work.
        getPresenter().getViewPager().post(() -> selectPage(fromPage, toPage, shouldOpenSettings, shouldOpenAboutDevice));
    }

    /**
     * The pager scrolls only when the target page differs from the page it is on. The target page
     * is then selected, with the settings flag as its selected state, and the about screen opens
     * 400 ms later if asked. Example: resuming on page 0 with target 2 jumps to page 2 and selects
     * it.
     */
    private void selectPage(int fromPage, int toPage, boolean shouldOpenSettings, boolean shouldOpenAboutDevice) {
        if (fromPage != toPage) {
            scrollToPage(toPage);
        }
        selectAdapterItem(toPage, shouldOpenSettings);
        openAboutDeviceDelayed(shouldOpenAboutDevice);
    }

    // The target page is exposed through getCurrentPage() only while the pager jumps to it.
    private void scrollToPage(int page) {
        this.selectedPage = page;
        // false makes the pager jump without the smooth scroll.
        getPresenter().getViewPager().setCurrentItem(page, false);
        // Re-applies the page transformer to the pages now shown.
        getPresenter().getViewPager().requestTransform();
        this.selectedPage = 0;
    }

    private void selectAdapterItem(int position, boolean selected) {
        adapter.setItemSelected(position, selected);
    }

    private void openAboutDeviceDelayed(boolean shouldOpen) {
        // The delay is posted in every case; the flag is only checked when it fires.
        getPresenter().getViewPager().postDelayed(() -> openAboutDeviceIfNeeded(shouldOpen), 400L);
    }

    private void openAboutDeviceIfNeeded(boolean shouldOpen) {
        if (shouldOpen) {
            onDeviceInfoClicked();
        }
    }

    @Override
    public void onResume() {
        requestNotificationPermissionIfDue();

        // This unpair check reads the device chosen before this resume, since onPageChanged runs
        // further down.
        if (currentDevice instanceof ChargerDevice) {
            if (AppPreferences.getInstance().shouldUnpairDeviceOnList(currentDevice.getSerialNumber())) {
                if (BluetoothHelper.findBondedDevice(currentDevice.getAddress()) != null) {
                    showUnpairOsDevicesPopupFor(getHostActivity(), (ChargerDevice) currentDevice);
                }
            }
        }

        ConnectionStateManager.getInstance().addListener(this);
        if (ConfigManager.getInstance().shouldNotifyDisconnected()) {
            DeviceConnectionManager.getInstance().registerListener(this);
        }
        // The list is reloaded before onPageChanged, so the page is matched against current data.
        updateListState();
        // This local value shadows the field; it is the pager's page at this moment.
        int currentPage = getPresenter().getViewPager().getCurrentItem();
        onPageChanged(currentPage);
        DeviceConnectionHelper.getInstance().addListener(connectionAdapter);
        AppEventDispatcher.getInstance().addListener(this);
        requestProductUpdateIfDue();
        checkOsPairedDevices();
        subscribeToDeviceEvents();
        Bundle args = getPresenter().getArguments();
        if (args != null) {
            final Device targetDevice = ValueConverter.cast(args.getSerializable("device"), Device.class);
            boolean shouldOpenSettings = args.getBoolean("KEY_SHOULD_OPEN_SETTINGS", false);
            boolean shouldOpenAboutDevice = args.getBoolean("KEY_SHOULD_OPEN_ABOUT_DEVICE", false);
            if (targetDevice != null && adapter != null) {
                int targetPosition = adapter.indexOfDevice(targetDevice);
                if (targetPosition != -1) {
                    // The device settings hint shows only once, ever. It is registered so that
                    // onPause closes it.
                    if (!UserSettings.getInstance().isDeviceSettingsHintShowed()) {
                        DeviceSettingsReminderFragment hint = new DeviceSettingsReminderFragment();
                        hint.show(getFragmentManager(), null);
                        UserSettings.getInstance().setDeviceSettingsHintShowed(true);
                        popupRegistry.register(hint);
                    }
                    applyPageSelection(currentPage, targetPosition, shouldOpenSettings, shouldOpenAboutDevice);
                }
            }
            if (args.getBoolean("KEY_SHOULD_OPEN_REGISTRATION_WEB_VIEW", false)) {
                openRegistrationWebView();
            }
            if (args.getBoolean("KEY_SHOULD_OPEN_DEVICE_LIST_CHOOSER", false)) {
                openDeviceChooserOrLocation(getHostActivity());
            }
            if (args.getBoolean("KEY_SHOULD_OPEN_PAIR_DEVICE", false)) {
                onAddDeviceViewClicked();
            }
            // Clearing the arguments makes every one-off action above run only once, even if the
            // screen resumes again.
            args.clear();
        }

        // Runs after onPageChanged, so it checks the device now shown.
        checkConnectionOfCurrentDevice();
        refreshDataIfDue();
    }

    @Override
    public void onPageChanged(int position) {
        currentPage = position;
        // The callbacks are detached from the previous charger before currentDevice changes.
        // Charge info is attached only while the second link is connected.
        if (previousDevice instanceof ChargerDevice) {
            ChargerDevice holderDevice = (ChargerDevice) previousDevice;
            DeviceConnectionHelper.getInstance().removeStateCallback(holderDevice, stateCallback);
            if (holderDevice.isSecondaryConnected()) {
                DeviceConnectionHelper.getInstance().removeChargeInfoCallback(holderDevice, chargeInfoCallback);
            }
        }
        // A page with no device sets currentDevice to null. previousDevice is then kept, and
        // nothing redraws.
        currentDevice = adapter.getDeviceAt(position);

        if (currentDevice != null) {
            syncDeviceInfoInBackground(currentDevice);
            if (currentDevice instanceof ChargerDevice) {
                ChargerDevice device = (ChargerDevice) currentDevice;
                DeviceConnectionHelper.getInstance().addStateCallback(device, stateCallback);
                if (device.isSecondaryConnected()) {
                    DeviceConnectionHelper.getInstance().addChargeInfoCallback(device, chargeInfoCallback);
                }
                withDeviceConnection(device, Connection::stop);
                syncHolderDevice(device);
            }
            updateDeviceViewsAsync();
            // Set after the redraw is queued. It becomes the source device for the next detach and
            // the next color fade.
            previousDevice = currentDevice;
        }
        if (currentDevice != null) {
            Analytics.INSTANCE.trackEvent(new DeviceScreenViewedEvent(currentDevice));
        }
    }

    @Override
    public void onPause() {
        // Undoes what onResume set up. The charger pairing subscription stays until onDestroy.
        dismissPopupDeferred(unpairPopup);
        ConnectionStateManager.getInstance().removeListener(this);
        popupRegistry.dismissAll();
        DeviceConnectionManager.getInstance().unregisterListener(this);
        if (currentDevice instanceof ChargerDevice) {
            ChargerDevice holderDevice = (ChargerDevice) currentDevice;
            DeviceConnectionHelper.getInstance().removeStateCallback(holderDevice, stateCallback);
            if (holderDevice.isSecondaryConnected()) {
                DeviceConnectionHelper.getInstance().removeChargeInfoCallback(holderDevice, chargeInfoCallback);
            }
        }
        DeviceConnectionHelper.getInstance().removeListener(connectionAdapter);
        AppEventDispatcher.getInstance().removeListener(this);
        unsubscribeDeviceEvents();
    }

    private boolean isCurrentDevice(Device device) throws Exception {
        // Runs on the io thread inside the holder subscription, and compares with equals.
        return device.equals(currentDevice);
    }

    @Override
    public void onDestroy() {
        disposeChargerPairing();
    }

    /**
     * Disposes the old subscription before making a new one. The check against currentDevice runs
     * on the io thread. Success redraws through runOnAppThread, since the stream has no observeOn.
     */
    private void subscribeToChargerPairing() {
        disposeChargerPairing();
        chargerPairingSubscription = IQOSApplication.getInstance().getRxBus().observe(ChargerPairing.class)
                .subscribeOn(Schedulers.io())
                .filter(this::isSameDeviceEvent)
                .subscribe(this::onChargerPairingEvent);
    }

    private void onChargerPairingEvent(ChargerPairing event) throws Exception {
        if (event.getState() == ChargerPairing.PairingStep.SUCCESS) {
            updateDeviceViewsAsync();
        }
    }

    private boolean isSameDeviceEvent(ChargerPairing event) throws Exception {
        return Objects.equals(currentDevice, event.getCharger());
    }

    /**
     * An empty list clears the adapter, shows the empty state with USB or non-USB texts, hides the
     * settings and tracks the empty screen. The header is hidden only when the privacy flag is
     * set. The analytics session starts in both cases.
     */
    private void updateListState() {
        List<Device> chargers = getDeviceListItems();
        if (chargers.isEmpty()) {
            if (adapter != null) {
                adapter.updateDevices(Collections.emptyList());
                adapter.notifyDataSetChanged();
            }
            getPresenter().getNoDevicesView().setVisibility(View.VISIBLE);
            if (getPresenter().getHeaderView() != null &&
                    ConfigManager.getInstance().getPrivacyConfig().isFlagSet("NO_REGISTERED_DEVICES_DEVICE_LIST")) {
                getPresenter().getHeaderView().setVisibility(View.GONE);
            }

            if (ConfigManager.getInstance().isUsbEnabled()) {
                getPresenter().getNoDeviceTitleText().setTextByKey("DEVICE_LIST_NO_DEVICE_USB_TITLE_TEXT");
                getPresenter().getHeaderText().setTextByKey("DEVICE_LIST_NO_DEVICE_USB_DESCRIPTION_TEXT");
            } else {
                getPresenter().getNoDeviceTitleText().setTextByKey("DEVICE_LIST_NO_DEVICE_TITLE_TEXT");
                getPresenter().getHeaderText().setTextByKey("DEVICE_LIST_NO_DEVICE_DESCRIPTION_TEXT");
            }
            getPresenter().getSettingsView().setVisibility(View.GONE);
            AnalyticsTracker.Companion.getInstance().trackEvent(new OpenScreenEvent("pairing - home","device"));
            AmplitudeAnalyticsProvider.Companion.getInstance().trackEvent(new NoDeviceScreenViewedEvent());
        } else {
            getPresenter().getNoDevicesView().setVisibility(View.GONE);
            getPresenter().getSettingsView().setVisibility(View.VISIBLE);
            // The adapter is told only when updateDevices reports a change, so an unchanged list
            // does not rebind every page.
            if (adapter != null && adapter.updateDevices(chargers)) {
                adapter.notifyDataSetChanged();
            }
            if (chargers.size() == 1) {
                // INVISIBLE, not GONE, keeps the tab row's space with a single device, so the
                // layout does not jump.
                getPresenter().getTabLayout().setVisibility(View.INVISIBLE);
            } else {
                getPresenter().getTabLayout().setVisibility(View.VISIBLE);
            }
        }
        Analytics.INSTANCE.startSession();
    }

    private List<Device> getDeviceListItems() {
        // Connection states are refreshed before the list is read. Example: a stored list A, B, A,
        // with B unsupported, becomes A.
        BluetoothHelper.updateConnectionStates();
        return Stream.of(AppPreferences.getInstance().getLoggedInDevices())
                .filter(device -> isDeviceSupported(device))
                .distinct()
                .toList();
    }

    private void unsubscribeDeviceEvents() {
        disposeQuietly(deviceEventSubscription);
        disposeQuietly(deviceHolderSubscription);
    }

    private void requestProductUpdateIfDue() {
        final UserSettings userSettings = UserSettings.getInstance();
        if (userSettings.isCurrentTokenActive()) {
            long now = System.currentTimeMillis();
            final AppPreferences appPrefs = AppPreferences.getInstance();
            long lastUpdate = appPrefs.getLastUpdateProductsTime();
            // 1,800,000 ms, which is 30 minutes. The time is saved before the request is sent, so
            // a failed request still waits the full 30 minutes before the next try.
            long productsCacheTime = 30 * 60 * 1000L;
            if (now - lastUpdate > productsCacheTime) {
                appPrefs.setLastUpdateProductsTime(now);
                new ConsumerProductsRequest(new ConsumerProductsCallback()).execute();
            }
        }
    }

    /**
     * Sends nothing when the serial number is null, and failures are ignored. The activated flag
     * is the inverse of isActive: an active response stores the device as not activated. The views
     * redraw afterwards.
     */
    public void requestRegistrationStatus(ChargerDevice holderDevice) {
        String serialNumber = holderDevice.getSerialNumber();
        if (serialNumber != null) {
            final ProductActivationRequest2 request = new ProductActivationRequest2(serialNumber,
                    new JsonCallback<ConsumerDeviceRegistration>() {
                        @Override
                        public void onFailure(Exception e) {}

                        @Override
                        public void onSuccess(@NonNull ConsumerDeviceRegistration response, int messageCode) {
                            UserSettings.getInstance().setDeviceActivated(holderDevice.getSerialNumber(), !response.isActive());
                            updateDeviceViewsAsync();
                        }
                    });
            request.execute();
        }
    }

    private void updateDeviceViewsAsync() {
        // Every callback and event in this presenter redraws through this method, so
        // updateDeviceViews always runs through runOnAppThread.
        runOnAppThread(this::updateDeviceViews);
    }
}
