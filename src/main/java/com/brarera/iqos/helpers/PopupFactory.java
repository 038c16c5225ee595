/*
 * Builds the dialogs shown when device registration fails, with one factory per
 * Device.RegistrationError. Each factory reads localized strings from the ConfigManager singleton
 * and formats the device name into the title and message. It then picks button texts and a one- or
 * two-button tag from isProceedAvailable and device rules, and wires the buttons to the caller's
 * PopupCallbacks. showPopup defers the work until the application is resumed; dispatchPopup then
 * maps the error code to a factory and shows it on the activity current at that moment. A primary
 * click listener is attached only when the callback also implements ClickablePopupCallbacks.
 */
package com.brarera.iqos.helpers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.input.PopupCallback;
import app.input.TextInputListener;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.managershelper.ManagersHelper;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogFragment;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogs;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.activities.main.GlobalActivity;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.wrapper.Device;

import yap.YapRegistrationFailedLinks;

import java.util.Map;

public class PopupFactory {

    private static final String TAG = "Q";

    /**
     * Branches on isProceedAvailable, read once at build time. With it, the action passed with the
     * message opens the notification config's links before finishing, and the button texts are
     * proceed-without-registration and contact. Without it, the only button text is got-it and its
     * callback is onGotIt.
     */
    public static PopupDialogFragment deviceAlreadyOwnedPopup(FragmentActivity activity, @NonNull PopupCallbacks callback) {
        Device device = callback.getDevice();
        boolean proceedAvailable = callback.isProceedAvailable();

        // The tag follows isProceedAvailable the same way the layout does: two buttons with
        // proceed, one without.
        String tag;
        if (proceedAvailable) {
            tag = "REGISTRATION_FAILED_TWO_BUTTONS_POPUP";
        } else {
            tag = "REGISTRATION_FAILED_ONE_BUTTONS_POPUP";
        }
        // Append device name to title and message
        String title = String.format(ConfigManager.getInstance().getLocalizedString("DEVICE_ALREADY_OWNED_TITLE"), device.getName());
        String message = String.format(ConfigManager.getInstance().getLocalizedString("DEVICE_ALREADY_OWNED_MESSAGE"), device.getName());

        // The lambda captures the callback and defers the cast to onDeviceAlreadyOwnedClick. For a
        // plain PopupCallbacks, no primary click listener is passed at all.
        View.OnClickListener onClickListener = callback instanceof ClickablePopupCallbacks ? view -> onDeviceAlreadyOwnedClick(callback, view) : null;

        if (proceedAvailable) {
            // Read once here and captured by the lambda below, so later config changes do not
            // affect this popup. It is null when the notification config or its map is missing,
            // and completeWithMap then only calls onFinished.
            Map alternateLinks = ConfigManager.getInstance().getNotificationConfig() != null && ConfigManager.getInstance().getNotificationConfig().getMap() != null
                    ? ConfigManager.getInstance().getNotificationConfig().getMap()
                    : null;
            // Popup with 2 buttons
            return new PopupDialogs.PopupBuilder()
                    .setLayoutResource(R.string.registration_failed_popup_message)
                    .setMaxWidth(R.string.registration_failed_popup_button)
                    .setWarningIcon()
                    .setTitle(title)
                    .setButtonWithOverride(message, () -> completeWithMap(alternateLinks, activity, callback), true)
                    // Buttons and callback
                    .setPositiveButtonText(ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_PROCEED_WITHOUT_REGISTRATION"))
                    .setNegativeButtonText(ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_CONTACT_BUTTON_TEXT"))
                    .setCallback(new TextInputListener() {
                        // In this two-button variant, onAction leads to
                        // onProceedWithoutRegistration and onInputChanged to onContactUs; the same
                        // pair recurs in the codentify and not-found proceed branches.
                        @Override
                        public void onAction() {
                            callback.onProceedWithoutRegistration();
                        }

                        @Override
                        public void onInputChanged() {
                            callback.onContactUs();
                        }

                    })
                    // Popup tag and listeners
                    .setTag(tag)
                    .setOnPrimaryClickListener(onClickListener)
                    .setFullWidth(true)
                    .show(activity);

        } else {
            // Popup with 1 button
            return new PopupDialogs.PopupBuilder()
                    .setLayoutResource(R.string.device_already_owned_popup_message)
                    .setWarningIcon()
                    .setTitle(title)
                    .setButtonWithOverride(message, () ->
                        callback.onProceedWithoutRegistration(),
                        true
                    )
                    .setNegativeButtonText(ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_GOT_IT_BUTTON_TEXT"))
                    .setCallback(callback::onGotIt)
                    .setTag(tag)
                    .setOnPrimaryClickListener(onClickListener)
                    .setFullWidth(true)
                    .show(activity);
        }
    }

    /**
     * Builds the "Device removed from master DB" popup with 2 buttons
     */
    public static PopupDialogFragment deviceRemovedFromMasterDbPopup(FragmentActivity activity, PopupCallbacks callback) {
        Device device = callback.getDevice();
        // Construct popup
        String title = String.format(ConfigManager.getInstance().getLocalizedString("DEVICE_REMOVED_FROM_MASTER_DB_TITLE"), device.getName());
        String message = String.format(ConfigManager.getInstance().getLocalizedString("DEVICE_REMOVED_FROM_MASTER_DB_MESSAGE"), device.getName());
        // The negative text is the register-again label regardless of proceed availability.
        String negative = ConfigManager.getInstance().getLocalizedString("DEVICE_REMOVED_FROM_MASTER_DB_REGISTER_DEVICE_AGAIN_BUTTON");
        // Picked once at build time, whereas onInputChanged below asks isProceedAvailable again
        // when it runs, so the text and the action follow the callback's answer at two different
        // moments.
        String positive = callback.isProceedAvailable()
                ? ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_PROCEED_WITHOUT_REGISTRATION")
                : ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_GOT_IT_BUTTON_TEXT");

        View.OnClickListener onClickListener = callback instanceof ClickablePopupCallbacks ? view -> onDeviceRemovedClick(callback, view) : null;

        // Uses the two-button tag unconditionally, since both the negative and positive texts are
        // always set here, unlike factories that leave positive empty.
        return new PopupDialogs.PopupBuilder()
                .setLayoutResource(R.string.registration_failed_popup_message)
                .setMaxWidth(R.string.registration_failed_popup_button)
                .setTag("REGISTRATION_FAILED_TWO_BUTTONS_POPUP")
                .setTitle(title)
                .setButtonWithOverride(message, () -> callback.onProceedWithoutRegistration(), true)
                .setNegativeButtonText(negative)
                .setPositiveButtonText(positive)
                .setCallback(new TextInputListener() {
                    @Override
                    public void onAction() {
                        callback.onRetry();
                    }

                    @Override
                    public void onInputChanged() {
                        if (callback.isProceedAvailable()) {
                            callback.onContactUs();
                        } else {
                            callback.onGotIt();
                        }
                    }

                })
                .setOnPrimaryClickListener(onClickListener)
                .show(activity);
    }

    /**
     * Builds the "External system unavailable" popup
     */
    public static PopupDialogFragment externalSystemUnavailablePopup(FragmentActivity activity, PopupCallbacks callback) {
        Device device = callback.getDevice();
        // Construct popup
        String title = String.format(ConfigManager.getInstance().getLocalizedString("EXTERNAL_SYSTEM_UNAVAILABLE_TITLE"), device.getName());
        String message = String.format(ConfigManager.getInstance().getLocalizedString("EXTERNAL_SYSTEM_UNAVAILABLE_MESSAGE"), device.getName());
        // Try-again is the fixed negative text; positive depends on proceed availability as in the
        // removed-from-master-DB popup.
        String negative = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_TRY_AGAIN_BUTTON_TEXT");
        String positive = callback.isProceedAvailable()
                ? ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_PROCEED_WITHOUT_REGISTRATION")
                : ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_GOT_IT_BUTTON_TEXT");

        View.OnClickListener onClickListener = callback instanceof ClickablePopupCallbacks ? view -> onExternalUnavailableClick(callback, view) : null;
        // Has the same actions as the removed-from-master-DB popup: onAction retries, and
        // onInputChanged re-checks isProceedAvailable at call time to choose onContactUs or
        // onGotIt. It differs only in its texts.
        TextInputListener textInputListener = new TextInputListener() {

            @Override
            public void onAction() {
                callback.onRetry();
            }

            @Override
            public void onInputChanged() {
                if (callback.isProceedAvailable()) {
                    callback.onContactUs();
                } else {
                    callback.onGotIt();
                }
            }

        };

        // Always tagged two-button, since positive is non-empty in both branches of its choice
        // above.
        return new PopupDialogs.PopupBuilder()
                .setLayoutResource(R.string.registration_failed_popup_message)
                .setMaxWidth(R.string.registration_failed_popup_button)
                .setTag("REGISTRATION_FAILED_TWO_BUTTONS_POPUP")
                .setTitle(title)
                .setButtonWithOverride(message, () -> callback.onProceedWithoutRegistration(), true)
                .setNegativeButtonText(negative)
                .setPositiveButtonText(positive)
                .setOnPrimaryClickListener(onClickListener)
                .setCallback(textInputListener)
                .show(activity);
    }

    /**
     * Builds the "Invalid CODENTIFYID" popup
     */
    public static PopupDialogFragment invalidCodentifyIdPopup(FragmentActivity activity, @NonNull PopupCallbacks callback) {
        Device device = callback.getDevice();
        // Construct popup
        String title = String.format(ConfigManager.getInstance().getLocalizedString("INVALID_CODENTIFYID_TITLE"), device.getName());
        String message = String.format(ConfigManager.getInstance().getLocalizedString("INVALID_CODENTIFYID_MESSAGE"), device.getName());

        View.OnClickListener onClickListener = callback instanceof ClickablePopupCallbacks ? view -> onInvalidCodentifyIdClick(callback, view) : null;

        String negative;
        // Stays empty in the removable-owned and got-it branches; the tag below is derived from
        // whether it was filled.
        String positive = "";
        PopupCallback listener;

        // The removable-owned check comes first, so such a device gets the single web-button
        // variant even when proceed is available. Example: a removable-owned device with proceed
        // available gives the web negative text, an empty positive and the one-button tag.
        if (DeviceSupportRules.isRemovableOwned(device)) {
            negative = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_WEB_BUTTON_TEXT");
            // Opens the default links when the reminder config has them, then always finishes.
            listener = () -> proceedWithRegistration(activity, callback);
        } else if (callback.isProceedAvailable()) {
            negative = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_CONTACT_BUTTON_TEXT");
            positive = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_PROCEED_WITHOUT_REGISTRATION");
            listener = new TextInputListener() {
                @Override
                public void onAction() {
                    callback.onProceedWithoutRegistration();
                }

                @Override
                public void onInputChanged() {
                    callback.onContactUs();
                }

            };
        } else {
            negative = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_GOT_IT_BUTTON_TEXT");
            listener = () -> callback.onGotIt();
        }

        // Passes the message through setMessage with no action attached, unlike the factories that
        // hand setButtonWithOverride a lambda.
        return new PopupDialogs.PopupBuilder()
                .setLayoutResource(R.string.registration_failed_popup_message)
                .setMaxWidth(R.string.registration_failed_popup_button)
                .setTag(positive.isEmpty() ? "REGISTRATION_FAILED_ONE_BUTTONS_POPUP" : "REGISTRATION_FAILED_TWO_BUTTONS_POPUP")
                .setTitle(title)
                .setMessage(message)
                .setNegativeButtonText(negative)
                .setPositiveButtonText(positive)
                .setCallback(listener)
                .setOnPrimaryClickListener(onClickListener)
                .show(activity);
    }

    /**
     * Builds the "Device has invalid device status" popup
     */
    public static PopupDialogFragment invalidDeviceStatusPopup(FragmentActivity activity, PopupCallbacks callback) {
        // The device name goes into both texts. The negative got-it text is fixed, and only the
        // positive text and the listener depend on proceed availability.
        Device device = callback.getDevice();
        String title = String.format(ConfigManager.getInstance().getLocalizedString("INVALID_DEVICE_STATUS_TITLE"), device.getName());
        String message = String.format(ConfigManager.getInstance().getLocalizedString("INVALID_DEVICE_STATUS_MESSAGE"), device.getName());
        String negative = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_GOT_IT_BUTTON_TEXT");

        View.OnClickListener onClickListener = callback instanceof ClickablePopupCallbacks ? view -> onInvalidDeviceStatusClick(callback, view) : null;

        String tag;
        String positive = "";
        // Default action for the single got-it button; the proceed branch replaces it with a
        // two-method listener.
        PopupCallback listener = () -> callback.onGotIt();

        // With proceed available, the positive text becomes proceed-without-registration, onAction
        // calls onGotIt and onInputChanged calls onContactUs. Without it, the positive text stays
        // empty and the one-button tag applies.
        if (callback.isProceedAvailable()) {
            positive = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_PROCEED_WITHOUT_REGISTRATION");
            tag = "REGISTRATION_FAILED_TWO_BUTTONS_POPUP";

            listener = new TextInputListener() {

                @Override
                public void onAction() {
                    callback.onGotIt();
                }

                @Override
                public void onInputChanged() {
                    callback.onContactUs();
                }

            };
        } else {
            tag = "REGISTRATION_FAILED_ONE_BUTTONS_POPUP";
        }

        return new PopupDialogs.PopupBuilder()
                .setLayoutResource(R.string.registration_failed_popup_message)
                .setMaxWidth(R.string.registration_failed_popup_button)
                .setTag(tag)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButtonText(negative)
                .setPositiveButtonText(positive)
                .setCallback(listener)
                .setOnPrimaryClickListener(onClickListener)
                .show(activity);
    }

    /**
     * Builds the "Many register device requests" popup
     */
    public static PopupDialogFragment manyRegisterDeviceRequestPopup(FragmentActivity activity, PopupCallbacks callback) {
        Device device = callback.getDevice();
        String title = String.format(ConfigManager.getInstance().getLocalizedString("MANY_REGISTER_DEVICE_REQUEST_ERROR_POPUP_TITLE_TEXT"), device.getName());
        String message = String.format(ConfigManager.getInstance().getLocalizedString("MANY_REGISTER_DEVICE_REQUEST_ERROR_POPUP_DESCRIPTION_TEXT"), device.getName());
        // Uses the many-requests keys for the title, description and got-it button instead of the
        // shared REGISTRATION_FAILED_GOT_IT_BUTTON_TEXT.
        String negative = ConfigManager.getInstance().getLocalizedString("MANY_REGISTER_DEVICE_REQUEST_ERROR_POPUP_OK_GOT_IT_BUTTON_TEXT");

        View.OnClickListener onClickListener = callback instanceof ClickablePopupCallbacks ? view -> onManyRegisterRequestClick(callback, view) : null;

        String tag;
        String positive = "";
        PopupCallback listener = () -> callback.onGotIt();

        // Same branching as invalidDeviceStatusPopup. Proceed availability adds the proceed text,
        // the two-button tag and a listener whose onAction is onGotIt and whose onInputChanged is
        // onContactUs.
        if (callback.isProceedAvailable()) {
            positive = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_PROCEED_WITHOUT_REGISTRATION");
            tag = "REGISTRATION_FAILED_TWO_BUTTONS_POPUP";

            listener = new TextInputListener() {

                @Override
                public void onAction() {
                    callback.onGotIt();
                }

                @Override
                public void onInputChanged() {
                    callback.onContactUs();
                }

            };
        } else {
            tag = "REGISTRATION_FAILED_ONE_BUTTONS_POPUP";
        }

        return new PopupDialogs.PopupBuilder()
                .setLayoutResource(R.string.registration_failed_popup_message)
                .setMaxWidth(R.string.registration_failed_popup_button)
                .setTag(tag)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButtonText(negative)
                .setPositiveButtonText(positive)
                .setCallback(listener)
                .setOnPrimaryClickListener(onClickListener)
                .show(activity);
    }

    /**
     * Builds the "Device not found" popup
     */
    public static PopupDialogFragment notFoundPopup(FragmentActivity activity, @NonNull PopupCallbacks callback) {
        Device device = callback.getDevice();
        String title = String.format(ConfigManager.getInstance().getLocalizedString("NOT_FOUND_TITLE"), device.getName());
        String message = String.format(ConfigManager.getInstance().getLocalizedString("NOT_FOUND_MESSAGE"), device.getName());
        // Default negative text, overwritten by the removable-owned branch and by the proceed
        // branch; only the non-removable branch without proceed keeps it.
        String negative = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_GOT_IT_BUTTON_TEXT");

        PopupCallback listener = () -> callback.onGotIt();

        View.OnClickListener onClickListener = callback instanceof ClickablePopupCallbacks ? view -> onNotFoundClick(callback, view) : null;

        // Default two-button tag, kept only in the branches that fill positive.
        String tag = "REGISTRATION_FAILED_TWO_BUTTONS_POPUP";
        String positive = "";

        // Removable-owned devices get retry handling with a per-device attempt count; other
        // devices fall back to the proceed or got-it choice.
        if (DeviceSupportRules.isRemovableOwned(device)) {
            // Try again popup
            negative = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_TRY_AGAIN_BUTTON_TEXT");
            // Read once when the popup is built; both retry actions below store this captured
            // value plus one rather than re-reading it.
            int count = UserSettings.getInstance().getNotFoundRegistrationCount(device);
            // After more than one attempt the user can also contact us
            if (count > 1) {
                positive = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_CONTACT_BUTTON_TEXT");
                // Two-button listener for repeat attempts: onAction retries with an incremented
                // count, and onInputChanged opens alternate links and finishes.
                listener = new TextInputListener() {
                    @Override
                    public void onAction() {
                        // Example: built with count 2, a retry stores 3 and then calls onRetry.
                        UserSettings.getInstance().setNotFoundRegistrationCount(device, count + 1);
                        callback.onRetry();
                    }

                    @Override
                    public void onInputChanged() {
                        // Reads the reminder config when the action runs and uses its alternate
                        // links, whereas proceedWithRegistration uses the default links of the
                        // same config.
                        YapRegistrationFailedLinks reminderConfig = ConfigManager.getInstance().getReminderConfig();
                        if (reminderConfig != null) {
                            Map map =  reminderConfig.getAlternateLinks();
                            // Links are optional; onFinished runs whether or not the reminder
                            // config or its alternate links exist.
                            if (map != null) {
                                ConfigManager.getInstance().handleClick(activity, map, null);
                            }
                        }
                        callback.onFinished();
                    }

                };
            } else {
                // Example: a count of 1 stores 2 before retrying, so a popup built afterwards that
                // reads 2 also shows the contact text.
                listener = () -> incrementDeviceCountAndRetry(device, count, callback);

                tag = "REGISTRATION_FAILED_ONE_BUTTONS_POPUP";
            }
        } else {
            // Without proceed, negative keeps the got-it default, listener keeps onGotIt, and the
            // tag drops to one button.
            if (callback.isProceedAvailable()) {
                negative = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_CONTACT_BUTTON_TEXT");
                positive = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_PROCEED_WITHOUT_REGISTRATION");
                // A non-removable device with proceed available gets the same proceed and contact
                // pairing as the codentify popup.
                listener = new TextInputListener() {

                    @Override
                    public void onAction() {
                        callback.onProceedWithoutRegistration();
                    }

                    @Override
                    public void onInputChanged() {
                        callback.onContactUs();
                    }

                };
            } else {
                tag = "REGISTRATION_FAILED_ONE_BUTTONS_POPUP";
            }
        }

        // The action passed with the message opens the CONTACT_US screen through openContactUs,
        // for every variant of this popup.
        return new PopupDialogs.PopupBuilder()
                .setLayoutResource(R.string.registration_failed_popup_message)
                .setMaxWidth(R.string.registration_failed_popup_button)
                .setTag(tag)
                .setTitle(title)
                .setButtonWithOverride(message, () -> openContactUs(activity), true)
                .setNegativeButtonText(negative)
                .setPositiveButtonText(positive)
                .setCallback(listener)
                .setOnPrimaryClickListener(onClickListener)
                .show(activity);
    }

    /**
     * Builds the "Reached limit of registered devices" popup
     */
    public static PopupDialogFragment reachedLimitRegisteredDevicePopup(FragmentActivity activity, PopupCallbacks callback) {
        Device device = callback.getDevice();
        String title = String.format(ConfigManager.getInstance().getLocalizedString("REACHED_LIMIT_REGISTERED_DEVICE_ERROR_POPUP_TITLE_TEXT"), device.getName());
        String message = String.format(ConfigManager.getInstance().getLocalizedString("REACHED_LIMIT_REGISTERED_DEVICE_ERROR_POPUP_DESCRIPTION_TEXT"), device.getName());
        // Like the many-requests popup, the got-it text has its own key rather than the shared
        // registration-failed one.
        String negative = ConfigManager.getInstance().getLocalizedString("REACHED_LIMIT_REGISTERED_DEVICE_ERROR_POPUP_OK_GOT_IT_BUTTON_TEXT");

        View.OnClickListener onClickListener = callback instanceof ClickablePopupCallbacks ? view -> onReachedLimitClick(callback, view) : null;

        String tag;
        String positive = "";
        PopupCallback listener = () -> callback.onGotIt();

        // Follows the many-requests pattern; only the localized keys differ.
        if (callback.isProceedAvailable()) {
            positive = ConfigManager.getInstance().getLocalizedString("REGISTRATION_FAILED_PROCEED_WITHOUT_REGISTRATION");
            tag = "REGISTRATION_FAILED_TWO_BUTTONS_POPUP";

            listener = new TextInputListener() {

                @Override
                public void onAction() {
                    callback.onGotIt();
                }

                @Override
                public void onInputChanged() {
                    callback.onContactUs();
                }

            };
        } else {
            tag = "REGISTRATION_FAILED_ONE_BUTTONS_POPUP";
        }

        return new PopupDialogs.PopupBuilder()
                .setLayoutResource(R.string.registration_failed_popup_message)
                .setMaxWidth(R.string.registration_failed_popup_button)
                .setTag(tag)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButtonText(negative)
                .setPositiveButtonText(positive)
                .setCallback(listener)
                .setOnPrimaryClickListener(onClickListener)
                .show(activity);
    }

    /**
     * Shows the popup for the given registration error once the application is resumed
     */
    public static void showPopup(String errorCode, PopupCallbacks popupCallback) {
        // The activity is looked up inside dispatchPopup, not here, so the popup attaches to
        // whichever activity is current when the deferred call runs.
        IQOSApplication.getInstance().runWhenResumed(() -> dispatchPopup(errorCode, popupCallback));
    }

    /**
     * Callback to pass errorCode specific data
     */
    public interface PopupCallbacks {

        /**
         * Must return a non-null device, because every factory calls getName on it while building
         * the title and message.
         */
        Device getDevice();

        /**
         * Consulted when a popup is built to pick texts, tags and listeners, and again inside the
         * removed-from-master-DB and external-system listeners when they run.
         */
        boolean isProceedAvailable();

        /**
         * Every factory that leaves the positive text empty uses this as its only listener, except
         * the removable-owned variants of the codentify and not-found popups.
         */
        void onGotIt();

        void onContactUs();

        /**
         * Called after link handling by completeWithMap, by proceedWithRegistration and by the
         * not-found contact action, whether or not any links existed.
         */
        void onFinished();

        /**
         * Called by the removed-from-master-DB, external-system and not-found retry actions; the
         * not-found ones first store an incremented attempt count.
         */
        void onRetry();

        /**
         * Called from the message action of the one-button already-owned, removed-from-master-DB
         * and external-system popups, and from onAction in the already-owned, codentify and
         * not-found proceed listeners.
         */
        void onProceedWithoutRegistration();

    }

    /**
     * Callback to pass errorCode specific interaction listener
     */
    public interface ClickablePopupCallbacks extends PopupCallbacks {

        /**
         * Reached only through the private on...Click helpers, which each factory installs as its
         * primary click listener after an instanceof check on the callback.
         */
        void onPrimaryClick();

    }

    // ----------------------------------------------------------------------------------------------------
    // HELPER methods
    // ----------------------------------------------------------------------------------------------------

    private static void onDeviceAlreadyOwnedClick(PopupCallbacks callback, View view) {
        ((ClickablePopupCallbacks) callback).onPrimaryClick();
    }

    /**
     * Opens the given links, if any, and finishes
     */
    private static void completeWithMap(Map alternateLinks,
                                        FragmentActivity activity,
                                        PopupCallbacks callback) {
        // Handle redirection by provided link config if exists
        if (alternateLinks != null) {
                ConfigManager.getInstance().handleClick(activity, alternateLinks, null);
        }
        // Runs in both cases, after any link handling, so onFinished fires even when no links were
        // configured.
        callback.onFinished();
    }

    /**
     * The cast holds because every factory creates this listener only after checking that the
     * callback is a ClickablePopupCallbacks; the other on...Click helpers rely on the same check.
     */
    private static void onDeviceRemovedClick(PopupCallbacks callback, View view) {
        ((ClickablePopupCallbacks) callback).onPrimaryClick();
    }

    private static void onExternalUnavailableClick(PopupCallbacks callback, View view) {
        ((ClickablePopupCallbacks) callback).onPrimaryClick();
    }

    private static void onInvalidCodentifyIdClick(PopupCallbacks callback, View view) {
        ((ClickablePopupCallbacks) callback).onPrimaryClick();
    }

    /**
     * Opens the default links of the reminder config and finishes
     */
    private static void proceedWithRegistration(FragmentActivity activity, PopupCallbacks callback) {
        // Reads the reminder config when the action runs, not when the popup is built, unlike the
        // alternateLinks snapshot in deviceAlreadyOwnedPopup.
        YapRegistrationFailedLinks reminderConfig = ConfigManager.getInstance().getReminderConfig();
        if (reminderConfig != null) {
            Map defaultLinks = reminderConfig.getDefaultLinks();
            if (defaultLinks != null) {
                ConfigManager.getInstance().handleClick(activity, defaultLinks, null);
            }
        }
        // Runs whether or not the reminder config or its default links are present.
        callback.onFinished();
    }

    private static void onInvalidDeviceStatusClick(PopupCallbacks callback, View view) {
        ((ClickablePopupCallbacks) callback).onPrimaryClick();
    }

    private static void onManyRegisterRequestClick(PopupCallbacks callback, View view) {
        ((ClickablePopupCallbacks) callback).onPrimaryClick();
    }

    private static void onNotFoundClick(PopupCallbacks callback, View view) {
        ((ClickablePopupCallbacks) callback).onPrimaryClick();
    }

    /**
     * Uses the count captured at build time instead of re-reading storage. Example: 0 is stored as
     * 1, then onRetry runs.
     */
    private static void incrementDeviceCountAndRetry(Device device, int count, PopupCallbacks callback) {
        UserSettings.getInstance().setNotFoundRegistrationCount(device, count + 1);
        callback.onRetry();
    }

    /**
     * Requires the activity to be a GlobalActivity; otherwise the cast throws ClassCastException.
     */
    private static void openContactUs(FragmentActivity activity) {
        ((GlobalActivity) activity).openScreen("CONTACT_US", null);
    }

    private static void onReachedLimitClick(PopupCallbacks callback, View view) {
        ((ClickablePopupCallbacks) callback).onPrimaryClick();
    }

    /**
     * Shows the popup matching the registration error on the current activity
     */
    private static void dispatchPopup(String errorCode, PopupCallbacks callback) {
        // With no current activity, nothing is shown and no callback method is called.
        FragmentActivity activity = ManagersHelper.getCurrentActivity();
        if (activity != null) {
            // The enum constant returned here selects the factory; the dialog each factory returns
            // is not kept.
            Device.RegistrationError error = Device.RegistrationError.getFromString(errorCode);
            switch (error) {
                case DEVICE_ALREADY_OWNED:
                    deviceAlreadyOwnedPopup(activity, callback);
                    break;
                case NOT_FOUND:
                    notFoundPopup(activity, callback);
                    break;
                case INVALID_CODENTIFYID:
                    invalidCodentifyIdPopup(activity, callback);
                    break;
                case DEVICE_REMOVED_FROM_MASTER_DB:
                    deviceRemovedFromMasterDbPopup(activity, callback);
                    break;
                case INVALID_DEVICE_STATUS:
                    invalidDeviceStatusPopup(activity, callback);
                    break;
                case MANY_REGISTER_DEVICE_REQUEST:
                    manyRegisterDeviceRequestPopup(activity, callback);
                    break;
                case REACHED_LIMIT_REGISTERED_DEVICE:
                    reachedLimitRegisteredDevicePopup(activity, callback);
                    break;
                // NONE falls through to the external-system popup, so that error value still
                // produces a dialog; any constant not listed shows nothing.
                case EXTERNAL_SYSTEM_UNAVAILABLE:
                case NONE:
                    externalSystemUnavailablePopup(activity, callback);
                    break;
                default:
                    break;
            }
        }
    }

}
