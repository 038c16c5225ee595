/*
 * Builds a small non-modal dialog near the bottom of the screen that shows a message and a
 * tappable action text, and dismisses itself after a timeout. The constructor inflates the
 * content, wraps it in an AlertDialog, adjusts the dialog window and prepares a main-thread
 * Handler, in that order, because each step uses what the one before it created. show() posts a
 * single stored dismiss task delayed by getTimeoutMillis(), and dismiss() removes it again, so a
 * manual dismiss or an action tap stops the timer. Both show() and cancel() do nothing once the
 * activity is destroyed or finishing.
 */
package com.brarera.iqos.helpers.popupmanager.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.brarera.iqos.R;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;

public class AutoDismissPopup implements PopupDialogContract {

    private static final String TAG = "y";
    private final Activity mActivity;
    private Dialog mDialog;
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread whatever thread
     * called show().
     */
    private Handler mHandler;
    /**
     * One Runnable instance is kept because removeCallbacks matches by identity; a fresh method
     * reference in dismiss() would not cancel the task posted in show().
     */
    private Runnable mDismissTask;

    /**
     * backgroundColor is a color resource id used only for the action text, and 0 keeps the
     * default. The message is announced for accessibility here, when the popup is built, not when
     * show() is called.
     */
    public AutoDismissPopup(int backgroundColor, boolean invertTextColor, @NonNull String message, @NonNull String action, Activity activity, ActionListener listener) {
        mActivity = activity;
        View view = buildContentView(backgroundColor, invertTextColor, message, action, listener);
        createDialog(view);
        configureWindow();
        setUpHandler();
    }

    private void createDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.AutoDismissPopupDialog);
        builder.setView(view);
        mDialog = builder.create();
    }

    /**
     * Scales by densityDpi / 160 (DENSITY_DEFAULT): for example 70 dp at 480 dpi gives 70 * 3 =
     * 210 px.
     */
    private float dpToPx(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    private void setUpHandler() {
        mHandler = new Handler(Looper.getMainLooper());
        mDismissTask = this::dismiss;
    }

    private void configureWindow() {
        Window window = mDialog.getWindow();
        // Without a window the dialog keeps its default position, dimming and animations.
        if(window == null) return;

        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // Keep the content behind interactive and undimmed
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The flag is passed as both value and mask, so only FLAG_NOT_TOUCH_MODAL changes; touches
        // outside the dialog then reach the activity underneath.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // With BOTTOM gravity, y is measured upward from the bottom edge, which lifts the popup 70
        // dp above it.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.y = (int) dpToPx(70, mActivity);

        window.setWindowAnimations(R.style.AutoDismissPopupAnimation);
    }

    /**
     * The popup is dismissed, and its timer removed, before the listener runs; a null listener
     * just closes the popup.
     */
    private void onActionClicked(ActionListener listener, View view) {
        dismiss();
        if (listener != null) {
            listener.onClick(view);
        }
    }

    /**
     * invertedText selects the background and both text colors; a non-zero color then replaces
     * only the action text color. message and action are keys resolved by setTextByKey.
     */
    private View buildContentView(int color, boolean invertedText, @NonNull String message, @NonNull String action, ActionListener listener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_auto_dismiss_popup, null);
        View contentView = view.findViewById(R.id.auto_dismiss_popup_content);

        ConfigurableTextView messageTextView = contentView.findViewById(R.id.auto_dismiss_popup_message);
        ConfigurableTextView actionTextView = contentView.findViewById(R.id.auto_dismiss_popup_action_text);
        messageTextView.setTextByKey(message);
        AccessibilityAnnouncer.INSTANCE.announceLocalizedText(mActivity, message);
        actionTextView.setTextByKey(action);

        // In inverted mode, the color used for the normal background becomes the text color.
        contentView.setBackgroundColor(mActivity.getResources().getColor(invertedText ? R.color.auto_dismiss_popup_background_inverted : R.color.color_7f06009d));
        messageTextView.setTextColor(mActivity.getResources().getColor(invertedText ? R.color.color_7f06009d : R.color.color_7f0600b1));
        actionTextView.setTextColor(mActivity.getResources().getColor(invertedText ? R.color.color_7f06009d : R.color.color_7f0600b1));

        // A non-zero color resource overrides the action text color
        if (color != 0) {
            actionTextView.setTextColor(mActivity.getResources().getColor(color));
        }

        actionTextView.setOnClickListener(v -> onActionClicked(listener, v));

        return view;
    }

    @Override
    public int getTimeoutMillis() {
        return PopupTimeouts.getTimeoutMillis(this);
    }

    /**
     * This popup carries no arguments, so every lookup answers false.
     */
    @Override
    public boolean getBooleanArgument(String key) {
        return false;
    }

    @Override
    public boolean matchesStringArgument(String key, String value) {
        return false;
    }

    @Override
    public void cancel() {
        if (mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }
        mDialog.cancel();
    }

    @Override
    public void dismiss() {
        // Any exception from the dialog is swallowed so the pending timeout is still removed
        // below; the timer itself also ends up here.
        try {
            mDialog.dismiss();
        } catch (Exception ignored) {
        }
        mHandler.removeCallbacks(mDismissTask);
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public boolean isShowing() {
        return mDialog.isShowing();
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    @Override
    public void show() {
        if (mActivity == null || mActivity.isDestroyed() || mActivity.isFinishing()) {
            return;
        }
        mDialog.show();
        // The countdown starts only after the dialog is shown.
        mHandler.postDelayed(mDismissTask, getTimeoutMillis());
    }

    /**
     * onClick receives the tapped action view.
     */
    public interface ActionListener extends View.OnClickListener {
        void onDismiss();
    }
}
