/*
 * Shows app popups one at a time and queues the rest, on two independent channels. Popups from
 * PopupBuilder and ToastBuilder share currentPopup and popupStack. A new one is shown at once when
 * no current popup is showing and is otherwise pushed onto the stack, and each one's dismiss
 * listener pops and shows the most recently queued popup. Alerts from AlertBuilder follow the same
 * pattern with currentSecondaryPopup and secondaryPopupStack, so an alert can appear alongside a
 * primary popup. Extras put on a popup let the dismiss methods find it later by boolean flag,
 * string argument or activity. All of this state is static and shared by every activity.
 */
package com.brarera.iqos.helpers.schedulers.alarms;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.DeviceStrings;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.popupmanager.popup.AutoDismissPopup;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogContract;
import com.brarera.iqos.helpers.popupmanager.popup.PopupDialogWrapper;
import com.brarera.iqos.helpers.popupmanager.popup.TimedPopupDialog;
import com.brarera.iqos.main.fragments.kodak.features_popup.FeaturePopupType;
import com.brarera.iqos.main.fragments.kodak.features_popup.KodakFeaturesPopupFragment;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;

import java.util.Iterator;
import java.util.Stack;

public class PopupManager {
    private static final String TAG = "g";
    /**
     * Caps popupStack, the queue of waiting primary popups; pushToStack removes the oldest entry
     * beyond this count.
     */
    private static final int MAX_VISIBLE_POPUPS = 3;
    /**
     * Waiting primary popups; as a Stack, the most recently queued one is shown next.
     */
    private static final Stack<PopupDialogContract> popupStack = new Stack<>();
    /**
     * Waiting alerts from showInfoPopup, kept apart from the primary queue.
     */
    private static final Stack<PopupDialogContract> secondaryPopupStack = new Stack<>();
    /**
     * The primary popup last shown. It may already be dismissed, which is why each check pairs it
     * with isShowing.
     */
    private static PopupDialogContract currentPopup;
    private static PopupDialogContract currentSecondaryPopup;

    @Nullable
    public static PopupDialogContract showNoInternetPopup(@Nullable final Activity activity,
                                                          final boolean firstScenario, final Runnable onAction) {
        // A null activity shows nothing and returns null.
        if (activity == null) return null;

        // Removes any earlier no-internet popup, current or queued, so at most one popup carries
        // this flag at a time.
        dismissByKey("KEY_NO_INTERNET_CONNECTION");
        // The title string depends on firstScenario. The flag added here is what the dismissByKey
        // call above finds on the next call.
        return new PopupBuilder(activity)
            .setTitle(
                firstScenario ?
                    "NO_INTERNET_CONNECTION_SCENARIO_1_NOTIFICATION_TEXT" :
                    "NO_INTERNET_CONNECTION_SCENARIO_2_NOTIFICATION_TEXT"
            ).setModal(false)
            .setOnAction(onAction)
            .setDismissOnTouchOutside(false)
            .addFlag("KEY_NO_INTERNET_CONNECTION")
            .create();
    }

    /**
     * Shown at once unless a secondary popup is showing, in which case it is queued in
     * secondaryPopupStack.
     */
    private static void showInfoPopup(final int popupId, final boolean needRetry, @NonNull final String title, @NonNull final String text,
                                      @Nullable final AutoDismissPopup.ActionListener listener, @Nullable final Activity parent) {
        if (parent != null) {
            final PopupDialogContract alertDialog = new AutoDismissPopup(
                popupId, needRetry, title, text, parent, listener
            );

            // On dismissal the caller's listener runs first, then the next queued alert is popped
            // and shown.
            alertDialog.setOnDismissListener(dialogInterface -> onSecondaryDismissed(listener, dialogInterface));

            // Only an alert that is still showing holds this one back; a dismissed
            // currentSecondaryPopup is simply replaced.
            if (currentSecondaryPopup != null && currentSecondaryPopup.isShowing()) {
                secondaryPopupStack.push(alertDialog);
            } else {
                currentSecondaryPopup = alertDialog;
                alertDialog.show();
            }
        }
    }

    /**
     * Accepts null, so clearAll can pass current popups that were never set.
     */
    public static void dismissPopup(final PopupDialogContract alertDialog) {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    private static void pushToStack(final PopupDialogContract dialog) {
        popupStack.push(dialog);

        // Example: with B, C and D queued, pushing E removes B from the bottom, leaving C, D, E,
        // and E is the next one shown.
        if (popupStack.size() > MAX_VISIBLE_POPUPS) {
            popupStack.remove(0);
        }
    }

    /**
     * The stacks are emptied before the current popups are dismissed, so their dismiss listeners
     * find nothing queued to show next.
     */
    public static void clearAll() {
        popupStack.clear();
        secondaryPopupStack.clear();
        dismissPopup(currentPopup);
        dismissPopup(currentSecondaryPopup);
    }

    public static void dismissByKeys(final String key, final String value) {
        // Matches a string argument set through addExtra or putExtra. The current popup is
        // dismissed only while it is showing; matching queued popups are removed without ever
        // being shown.
        if (currentPopup != null && currentPopup.isShowing() && currentPopup.matchesStringArgument(key, value)) {
            currentPopup.dismiss();
        }

        Iterator<PopupDialogContract> iterator = popupStack.iterator();

        while (iterator.hasNext()) {
            final PopupDialogContract popup = iterator.next();

            if (popup.matchesStringArgument(key, value)) {
                iterator.remove();
            }
        }
    }

    public static void dismissMatching(final String key, final String k, final String v) {
        // Needs both the string argument k equal to v and the boolean flag key, such as one set by
        // setTag.
        if (currentPopup != null && currentPopup.isShowing() && currentPopup.matchesStringArgument(k, v) && currentPopup.getBooleanArgument(key)) {
            currentPopup.dismiss();
        }

        Iterator<PopupDialogContract> iterator = popupStack.iterator();

        while (iterator.hasNext()) {
            PopupDialogContract popup = iterator.next();
            if (popup.matchesStringArgument(k, v) && popup.getBooleanArgument(key)) {
                iterator.remove();
            }
        }
    }

    public static void dismissByKey(final String key) {
        if (currentPopup != null && currentPopup.isShowing()) {
            // Boolean flags come from PopupBuilder.addFlag or ToastBuilder.setTag.
            if (currentPopup.getBooleanArgument(key)) {
                currentPopup.dismiss();
            }
        }

        Iterator<PopupDialogContract> iterator = popupStack.iterator();

        while (iterator.hasNext()) {
            final PopupDialogContract popup = iterator.next();

            if (popup.getBooleanArgument(key)) {
                iterator.remove();
            }
        }
    }

    public static void dismissForActivity(@NonNull final Activity activity) {
        if (currentPopup != null && currentPopup.isShowing()) {
            // Popups are tied to an activity by equals on getActivity, both for the current popup
            // and for each queued one.
            if (currentPopup.getActivity().equals(activity)) {
                currentPopup.dismiss();
            }
        }

        Iterator<PopupDialogContract> iterator = popupStack.iterator();

        while (iterator.hasNext()) {
            final PopupDialogContract popup = iterator.next();

            if (popup.getActivity().equals(activity)) {
                iterator.remove();
            }
        }
    }

    /**
     * Dismiss listener step for toasts. With an empty stack, currentPopup keeps pointing at the
     * dismissed popup, and the isShowing checks elsewhere let the next popup show at once.
     */
    private static void showNextPopup(final DialogInterface dialogInterface) {
        if (!popupStack.isEmpty()) {
            currentPopup = popupStack.pop();
            currentPopup.show();
        }
    }

    /**
     * Dismiss listener for PopupBuilder popups, with the same effect as showNextPopup.
     */
    private static void showNextPopupFromStack(final DialogInterface dialogInterface) {
        if (!popupStack.isEmpty()) {
            currentPopup = popupStack.pop();
            currentPopup.show();
        }
    }

    /**
     * Both feature screens use the same fragment tag; the FeaturePopupType chooses the content.
     */
    private static void showFirmwareUpdateFeatures(final ChargerDevice device, final FragmentActivity activity) {
        KodakFeaturesPopupFragment popupFragment = new KodakFeaturesPopupFragment(FeaturePopupType.FIRMWARE_UPDATE, device);
        popupFragment.show(activity.getSupportFragmentManager(), "KodakFeaturesPopup");
    }

    private static void showLearnMoreFeatures(final ChargerDevice device, final FragmentActivity activity) {
        KodakFeaturesPopupFragment popupFragment = new KodakFeaturesPopupFragment(FeaturePopupType.LEARN_MORE, device);
        popupFragment.show(activity.getSupportFragmentManager(), "KodakFeaturesPopup");
    }

    private static void onSecondaryDismissed(final AutoDismissPopup.ActionListener listener, final DialogInterface dialogInterface) {
        if (listener != null) {
            listener.onDismiss();
        }

        if (!secondaryPopupStack.isEmpty()) {
            currentSecondaryPopup = secondaryPopupStack.pop();
            currentSecondaryPopup.show();
        }
    }

    /**
     * Formats the localized text with the device name. The popup is not returned, so it can be
     * closed only by the user or through clearAll or dismissForActivity.
     */
    public static void showDeactivationSuccess(@Nullable final Activity activity,
                                               final Device device) {
        if (activity != null) {
            final String text = ConfigManager.getInstance().getLocalizedString("YAP_DEACTIVATION_SUCCESSFULLY_TEXT");

            new PopupBuilder(activity)
                .setMessage(String.format(text, device.getName()))
                .setStyle(PopupStyle.SUCCESS)
                .setCancelable(true)
                .setModal(true)
                .create();
        }
    }

    public static void showSynchronizedNotification(@Nullable final Activity activity,
                                                    final Device device, final boolean isHolder) {
        // Nothing is shown while the tips screen is open.
        if (activity != null && !AppPreferences.getInstance().isTipsScreenOpened()) {
            final String text = ConfigManager.getInstance().getLocalizedString(
                isHolder ? "DEVICE_CONNECTION_TO_IOT_HOLDER_SYNCHRONIZED_NOTIFICATION_TEXT" :
                    "DEVICE_CONNECTION_TO_IOT_CHARGER_SYNCHRONIZED_NOTIFICATION_TEXT"
            );

            new PopupBuilder(activity)
                .setMessage(String.format(text, DeviceStrings.getDeviceName(device)))
                .setStyle(PopupStyle.SUCCESS)
                .setCancelable(true)
                .setModal(true)
                .create();
        }
    }

    /**
     * Returns the new popup even when it is neither shown nor queued, which happens to a locked
     * toast while another primary popup is showing. Returns null for a null activity.
     */
    private static PopupDialogContract showStandardPopup(final Activity activity, @DrawableRes final int iconResId, final String title,
                                                         final String description, final String subtitle, final boolean autoHide,
                                                         final boolean locked, final boolean showCloseButton, final int requestCode, final Runnable onAction,
                                                         final Bundle extras, @Nullable final DialogInterface.OnDismissListener onDismiss) {
        if (activity != null) {
            final PopupDialogContract popupDialog = new TimedPopupDialog(
                activity, iconResId, title, description, subtitle, autoHide, showCloseButton, requestCode, onAction, extras
            );

            // The caller's dismiss listener runs before the next queued popup is shown.
            popupDialog.setOnDismissListener(dialog -> {
                if (onDismiss != null) {
                    onDismiss.onDismiss(dialog);
                }
                showNextPopup(dialog);
            });

            // A showing popup takes precedence: the new one waits in the stack, or is dropped if
            // locked.
            if (currentPopup != null && currentPopup.isShowing()) {
                if (!locked) {
                    pushToStack(popupDialog);
                }
            } else {
                currentPopup = popupDialog;
                currentPopup.show();
            }

            return popupDialog;
        }

        return null;
    }

    /**
     * Same flow as showStandardPopup, except that showNext decides the drop. When it is true and
     * another primary popup is showing, the new one is neither shown nor queued.
     */
    private static PopupDialogContract showCustomPopup(final boolean cancelable, final PopupStyle popupStyle, @NonNull final String text,
                                                       @NonNull final String title, @Nullable final Activity activity, final boolean modal,
                                                       final Runnable onAction, final Bundle arguments, final boolean dismissOnTouchOutside, final int requestCode,
                                                       final boolean showNext, final DialogInterface.OnShowListener onShow) {
        if (activity != null) {
            final PopupDialogContract popupDialog = new PopupDialogWrapper(cancelable, popupStyle, text, title,
                activity, modal, onAction, arguments, dismissOnTouchOutside, requestCode, onShow);
            popupDialog.setOnDismissListener(dialog -> showNextPopupFromStack(dialog));

            if (currentPopup != null && currentPopup.isShowing()) {
                if (!showNext) {
                    pushToStack(popupDialog);
                }
            } else {
                currentPopup = popupDialog;
                currentPopup.show();
            }

            return popupDialog;
        }

        return null;
    }

    /**
     * The toast's action opens the firmware update features screen for this device, which needs a
     * FragmentActivity for its fragment manager.
     */
    public static PopupDialogContract showGetStartedToast(final FragmentActivity activity,
                                                          final ChargerDevice device) {
        return new ToastBuilder(activity)
            .setIconResId(R.drawable.ic_toast_levia_get_started)
            .setTitleText("LEVIA_TOAST_NOTIFICATION_TITLE_GET_STARTED")
            .setDescription("LEVIA_TOAST_NOTIFICATION_DESCRIPTION_GET_STARTED")
            .setShowCloseButton(false)
            .setOnAction(() -> showFirmwareUpdateFeatures(device, activity))
            .create();
    }

    public static void showLearnMoreToast(final FragmentActivity activity,
                                          final ChargerDevice device) {
        new ToastBuilder(activity)
            .setIconResId(R.drawable.ic_toast_levia_learn_more)
            .setTitleText("LEVIA_CTA_TOAST_NOTIFICATION_TITLE_LEARN_MORE")
            .setDescription("LEVIA_CTA_TOAST_NOTIFICATION_DESCRIPTION_LEARN_MORE")
            .setShowCloseButton(false)
            .setOnAction(() -> showLearnMoreFeatures(device, activity))
            .create();
    }

    @Nullable
    public static PopupDialogContract showNoInternetPopupSimple(
            @Nullable final Activity activity,
            final boolean firstScenario) {
        // Same no-internet popup, with no action attached.
        return showNoInternetPopup(activity, firstScenario, null);
    }

    /**
     * Ties each style to its icon drawable; PopupBuilder starts with WARNING.
     */
    public enum PopupStyle {
        ERROR(R.drawable.ic_popup_style_error),
        WARNING(R.drawable.ic_popup_style_warning),
        SUCCESS(R.drawable.ic_popup_style_success),
        TIP(R.drawable.ic_popup_style_tip);
        @DrawableRes
        private final int iconResId;

        PopupStyle(int iconResId) {
            this.iconResId = iconResId;
        }

        public int getIconResId() {
            return iconResId;
        }
    }

    /**
     * Collects options and hands them to showCustomPopup in create. By default the popup is
     * cancelable, modal, WARNING style, closes on a touch outside and uses request code -1.
     */
    public static class PopupBuilder {
        private final Activity activity;
        private final Bundle extras = new Bundle();
        private boolean cancelable = true;
        private PopupStyle style = PopupStyle.WARNING;
        private String title = "";
        private String message = "";
        private boolean modal = true;
        private boolean dismissOnTouchOutside = true;
        private int requestCode = -1;
        private boolean animated = false;
        private Runnable onAction;
        private DialogInterface.OnShowListener onShowListener;

        public PopupBuilder(@NonNull Activity activity) {
            this.activity = activity;
        }

        /**
         * String arguments are what dismissByKeys and dismissMatching compare.
         */
        public PopupBuilder addExtra(final String key, final String value) {
            this.extras.putString(key, value);
            return this;
        }

        /**
         * A flag is a boolean extra set to true, later found by dismissByKey and dismissMatching.
         */
        public PopupBuilder addFlag(final String key) {
            this.extras.putBoolean(key, true);
            return this;
        }

        public PopupBuilder setModal(final boolean modal) {
            this.modal = modal;
            return this;
        }

        public PopupBuilder setOnAction(@NonNull final Runnable onAction) {
            this.onAction = onAction;
            return this;
        }

        public PopupBuilder setRequestCode(final int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PopupBuilder setDismissOnTouchOutside(final boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public PopupBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PopupBuilder setOnShowListener(final DialogInterface.OnShowListener onShowListener) {
            this.onShowListener = onShowListener;
            return this;
        }

        /**
         * Passed to showCustomPopup as showNext. When true, the popup is dropped instead of queued
         * if another primary popup is showing.
         */
        public PopupBuilder setAnimated(final boolean animated) {
            this.animated = animated;
            return this;
        }

        public PopupBuilder setMessage(@NonNull final String text) {
            this.message = text;
            return this;
        }

        public PopupBuilder setTitle(@NonNull final String title) {
            this.title = title;
            return this;
        }

        /**
         * The text is resolved through ConfigManager with args, whereas setMessage uses the
         * text as given.
         */
        public PopupBuilder setFormattedMessage(@NonNull final String text, final Object... args) {
            // The args fill in the text that ConfigManager resolves.
            this.message = ConfigManager.getInstance().getFormattedString(text, args);
            return this;
        }

        public PopupBuilder setStyle(PopupStyle style) {
            this.style = style;
            return this;
        }

        /**
         * The returned popup may be showing, queued or dropped; it can be passed to dismissPopup
         * in every case.
         */
        public PopupDialogContract create() {
            return showCustomPopup(cancelable, style, title, message, activity, modal, onAction, extras, dismissOnTouchOutside, requestCode,
                animated, onShowListener);
        }
    }

    /**
     * Collects toast options and hands them to showStandardPopup in create. By default a toast
     * hides itself, shows a close button, is not locked and uses request code -1.
     */
    public static class ToastBuilder {
        private final Activity activity;
        @DrawableRes
        private int iconResId;
        private String title;
        private String description;
        private String subtitle;
        private Runnable onAction;
        private boolean locked = false;
        private boolean autoHide = true;
        private boolean showCloseButton = true;
        private int requestCode = -1;
        private final Bundle extras = new Bundle();
        private DialogInterface.OnDismissListener onDismissListener;

        public ToastBuilder(final Activity activity) {
            this.activity = activity;
        }

        public ToastBuilder setShowCloseButton(final boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public ToastBuilder setOnAction(@NonNull final Runnable onAction) {
            this.onAction = onAction;
            return this;
        }

        public ToastBuilder setRequestCode(final int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public ToastBuilder setDescription(final String description) {
            this.description = description;
            return this;
        }

        public ToastBuilder setSubtitle(final String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ToastBuilder setIconResId(final int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        public ToastBuilder setAutoHide(final boolean autoHide) {
            this.autoHide = autoHide;
            return this;
        }

        /**
         * A locked toast is dropped instead of queued when another primary popup is showing.
         */
        public ToastBuilder setLocked(final boolean locked) {
            this.locked = locked;
            return this;
        }

        public ToastBuilder setTitleText(final String title) {
            this.title = title;
            return this;
        }

        /**
         * Marks the popup with a flag that dismissMatching looks for.
         */
        public ToastBuilder setTag(final String tag) {
            this.extras.putBoolean(tag, true);
            return this;
        }

        public ToastBuilder setHideOnClick(final boolean hideOnClick) {
            // Stored as a boolean extra under TimedPopupDialog.HIDE_ON_CLICK_KEY.
            this.extras.putBoolean(TimedPopupDialog.HIDE_ON_CLICK_KEY, hideOnClick);
            return this;
        }

        public ToastBuilder putExtra(final String key, final String value) {
            this.extras.putString(key, value);
            return this;
        }

        /**
         * Called before the next queued popup is shown.
         */
        public ToastBuilder setOnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public PopupDialogContract create() {
            return showStandardPopup(activity, iconResId, title, description, subtitle, autoHide, locked, showCloseButton, requestCode, onAction,
                extras, onDismissListener);
        }
    }

    /**
     * Builds alerts for showInfoPopup on the secondary queue. The request code defaults to 0, and
     * a null activity shows nothing.
     */
    public static class AlertBuilder {
        private final Activity activity;
        private String title = "";
        private String message = "";
        private boolean retryable;
        private int requestCode = 0;
        private AutoDismissPopup.ActionListener onDismiss;

        public AlertBuilder(final Activity activity) {
            this.activity = activity;
        }

        public AlertBuilder setMessage(final String message) {
            this.message = message;
            return this;
        }

        public AlertBuilder setRetryable(final boolean retryable) {
            this.retryable = retryable;
            return this;
        }

        public AlertBuilder setRequestCode(final int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AlertBuilder setOnDismiss(final AutoDismissPopup.ActionListener onDismiss) {
            this.onDismiss = onDismiss;
            return this;
        }

        public AlertBuilder setTitle(final String title) {
            this.title = title;
            return this;
        }

        public void show() {
            showInfoPopup(requestCode, retryable, title, message, onDismiss, activity);
        }
    }
}
