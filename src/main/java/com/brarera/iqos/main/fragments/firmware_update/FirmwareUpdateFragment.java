/*
 * Hosts the firmware update screen. It inflates its layout, keeps handles to the progress bar,
 * title and status texts, device image container and divider, and exposes them through the view
 * interface getters so the presenter can drive the UI. The presenter is created with this fragment
 * and started once the view exists. After the superclass handles destroy, pause and resume, the
 * fragment forwards each of them to the presenter. The back button is hidden for this screen.
 */
package com.brarera.iqos.main.fragments.firmware_update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.DeviceAssetsView;
import com.brarera.iqos.R;
import com.brarera.iqos.main.fragments.BaseFragment2;

/**
 * Screen presenting the firmware update procedure
 */

public class FirmwareUpdateFragment extends BaseFragment2 implements FirmwareUpdateView {
    public static final String ADVANCED_DIAGNOSTICS_UPDATE_KEY = "IS_ADVANCED_DIAGNOSTICS_UPDATE_KEY";

    private final FirmwarePresenter presenter;

    private ProgressBar progressBar;
    private ConfigurableTextView statusText;
    private ConfigurableTextView titleText;
    private DeviceAssetsView deviceAssetsView;
    private View divider;

    public FirmwareUpdateFragment() {
        screenName = "FIRMWARE_UPDATE";
        // The presenter is built in the constructor, before any view exists, so it must not use
        // the getters until start() runs.
        presenter = new FirmwareUpdatePresenter(this);
    }

    @Override
    public ProgressBar getProgressBar() {
        // The widget getters return null before onCreateView has run, because the fields are only
        // filled from the inflated layout.
        return progressBar;
    }

    @Override
    public ConfigurableTextView getTitleText(){
        return titleText;
    }

    @Override
    public ConfigurableTextView getStatusText() {
        return statusText;
    }

    @Override
    public DeviceAssetsView getDeviceAssets() {
        return deviceAssetsView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_firmware, container, false);
        progressBar = v.findViewById(R.id.line_progress_bar);
        titleText = v.findViewById(R.id.titleTextView);
        statusText = v.findViewById(R.id.firmware_update_info_text);
        deviceAssetsView = v.findViewById(R.id.firmware_failure_hardware_img_container);
        divider = v.findViewById(R.id.header_divider);
        setBackButtonVisible(false);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down only after the fragment's own destroy handling has finished.
        presenter.onDestroy();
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
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starting here, after the superclass call, means every getter already returns the
        // inflated widgets when the presenter first reads them.
        presenter.start();
    }

    @Override
    public View getDivider() {
        return divider;
    }
}
