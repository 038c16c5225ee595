/*
 * Decides what the device-rename screen shows and saves the chosen name for the device held in the
 * inherited device field. start picks the default or custom layout by comparing the device's name
 * with its platform name, and text and focus events keep the counter, error and editing state in
 * step with the 20-character limit. On confirm, a name is checked and skipped if unchanged;
 * otherwise it is set on the device and sent with ConsumerProductNameRequest. The callback then
 * either persists the name and notifies listeners and analytics, or puts the stored name back.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.edit_name;


import app.ui.flow.DeviceHolder;

import app.analytics.AnalyticsTracker;

import com.annimon.stream.Optional;
import com.obdefen.support.webservices.WebServiceCallback;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.webservices.consumer.ConsumerProductNameRequest;
import com.brarera.iqos.main.analytics.Analytics;
import com.brarera.iqos.main.analytics.firebase.events.DeviceRenamedEvent;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device_settings.device_items.helper.DeviceSettingsHelper;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBasePresenter;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;

public class EditNamePresenterImpl extends PersonaliseBasePresenter<EditNameView> implements EditNamePresenter {

    public static final String TAG = "z";
    /**
     * Inclusive limit: 20 characters is valid, while 21 shows the too-long error.
     */
    private static final int MAX_NAME_LENGTH = 20;
    /**
     * Read once at construction; when true, the icons are the fixed cherry drawables instead of
     * platform icons.
     */
    private final boolean useFixedIcon;

    public EditNamePresenterImpl(EditNameView presenter) {
        super(presenter);
        useFixedIcon = ConfigManager.getInstance().hasBleSupport();
    }

    private static boolean isLengthValid(String text) {
        // Used on confirm: input longer than 20 is dropped here, so confirming does nothing while
        // the too-long error from onTextChanged is shown.
        return text.length() <= MAX_NAME_LENGTH;
    }

    private void onNameSubmitted(String name) {
        // Empty custom input shows the empty-name error and stays on the screen; any other name
        // reaching here has 1 to 20 characters.
        if (name.length() == 0) {
            getPresenter().showError(getEmptyNameError());
        } else {
            processName(name);
        }
    }

    private void onUploadFailed() {
        // Undoes the name set in applyName by copying the name from the stored copy with the same
        // serial number. It then clears focus and hides the keyboard, leaving the screen open.
        device.setName(ChargerDeviceStorage.getInstance().getDeviceCopy(device.getSerialNumber()).getName());
        runOnAppThread(this::showSaveFailedUi);
    }

    private void onUploadSucceeded() {
        // Persists the new name, posts the device on the app's Rx bus, records the rename in both
        // analytics trackers, and then closes the screen through the view.
        ChargerDeviceStorage.getInstance().setName(device);
        IQOSApplication.getInstance().getRxBus().post(new DeviceHolder(device));
        AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceRenamedEvent(device));
        Analytics.INSTANCE.trackEvent(new deviceevents.DeviceRenamedEvent(device));
        runOnAppThread(this::showSaveSucceededUi);
    }

    // Only registered devices with a code identifier are renamed on the server.
    private void saveName(String name) {
        // The filters run in order, so the null check guards the isEmpty call that follows it.
        getDeviceObservable()
                .filter(EditNamePresenterImpl::hasDeviceAddress)
                .filter(EditNamePresenterImpl::hasNonEmptyAddress)
                .filter(EditNamePresenterImpl::isRegistered)
                .ifPresent(device -> applyName(name, device));
    }

    private void uploadName(ChargerDevice device) {
        // The request carries the code identifier, the serial number and the name already set by
        // applyName.
        WebServiceCallback callback = createUploadCallback(device);
        new ConsumerProductNameRequest(
                device.getCodeIdentify(),
                device.getSerialNumber(),
                device.getName(),
                callback
        ).execute();
    }

    private void processName(String name) {
        // An unchanged name skips the server and leaves through pressBack. This includes choosing
        // the default name when it is already the default.
        if (name.equals(getCurrentName())) {
            pressBack();
        } else {
            saveName(name);
        }
    }

    private void onCustomSelected() {
        // Takes the typed text, drops it if it is over the limit, then hands it to the empty
        // check.
        getPresenter().getInputText()
                .filter(EditNamePresenterImpl::isLengthValid)
                .ifPresent(this::onNameSubmitted);
    }

    private WebServiceCallback createUploadCallback(ChargerDevice device) {
        return new WebServiceCallback() {
            @Override
            public void onResponse(String response, int statusCode) {
                onUploadFailed();
            }

            @Override
            public void onErrorResponse(String errorMessage, int statusCode) {
                onUploadSucceeded();
            }

            @Override
            public void onException(Exception e) {
                onUploadFailed();
            }
        };
    }

    private Optional<ChargerDevice> getDeviceObservable() {
        // Wraps the inherited device, which may be null; the name getters return an empty string
        // in that case.
        return Optional.ofNullable(device);
    }

    private void showSaveFailedUi() {
        getPresenter().clearFocusAndHideKeyboard();
    }

    private void showSaveSucceededUi() {
        getPresenter().onSaveSucceeded();
    }

    private static boolean hasDeviceAddress(ChargerDevice device) {
        return device.getCodeIdentify() != null;
    }

    private static boolean hasNonEmptyAddress(ChargerDevice device) {
        return !device.getCodeIdentify().isEmpty();
    }

    private static boolean isRegistered(ChargerDevice device) {
        return device.getStatus() == Device.DeviceStatus.REGISTERED;
    }

    private void applyName(String name, ChargerDevice device) {
        // The name is set on the device before the request because uploadName sends
        // device.getName(). Local storage is written only in onUploadSucceeded; onUploadFailed
        // puts the stored name back.
        device.setName(name);
        uploadName(device);
    }

    @Override
    public int getMaxLength() {
        return MAX_NAME_LENGTH;
    }

    @Override
    public int getIconResource() {
        // Order matters: the fixed icon is used even with no device, and otherwise a missing
        // device gives 0 instead of a resource.
        if (useFixedIcon) {
            return R.drawable.device_1_cherry_big;
        }
        if (device == null) {
            return 0;
        }
        return DeviceSettingsHelper.getPlatformIconResAlt(device.getDevicePlatform());
    }

    @Override
    public String getTooLongError() {
        return ConfigManager.getInstance().getLocalizedString("EDIT_DEVICE_NAME_ERROR_TOO_LONG_NAME_TEXT");
    }

    @Override
    public void onFocusChanged(boolean hasFocus) {
        // Focus enables editing only for 1 to 20 characters; an empty field or a 21-character one
        // gains focus without the scroll or enableEditing.
        if (hasFocus && getPresenter().getInputLength() > 0 && getPresenter().getInputLength() < MAX_NAME_LENGTH + 1) {
            getPresenter().scrollToBottomDelayed();
            getPresenter().enableEditing();
        }
    }

    @Override
    public void onTextChanged() {
        int charCount = getPresenter().getInputLength();
        int charCountStart = 1;
        // A length of 1 (first character after empty) or exactly 20 (one deleted from 21)
        // re-enables editing, which restores normal styling; for example, going from 21 to 20
        // characters turns the red counter back to gray.
        if (charCount == charCountStart || charCount == MAX_NAME_LENGTH) {
            getPresenter().enableEditing();
        }
        // Over the limit, the too-long template is formatted with the maximum, 20, and editing is
        // turned off so that tapping the icon no longer clears the field.
        if (charCount > MAX_NAME_LENGTH) {
            String error = String.format(getTooLongError(), getMaxLength());
            getPresenter().showError(error);
            getPresenter().disableEditing();
        } else {
            getPresenter().showCharCount(charCount);
        }
    }

    @Override
    public void start() {
        super.start();
        // A name equal to the platform's default name selects the default layout; with no device
        // both are empty strings, so the default layout is shown with an empty name.
        if (getDefaultName().equals(getCurrentName())) {
            getPresenter().showDefaultName(getDefaultName());
        } else {
            getPresenter().showCustomName(getCurrentName());
        }

    }

    @Override
    protected void onDisconnected() {
    }

    @Override
    protected void onDeviceStateChanged() {
    }

    @Override
    public String getDefaultName() {
        // The default name is the display name of the device's platform, or an empty string when
        // there is no device.
        return getDeviceObservable().orElse(null) == null ? "" : DeviceStrings.getDevicePlatformName(getDeviceObservable().orElse(null).getDevicePlatform());
    }

    @Override
    public int getIconForState(boolean enabled) {
        if (useFixedIcon) {
            // enabled picks between the normal and disabled variants of the icon.
            return enabled ? R.drawable.device_1_cherry : R.drawable.device_1_cherry_disabled;
        }
        if (device == null) {
            return 0;
        }
        return DeviceSettingsHelper.getPlatformIconRes(device.getDevicePlatform(), enabled);
    }

    @Override
    public void onConfirm() {
        // The default choice goes straight to processName, skipping the length and empty checks
        // used for custom input; if neither radio is checked, nothing happens.
        if (getPresenter().isDefaultSelected()) {
            processName(getDefaultName());
        } else if (getPresenter().isCustomSelected()) {
            onCustomSelected();
        }
    }

    @Override
    public String getCharactersHint() {
        return ConfigManager.getInstance().getLocalizedString("EDIT_DEVICE_NAME_CHARACTERS_TEXT");
    }

    @Override
    public String getEmptyNameError() {
        return ConfigManager.getInstance().getLocalizedString("EDIT_DEVICE_NAME_ERROR_EMPTY_NAME_TEXT");
    }

    @Override
    public String getCurrentName() {
        return getDeviceObservable().orElse(null) == null ? "" : getDeviceObservable().orElse(null).getName();
    }
}
