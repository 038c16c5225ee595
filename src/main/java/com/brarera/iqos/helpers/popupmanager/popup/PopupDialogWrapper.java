/*
 * Wraps an AlertDialog that shows as a popup pinned to the top of the activity. It neither dims
 * the activity nor blocks touches to it. Its text comes from a localization key or from HTML, with
 * an icon from the popup style and an optional close icon. The constructor order matters: the
 * touch and dismiss runnables must exist before buildView wires them into the swipe listener, and
 * the dialog must exist before configureWindow. Timed popups get a main-looper handler; show posts
 * the dismiss after getTimeoutMillis, and dismissing removes that post. Arguments copied from the
 * notification bundle answer the boolean and string lookups.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.text.HtmlCompat;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.schedulers.alarms.PopupManager;
import com.brarera.iqos.views.SwipeGestureListener;

public class PopupDialogWrapper implements PopupDialogContract {

    private static final String TAG = "C";
    private final boolean showCloseButton;
    private Runnable touchRunnable;
    private final Activity activity;
    private final boolean isTimed;
    private final String title;
    private final Bundle arguments = new Bundle();
    private final DialogInterface.OnShowListener onShowListener;
    private Handler handler;
    private Runnable dismissRunnable;
    private Dialog dialog;

    public PopupDialogWrapper(boolean reversed,
                              PopupManager.PopupStyle popupStyle,
                              @NonNull String key,
                              @NonNull String text,
                              Activity activity,
                              boolean isTimed,
                              Runnable runnable,
                              Bundle notificationContent,
                              boolean showCloseButton,
                              int mPromoResource,
                              DialogInterface.OnShowListener showListener) {

        this.activity = activity;
        this.isTimed = isTimed;
        this.showCloseButton = showCloseButton;

        // The copied arguments are what getBooleanArgument, matchesStringArgument and the timeout
        // lookup read later.
        this.arguments.putAll(notificationContent);

        // With no action, touchRunnable stays null. buildView then leaves the drag area hidden,
        // and the swipe listener gets no tap action.
        if (runnable != null) {
            // A tap runs the caller's action first, then dismisses the popup and clears any
            // pending timeout.
            this.touchRunnable = () -> {
                runAndDismiss(runnable);
            };
        }

        this.dismissRunnable = () -> {
            dismiss();
        };

        // An empty text falls back to the key. This matches how bindText chooses what to announce.
        this.title = text.isEmpty() ? key : text;

        // buildView reads touchRunnable and dismissRunnable, so it has to run after both are
        // assigned.
        View view = buildView(reversed, popupStyle, key, text, mPromoResource);
        createDialog(view);
        configureWindow();

        if (isTimed) {
            createHandler();
        }

        this.onShowListener = showListener;
    }

    private void createDialog(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ThemeOverlay_Popup);
        builder.setView(v);

        this.dialog = builder.create();
    }

    private void createHandler() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void configureWindow() {
        final Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Clearing dim leaves the activity fully visible. NOT_TOUCH_MODAL lets touches outside
            // the popup reach the activity behind it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            attributes.gravity = Gravity.TOP;
            window.setWindowAnimations(R.style.Animation_Dialog);
        }
    }

    private void runAndDismiss(Runnable toRun) {
        toRun.run();
        dismissRunnable.run();
        cancelTimeout();
    }

    private void onCloseClicked(View v) {
        this.dismiss();
    }

    /**
     * The handler exists only for timed popups, so untimed ones must skip it.
     */
    private void cancelTimeout() {
        if (isTimed) {
            this.handler.removeCallbacks(dismissRunnable);
        }
    }

    private View buildView(boolean reversed, PopupManager.PopupStyle popupStyle, @NonNull String textId, @NonNull String textStr, int mPromoResource) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_popup, null);

        View button = view.findViewById(R.id.drag_button);

        //Only show drag area if there is a touch action
        if (touchRunnable != null && showCloseButton) {
            button.setVisibility(View.VISIBLE);
            view.setClickable(true);
        }

        //Map the swipe gesture up on the whole window to dismiss,
        //Otherwise, run the touch runnable
        view.setOnTouchListener(new SwipeGestureListener(activity, dismissRunnable, SwipeGestureListener.SwipeDirection.UP, touchRunnable));

        AppCompatImageView closeIcon = view.findViewById(R.id.popup_close_icon);
        // The close icon is GONE unless showCloseButton is set; it dismisses the popup the same
        // way a swipe up does.
        closeIcon.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        closeIcon.setOnClickListener(this::onCloseClicked);

        View contentContainer = view.findViewById(R.id.popup_content_container);
        //Bind Icon
        bindIcon(contentContainer, popupStyle.getIconResId());
        //Bind text;
        bindText(contentContainer, textId, textStr, reversed);

        return view;
    }

    private void bindText(View v, @NonNull String textId, @NonNull String textStr, boolean reversed) {
        ConfigurableTextView cttMessage = v.findViewById(R.id.popup_message_text);
        String title = textId;

        // An empty string selects key lookup. Otherwise the string is parsed as HTML in legacy
        // mode. Example: key "K" and text "" show and announce the value for "K".
        if (textStr.isEmpty()) {
            cttMessage.setTextByKey(textId);
        } else {
            cttMessage.setText(HtmlCompat.fromHtml(textStr, HtmlCompat.FROM_HTML_MODE_LEGACY));
            title = textStr;
        }

        AccessibilityAnnouncer.INSTANCE.announceLocalizedText(activity, title);

        // Reversed popups use primary_dark text; others use daylight_normal.
        cttMessage.setTextColor(activity.getResources().getColor(reversed ? R.color.primary_dark : R.color.daylight_normal));
    }

    private void bindIcon(View v, int mPromoResource) {
        ImageView imageView = v.findViewById(R.id.popup_icon);
        imageView.setImageResource(mPromoResource);
    }

    @Override
    public int getTimeoutMillis() {
        // The timeout is worked out by PopupTimeouts from this wrapper, so it can depend on the
        // copied arguments.
        return PopupTimeouts.getTimeoutMillis(this);
    }

    @Override
    public boolean getBooleanArgument(String key) {
        return arguments.getBoolean(key, false);
    }

    @Override
    public boolean matchesStringArgument(String key, String match) {
        // A missing key reads as an empty string, so it never matches a non-empty value and never
        // throws.
        return arguments.getString(key, "").equalsIgnoreCase(match);
    }

    @Override
    public void cancel() {
        // Cancelling is skipped once the activity is finishing or destroyed.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            dialog.cancel();
        }
    }

    @Override
    public void dismiss() {
        // Any exception from dismissing is ignored, so the pending timeout is still removed
        // afterwards.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
        cancelTimeout();
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public boolean isShowing() {
        // Reports false once the activity is finishing or destroyed, even if the dialog still
        // claims to be showing.
        return dialog.isShowing() && activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }

    @Override
    public void show() {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            // NOT_FOCUSABLE keeps input focus, and with it the keyboard, on the activity while the
            // popup is up.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            if (this.onShowListener != null) {
                dialog.setOnShowListener(this.onShowListener);
            }
            dialog.show();
            if (isTimed) {
                // The timeout is posted only after the dialog is shown, so the countdown starts at
                // display time.
                handler.postDelayed(dismissRunnable, getTimeoutMillis());
            }
        }
    }
}
