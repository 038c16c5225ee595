/*
 * Base fragment for device-settings bottom sheets. It builds a BottomSheetDialog that opens fully
 * expanded, may add a health-warning banner at the bottom, and inflates the layout passed to its
 * constructor. The arguments Bundle carries the device, the command settings and a firmware flag,
 * which the getters read each time they are called. A dismissal that throws is retried on the next
 * resume, and back presses and dismissals can be routed to listeners set by the caller.
 */
package com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.obdefen.support.configurable.views.HealthWarningView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.medialoader.image.ImageLoader;
import com.brarera.iqos.helpers.popupmanager.popup.Dismissible;
import com.brarera.iqos.main.activities.BaseActivity;
import com.brarera.iqos.main.analytics.amplitude.AmplitudeAnalyticsProvider;
import com.brarera.iqos.main.fragments.BaseBottomSheetFragment;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.viewpresenter.DialogView;
import com.brarera.iqos.viewpresenter.ImageLoaderHelper;

public abstract class CommandsBottomSheet extends BaseBottomSheetFragment implements DialogView, Dismissible {

    private static final String TAG = "c";
    protected String sectionName;
    private DismissListener dismissListener;
    private BackPressListener backPressListener;
    /**
     * Zero means no layout was given, and onCreateView then falls back to the superclass.
     */
    private int layoutResId = 0;
    /**
     * Set only when dismissSafely catches an exception. onResume runs it once and then clears it.
     */
    private Runnable pendingDismiss;
    private final ImageLoader imageLoader = new ImageLoader();

    /**
     * Applies the window style only when the promo config has the health warning turned off;
     * addHealthWarningView covers the opposite case.
     */
    private void hideWarningIfNeeded(Dialog dialog) {
        if (!ConfigManager.getInstance().getPromoConfig().isHealthWarningEnabled())
            applyWindowStyle(dialog);
    }

    protected int getThemeResId() {
        return R.style.BottomSheetTransparent;
    }

    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }

    public CommandsBottomSheet(int layoutId) {
        layoutResId = layoutId;
    }

    public CommandsBottomSheet() {
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Nullable
    @Override
    public ChargerDevice getDevice() {
        Bundle bundle = getArguments();
        // Returns null when the fragment has no arguments; otherwise the "device" entry goes
        // through ValueConverter.cast.
        return bundle != null ? ValueConverter.cast(bundle.get("device"), ChargerDevice.class) : null;
    }

    @Override
    public void dismissSafely() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            pendingDismiss = this::dismissSafely;
        }
    }

    @Override
    public boolean isReady() {
        // True only when arguments exist and "KEY_NEED_UPDATE_FW_TO_ENABLE" is set to true; a
        // missing key reads as false.
        return getArguments() != null && getArguments().getBoolean("KEY_NEED_UPDATE_FW_TO_ENABLE", false);
    }

    @Override
    public View getContentView() {
        return getView();
    }

    @Override
    public String getSectionName() {
        return sectionName;
    }

    @Override
    public ImageLoader.S3AssetLoader getImageRequest() {
        return ImageLoaderHelper.getImageLoaderBuilder(this);
    }

    @Override
    public ImageLoader.S3AssetLoader createImageRequest(Context context) {
        return new ImageLoader.S3AssetLoader(context, imageLoader);
    }

    @Override
    public void dismiss() {
        // A call made while not resumed does nothing and is not queued, unlike dismissSafely.
        if (isResumed())
            super.dismiss();
    }

    public String getSection() {
        return sectionName;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Sends the section name and arguments as they stand at attach time.
        AmplitudeAnalyticsProvider.Companion.getInstance().handleNavigationEvent(sectionName, getArguments());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity context = getActivity();
        if (context != null) {
            // With a back-press listener set, the listener replaces the default behaviour, so the
            // dialog does not close on back unless the listener closes it.
            Dialog dialog = new BottomSheetDialog(context, getThemeResId()) {
                @Override
                public void onBackPressed() {
                    if (backPressListener != null) {
                        backPressListener.onBackPressed();
                    } else {
                        super.onBackPressed();
                    }
                }
            };

            // Expanding the sheet and adding the banner wait until the dialog is shown.
            dialog.setOnShowListener(this::setupBottomSheet);

            return dialog;
        }
        // Without an activity, the superclass dialog is returned, and it has no back-press routing
        // or expansion setup.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (layoutResId != 0) {
            View view = inflater.inflate(layoutResId, container, false);
            hideWarningIfNeeded(getDialog());
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingDismiss != null) {
            pendingDismiss.run();
            // Cleared after running, so each failed dismissal is retried only once. A resume that
            // runs the retry skips the accessibility announcement.
            pendingDismiss = null;
        } else {
            // The announcement key is built from the section name followed by
            // "_ACCESSIBILITY_ROOT_TEXT_ID".
            AccessibilityAnnouncer.INSTANCE.announceAccessibilityKey(getActivity(), sectionName + "_ACCESSIBILITY_ROOT_TEXT_ID");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View connect = view.findViewById(R.id.link);
        if (connect != null) {
            // The link view is hidden when the privacy config reports the link as hidden for this
            // section. Layouts without R.id.link are left alone.
            boolean connectEnabled = ConfigManager.getInstance().getPrivacyConfig().isLinkHidden(sectionName);
            if (connectEnabled) {
                connect.setVisibility(View.GONE);
            }
        }
    }

    private void setupBottomSheet(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);

        if (bottomSheet != null) {
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // With collapsing skipped, dragging the sheet down from expanded hides it instead of
            // stopping at the peek height.
            behavior.setSkipCollapsed(true);
            addHealthWarningView(bottomSheet);
        }
    }

    private void addHealthWarningView(FrameLayout bottomSheet) {
        if (ConfigManager.getInstance().getPromoConfig().isHealthWarningEnabled()) {
            // The host activity must be a BaseActivity, because it is cast here and again for the
            // banner height.
            HealthWarningView view = new HealthWarningView(getActivity());
            view.setupView((BaseActivity) getActivity());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM;
            view.setLayoutParams(layoutParams);
            // The banner is added after the content, so the content stays at child index 0, which
            // the following lines rely on.
            bottomSheet.addView(view);
            // Keep the sheet content above the health warning banner
            FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) bottomSheet.getChildAt(0).getLayoutParams();
            childParams.bottomMargin = ((BaseActivity) getActivity()).getHealthWarningHeight();
            bottomSheet.getChildAt(0).setLayoutParams(childParams);
        }
    }

    @Override
    public CommandSettings getCommandsLayout() {
        Bundle bundle = getArguments();
        // Returns null when the fragment has no arguments; otherwise the "KEY_DEVICE_SETTINGS"
        // entry goes through ValueConverter.cast.
        return bundle != null ? ValueConverter.cast(bundle.get("KEY_DEVICE_SETTINGS"), CommandSettings.class) : null;
    }

    public interface DismissListener {

        void onDismiss();
    }

    public interface BackPressListener {

        void onBackPressed();
    }
}
