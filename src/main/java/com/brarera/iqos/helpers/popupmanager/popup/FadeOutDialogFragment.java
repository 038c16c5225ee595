/*
 * Progress popup that can fade itself out and close after a short delay. The factories store a
 * message key and a fade flag in the arguments bundle. onCreate reads them back, keeping any text
 * already set. onCreateDialog removes the window animations. If the flag is set, onResume fades
 * the dialog's decor view to transparent and then calls dismissSafely().
 */
package com.brarera.iqos.helpers.popupmanager.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

public class FadeOutDialogFragment extends ProgressPopupFragment {

    /**
     * Bundle keys shared by the factories and onCreate.
     */
    private static final String IS_ANIMATE_DISMISS = "IS_ANIMATE_DISMISS";
    private static final String MESSAGE = "MESSAGE";

    private boolean animateDismiss;

    /**
     * No message and no fade-out.
     */
    public static FadeOutDialogFragment newInstance() {
        return FadeOutDialogFragment.newInstanceWithAnimateDismiss("", false);
    }

    public static FadeOutDialogFragment newInstanceWithMessage(@NonNull String message) {
        return FadeOutDialogFragment.newInstanceWithAnimateDismiss(message, false);
    }

    /**
     * The message key and the fade flag go into the arguments bundle, which onCreate reads.
     */
    public static FadeOutDialogFragment newInstanceWithAnimateDismiss(@NonNull String message, boolean fadeOut) {
        FadeOutDialogFragment popup = new FadeOutDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_ANIMATE_DISMISS, fadeOut);
        bundle.putString(MESSAGE, message);
        popup.setArguments(bundle);
        return popup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, animateDismiss stays false and text is left unchanged.
        if (args != null) {
            animateDismiss = args.getBoolean(IS_ANIMATE_DISMISS, false);
            // A key given to the show call wins; the shows that pass none show the message.
            if (text == null) {
                text = args.getString(MESSAGE);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // A value of 0 sets no window animation style, so the dialog appears and disappears
            // without the window's own transitions.
            window.setWindowAnimations(0);
        }

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so each return to the foreground starts a new fade. The
        // timeline is: wait 900 ms, fade over 150 ms, reach alpha 0 at about 1050 ms, then
        // dismiss.
        if (animateDismiss) {
            // getDialog() is dereferenced directly, so this relies on the dialog existing by the
            // time the fragment resumes.
            Window dialogWindow = getDialog().getWindow();
            if (dialogWindow != null) {
                View decorView = dialogWindow.getDecorView();
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(decorView, View.ALPHA, 1f, 0f);
                objectAnimator.setDuration(150);
                objectAnimator.setStartDelay(900);
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // The dialog closes only once the fade has finished.
                        dismissSafely();
                    }
                });
                objectAnimator.start();
            }
        }
    }
}
