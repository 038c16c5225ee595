/*
 * Runs a looping hint animation and dismisses itself on a tap; onCreateDialog shows it as a
 * dialog. On view creation the root fades in, and after a delay the logo fades in. When the logo
 * finishes, a chain of animators held in fields starts. The card fades in, then slides up while
 * the overlay fades in, then card and overlay fade out together. The card's offset is then reset
 * and the chain restarts, until onDestroyView strips listeners and cancels the stored animators.
 * Tapping the root fades it out over 100 ms, and a DismissListener then dismisses the fragment.
 */
package com.brarera.iqos.main.fragments.device_settings_reminder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarera.iqos.R;
import com.brarera.iqos.helpers.popupmanager.popup.Dismissible;
import com.brarera.iqos.main.fragments.BaseFragment;
import com.brarera.iqos.viewpresenter.BasePresenter;

public class DeviceSettingsReminderFragment extends BaseFragment implements Dismissible {

    private static final String TAG = "b";

    private final long initialDelayMs = 100;
    private final long logoFadeDurationMs = 1000;
    private final long logoFadeOutDurationMs = 1000;
    /**
     * Timeline with these values: the root fades over 0–1000 ms and the logo over 500–1500 ms. The
     * card fades in over 1500–1800 ms and slides up over 1800–2400 ms. The overlay fades in over
     * 1800–2800 ms, then both fade out over 2800–3800 ms, and the card fade-in begins again.
     */
    private final long slideDelayMs = 500;
    private final long cardFadeDurationMs = 300;
    private final long slideDurationMs = 600;
    private final long overlayFadeDurationMs = 1000;
    private final long exitDurationMs = 1000;
    /**
     * Converted to pixels with the view's context before use as the slide distance.
     */
    private final int slideOffsetDp = 50;

    private View overlayView;
    private View cardView;
    private View logoView;

    private Animator overlayFadeIn;
    private Animator cardSlideUp;
    private Animator cardFadeIn;
    private AnimatorSet cardFadeOutSet;

    public DeviceSettingsReminderFragment() {
        setLayoutId(R.layout.fragment_device_settings_reminder);
        screenName = "DEVICE_SETTING_HINT";
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        overlayView = view.findViewById(R.id.overlay_view);
        cardView = view.findViewById(R.id.card_view);
        logoView = view.findViewById(R.id.logo_view);
        // A tap anywhere on the root starts the dismiss fade, even while the loop is running.
        view.setOnClickListener(clickedView -> onOverlayClicked(view, clickedView));
        // Must run after the lookups above, because the animation setup reads logoView and
        // cardView.
        startEntranceAnimation(view);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before cancel in stopAnimator. cancel also fires onAnimationEnd,
        // and each end listener would otherwise start the next animator in the loop on a destroyed
        // view.
        stopAnimator(cardFadeIn);
        stopAnimator(cardSlideUp);
        stopAnimator(overlayFadeIn);
        stopAnimator(cardFadeOutSet);
        super.onDestroyView();
    }

    private void stopAnimator(@Nullable final Animator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    public void dismissSafely() {
        try {
            // Dismisses even if state has already been saved; any exception from the call is
            // swallowed, so callers never see a failure.
            dismissAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        final Window window = dialog.getWindow();
        if (window != null) {
            // The popup-style window animation is applied only when the dialog has a window.
            window.setWindowAnimations(R.style.LikePopupAnimation);
        }
        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_Device_Settings_Reminder_Dialog;
    }

    private void startEntranceAnimation(final @NonNull View view) {
        final ObjectAnimator overlayFadeInAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        overlayFadeInAnimator.setDuration(overlayFadeDurationMs);
        overlayFadeInAnimator.start();

        final ObjectAnimator logoFadeInAnimator =
                ObjectAnimator.ofFloat(logoView, "alpha", 0f, 1f);
        logoFadeInAnimator.setDuration(logoFadeDurationMs);
        logoFadeInAnimator.setStartDelay(slideDelayMs);

        logoFadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);

                // cardFadeIn is assigned further down in this method, which returns before this
                // callback can run, so the field is set by then.
                cardFadeIn.start();
            }
        });

        logoFadeInAnimator.start();

        final float slideOffsetPx = BasePresenter.dpToPx(view.getContext(), slideOffsetDp);
        // Captured once so every cycle slides from and resets to the same base. For example, with
        // a base of 0 and 50 dp at 150 px, the card slides from 0 to -150 and is put back at 0.
        final float cardTop = cardView.getTranslationY();

        // The card fades in and slides up while the overlay fades in, then both fade out
        // and the card is reset so the cycle repeats.
        cardFadeIn = ObjectAnimator.ofFloat(cardView, "alpha", 0f, 1f);
        cardFadeIn.setDuration(cardFadeDurationMs);
        cardFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);

                cardSlideUp.start();
                overlayFadeIn.start();
            }
        });

        cardSlideUp = ObjectAnimator.ofFloat(cardView, "translationY", cardTop,
                cardTop - slideOffsetPx);
        cardSlideUp.setDuration(slideDurationMs);

        overlayFadeIn = ObjectAnimator.ofFloat(overlayView, "alpha", 0f, 1f);
        overlayFadeIn.setDuration(overlayFadeDurationMs);
        overlayFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);

                // The fade-out of both views starts only after the overlay has fully faded in.
                cardFadeOutSet.start();
            }
        });

        final Animator cardFadeOut = ObjectAnimator.ofFloat(cardView, "alpha", 1f, 0f);
        final Animator overlayFadeOut = ObjectAnimator.ofFloat(overlayView, "alpha", 1f, 0f);

        cardFadeOutSet = new AnimatorSet();
        cardFadeOutSet.playTogether(cardFadeOut, overlayFadeOut);
        cardFadeOutSet.setDuration(exitDurationMs);
        cardFadeOutSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);

                // The card is invisible at this point, so it moves back to its base offset unseen
                // before the next fade-in.
                cardView.setTranslationY(cardTop);
                cardFadeIn.start();
            }
        });
    }

    private void onOverlayClicked(final @NonNull View view, final @NonNull View clickedView) {
        // Fades the whole root rather than the overlay alone. The attached listener dismisses the
        // fragment once the 100 ms fade ends.
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeOutAnimator.addListener(new DismissListener(this));
        fadeOutAnimator.setDuration(100);
        fadeOutAnimator.start();
    }
}
