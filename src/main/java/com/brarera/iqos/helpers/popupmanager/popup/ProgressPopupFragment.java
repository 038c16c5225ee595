/*
 * A non-cancelable progress dialog fragment that shows a health warning view, an optional progress
 * text from a localization key, and an accessibility announcement. Every public show method ends
 * in showProgressPopup. It stores the key and background flag for onCreateDialog, then shows at
 * once while the BaseActivity is not paused. If the activity is paused, or the show hits a
 * state-loss error, the same show is deferred to runWhenResumed. A failed dismissSafely is retried
 * from onResume. A dialog rebuilt from saved state closes itself.
 */
package com.brarera.iqos.helpers.popupmanager.popup;

import interfaces.ConfigurableView;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.HealthWarningView;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.AccessibilityHelper;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.activities.BaseActivity;

import java.util.HashMap;

@Instrumented
 public class ProgressPopupFragment extends DialogFragment implements ConfigurableView, Dismissible {

    private static final String TAG = "d";

    /**
     * Key passed to the privacy config to decide whether the logo is hidden in this popup.
     */
    private static final String PROGRESS_POPUP_KEY = "PROGRESS_POPUP";
    static final String ANIMATE_DISMISS_KEY = "IS_ANIMATE_DISMISS";

    public Trace trace;
    private boolean reversed = false;
    /**
     * -1 means no custom background. Any other value switches to the welcome background.
     */
    private int backgroundColor = -1;
    String text;
    private Runnable pendingAction;
    private HealthWarningView warningView;
    private HealthWarningView alternateWarningView;

    private HealthWarningView selectWarningView(boolean shouldShowAlternate) {
        return shouldShowAlternate ? alternateWarningView : warningView;
    }

    /**
     * The warning view is set up only while the fragment is attached. The host must be a
     * BaseActivity, because of the cast.
     */
    private void setupWarningView() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            selectWarningView(ConfigManager.getInstance().getPromoConfig().isAlternativeWarningEnabled()).setupView((BaseActivity) fragmentActivity);
        }
    }

    private void showAfterResume(Activity activity, String tag) {
        showProgressPopup(activity, tag, text, backgroundColor);
    }

    private void showAfterStateLoss(Activity activity, String tag) {
        showProgressPopup(activity, tag, text, backgroundColor);
    }

    /**
     * Returns false while the fragment is being removed, even if the dialog is still on screen.
     */
    public boolean isShowingDialog() {
        return getDialog() != null && getDialog().isShowing() && !isRemoving();
    }

    @Override
    public boolean isReversed() {
        return reversed;
    }

    public void showDefault(@Nullable Activity activity) {
        // No key is given, so the progress text is hidden unless the popup was built with a
        // message.
        showWithKey(activity, null, -1);
    }

    public void showWithColor(@Nullable Activity activity, int color) {
        showWithKey(activity, null, color);
    }

    /**
     * The argument is used as the fragment tag, and the key is null, so no progress text is shown.
     */
    public void showWithMessage(@Nullable Activity activity, String tag) {
        showProgressPopup(activity, tag, null, -1);
    }

    public void showWithKey(@Nullable Activity activity, String key, int backgroundColor) {
        showProgressPopup(activity, null, key, backgroundColor);
    }

    public void showProgressPopup(@Nullable Activity activity, String tag, String key, int backgroundColor) {
        // A null activity, or one that is not a BaseActivity, shows nothing.
        if (activity instanceof BaseActivity) {
            // The fields are set before showing, because onCreateDialog and the deferred show
            // paths read them, not the arguments.
            this.text = key;
            this.backgroundColor = backgroundColor;
            try {
                // DialogFragment.show throws IllegalStateException once the activity state is
                // saved. Both that case and a paused activity defer the same call until the
                // activity resumes.
                if (!((BaseActivity) activity).isPaused())
                    show(((FragmentActivity)activity).getSupportFragmentManager(), tag);
                else
                    ((BaseActivity) activity).runWhenResumed(() -> showAfterResume(activity, tag));
            } catch (IllegalStateException e) {
                ((BaseActivity) activity).runWhenResumed(() -> showAfterStateLoss(activity, tag));
            }
        }
    }

    @Override
    public void dismissSafely() {
        // If dismissing throws, the call is stored and runs again in onResume.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            // Retried on the next resume
            pendingAction = this::dismissSafely;
        }
    }


    @Override
    public void applyConfiguration() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = View.inflate(getContext(), R.layout.dialog_progress_generic, null);

        alternateWarningView = v.findViewById(R.id.health_warning_alternative);
        warningView = v.findViewById(R.id.health_warning);
        setupWarningView();

        ConfigurableTextView cttProgress = v.findViewById(R.id.progress_text);

        if (text != null && !text.isEmpty())
            cttProgress.setTextByKey(text);
        else
            cttProgress.setVisibility(View.GONE);

        // The passed color is used only as a flag. Any value other than -1 applies
        // R.color.welcome_background.
        if (backgroundColor != -1) {
            v.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.welcome_background));
        }

        // With accessibility on, a localized key is announced. Otherwise the view gets a fixed
        // string resource as its content description.
        if (AccessibilityHelper.isAccessibilityEnabled()) {
            AccessibilityAnnouncer.INSTANCE.announceAccessibilityKey(getActivity(), "PROGRESS_POPUP_TEXT_ACCESSIBILITY");
        } else {
            v.setContentDescription(v.getContext().getString(R.string.brand_complaint_notice));
        }

        Dialog dialog = new Dialog(v.getContext(), R.style.ThemeOverlay_Progress);
        dialog.setContentView(v);
        // Both the dialog and the fragment are made non-cancelable, so back presses and outside
        // touches do not close the popup.
        dialog.setCancelable(false);
        setCancelable(false);
        // A popup the system rebuilds with its host is not the one its caller dismisses, so it is
        // closed rather than left up for good.
        if (savedInstanceState != null) {
            dismissSafely();
        }
        View logo = v.findViewById(R.id.iqos_logo);
        // The logo is hidden only when the layout has one and the privacy config says so for this
        // popup key.
        if (logo != null && ConfigManager.getInstance().getPrivacyConfig().shouldHideLogo(PROGRESS_POPUP_KEY)) {
            logo.setVisibility(View.GONE);
        }
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the deferred action once on resume, then clears it.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    public HashMap<String, String> getConfig() {
        return null;
    }

    @Override
    public void setReversed(Boolean reversed) {
        // A null value leaves the current setting unchanged.
        if (reversed != null)
            this.reversed = reversed;
    }

    @Nullable
    @Override
    public String getSection() {
        return null;
    }

    @Override
    public void setSection(String section) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
