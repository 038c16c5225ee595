/*
 * Dialog screen shown before a firmware update, offering update, later and close actions. Its
 * layout, screen name and presenter are fixed in the constructor. onViewCreated binds the views,
 * wires the clicks and then initializes the presenter. Pause and resume are forwarded to the
 * presenter. Update hands off to the presenter, while later and close only dismiss the dialog.
 */
package com.brarera.iqos.main.fragments.before_firmware_update;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.ActivityAwareDialogFragment;
import com.brarera.iqos.views.ConfigurableAppCompatImageView;

public class BeforeFirmwareUpdateFragment extends ActivityAwareDialogFragment implements BeforeFirmwareUpdateView {

    private final BeforeFirmwareUpdatePresenter presenter;

    private ConfigurableTextView titleText;
    private ConfigurableButton updateButton;
    private ConfigurableButton laterButton;
    private ConfigurableAppCompatImageView closeButton;
    private View headerView;

    public static final String ADVANCED_DIAGNOSTICS_UPDATE_KEY = "IS_ADVANCED_DIAGNOSTICS_UPDATE_KEY";

    /**
     * The presenter gets this fragment as its view, so it exists before any lifecycle callback
     * forwards to it.
     */
    public BeforeFirmwareUpdateFragment() {
        super();
        setLayoutId(R.layout.before_firmware_update_fragment);
        screenName = "BEFORE_START_FIRMWARE_UPDATE";
        presenter = new BeforeFirmwareUpdatePresenterImpl(this);
    }

    /**
     * Must run before setClickListeners and announceTitle, which use these fields without null
     * checks.
     */
    private void bindViews(View view) {
        headerView = view.findViewById(R.id.fragment_title);
        titleText = view.findViewById(R.id.title);
        updateButton = view.findViewById(R.id.update_button);
        laterButton = view.findViewById(R.id.later_button);
        closeButton = view.findViewById(R.id.close_button);
    }

    /**
     * Sends a focus accessibility event on the header so screen readers start at the screen's
     * title.
     */
    private void announceTitle() {
        headerView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    private void onUpdateClick(View view) {
        presenter.startUpdate();
    }

    /**
     * Later and close both just dismiss the dialog; neither calls the presenter.
     */
    private void onLaterClick(View view) {
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void setClickListeners() {
        updateButton.setOnClickListener(this::onUpdateClick);
        laterButton.setOnClickListener(this::onLaterClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    public ConfigurableTextView getTitleView() {
        return titleText;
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
        // The 700 ms delay gives the resumed dialog time to be laid out before the header is
        // announced; it runs again on every resume.
        headerView.postDelayed(this::announceTitle, 700);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        setClickListeners();
        // Runs after the listeners are set, so the presenter reads its device and arguments once
        // the views already exist.
        presenter.initialize();
    }
}
