/*
 * Static shortcuts that show specific popups by tag. They read their texts from the localized
 * strings in ConfigManager, or rely on the tag alone. PopupBuilder wraps one PopupDialogFragment.
 * Each setter forwards to a fragment setter, often one with a different name, so the called setter
 * is what decides the effect. show() calls showDialog and returns the fragment so the caller can
 * keep a reference to it. The registration popup goes straight through a FragmentManager, and a
 * tag lookup allows only one at a time.
 */
package com.brarera.iqos.helpers.popupmanager.popup;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.input.PopupCallback;
import app.input.TextInputListener;
import app.registration.RegistrationPopupFragment;

import com.annimon.stream.Optional;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;

public class PopupDialogs {

    /**
     * Used only from showDeviceAlreadyConnectedAsync, so it runs only once the application reports
     * a resumed state.
     */
    private static void showDeviceAlreadyConnectedPopup(FragmentActivity activity) {
        new PopupBuilder()
                .setTag("DEVICE_ALREADY_CONNECTED_POPUP")
                .setWarningIcon()
                .setAnimated(true)
                .show(activity);
    }

    /**
     * The class's simple name is both the lookup tag and the tag passed to show(), which is what
     * lets the check find a popup already shown. The fragment's own setCancelable(false) stops
     * back-press dismissal.
     */
    private static void showSingleInstancePopup(String activityName, ChargerDevice device, FragmentManager supportFragmentManager) {
        // Only one registration popup may be shown at a time
        if (supportFragmentManager.findFragmentByTag(RegistrationPopupFragment.class.getSimpleName()) == null) {
            RegistrationPopupFragment popup = new RegistrationPopupFragment(activityName, device);
            popup.setCancelable(false);
            popup.show(supportFragmentManager, RegistrationPopupFragment.class.getSimpleName());
        }
    }

    /**
     * The localized text is resolved here and passed on as the message.
     */
    public static void showServiceError(@NonNull FragmentActivity activity, @Nullable PopupCallback callback) {
        String message = ConfigManager.getInstance().getLocalizedString("MESSAGE_GENERAL_SERVER_ERROR");
        new PopupBuilder()
                .setTag("SERVICE_ERROR_POPUP")
                .setMessage(message)
                .setCallback(callback)
                .show(activity);
    }

    public static void showDeviceAlreadyConnectedAsync(@NonNull FragmentActivity activity) {
        // Showing is deferred through runWhenResumed rather than done immediately.
        IQOSApplication.getInstance().runWhenResumed(() -> showDeviceAlreadyConnectedPopup(activity));
    }

    /**
     * The unregister text goes on the primary button (setNegativeButtonText) and the cancel text
     * on the secondary one (setPositiveButtonText). setBlocking(true) marks the fragment
     * persistent.
     */
    public static PopupDialogFragment showDeviceLockedPopup(@NonNull FragmentActivity activity, PopupCallback callback, Bundle arguments) {
        String title = ConfigManager.getInstance().getLocalizedString("DEVICE_LOCKED_POPUP_TITLE");
        String message = ConfigManager.getInstance().getLocalizedString("DEVICE_LOCKED_POPUP_MESSAGE");
        String unregisterButton = ConfigManager.getInstance().getLocalizedString("DEVICE_LOCKED_POPUP_UNREGISTER_BUTTON");
        String cancelButton = ConfigManager.getInstance().getLocalizedString("DEVICE_LOCKED_POPUP_CANCEL_BUTTON");
        return new PopupBuilder()
                .setBlocking(true)
                .setWarningIcon()
                .setTag("DEVICE_LOCKED_POPUP")
                .setTitle(title)
                .setMessage(message)
                .setNegativeButtonText(unregisterButton)
                .setPositiveButtonText(cancelButton)
                .setCallback(callback)
                .withArguments(arguments)
                .show(activity);
    }

    public static void showDeviceLockModePopup(FragmentActivity activity, boolean lock, boolean connectForFeature) {
        // connectForFeature takes priority over lock. For example, lock=true with
        // connectForFeature=false picks "UNLOCK_DISCONNECTED_DEVICE_POPUP", and lock=false picks
        // "LOCK_DISCONNECTED_DEVICE_POPUP".
        String popupId = connectForFeature ? "CONNECT_DEVICE_FOR_FEATURE_POPUP" : (lock ? "UNLOCK_DISCONNECTED_DEVICE_POPUP" : "LOCK_DISCONNECTED_DEVICE_POPUP");
        showPopupByName(activity, popupId);
    }

    public static PopupDialogFragment showFirmwareResetFailedPopup(@NonNull Activity activity, PopupCallback callback, Device device) {
        // The description template is formatted with the device's platform before it is shown.
        String message = DeviceStrings.formatWithPlatform(device, ConfigManager.getInstance().getLocalizedString("FIRMWARE_UPDATE_RESET_FAILED_DESCRIPTION"));
        return new PopupBuilder()
                .setTag("FIRMWARE_UPDATE_SUCCESS_RESET_FAILED_POPUP")
                .setSuccessIcon()
                .setMessage(message)
                .setCallback(callback)
                .show(activity);
    }

    public static void showOfflineUserScenariosPopup(@Nullable FragmentActivity activity, @Nullable PopupCallback callback) {
        new PopupBuilder()
                .setTag("OFFLINE_USER_SCENARIOS_M1")
                .setCallback(callback)
                .show(activity);
    }

    /**
     * Only the tag is set; everything else keeps the defaults from the PopupBuilder constructor.
     */
    public static PopupDialogFragment showPopupByName(FragmentActivity activity, String name) {
        return new PopupBuilder()
                .setTag(name)
                .show(activity);
    }

    public static void showRateLimitExceededPopup(@NonNull FragmentActivity activity, @Nullable PopupCallback callback) {
        String message = ConfigManager.getInstance().getLocalizedString("LOGIN_ENTER_PHONE_RATE_LIMIT_EXCEEDED_WARNING");
        String title = ConfigManager.getInstance().getLocalizedString("RATE_LIMIT_EXCEEDED_POPUP_TITLE");
        new PopupBuilder()
                .setTag("RATE_LIMIT_EXCEEDED_POPUP")
                .setTitle(title)
                .setMessage(message)
                .setCallback(callback)
                .show(activity);
    }

    /**
     * The TextInputListener is handed to setCallback, which takes a PopupCallback. setPersistent
     * and setBackgroundEnabled here map to showSecondaryClose and allowCancel.
     */
    public static void showRecommendUsbUpdatePopup(@NonNull FragmentActivity activity, TextInputListener listener) {
        new PopupBuilder()
                .setPersistent(true)
                .setBackgroundEnabled(true)
                .setIconResource(R.drawable.ic_popup_recommend_usb_update)
                .setTag("RECOMMEND_USB_UPDATE_POPUP")
                .setCallback(listener)
                .show(activity);
    }

    public static void showPopupInCurrentActivity(String activityName, ChargerDevice device) {
        // If there is no current activity, nothing is shown and no error is raised.
        Optional.ofNullable(ManagersHelper.getCurrentActivity())
                .map(FragmentActivity::getSupportFragmentManager)
                .ifPresent(fragmentManager -> showSingleInstancePopup(activityName, device, fragmentManager));
    }

    public static class PopupBuilder {

        /**
         * Created once per builder; every setter changes this same instance.
         */
        private final PopupDialogFragment popup;

        public PopupBuilder() {
            // The defaults are: not cancelable via back press, and image loading from cache
            // enabled. setCancelable below changes only the cache setting.
            popup = new PopupDialogFragment();
            popup.setCancelable(false);
            popup.setLoadImageFromCache(true);
        }

        /**
         * Sets the secondary button key; setNegativeButtonText sets the primary one.
         */
        public PopupBuilder setPositiveButtonText(String key) {
            popup.setSecondaryButtonKey(key);
            return this;
        }

        public PopupBuilder setInfoIcon() {
            popup.setIconResId(R.drawable.ic_dialog_info);
            return this;
        }

        public PopupBuilder setTitle(String title) {
            popup.setTitleKey(title);
            return this;
        }

        public PopupBuilder setWarningIcon() {
            popup.setIconResId(R.drawable.ic_dialog_warning);
            return this;
        }

        /**
         * The fragment is returned even when activity is null; whether anything appears is left to
         * showDialog.
         */
        public PopupDialogFragment show(@Nullable Activity activity) {
            popup.showDialog(activity);
            return popup;
        }

        public PopupBuilder setDismissible(boolean dismissible) {
            // Maps to notifyOnCancel.
            popup.setNotifyOnCancel(dismissible);
            return this;
        }

        public PopupBuilder setPersistent(boolean persistent) {
            // Maps to showSecondaryClose, not to the fragment's setPersistent, which setBlocking
            // uses.
            popup.setShowSecondaryClose(persistent);
            return this;
        }

        public PopupBuilder setFullWidth(boolean fullWidth) {
            // Maps to showPrimaryClose.
            popup.setShowPrimaryClose(fullWidth);
            return this;
        }

        public PopupBuilder setCancelable(boolean cancelable) {
            // Changes the image-cache setting, not the fragment's cancelable state fixed in the
            // constructor.
            popup.setLoadImageFromCache(cancelable);
            return this;
        }

        public PopupBuilder setHideTitle(boolean hideTitle) {
            // Hides the icon.
            popup.setHideIcon(hideTitle);
            return this;
        }

        public PopupBuilder setAnimated(boolean animated) {
            // Maps to alternatePrimary.
            popup.setAlternatePrimary(animated);
            return this;
        }

        public PopupBuilder withArguments(Bundle arguments) {
            // Replaces the fragment's arguments bundle with the one given.
            popup.setArguments(arguments);
            return this;
        }

        public PopupBuilder setBackgroundEnabled(boolean backgroundEnabled) {
            // Maps to allowCancel.
            popup.setAllowCancel(backgroundEnabled);
            return this;
        }

        public PopupBuilder setTouchable(boolean touchable) {
            // Maps to compactLayout.
            popup.setCompactLayout(touchable);
            return this;
        }

        public PopupBuilder setOnNegativeClickListener(DialogInterface.OnClickListener listener) {
            // Registered as the fragment's cancel listener.
            popup.setCancelListener(listener);
            return this;
        }

        public PopupBuilder setOnPrimaryClickListener(View.OnClickListener listener) {
            // Registered as the fragment's close listener.
            popup.setCloseListener(listener);
            return this;
        }

        public PopupBuilder setMessage(String message) {
            popup.setMessageKey(message);
            return this;
        }

        public PopupBuilder setButton(String key, Runnable callback) {
            // Same as setButtonWithOverride with override false.
            popup.setMessageAndAction(key, callback, false);
            return this;
        }

        public PopupBuilder setButtonWithOverride(String key, Runnable callback, Boolean override) {
            popup.setMessageAndAction(key, callback, override);
            return this;
        }

        public PopupBuilder setCloseOnTouch(boolean closeOnTouch) {
            // Maps to outlinedStyle.
            popup.setOutlinedStyle(closeOnTouch);
            return this;
        }

        public PopupBuilder setSuccessIcon() {
            popup.setIconResId(R.drawable.ic_dialog_success);
            return this;
        }

        public PopupBuilder setIconResource(@DrawableRes int resource) {
            popup.setIconResId(resource);
            return this;
        }

        public PopupBuilder setBlocking(boolean blocking) {
            // Maps to the fragment's persistent flag.
            popup.setPersistent(blocking);
            return this;
        }

        public PopupBuilder setCallback(PopupCallback callback) {
            popup.setCallback(callback);
            return this;
        }

        public PopupBuilder setTimeout(int timeout) {
            // The value is stored as extraResId.
            popup.setExtraResId(timeout);
            return this;
        }

        public PopupBuilder setSubtitle(String key) {
            // Stored as the tertiary button key.
            popup.setTertiaryButtonKey(key);
            return this;
        }

        public PopupBuilder setTag(String tag) {
            // The tag becomes the popup type; the shortcuts above rely on it alone when they set
            // no text.
            popup.setPopupType(tag);
            return this;
        }

        public PopupBuilder setLayoutResource(int resource) {
            // Stored as messageResId.
            popup.setMessageResId(resource);
            return this;
        }

        public PopupBuilder setDimBackground(boolean dimBackground) {
            // Maps to invertedPrimary.
            popup.setInvertedPrimary(dimBackground);
            return this;
        }

        public PopupBuilder setNegativeButtonText(String key) {
            popup.setPrimaryButtonKey(key);
            return this;
        }

        public PopupBuilder setMaxWidth(int resource) {
            // Stored as buttonResId.
            popup.setButtonResId(resource);
            return this;
        }
    }
}
