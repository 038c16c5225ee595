/*
 * Drives the tips web screen by building the payload for the JavaScript bridge from the fragment
 * arguments and the current device, and by listening on the application Rx bus for device
 * selection, device updates and active-state flags. It also decides where to navigate on back,
 * pause and destroy. subscribeToEvents must run before createTipsModel, because it fills the
 * deviceType and device fields that the payload reads. Two atomic flags, set from bus callbacks,
 * carry the outcome of the flow to the lifecycle methods: flowCompleted when an active flag
 * arrives and deviceNeedsSetup when an inactive one does.
 */
package com.brarera.iqos.main.fragments.tips.web_module;

import android.os.Bundle;

import app.ui.flow.ActiveFlag;
import app.ui.flow.ChargerDeviceHolder;
import app.ui.flow.MutableChargerDeviceHolder;

import com.brarera.iqos.helpers.UwmUrls;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.viewpresenter.BasePresenter;

import tipspayload.TipsPayload;

import tipsbridge.TipsJsBridge;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

import tipsconfig.TipsConfig;

class TipsPresenter extends BasePresenter<TipsView> implements TipsPresenterContract {

    /**
     * Starts empty and is filled in subscribeToEvents, either from the "KEY_DEVICE_TYPE" argument
     * or from the device platform.
     */
    private String deviceType = "";
    private Device device;
    private Disposable deviceSubscription;
    private Disposable settingsSubscription;
    private Disposable stateSubscription;
    /**
     * Set when an active flag arrives. Once set, finishFlow skips its navigation, onPause keeps
     * the activity callback, and onDestroy dismisses the view.
     */
    private final AtomicBoolean flowCompleted = new AtomicBoolean();
    /**
     * Set when an inactive flag arrives. onDestroy checks this flag before flowCompleted, so it
     * wins if both were set.
     */
    private final AtomicBoolean deviceNeedsSetup = new AtomicBoolean();

    public TipsPresenter(final TipsView view) {
        super(view);
    }

    /**
     * Each guide flag reads false when the arguments are null or the key is absent, because
     * Bundle.getBoolean defaults to false.
     */
    private TipsPayload createTipsParams() {
        final boolean isQuickStartGuide = getPresenter().getArguments() != null && getPresenter().getArguments().getBoolean(TipsPresenter.quickStartGuideKey);
        final boolean isCleaningGuide = getPresenter().getArguments() != null && getPresenter().getArguments().getBoolean(TipsPresenter.cleaningGuideKey);
        final boolean isSkipFirstStep = getPresenter().getArguments() != null && getPresenter().getArguments().getBoolean(TipsPresenter.skipFirstStepKey);

        return new TipsPayload(
                getDeviceTypeTitle(),
                getDeviceModel(),
                isQuickStartGuide,
                isCleaningGuide,
                createEmptyConfig(),
                "ANDROID",
                isSkipFirstStep
        );
    }

    /**
     * A disposable is null before the first subscribe. Disposing all three lets subscribeToEvents
     * run again without stacking duplicate listeners.
     */
    private void disposeSubscriptions() {
        if (deviceSubscription != null && !deviceSubscription.isDisposed()) {
            deviceSubscription.dispose();
        }
        if (settingsSubscription != null && !settingsSubscription.isDisposed()) {
            settingsSubscription.dispose();
        }
        if (stateSubscription != null && !stateSubscription.isDisposed()) {
            stateSubscription.dispose();
        }
    }

    /**
     * Returns the material colour of the cached device, or "SRB" when the device, its material or
     * the colour is null.
     */
    private String getDeviceModel() {
        if (device != null && device.getMaterial() != null && device.getMaterial().getMaterialColor() != null) {
            return device.getMaterial().getMaterialColor();
        }

        return "SRB";
    }

    private TipsConfig createEmptyConfig() {
        return new TipsConfig(false);
    }

    private String getDeviceTypeTitle() {
        return DeviceSupportRules.getDeviceTypeLabel(deviceType);
    }

    /**
     * The view is dismissed in every case. Navigation to the device list with the original
     * arguments happens only if the flow is not completed and OPEN_DEVICE_LIST_ON_EXIT is true.
     */
    private void finishFlow() {
        if (!flowCompleted.get()) {
            resetActivityCallback();
            if ((getPresenter().getArguments() != null &&
                    getPresenter().getArguments().getBoolean(TipsPresenterContract.openDeviceListOnExitKey))) {
                openMainScreenDeferred();
                navigateToWithBundle("DEVICE_LIST", getPresenter().getArguments());
            }
        }
        getPresenter().dismiss();
    }

    /**
     * Installed as the activity callback in onActivityReady, and forwards to the view's reload.
     */
    private void dismissView() {
        getPresenter().reload();
    }

    /**
     * Runs on each resume, clearing the health warning and installing the callback that onPause
     * removes unless the flow is completed.
     */
    private void onActivityReady(final GlobalActivity activity) {
        activity.onHealthWarningChanged(false);
        setActivityCallback(this::dismissView);
    }

    /**
     * The fragment's own arguments bundle is reused when present, so the device list receives the
     * original keys plus the selected device and a true settings flag. A fresh bundle is used only
     * when the arguments are null.
     */
    private void onDeviceSelected(final ChargerDeviceHolder holder) throws Exception {
        final Bundle arguments = getPresenter().getArguments();
        final Bundle bundle = arguments != null ? arguments : new Bundle();
        device = ValueConverter.cast(holder.getChargerDevice(), Device.class);

        bundle.putSerializable("device", holder.getChargerDevice());
        bundle.putSerializable("KEY_SHOULD_OPEN_SETTINGS", Boolean.TRUE);

        openMainScreenDeferred();

        navigateToWithBundle("DEVICE_LIST", bundle);
        getPresenter().dismiss();
    }

    /**
     * Keeps the cached device current, so onDestroy passes the latest one on.
     */
    private void onDeviceUpdated(final MutableChargerDeviceHolder update) throws Exception {
        device = ValueConverter.cast(update.getChargerDevice(), Device.class);
    }

    /**
     * Neither flag is ever cleared, so once set it stays set for the life of this presenter.
     */
    private void onStateChanged(final ActiveFlag isActive) throws Exception {
        if (isActive.isActive()) {
            flowCompleted.set(true);
        } else {
            deviceNeedsSetup.set(true);
        }
    }

    @Override
    public void onTryUsingDevice() {
        navigateForDevice("TRY_USING_DEVICE");
        getPresenter().dismiss();
    }

    @Override
    public TipsJsBridge createTipsModel() {
        return new TipsJsBridge(this, createTipsParams());
    }

    @Override
    public void subscribeToEvents() {
        // An explicit "KEY_DEVICE_TYPE" wins. For example, arguments carrying a device but no type
        // make deviceType the model code of that device's platform.
        final Bundle arguments = getPresenter().getArguments();

        if (arguments != null) {
            deviceType = arguments.getString("KEY_DEVICE_TYPE", "");
            device = ValueConverter.cast(arguments.getSerializable("device"), Device.class);

            if (device != null && deviceType.isEmpty()) {
                deviceType = DeviceSupportRules.getModelCode(device.getDevicePlatform());
            }
        }

        // Drops any earlier subscriptions before new ones are made, so each event type has one
        // listener.
        disposeSubscriptions();

        deviceSubscription = IQOSApplication.getInstance().getRxBus().observe(ChargerDeviceHolder.class)
                .subscribeOn(Schedulers.io())
                .subscribe(holder -> onDeviceSelected(holder));

        settingsSubscription = IQOSApplication.getInstance().getRxBus().observe(MutableChargerDeviceHolder.class)
                .subscribeOn(Schedulers.io())
                .subscribe(update -> onDeviceUpdated(update));

        stateSubscription = IQOSApplication.getInstance().getRxBus().observe(ActiveFlag.class)
                .subscribeOn(Schedulers.io())
                .subscribe(isActive -> onStateChanged(isActive));
    }

    @Override
    public void pressBack() {
        // finishFlow is posted through runOnAppThread rather than run inline.
        runOnAppThread(this::finishFlow);
    }

    @Override
    public String getTipsUrl() {
        return UwmUrls.UwmUrlProvider.getTipsAndTutorialsUrl();
    }

    @Override
    public void onDestroy() {
        // Listening stops first, so no bus event can change the flags while the exit route is
        // chosen.
        disposeSubscriptions();

        final Bundle params = new Bundle();
        params.putBoolean("CLEAR_STACK", true);
        params.putSerializable("device", device);

        // Example: after an inactive flag, the device list opens with CLEAR_STACK, and the
        // settings flag is true unless isRemovableOwned returns true for the device. With neither
        // flag set, only disposal happens.
        if (deviceNeedsSetup.get()) {
            params.putBoolean("KEY_SHOULD_OPEN_SETTINGS", !DeviceSupportRules.isRemovableOwned(device));
            navigateToWithBundle("DEVICE_LIST", params);
            getPresenter().dismiss();
        } else if (flowCompleted.get()) {
            getPresenter().dismiss();
        }
    }

    @Override
    public void onPause() {
        // Once the flow is completed, the callback stays installed past the pause.
        if (!flowCompleted.get()) {
            resetActivityCallback();
        }
    }

    @Override
    public void onResume() {
        withGlobalActivity(this::onActivityReady);
    }
}
