/*
 * Handles the choices offered by the unregistered-holder popup for one holder code and charger
 * device. Each action checks whether the device connection to IoT is open. If it is, the action
 * only posts a ChargerPairing step on the application Rx bus; otherwise it navigates, either to
 * device pairing or to the device list with the registration web view. Cancel dismisses at once,
 * while every other action dismisses the popup through runOnAppThread. setupPopup must run after
 * the view's buttons exist; it picks the handlers from configuration and posts
 * REGISTRATION_POPUP_SHOWN each time it runs.
 */
package app.registration;

import android.os.Bundle;
import android.view.View;

import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.analytics.firebase.events.IotConnectionEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import app.analytics.AnalyticsTracker;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.viewpresenter.BasePresenter;

import app.ui.flow.ChargerPairing;

public class RegistrationPopupPresenter extends BasePresenter<RegistrationPopupView> implements PopupPresenter {
    public static final String TAG = "l";

    private final String holderCode;
    private final ChargerDevice device;

    public RegistrationPopupPresenter(RegistrationPopupView presenter, String holderCode, ChargerDevice device) {
        super(presenter);
        this.holderCode = holderCode;
        this.device = device;
    }

    private void registerHolder() {
        if (AppPreferences.getInstance().isDeviceConnectionToIotOpen()) {
            sendStartRegistrationEvent();
        } else {
            scheduleDevicePairing(false);
        }
        // The dismissal is queued on the app thread after the event was posted or the pairing
        // navigation was queued. So with no IoT connection, the navigation request is queued
        // first.
        runOnAppThread(this::dismissAfterRegistration);
    }

    private void dismissAfterOutsideRegistration() {
        getPresenter().dismiss();
    }

    private void dismissAfterProceed() {
        getPresenter().dismiss();
    }

    private void dismissAfterRegistration() {
        getPresenter().dismiss();
    }

    private void onCancelClicked(View v) {
        cancelRegistration();
    }

    private void onRegisterClicked(View v) {
        registerHolder();
    }

    private void onProceedClicked(View v) {
        proceedWithoutRegistration();
    }

    private void onCancelWithoutRegistrationClicked(View v) {
        cancelRegistration();
    }

    private void onOutsideRegistrationClicked(View v) {
        handleOutsideRegistration();
    }

    private void openDevicePairing(boolean isProceedWithoutRegistration) {
        Bundle b = new Bundle();
        // Keys the pairing screen reads: the holder code, the device, a flag marking it as opened
        // from the global activity (always true here), and whether the user chose to skip
        // registration.
        b.putString("HOLDER_CODENTIFY_KEY", holderCode);
        b.putSerializable("device", device);
        b.putBoolean("IS_OPEN_FROM_GLOBAL_ACTIVITY_KEY", true);
        b.putBoolean("IS_HOLDER_PROCEED_WITHOUT_REGISTRATION", isProceedWithoutRegistration);
        navigateToWithBundle("DEVICE_PAIRING", b);
    }

    private void cancelRegistration() {
        // Unlike the other actions, cancel always posts an event, tagged REGISTRATION_FAIL,
        // whatever the IoT connection state. It also dismisses directly instead of through
        // runOnAppThread.
        IQOSApplication.getInstance().getRxBus().post(new ChargerPairing(ChargerPairing.PairingStep.CANCEL, holderCode, device, IotConnectionEvent.IotError.REGISTRATION_FAIL));
        getPresenter().dismiss();
    }

    private void handleOutsideRegistration() {
        // Tracked before branching, so the outside-registration analytics event is recorded on
        // both paths.
        AnalyticsTracker.Companion.getInstance().trackEvent(new IotConnectionEvent(IotConnectionEvent.IotState.OUTSIDE_REGISTRATION, device.getSerialNumber(), device.getHolderSerialNumber(), null));
        if (AppPreferences.getInstance().isDeviceConnectionToIotOpen()) {
            sendStartOutsideRegistrationEvent();
        } else {
            openRegistrationWebView();
        }
        runOnAppThread(this::dismissAfterOutsideRegistration);
    }

    private void proceedWithoutRegistration() {
        if (AppPreferences.getInstance().isDeviceConnectionToIotOpen()) {
            sendProceedWithoutRegistrationEvent();
        } else {
            // With no IoT connection, this opens pairing with the skip-registration flag set to
            // true; registerHolder passes false.
            scheduleDevicePairing(true);
        }
        runOnAppThread(this::dismissAfterProceed);
    }

    // Opens the pairing screen on the app thread
    private void scheduleDevicePairing(boolean isProceedWithoutRegistration) {
        runOnAppThread(() -> openDevicePairing(isProceedWithoutRegistration));
    }

    private void openRegistrationWebView() {
        // The device is removed before navigating to the device list. The device list is asked to
        // clear its back stack and open the registration web view for this device.
        DeviceSupportRules.removeDevice(device);
        Bundle b = new Bundle();
        b.putBoolean("KEY_SHOULD_OPEN_REGISTRATION_WEB_VIEW", true);
        b.putSerializable("device", device);
        b.putBoolean("CLEAR_STACK", true);
        navigateDeferred("DEVICE_LIST", b);
    }

    private void sendProceedWithoutRegistrationEvent() {
        ChargerPairing event = new ChargerPairing(ChargerPairing.PairingStep.PROCEED_WITHOUT_REGISTRATION, holderCode, device);
        IQOSApplication.getInstance().getRxBus().post(event);
    }

    private void sendStartOutsideRegistrationEvent() {
        ChargerPairing event = new ChargerPairing(ChargerPairing.PairingStep.START_OUTSIDE_REGISTRATION, holderCode, device);
        IQOSApplication.getInstance().getRxBus().post(event);
    }

    private void sendStartRegistrationEvent() {
        ChargerPairing event = new ChargerPairing(ChargerPairing.PairingStep.START_REGISTRATION, holderCode, device);
        IQOSApplication.getInstance().getRxBus().post(event);
    }

    @Override
    public void setupPopup() {
        // A null device leaves the title unchanged.
        if (device != null) {
            getPresenter().setTitle(device.getName());
        }

        // Set Listener for Cancel and Register Buttons
        if (ConfigManager.getInstance().isDeviceRegistrationFlagEnabled()) {
            // With the registration flag on, register runs the pairing-based registration and
            // cancel posts a CANCEL step.
            getPresenter().getCancelButton().setOnClickListener(this::onCancelClicked);
            getPresenter().getRegisterButton().setOnClickListener(this::onRegisterClicked);

            //default text for cancelButton button
            getPresenter().getCancelButton().setTextByKey("UNREGISTERED_HOLDER_INSERTED_POPUP_CANCEL_BUTTON");
        } else {
            //change cancel text and onClickListener for cancel depending on configuration
            if (ConfigManager.getInstance().isNonMandatoryRegistration()) {
                // Example: with the registration flag off and non-mandatory registration on, the
                // cancel button is labelled to proceed without registration and calls
                // proceedWithoutRegistration. With both flags off, it cancels instead.
                getPresenter().getCancelButton().setOnClickListener(this::onProceedClicked);
                getPresenter().getCancelButton().setTextByKey("UNREGISTERED_HOLDER_INSERTED_POPUP_PROCEED_WITHOUT_REGISTRATION");
            } else {
                getPresenter().getCancelButton().setOnClickListener(this::onCancelWithoutRegistrationClicked);
                getPresenter().getCancelButton().setTextByKey("UNREGISTERED_HOLDER_INSERTED_POPUP_CANCEL_BUTTON");
            }

            //change Listener for Register
            getPresenter().getRegisterButton().setOnClickListener(this::onOutsideRegistrationClicked);
        }

        // Posted after the buttons are wired, on every setupPopup call, announcing that the popup
        // for this holder and device has been shown.
        ChargerPairing event = new ChargerPairing(ChargerPairing.PairingStep.REGISTRATION_POPUP_SHOWN, holderCode, device);
        IQOSApplication.getInstance().getRxBus().post(event);
    }
}
