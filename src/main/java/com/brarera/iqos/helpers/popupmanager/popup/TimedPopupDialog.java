/*
 * Shows a non-modal, undimmed banner at the top of the screen, built on an AlertDialog, with a
 * title, icon, message and close button. The constructor builds the view, the dialog and the
 * window settings at once; show puts the banner up only while the activity is alive and, when
 * autoDismiss is set, posts a dismissal after the configured timeout on a main-thread handler.
 * Closing by button or by an action tap goes through dismiss, which also removes that pending
 * post. The copied extras answer the argument queries of PopupDialogContract.
 */
package com.brarera.iqos.helpers.popupmanager.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.text.HtmlCompat;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.views.SwipeGestureListener;

public class TimedPopupDialog implements PopupDialogContract {

    private static final String TAG = "o";
    /** Extra telling whether a tap on the popup also hides it; it does unless set to false. */
    public static final String HIDE_ON_CLICK_KEY = "KEY_HIDE_ON_CLICK";
    /**
     * Decides whether a handler exists at all; every use of the handler checks it first.
     */
    private final boolean autoDismiss;
    /**
     * Own copy of the constructor extras, so later puts into the caller's Bundle do not reach it.
     */
    private final Bundle arguments = new Bundle();
    private final Activity activity;
    private Dialog dialog;
    /**
     * actionRunnable wraps the caller's action and stays null when none is given; dismissRunnable
     * is the single instance posted and removed, so removeCallbacks can match it.
     */
    private Runnable actionRunnable, dismissRunnable;
    private Handler dismissHandler;

    public TimedPopupDialog(final Activity activity,
            @DrawableRes final int iconResId, final String title, final String message, final String messageText,
            final boolean isWarning, final boolean autoDismiss, final int timeoutMs,
            final Runnable actionRunnable, final Bundle extras) {
        this.activity = activity;
        this.autoDismiss = autoDismiss;
        arguments.putAll(extras);
        if (actionRunnable != null) {
            this.actionRunnable = () -> runActionAndDismiss(actionRunnable);
        }
        // Both runnables are set before buildView, which hands them to the swipe listener; set
        // afterwards, the listener would get nulls.
        dismissRunnable = this::dismiss;
        final View view = buildView(isWarning, iconResId, title, message, messageText, timeoutMs);
        createDialog(view);
        configureWindow();

        // Only auto-dismissing popups get a handler.
        if (autoDismiss) {
            initHandler();
        }
    }

    private void createDialog(final View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog_InApp);
        builder.setView(view);
        dialog = builder.create();
    }

    private void initHandler() {
        dismissHandler = new Handler(Looper.getMainLooper());
    }

    private void configureWindow() {
        final Window window = dialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            // No dimming and NOT_TOUCH_MODAL leave the screen behind visible and let it receive
            // touches outside the popup.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // Gravity is written into the live attributes object, placing the popup at the top.
            layoutParams.gravity = Gravity.TOP;
            window.setWindowAnimations(R.style.AlertDialogAnimation_InApp);
        }
    }

    private void runActionAndDismiss(final Runnable actionRunnable) {
        actionRunnable.run();
        // Runs the caller's action first, then hides unless the extras set HIDE_ON_CLICK_KEY to
        // false; a missing key counts as true.
        if (arguments.getBoolean(HIDE_ON_CLICK_KEY, true)) {
            dismissRunnable.run();
            cancelAutoDismiss();
        }
    }

    @Override
    public int getTimeoutMillis() {
        return PopupTimeouts.getTimeoutMillis(this);
    }

    @Override
    public boolean getBooleanArgument(final String key) {
        return arguments.getBoolean(key, false);
    }

    @Override
    public boolean matchesStringArgument(final String key, final String value) {
        // A missing key reads as an empty string, so it matches only an empty expected value; case
        // is ignored, e.g. a stored "abc" matches "ABC".
        return arguments.getString(key, "").equalsIgnoreCase(value);
    }

    @Override
    public void cancel() {
        // Does nothing once the host activity is destroyed or finishing.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        dialog.cancel();
    }

    private void onCloseClicked(final View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        try {
            // Exceptions from closing are swallowed, and the pending auto-dismiss is removed
            // either way.
            dialog.dismiss();
        } catch (final Exception exp) {
            // not crash on dismiss exec
        }
        cancelAutoDismiss();
    }

    private void cancelAutoDismiss() {
        // Guarded because dismissHandler exists only with autoDismiss.
        if (autoDismiss) {
            dismissHandler.removeCallbacks(dismissRunnable);
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isShowing() {
        // Reports false once the host activity is destroyed or finishing, even if the dialog still
        // counts as showing.
        return dialog.isShowing() && activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    @Override
    public void setOnDismissListener(@Nullable final DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }

    @Override
    public void show() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        // NOT_FOCUSABLE keeps input focus with the activity underneath.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        if (autoDismiss) {
            // The timeout comes from config through PopupTimeouts, e.g. 5000 ms when none is set.
            dismissHandler.postDelayed(dismissRunnable, getTimeoutMillis());
        }
    }

    private View buildView(final boolean isWarning, @DrawableRes final int icon, final String title, final String descriptionKey, final String description,
            final int timeoutMillis) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_in_app_popup, null);
        // The touch listener gets the dismiss and action runnables for an upward swipe;
        // actionRunnable is null when no action was given.
        final SwipeGestureListener swipeGestureListener = new SwipeGestureListener(activity, dismissRunnable, SwipeGestureListener.SwipeDirection.UP, actionRunnable);

        view.setOnTouchListener(swipeGestureListener);
        final AppCompatImageView close = view.findViewById(R.id.close_button_image_view);
        close.setVisibility(View.VISIBLE);
        // The close button is always shown and closes through dismiss.
        close.setOnClickListener(this::onCloseClicked);

        final View contentView = view.findViewById(R.id.dialogWindowView);
        final ConfigurableTextView txtNotificationTitle = view.findViewById(R.id.notification_title_text_view);
        txtNotificationTitle.setTextWithNullCheck(title);
        // The title is announced for accessibility when the popup is built, not when it is shown.
        AccessibilityAnnouncer.INSTANCE.announceLocalizedText(activity, title);

        bindIcon(contentView, icon);
        bindMessage(contentView, descriptionKey, description, isWarning);

        return view;
    }

    private void bindMessage(final View contentView, final String message, final String description, final boolean isWarning) {
        final ConfigurableTextView txtMessage = contentView.findViewById(R.id.descTxt);
        // A raw description wins and is parsed as HTML in legacy mode; otherwise the message key
        // is resolved as localized text.
        if (description == null) {
            txtMessage.setTextByKey(message);
        } else {
            txtMessage.setText(HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
        // Warnings use the primary action color for the message text.
        final int colorId = isWarning ? R.color.color_ndc_primary_action : R.color.color_in_app_popup_message_text;
        txtMessage.setTextColor(activity.getResources().getColor(colorId));
    }

    private void bindIcon(final View contentView, @DrawableRes final int iconResId) {
        final ImageView imageView = contentView.findViewById(R.id.notification_icon_image_view);
        // No fallback here: the given drawable id is set as is.
        imageView.setImageResource(iconResId);
    }
}
