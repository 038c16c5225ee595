/*
 * Base for presenters bound to one view of type T. It turns view-level requests into work on the
 * host activity, the backing fragment or a device connection. The host is fetched through
 * getPresenter().getActivity(). The helpers then branch on concrete types: a BaseFragment behind a
 * FragmentView comes first, then GlobalActivity, then PreSignUpActivity, and any other host is
 * ignored. Screen navigation and popup dismissal are mostly deferred through the application's
 * runWhenResumed. Device work goes through DeviceConnectionHelper and is skipped unless the
 * connection reports STATE_READY_TO_USE. Devices travel in bundles under the key "device".
 */
package com.brarera.iqos.viewpresenter;

import app.device.callback.UamApi;

import app.navigation.EventSender;
import app.navigation.FragmentFactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.obdefen.support.configurable.views.bottom_navigation_view.NavigationTab;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.StatusIconSet;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.device_connection.DeviceConnectionHelper;
import com.brarera.iqos.helpers.popupmanager.popup.Dismissible;
import com.brarera.iqos.helpers.review.GoogleStoreReviewManager;
import com.brarera.iqos.helpers.review.ReviewTrigger;
import com.brarera.iqos.main.activities.BaseActivity;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.activities.pre_sign_up.PreSignUpActivity;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.BaseFragment;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandsBottomSheet;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.Connection;
import com.brarera.iqossdk.connection.ConnectionState;

import io.reactivex.disposables.Disposable;

import java.util.List;

public abstract class BasePresenter<T extends AccessibleFragmentView> implements BundleConsumer {

    private static final String TAG = "C";

    /**
     * The view of type T that this instance drives. It is set once in the constructor and returned
     * by getPresenter.
     */
    private final T presenter;

    public BasePresenter(T presenter) {
        this.presenter = presenter;
    }

    /**
     * Multiplies by the display density and truncates toward zero. For example, 10 dp at density
     * 2.75 gives 27.5, returned as 27. A null context returns the dp value unchanged.
     */
    public static int dpToPx(Context context, int dp) {
        if (context != null) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) ((float) dp * scale);
        } else {
            return dp;
        }
    }

    /**
     * Unlike dpToPx, this needs a non-null context. For example, 30 px at density 2.0 gives 15.0.
     */
    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * applyDimension with COMPLEX_UNIT_SP follows the user's font size setting. The cast drops any
     * fractional pixel.
     */
    public static int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Re-applies the current navigation state on the most specific host. That is the view's
     * BaseFragment when the view is a FragmentView backed by one; otherwise the activity, when it
     * is a GlobalActivity or PreSignUpActivity. Any other host is left alone.
     */
    private void updateActivityState() {
        FragmentActivity activity = getHostActivity();

        T presenter = getPresenter();

        Fragment fragment = null;

        if (presenter instanceof FragmentView) {
            fragment = ((FragmentView) presenter).getFragment();
        }

        if (fragment instanceof BaseFragment) {
            updateFragmentState((BaseFragment) fragment);
        } else if (activity instanceof GlobalActivity) {
            updateGlobalActivityState((GlobalActivity) activity);
        } else if (activity instanceof PreSignUpActivity) {
            updatePreSignUpState((PreSignUpActivity) activity);
        }
    }

    private void updateFragmentState(BaseFragment fragment) {

        fragment.applyNavigationState(fragment.getNavigationState());
    }

    private void updateGlobalActivityState(GlobalActivity activity) {
        activity.applyNavigationState(activity.getNavigationState());
    }

    private void updatePreSignUpState(PreSignUpActivity activity) {
        activity.applyNavigationState(activity.getNavigationState());
    }

    /**
     * Only STATE_READY_TO_USE counts. A null connection or any other state gives false.
     */
    private boolean isReadyToUse(Connection connection) {
        boolean isReady = false;
        if (connection != null) {
            ConnectionState state = connection.getCallback();
            if (state == ConnectionState.STATE_READY_TO_USE) {
                isReady = true;
            }
        }
        return isReady;
    }

    /**
     * Sets GlobalActivity's back-navigation action to null; resetActivityCallback uses this.
     */
    private static void resetCallback(GlobalActivity activity) {
        activity.setBackNavigationAction(null);
    }

    /**
     * Empty when the view is null, has no arguments, or casting the "device" entry yields null.
     */
    public Optional<Device> observeDeviceInfo() {
        return Optional.ofNullable(getPresenter())
                .map(AccessibleFragmentView::getArguments)
                .map(BasePresenter::extractDeviceInfo);
    }

    /**
     * Reads the Serializable stored under "device", which navigateWithDevice and openDeviceList
     * write, and casts it through ValueConverter.
     */
    private static Device extractDeviceInfo(Bundle bundle) {
        return ValueConverter.cast(bundle.getSerializable("device"), Device.class);
    }

    private static Device extractDevice(Bundle bundle) {
        return ValueConverter.cast(bundle.getSerializable("device"), Device.class);
    }

    private static boolean isWrapperDevice(Device device) {
        return device instanceof ChargerDevice;
    }

    private static ChargerDevice castToWrapper(Device device) {
        return (ChargerDevice) device;
    }

    private static ChargerDevice loadStoredDevice(ChargerDevice device) {
        return ChargerDeviceStorage.getInstance()
                .getDeviceBySerial(device.getSerialNumber());
    }

    /**
     * Does nothing while a BaseActivity host locks back navigation. On GlobalActivity it first
     * calls onHealthWarningChanged(false), then performs the normal back press.
     */
    private void handleBack(FragmentActivity activity) {
        if (isBackBlocked(activity)) {
            return;
        }

        if (activity instanceof GlobalActivity) {
            ((GlobalActivity) activity).onHealthWarningChanged(false);
        }

        activity.onBackPressed();
    }

    private void navigateToScreen(String tag) {
        navigateTo(tag);
    }

    private void openMainScreen() {
        withGlobalActivity(GlobalActivity::showDefaultScreen);
    }

    private void openScreen(String tag) {
        withGlobalActivity(activity -> openScreenOn(tag, activity));
    }

    private void openScreenWithBundle(String tag, Bundle bundle) {
        withGlobalActivity(activity -> openScreenOnWithBundle(tag, bundle, activity));
    }

    /**
     * The request is made only when the host implements EventSender. Otherwise, including a null
     * host, it is dropped silently. The bundle comes before fragmentTag here, the reverse of
     * navigateAsync.
     */
    private void invokeNavigate(String screenTag, Bundle bundle,
                                String fragmentTag, StatusIconSet event,
                                boolean shouldSendDeviceEvent) {
        FragmentActivity hostActivity = getHostActivity();

        if (hostActivity instanceof EventSender) {
            ((EventSender) hostActivity).sendRequestSilently(screenTag, bundle, fragmentTag, event, shouldSendDeviceEvent);
        }
    }

    /**
     * Stores the device under "device", the same key observeDeviceInfo reads, so the target screen
     * can recover it.
     */
    private void navigateWithDevice(String tag, Device device) {
        Bundle b = new Bundle();
        b.putSerializable("device", device);
        navigateToFragment(tag, null, b);
    }

    /**
     * These static helpers take the GlobalActivity last so they can be bound in lambdas passed to
     * withGlobalActivity.
     */
    private static void navigateTab(NavigationTab wantedTab, String screenTag, GlobalActivity activity) {
        activity.navigateToTab(wantedTab, screenTag, null);
    }

    private static void navigateTabWithBundle(NavigationTab wantedTab, String screenTag, Bundle bundle, GlobalActivity activity) {
        activity.navigateToTab(wantedTab, screenTag, bundle);
    }

    private static void openScreenOnWithBundle(String tag, Bundle bundle, GlobalActivity activity) {
        activity.showScreen(tag, bundle);
    }

    private static void openScreenOn(String tag, GlobalActivity activity) {
        activity.showScreen(tag, null);
    }

    private static void setMenuVisibleOn(boolean isVisible, GlobalActivity activity) {
        activity.setBottomNavigationVisible(isVisible);
    }

    /**
     * Null-tolerant, so callers may pass a popup that was never shown.
     */
    private static void dismissPopup(Dismissible popup) {
        if (popup != null) {
            popup.dismissSafely();
        }
    }

    private static void dismissPopupItem(Dismissible popup) {
        if (popup != null) {
            popup.dismissSafely();
        }
    }

    /**
     * Dismisses every popup, then clears the caller's list in place, so the list must be mutable.
     */
    private static void dismissAllPopups(List<Dismissible> popups) {
        Stream.of(popups).forEach(BasePresenter::dismissPopupItem);
        popups.clear();
    }

    protected void openMainScreenDeferred() {
        runOnAppThread(this::openMainScreen);
    }

    /**
     * Only a BaseActivity can lock back navigation. Any other activity, or null, is never blocked.
     */
    protected boolean isBackBlocked(Activity activity) {
        boolean result;

        if (activity instanceof BaseActivity) {
            result = ((BaseActivity) activity).isBackNavigationLocked();
        } else {
            result = false;
        }

        return result;
    }

    protected void openScreenDeferred(String tag) {
        runOnAppThread(() -> openScreen(tag));
    }

    protected void resetActivityCallback() {
        withGlobalActivity(BasePresenter::resetCallback);
    }

    public void navigateDeferred(String tag, Bundle bundle) {
        runOnAppThread(() -> openScreenWithBundle(tag, bundle));
    }

    /**
     * Uses the same host order as updateActivityState, but asks the chosen host to refresh its
     * content.
     */
    protected void refreshView() {

        FragmentActivity activity = getHostActivity();

        T presenter = getPresenter();

        Fragment fragment = null;

        if (presenter instanceof FragmentView) {
            fragment = ((FragmentView) presenter).getFragment();
        }

        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).refreshContent();
        } else if (activity instanceof GlobalActivity) {
            ((GlobalActivity) activity).refreshContent();
        } else if (activity instanceof PreSignUpActivity) {
            ((PreSignUpActivity) activity).refreshContent();
        }
    }

    /**
     * The ...Deferred helpers pass their work through here; navigateAsync calls runWhenResumed
     * directly.
     */
    public void runOnAppThread(Runnable command) {
        IQOSApplication.getInstance().runWhenResumed(command);
    }

    protected void withActivity(com.annimon.stream.function.Consumer<FragmentActivity> consumer) {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            consumer.accept(activity);
        }
    }

    /**
     * Runs the consumer only when the device has a connection and that connection is ready;
     * otherwise nothing happens.
     */
    @Nullable
    protected void withDeviceConnection(ChargerDevice device, com.annimon.stream.function.Consumer<Connection> consumer) {
        Optional.ofNullable(DeviceConnectionHelper.getInstance().findConnection(device))
                .filter(this::isReadyToUse)
                .ifPresent(consumer);
    }

    /**
     * findConnection already drops non-ready connections. The consumer therefore gets a UamApi
     * only from a ready connection, and only when that UamApi is non-null.
     */
    @Nullable
    protected void withDevice(ChargerDevice device, com.annimon.stream.function.Consumer<UamApi> consumer) {
        Optional.ofNullable(device)
                .map(this::findConnection)
                .map(Connection::getUamApi)
                .ifPresent(consumer);
    }

    /**
     * Same chain as withDevice. onAbsentCallback runs if the device is null, has no ready
     * connection, or its UamApi is null.
     */
    @Nullable
    protected void withDeviceOrElse(ChargerDevice device,
                                    com.annimon.stream.function.Consumer<UamApi> consumer,
                                    Runnable onAbsentCallback) {
        Optional.ofNullable(device)
                .map(this::findConnection)
                .map(Connection::getUamApi)
                .ifPresentOrElse(consumer, onAbsentCallback);
    }

    protected void withGlobalActivity(com.annimon.stream.function.Consumer<GlobalActivity> consumer) {
        FragmentActivity activity = getHostActivity();

        if (activity instanceof GlobalActivity) {
            consumer.accept(((GlobalActivity) activity));
        }
    }

    protected void setBackEnabled(boolean isEnabled) {
        FragmentActivity activity = getHostActivity();

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setBackNavigationLocked(isEnabled);
        }
    }

    protected void setViewEnabled(View view, boolean enabled) {
        if (enabled) {
            view.setEnabled(true);
            view.setClickable(true);
        } else {
            view.setEnabled(false);
            view.setClickable(false);
        }
    }

    protected void setMenuEnabled(boolean enabled) {
        withGlobalActivity(activity -> setMenuVisibleOn(enabled, activity));
    }

    /**
     * Like setViewEnabled, but also sets alpha: 1 when enabled and 0.5 when disabled.
     */
    protected void setViewEnabledFaded(View view, boolean enabled) {
        if (enabled) {
            view.setEnabled(true);
            view.setClickable(true);
            view.setAlpha(1);
        } else {
            view.setEnabled(false);
            view.setClickable(false);
            view.setAlpha(0.5f);
        }
    }

    /**
     * Installs the callback on the most specific host, in the same order as updateActivityState. A
     * BaseFragment keeps it as its pending callback; otherwise GlobalActivity or PreSignUpActivity
     * takes it as the back-navigation action.
     */
    protected void setActivityCallback(@Nullable Runnable callback) {
        FragmentActivity activity = getHostActivity();

        T presenter = getPresenter();

        Fragment fragment = null;

        if (presenter instanceof FragmentView) {
            fragment = ((FragmentView) presenter).getFragment();
        }

        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setPendingCallback(callback);
        } else if (activity instanceof GlobalActivity) {
            ((GlobalActivity) activity).setBackNavigationAction(callback);
        } else if (activity instanceof PreSignUpActivity) {
            ((PreSignUpActivity) activity).setBackNavigationAction(callback);
        }
    }

    /**
     * Marked nullable. Callers either null-check the result or rely on instanceof being false for
     * null.
     */
    @Nullable
    public FragmentActivity getHostActivity() {
        return getPresenter().getActivity();
    }

    /**
     * Refreshes the navigation state before installing the callback on the same host.
     */
    protected void attachCallback(@Nullable Runnable callback) {
        updateActivityState();
        setActivityCallback(callback);
    }

    /**
     * Keeps the arguments' device only if it is a ChargerDevice, then swaps it for the copy stored
     * under the same serial number. The result is empty when storage has no such serial, even if
     * the bundle held a device.
     */
    public Optional<ChargerDevice> observeWrapperDevice() {
        return Optional.ofNullable(getPresenter())
                .map(AccessibleFragmentView::getArguments)
                .map(BasePresenter::extractDevice)
                .filter(BasePresenter::isWrapperDevice)
                .map(BasePresenter::castToWrapper)
                .map(BasePresenter::loadStoredDevice);
    }

    protected void showReview(ReviewTrigger reviewTrigger) {
        FragmentActivity activity = getHostActivity();
        if (activity != null) {
            GoogleStoreReviewManager.INSTANCE.startReviewIfNeeded(activity, reviewTrigger);
        }
    }

    /**
     * Returns the device's connection only while it is ready. Gives null for a null device, no
     * connection, or any other state.
     */
    @Nullable
    protected Connection findConnection(ChargerDevice device) {

        if (device == null)
            return null;

        Connection connection = DeviceConnectionHelper.getInstance().findConnection(device);

        return isReadyToUse(connection) ? connection : null;
    }

    /**
     * If the arguments carry a device, it is forwarded to the new screen under "device"; otherwise
     * the screen opens with no bundle.
     */
    public void navigateForDevice(String tag) {
        observeDeviceInfo().ifPresentOrElse(device -> navigateWithDevice(tag, device),
                () -> navigateToScreen(tag));
    }

    protected void setViewVisible(@NonNull View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @NonNull
    public T getPresenter() {
        return presenter;
    }

    /**
     * Only BaseFragment2 and CommandsBottomSheet views supply a section; any other view yields
     * null.
     */
    protected String resolveSection() {
        T fragmentView = presenter;
        if (fragmentView instanceof BaseFragment2) {
            return ((BaseFragment2) fragmentView).getSection();
        } else if (fragmentView instanceof CommandsBottomSheet) {
            return ((CommandsBottomSheet) fragmentView).getSection();
        }
        return null;
    }

    /**
     * Clears the soft-gate flag, then relaunches GlobalActivity with CLEAR_TOP and NEW_TASK and
     * finishes the current activity. apply writes to disk later, but SharedPreferences updates its
     * in-memory value at once, so the relaunched activity already reads false.
     */
    public void restartApp() {

        final Activity activity = getHostActivity();

        if (activity == null) {
            return;
        }

        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putBoolean("SHOULD_SHOW_SOFT_GATE_KEY", false)
                .apply();

        final Intent intent = new Intent(activity, GlobalActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (activity != null) {
            // A BaseActivity launches through its own launchActivity; any other activity uses
            // startActivity.
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).launchActivity(intent);
            } else {
                activity.startActivity(intent);
            }
            activity.finish();
        }

    }

    /**
     * Null when there is no host activity.
     */
    protected FragmentManager getFragmentManager() {
        FragmentActivity activity = getHostActivity();

        return activity != null ? activity.getSupportFragmentManager() : null;
    }

    protected void dismissPopupDeferred(Dismissible popup) {
        runOnAppThread(() -> dismissPopup(popup));
    }

    /**
     * The list is read only when the deferred command runs, so items added before then are
     * dismissed as well.
     */
    protected void dismissAllDeferred(@NonNull List<Dismissible> popups) {
        runOnAppThread(() -> dismissAllPopups(popups));
    }

    /**
     * Accepts null and already-disposed values, so repeated calls are harmless.
     */
    protected void disposeQuietly(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void pressBack() {
        withActivity(this::handleBack);
    }

    /**
     * Opens the device list with CLEAR_STACK set and no device in the bundle.
     */
    protected void openDeviceListClearStack() {
        Bundle b = new Bundle();
        b.putBoolean("CLEAR_STACK", true);
        navigateDeferred("DEVICE_LIST", b);
    }

    /**
     * KEY_SHOULD_OPEN_SETTINGS holds the negation of DeviceSupportRules.isRemovableOwned(device).
     * For example, a device for which that returns true is sent with false.
     */
    protected void openDeviceList(ChargerDevice device) {
        Bundle b = new Bundle();
        b.putSerializable("device", device);
        b.putBoolean("CLEAR_STACK", true);
        b.putBoolean("KEY_SHOULD_OPEN_SETTINGS", !DeviceSupportRules.isRemovableOwned(device));
        navigateDeferred("DEVICE_LIST", b);
    }

    /**
     * navigateTo, navigateToWithBundle, navigateToFragment and navigateWithListener all end in
     * navigateAsync with shouldSendDeviceEvent true. Only a direct call to navigateAsync can pass
     * false.
     */
    public void navigateTo(String tag) {
        navigateToFragment(tag, null, null);
    }

    /**
     * Runs at once rather than deferred, unlike the navigateTo family, and only on a
     * GlobalActivity host.
     */
    public void openTab(NavigationTab wantedTab, String screenTag) {
        withGlobalActivity(activity -> navigateTab(wantedTab, screenTag, activity));
    }

    public void openTabWithBundle(NavigationTab wantedTab, String screenTag, Bundle bundle) {
        withGlobalActivity(activity -> navigateTabWithBundle(wantedTab, screenTag, bundle, activity));
    }

    public void navigateToWithBundle(String tag, Bundle bundle) {
        navigateToFragment(tag, null, bundle);
    }

    public void navigateToFragment(String tag, String fragmentTag, Bundle bundle) {
        navigateWithListener(tag, fragmentTag, bundle, null);
    }

    public void navigateWithListener(String tag, String fragmentTag, Bundle bundle, StatusIconSet event) {
        navigateAsync(tag, fragmentTag, bundle, event, true);
    }

    /**
     * The host activity is looked up when the deferred command runs, not at the time of this call.
     */
    public void navigateAsync(String tag, String fragmentTag, Bundle bundle, StatusIconSet event, boolean shouldSendDeviceEvent) {
        IQOSApplication.getInstance().runWhenResumed(() -> invokeNavigate(tag, bundle, fragmentTag, event, shouldSendDeviceEvent));
    }

    /**
     * Pops the whole back stack, then replaces the pre-sign-up container with the selector without
     * adding that step to the back stack. Back therefore cannot return to the popped screens. With
     * no host, nothing is shown.
     */
    public void openCountrySelector() {
        Fragment countrySelector = FragmentFactory.newFragment("COUNTRY_AND_LANGUAGE_SELECTOR");
        FragmentActivity activity = getHostActivity();

        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            fragmentManager
                    .beginTransaction()
                    .replace(R.id.pre_sign_up_fragment_container, countrySelector)
                    .disallowAddToBackStack()
                    .commit();
        }
    }
}
