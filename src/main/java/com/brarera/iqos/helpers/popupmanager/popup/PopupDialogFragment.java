/*
 * Shows a configurable popup with an icon, title, message and up to three buttons as a
 * DialogFragment. Callers set fields through the setters before showing; onCreateDialog inflates
 * the layout, and bindViews and bindButtons read those fields once, filling any missing title,
 * message or button text from the ConfigManager entry for the popup type. showDialogWithTag only
 * shows on a BaseActivity and defers to the next resume when the host is paused or its state is
 * already saved. Button taps call into the PopupCallback, then dismiss; a cancel reaches the
 * callback only when notifyOnCancel is set.
 */
package com.brarera.iqos.helpers.popupmanager.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.input.PopupCallback;
import app.input.TextInputClearListener;
import app.input.TextInputListener;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.HealthWarningView;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.parser.PopupConfig;
import com.brarera.iqos.main.activities.BaseActivity;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.views.ThrottledClickListener;

@Instrumented
public class PopupDialogFragment extends DialogFragment
        implements Dismissible {

    public Trace _nr_trace;
    private static final String TAG = "h";
    /**
     * The Dialog built in onCreateDialog; the button handlers dismiss it directly.
     */
    private Dialog dialog;
    private boolean persistent;
    private String popupType;
    /**
     * Localization key for the title; when null, the config entry for popupType may supply one,
     * and if neither does, the title view is hidden.
     */
    private String titleKey;
    private String messageKey;
    private int messageResId;
    private boolean outlinedStyle;
    private boolean hideIcon;
    /**
     * Button texts: null lets bindButtons take config button 0, 1 or 2 in turn, while an empty
     * string keeps that button hidden.
     */
    private String primaryButtonKey;
    private String secondaryButtonKey;
    private String tertiaryButtonKey;
    /**
     * When true, cancelling the popup also fires callback.onAction, as the primary button does.
     */
    private boolean notifyOnCancel;
    /**
     * Runs when the clickable message text is tapped; with dismissBeforeAction set, the popup
     * closes first.
     */
    private Runnable retryAction;
    private boolean dismissBeforeAction;
    private int buttonResId;
    private ConfigurableTextView titleText;
    private ConfigurableTextView messageText;
    private View primaryActionView;
    private View secondaryActionView;
    private ImageView iconView;
    /**
     * Zero means unset, and bindViews then shows the ERROR icon.
     */
    @DrawableRes
    private int iconResId;
    /**
     * Read in onCreateDialog; the popup can be cancelled only when this is true.
     */
    private boolean allowCancel;
    private boolean alternatePrimary;
    private boolean loadImageFromCache;
    private ConfigurableButton primaryButton;
    private ConfigurableButton secondaryButton;
    private ConfigurableButton tertiaryButton;
    private View dividerStart;
    private View dividerEnd;
    private boolean invertedPrimary;
    private ViewGroup contentContainer;
    private int extraResId;
    private HealthWarningView healthWarningView;
    private PopupCallback callback;
    private boolean compactLayout;
    private LinearLayout buttonLayout;
    /**
     * Called with which set to 0 after a cancel.
     */
    private DialogInterface.OnClickListener cancelListener;
    /**
     * Called after the top close view has dismissed the popup.
     */
    private View.OnClickListener closeListener;
    /**
     * Close views that are off are made INVISIBLE rather than GONE, so they keep their layout
     * space.
     */
    private boolean showPrimaryClose;
    private boolean showSecondaryClose;
    private boolean alwaysReplaceSameType;

    /**
     * Returns the layout id of the health warning to set up: the colored or grey variant when
     * enabled, or 0 when disabled, which matches no view in the layout, so the null check in
     * onCreateDialog skips setup.
     */
    private int getHealthWarningViewId() {
        if (ConfigManager.getInstance().getPromoConfig().isHealthWarningEnabled()) {
            if (ConfigManager.getInstance().getPromoConfig().isHealthWarningColored()) {
                return R.id.health_warning_view;
            }
            return R.id.health_warning_grey_view;
        } else {
            return 0;
        }
    }

    // Gives the container an accessibility description for popup types that have a dedicated one.
    private void applyContentDescription() {
        int descriptionResId = 0;
        // Switching on a null String throws, so the null check comes first; unlisted types keep 0
        // and get no description.
        if (popupType != null) {
            switch (popupType) {
                case "YAP_DEACTIVATION_CONFIRM_POPUP":
                case "UNREGISTER_NOT_ACTIVATED_YAP_DEVICE_POPUP":
                case "REMOVE_DEVICE_CONFIRM_POPUP":
                    descriptionResId = R.string.cd_remove_device_popup;
                    break;
                case "LOCK_DEVICE_POPUP":
                    descriptionResId = R.string.cd_lock_device_popup;
                    break;
                case "SETUP_NEW_DEVICE_POPUP":
                    descriptionResId = R.string.cd_setup_new_device_popup;
                    break;
                default:
                    break;
            }
        }
        if (descriptionResId != 0) {
            contentContainer.setContentDescription(contentContainer.getContext().getString(descriptionResId));
        }
    }

    void setNotifyOnCancel(final boolean notifyOnCancel) {
        this.notifyOnCancel = notifyOnCancel;
    }

    public void setShowSecondaryClose(final boolean showSecondaryClose) {
        this.showSecondaryClose = showSecondaryClose;
    }

    public void setShowPrimaryClose(final boolean showPrimaryClose) {
        this.showPrimaryClose = showPrimaryClose;
    }

    void setLoadImageFromCache(final boolean loadImageFromCache) {
        this.loadImageFromCache = loadImageFromCache;
    }

    public String getPopupType() {
        return popupType;
    }

    public void setHideIcon(final boolean hideIcon) {
        this.hideIcon = hideIcon;
    }

    public void setAllowCancel(final boolean allowCancel) {
        this.allowCancel = allowCancel;
    }

    public void setAlternatePrimary(final boolean alternatePrimary) {
        this.alternatePrimary = alternatePrimary;
    }

    @Override
    public void dismissSafely() {
        // dismissAllowingStateLoss also works after the host has saved its state; any exception is
        // swallowed so PopupRegistry can close each registered popup without checking its state.
        try {
            dismissAllowingStateLoss();
        } catch (final Exception e) {
            // ignore exceptions
        }
    }

    public boolean isDialogShowing() {
        // False both before the dialog exists and after it has closed.
        return getDialog() != null && getDialog().isShowing();
    }

    void setPersistent(final boolean persistent) {
        this.persistent = persistent;
    }

    public void setCompactLayout(final boolean compactLayout) {
        this.compactLayout = compactLayout;
    }

    void setCancelListener(final DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        if (notifyOnCancel && callback != null) {
            callback.onAction();
        }
        if (cancelListener != null) {
            cancelListener.onClick(dialogInterface, 0);
        }
    }

    void setCloseListener(final View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    void setMessageKey(final String messageKey) {
        this.messageKey = messageKey;
    }

    /**
     * Sets the message together with its tap action; dismissBefore decides whether the popup
     * closes before the action runs.
     */
    void setMessageAndAction(final String messageKey, final Runnable actionWhenPressed, final Boolean dismissBefore) {
        this.messageKey = messageKey;
        this.retryAction = actionWhenPressed;
        this.dismissBeforeAction = dismissBefore;
    }

    void setOutlinedStyle(final boolean outlinedStyle) {
        this.outlinedStyle = outlinedStyle;
    }

    void setIconResId(@DrawableRes final int iconResId) {
        this.iconResId = iconResId;
    }

    void setCallback(final PopupCallback callback) {
        this.callback = callback;
    }

    void setExtraResId(final int id) {
        extraResId = id;
    }

    void setTertiaryButtonKey(final String tertiaryButtonKey) {
        this.tertiaryButtonKey = tertiaryButtonKey;
    }

    void setPopupType(final String popupType) {
        this.popupType = popupType;
    }

    void setMessageResId(final int messageResId) {
        this.messageResId = messageResId;
    }

    public void setInvertedPrimary(final boolean invertedPrimary) {
        this.invertedPrimary = invertedPrimary;
    }

    void setPrimaryButtonKey(final String buttonText) {
        this.primaryButtonKey = buttonText;
    }

    void setButtonResId(final int buttonResId) {
        this.buttonResId = buttonResId;
    }

    void setSecondaryButtonKey(final String secondaryButtonKey) {
        this.secondaryButtonKey = secondaryButtonKey;
    }

    void setTitleKey(@Nullable final String titleKey) {
        this.titleKey = titleKey;
    }

    public void showDialog(@Nullable final Activity activity) {
        showDialogWithTag(activity, null);
    }

    public void showDialogWithTag(@Nullable final Activity activity, final String tag) {
        // Hosts that are not a BaseActivity, null included, get nothing shown. A paused host
        // defers the show to its next resume, and an IllegalStateException from show, which
        // FragmentManager throws once state is saved, defers it the same way; each retry re-enters
        // this method, so the same checks run again.
        if (activity instanceof BaseActivity) {
            try {
                if (!((BaseActivity) activity).isPaused()) {
                    show(((FragmentActivity) activity).getSupportFragmentManager(), tag);
                } else {
                    ((BaseActivity) activity).runWhenResumed(() -> showWhenResumed(activity, tag));
                }
            } catch (final IllegalStateException e) {
                ((BaseActivity) activity).runWhenResumed(() -> showAfterStateError(activity, tag));
            }
        }
    }

    private void dismissAndRunAction() {
        // Bound only when retryAction is set, so running it needs no null check.
        dismissSafely();
        retryAction.run();
    }

    private void showWhenResumed(final Activity activity, final String tag) {
        showDialogWithTag(activity, tag);
    }

    private void showAfterStateError(final Activity activity, final String tag) {
        showDialogWithTag(activity, tag);
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // Reports the popup type and arguments to analytics each time the fragment attaches,
        // including after recreation.
        AmplitudeAnalyticsProvider.Companion.getInstance().handlePopupEvent(popupType, getArguments());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Inflated without a parent; all three buttons start GONE and bindButtons reveals only
        // those with text.
        View contentView = getLayoutInflater().inflate(R.layout.popup_icon_two_buttons, null, false);

        iconView = contentView.findViewById(R.id.iconImage);
        titleText = contentView.findViewById(R.id.titleTxt);
        messageText = contentView.findViewById(R.id.messageTxt);
        primaryActionView = contentView.findViewById(R.id.iconButton);
        secondaryActionView = contentView.findViewById(R.id.iconButton1);
        primaryButton = contentView.findViewById(R.id.primaryBtn);
        secondaryButton = contentView.findViewById(R.id.secondaryBtn);
        tertiaryButton = contentView.findViewById(R.id.tertiaryBtn);
        primaryButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
        tertiaryButton.setVisibility(View.GONE);
        contentContainer = contentView.findViewById(R.id.tvContainer);

        dialog = new Dialog(contentView.getContext(), R.style.App_Popup_Dialog);

        dialog.setContentView(contentView);
        dialog.setCancelable(false);

        dividerEnd = contentView.findViewById(R.id.dividerEnd);
        dividerStart = contentView.findViewById(R.id.dividerStart);
        buttonLayout = contentView.findViewById(R.id.buttonLayout);

        // DialogFragment copies this flag onto the dialog after onCreateDialog returns, so
        // allowCancel overrides the setCancelable(false) above.
        setCancelable(allowCancel);
        // A popup the system rebuilds with its host has lost the settings and callbacks these
        // fields held, so it is closed rather than left up with no text and no way out.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }

        // Field values are read only here, so every setter must have run before the fragment
        // creates its dialog.
        bindViews(contentContainer, dialog);
        healthWarningView = contentView.findViewById(getHealthWarningViewId());
        if (healthWarningView != null) {
            healthWarningView.setupView((BaseActivity) getActivity());
        }

        // The key is built from the popup type, e.g. LOCK_DEVICE_POPUP gives
        // LOCK_DEVICE_POPUP_ACCESSIBILITY_ROOT_TEXT_ID.
        AccessibilityAnnouncer.INSTANCE.announceAccessibilityKey(getActivity(), popupType
                + "_ACCESSIBILITY_ROOT_TEXT_ID");

        View icon = contentView.findViewById(R.id.badgeIconImage);
        // The badge is hidden per popup type by privacy config; layouts without a badge skip this.
        if (icon != null && ConfigManager.getInstance().getPrivacyConfig().isBadgeHidden(popupType)) {
            icon.setVisibility(View.GONE);
        }

        return dialog;
    }

    private void bindViews(final ViewGroup contentContainer, final Dialog dialog) {
        // iconResId 0 falls back to the ERROR exclamation icon; hideIcon then removes the icon
        // from the layout entirely.
        iconView.setImageResource(iconResId == 0 ? PopupIcon.ERROR.getIconResId() : iconResId);
        iconView.setVisibility(hideIcon ? View.GONE : View.VISIBLE);

        // Config entry for this popup type; keys set explicitly win, and its title and message
        // only fill keys that are still null.
        final PopupConfig message = ConfigManager.getInstance().getProductOption(getPopupType());

        if (message != null) {
            if (titleKey == null && message.getTitle() != null) {
                titleKey = message.getTitle().getText();
            }
            if (messageKey == null && message.getMessage() != null) {
                messageKey = message.getMessage().getText();
            }
        }

        if (titleKey == null) {
            titleText.setVisibility(View.GONE);
        } else {
            // A title also becomes the dialog's window title through its localized string.
            titleText.setTextByKey(titleKey);
            dialog.setTitle(ConfigManager.getInstance().getLocalizedString(titleKey));
        }

        // Three message modes: hidden when there is no key, clickable text bound to retryAction,
        // or text through ConfigManager.setUnderlinedText with the loadImageFromCache flag.
        if (messageKey == null) {
            messageText.setVisibility(View.GONE);
        } else if (retryAction != null) {
            if (dismissBeforeAction) {
                messageText.setClickableTextByKey(messageKey, this::dismissAndRunAction);
            } else {
                messageText.setClickableTextByKey(messageKey, retryAction);
            }
        } else {
            ConfigManager.getInstance().setUnderlinedText(messageText, messageKey, loadImageFromCache);
        }

        bindButtons(callback, dialog, message);
        // The top close view dismisses before notifying closeListener with the tapped view.
        primaryActionView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick(primaryActionView);
                }
            }
        });

        primaryActionView.setVisibility(showPrimaryClose ? View.VISIBLE : View.INVISIBLE);

        // The second close view only dismisses, with no listener or callback.
        secondaryActionView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                dismiss();
            }
        });

        secondaryActionView.setVisibility(showSecondaryClose ? View.VISIBLE : View.INVISIBLE);
    }

    private void bindButtons(final PopupCallback callback, final Dialog dialog,
            @Nullable final PopupConfig message) {
        // Missing button texts come from config by index: 0 is primary, 1 secondary, 2 tertiary,
        // each only if the list is long enough. With two config buttons and no keys set, primary
        // and secondary get texts and tertiary stays hidden. Config texts go through
        // getLocalizedString, while keys set by callers reach setTextSaveStyle as given.
        if (message != null && message.getButtons() != null) {
            if (tertiaryButtonKey == null && message.getButtons().size() > 2) {
                tertiaryButtonKey = ConfigManager.getInstance().getLocalizedString(
                        message.getButtons().get(2).getText());

            }
            if (secondaryButtonKey == null && message.getButtons().size() > 1) {
                secondaryButtonKey = ConfigManager.getInstance().getLocalizedString(
                        message.getButtons().get(1).getText());
            }
            if (primaryButtonKey == null && message.getButtons().size() > 0) {
                primaryButtonKey = ConfigManager.getInstance().getLocalizedString(
                        message.getButtons().get(0).getText());
            }
        }

        // Null or empty leaves the button GONE, as set in onCreateDialog.
        if (tertiaryButtonKey != null && !tertiaryButtonKey.isEmpty()) {
            tertiaryButton.setTextSaveStyle(tertiaryButtonKey);
            tertiaryButton.setVisibility(View.VISIBLE);
            tertiaryButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick() {
                    // Calls onInputCleared only when the callback implements
                    // TextInputClearListener; the popup closes either way.
                    if (callback instanceof TextInputClearListener) {
                        ((TextInputClearListener) callback).onInputCleared();
                    }
                    dialog.dismiss();
                }
            });
        }

        if (secondaryButtonKey != null && !secondaryButtonKey.isEmpty()) {
            secondaryButton.setTextSaveStyle(secondaryButtonKey);
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick() {
                    // Only a TextInputListener callback is notified; the popup closes either way.
                    if (callback instanceof TextInputListener) {
                        ((TextInputListener) callback).onInputChanged();
                    }
                    dialog.dismiss();
                }
            });
        }

        if (primaryButtonKey != null && !primaryButtonKey.isEmpty()) {
            primaryButton.setTextSaveStyle(primaryButtonKey);
            primaryButton.setVisibility(View.VISIBLE);
            // Style flags apply in the order inverted, outlined, alternate, so with several set
            // the later background wins, and alternate's text color replaces inverted's.
            if (invertedPrimary) {
                primaryButton.setBackgroundColor(ContextCompat.getColor(primaryButton.getContext(),
                        R.color.button_bg_effect)
                );
                primaryButton.setTextColor(ContextCompat.getColor(primaryButton.getContext(),
                        R.color.text_default_tap)
                );
            }
            if (outlinedStyle) {

                primaryButton.setBackground(ContextCompat.getDrawable(primaryButton.getContext(),
                        R.drawable.dialog_button_outlined_primary)
                );
            }

            if (alternatePrimary) {
                primaryButton.setBackground(ContextCompat.getDrawable(primaryButton.getContext(),
                        R.drawable.bg_button_scale_dark_blue)
                );
                primaryButton.setTextColor(ContextCompat.getColor(primaryButton.getContext(),
                        R.color.text_light_tap)
                );
            }

            primaryButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick() {
                    // The primary button is the one tap that reaches onAction; dismiss follows
                    // even with no callback.
                    if (callback != null) {
                        callback.onAction();
                    }
                    dialog.dismiss();
                }
            });
        }

        // Compact layout drops both dividers and centers the remaining buttons.
        if (compactLayout) {
            dividerStart.setVisibility(View.GONE);
            dividerEnd.setVisibility(View.GONE);
            buttonLayout.setGravity(Gravity.CENTER);

        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public enum PopupIcon {
        /**
         * Icon choices for setIconResId; ERROR is also the fallback when none is set.
         */
        ERROR(R.drawable.ic_popup_exclamation),
        WARNING(R.drawable.ic_popup_warning),
        SUCCESS(R.drawable.ic_popup_ok),
        TIP(R.drawable.ic_popup_tip);

        @DrawableRes
        private final int iconResId;

        PopupIcon(@DrawableRes final int iconResId) {
            this.iconResId = iconResId;
        }

        @DrawableRes
        public int getIconResId() {
            return iconResId;
        }
    }
}
