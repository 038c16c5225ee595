/*
 * Bottom-sheet screen that lets the user start an automatic cleaning of a device and shows its
 * progress. The sheet creates a CleaningPresenterImpl and passes lifecycle points on to it: the
 * views are built in onCreateView, the presenter reads its arguments in onViewCreated, and it
 * follows connection events only between onResume and onPause. The presenter calls back through
 * CleaningView to switch between the idle and in-progress layouts, to show or hide a blocking
 * progress popup, and to load the device picture. Both the inflated layout and several view calls
 * depend on whether BLE support is configured.
 */
package com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.cleaning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.CommandsBottomSheet;
import com.brarera.iqos.views.ThrottledClickListener;

import java.io.File;

public class CleaningBottomSheet extends CommandsBottomSheet implements CleaningView {

    /**
     * Created in the constructor with this sheet as its view, so it exists before any lifecycle
     * callback runs.
     */
    private final CleaningPresenter presenter;
    /**
     * Blocking popup shown while the cleaning command is being set up; showProgress and
     * hideProgress show and dismiss this one instance.
     */
    private final FadeOutDialogFragment progressPopup = new FadeOutDialogFragment();
    private ConfigurableButton cleanButton;
    private ImageView cleanIcon;
    private ImageView deviceImage;
    private View cleaningStatusContainer;
    private ProgressBar progressBar;
    /**
     * Its text is announced for accessibility on each resume.
     */
    private ConfigurableTextView statusText;

    public CleaningBottomSheet() {
        // sectionName is inherited from CommandsBottomSheet; this sheet sets it to the auto-clean
        // section.
        sectionName = "AUTO_CLEAN";
        presenter = new CleaningPresenterImpl(this);
    }

    private void initViews(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        // findViewById gives null when the inflated layout has no such view, so the mirroring is
        // guarded; on large screens a scaleX of -1 flips the bar horizontally.
        if (progressBar != null) {
            progressBar.setScaleX(IQOSApplication.isLargeScreen() ? -1f : 1f);
        }
        cleanButton = view.findViewById(R.id.configurable_button_clean);
        cleanIcon = view.findViewById(R.id.image_view_clean);
        deviceImage = view.findViewById(R.id.image_view_device);
        cleaningStatusContainer = view.findViewById(R.id.cleaning_status_container);
        statusText = view.findViewById(R.id.configurable_view_status_text);
    }

    private void setupListeners() {
        cleanButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                presenter.startCleaning();
            }
        });
        // The clean icon does not start cleaning; it asks the presenter to close the sheet through
        // its onStop.
        cleanIcon.setOnClickListener(this::onCleanIconClicked);
    }

    private void onCleanIconClicked(View v) {
        presenter.onStop();
    }

    @Override
    public void showProgress() {
        progressPopup.showDefault(getActivity());
    }

    @Override
    public void hideProgress() {
        progressPopup.dismissSafely();
    }

    @Override
    public void showCleaningInProgress(boolean isBleSupport) {
        // The in-progress state hides both start controls and shows the status area; the progress
        // bar is only toggled when BLE support is off.
        cleanButton.setVisibility(View.INVISIBLE);
        cleanIcon.setVisibility(View.INVISIBLE);
        cleaningStatusContainer.setVisibility(View.VISIBLE);

        if (!isBleSupport) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showIdleState(boolean isBleSupport) {
        // Exact reverse of showCleaningInProgress, called on success, failure and cancel.
        cleanButton.setVisibility(View.VISIBLE);
        cleanIcon.setVisibility(View.VISIBLE);
        cleaningStatusContainer.setVisibility(View.INVISIBLE);

        if (!isBleSupport) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loadDeviceImage(File file) {
        // Falls back to the presenter's drawable when no image file is available; getIconResId
        // gives 0 if no device was found.
        Glide.with(IQOSApplication.getInstance().getApplicationContext())
                .load(file == null || !file.exists() ? presenter.getIconResId() : file)
                // Neither disk nor memory cache, so a replaced image file always shows.
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .into(deviceImage);
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // This runs before init, so the layout choice rests only on configuration, not on the
        // device.
        int layoutResId = presenter.hasBleSupport() ?
                R.layout.fragment_bottom_layout_clean :
                R.layout.fragment_bottom_layout_clean_wifi;
        View view = inflater.inflate(layoutResId, container, false);
        initViews(view);
        setupListeners();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        AccessibilityAnnouncer.INSTANCE.announceText(getActivity(), statusText.getText().toString());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after onCreateView, so the view fields are already set when the presenter
        // calls loadDeviceImage.
        presenter.init();
    }
}
