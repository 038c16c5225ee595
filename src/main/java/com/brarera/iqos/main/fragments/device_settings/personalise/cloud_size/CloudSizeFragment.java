/*
 * Lets the user choose between a normal and a reduced vapour cloud size. Row and radio taps only
 * redraw the selection: they check one radio and swap three icons. The apply button sends the
 * checked choice to CloudSizePresenterImpl. The presenter draws a stored size through setCloudSize
 * and, after a failure or disconnect, asks for a deferred redraw from the radios through
 * refreshSelectionOnUi. Lifecycle calls are forwarded so the presenter starts once the views exist
 * and adds or removes its device callbacks on resume and pause.
 */
package com.brarera.iqos.main.fragments.device_settings.personalise.cloud_size;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.main.application.IQOSApplication;
import com.brarera.iqos.main.fragments.device_settings.personalise.PersonaliseBaseFragment;
import com.brarera.iqossdk.connection.uam.assets_resposne.VapeCloudSize;
import com.brarera.iqossdk.connection.uam.assets_resposne.VapeCloudSize.HeatingProfile;

public class CloudSizeFragment extends PersonaliseBaseFragment implements CloudSizeView {
    private AppCompatImageView cloudIcon;
    private AppCompatImageView normalIcon;
    private AppCompatImageView reducedIcon;
    private RadioButton normalRadio;
    private RadioButton reducedRadio;

    private RelativeLayout normalRow;
    private RelativeLayout reducedRow;

    private ConfigurableButton applyButton;
    private ImageView closeButton;
    private ConfigurableTextView statusText;

    private final CloudSizePresenter presenter;

    public CloudSizeFragment() {
        screenName = "CLOUD_SIZE";
        presenter = new CloudSizePresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cloud_size, container, false);
        bindViews(v);
        setListeners();
        return v;
    }

    private void bindViews(View v) {
        closeButton = v.findViewById(R.id.cloud_size_close_button);
        cloudIcon = v.findViewById(R.id.iv_cloud_image);
        normalIcon = v.findViewById(R.id.iv_cloud_icon_normal);
        reducedIcon = v.findViewById(R.id.iv_cloud_icon_reduced);

        normalRadio = v.findViewById(R.id.rb_normal_cloud);
        reducedRadio = v.findViewById(R.id.rb_reduced_cloud);

        normalRow = v.findViewById(R.id.row_normal_cloud);
        reducedRow = v.findViewById(R.id.row_reduced_cloud);

        applyButton = v.findViewById(R.id.cloud_size_apply_button);
        statusText = v.findViewById(R.id.cloud_size_status_message);
    }

    private void refreshSelection() {
        // Derives the profile from normalRadio alone. If it is unchecked, REDUCED is drawn, so the
        // icons are redrawn to match the radios.
        setCloudSize(normalRadio.isChecked() ? HeatingProfile.NORMAL : HeatingProfile.REDUCED);
    }

    private void onNormalRowClick(View v) {
        // Row taps, and the radio taps below, change only what is shown. Nothing is sent until
        // apply.
        setCloudSize(HeatingProfile.NORMAL);
    }

    private void onReducedRowClick(View v) {
        setCloudSize(HeatingProfile.REDUCED);
    }

    private void onNormalRadioClick(View v) {
        // The tapped radio is already checked by Android. setCloudSize is still needed to uncheck
        // the other radio and swap the icons.
        setCloudSize(HeatingProfile.NORMAL);
    }

    private void onReducedRadioClick(View v) {
        setCloudSize(HeatingProfile.REDUCED);
    }

    private void onApplyClick(View v) {
        // true means normal. Any state where the normal radio is unchecked is sent as reduced.
        presenter.setNormalSize(normalRadio.isChecked());
    }

    private void onCloseClick(View v) {
        // Leaves through pressBack without applying the selection.
        presenter.pressBack();
    }

    private void setListeners() {
        normalRow.setOnClickListener(view -> onNormalRowClick(view));
        reducedRow.setOnClickListener(view -> onReducedRowClick(view));
        normalRadio.setOnClickListener(view -> onNormalRadioClick(view));
        reducedRadio.setOnClickListener(view -> onReducedRadioClick(view));
        applyButton.setOnClickListener(view -> onApplyClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
    }

    private void updateReducedIcon(HeatingProfile heatingProfile) {
        // Shows settings_ic_reduced_cloud when REDUCED is selected, and the _gr variant otherwise.
        Glide.with(IQOSApplication.getInstance()).load(heatingProfile == HeatingProfile.REDUCED ? R.drawable.settings_ic_reduced_cloud : R.drawable.settings_ic_reduced_cloud_gr).into(reducedIcon);
    }

    private void updateNormalIcon(HeatingProfile heatingProfile) {
        // Example: for NORMAL this loads settings_ic_regular_cloud, while the reduced icon above
        // gets its _gr variant.
        Glide.with(IQOSApplication.getInstance()).load(heatingProfile == HeatingProfile.NORMAL ? R.drawable.settings_ic_regular_cloud : R.drawable.settings_ic_regular_cloud_gr).into(normalIcon);
    }

    private void updateCloudIcon(HeatingProfile heatingProfile) {
        // The large image shows ic_regular_cloud for NORMAL and ic_reduced_cloud for any other
        // profile.
        Glide.with(IQOSApplication.getInstance()).load(heatingProfile == HeatingProfile.NORMAL ? R.drawable.ic_regular_cloud : R.drawable.ic_reduced_cloud).into(cloudIcon);
    }

    @Override
    public void setCloudSize(VapeCloudSize.HeatingProfile heatingProfile) {
        // Both radios are set explicitly, so NORMAL and REDUCED each leave exactly one checked.
        // This runs immediately, so the caller must be on the main thread with the views bound;
        // the presenter calls it through runOnAppThread.
        normalRadio.setChecked(heatingProfile == HeatingProfile.NORMAL);
        reducedRadio.setChecked(heatingProfile == HeatingProfile.REDUCED);

        updateCloudIcon(heatingProfile);
        updateNormalIcon(heatingProfile);
        updateReducedIcon(heatingProfile);
    }

    @Override
    public void refreshSelectionOnUi() {
        // Deferred through runWhenResumed, unlike setCloudSize, because it is called from
        // connection and request callbacks.
        IQOSApplication.getInstance().runWhenResumed(() -> refreshSelection());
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
        // Runs after the presenter has resumed, and announces the status text to accessibility
        // services on each return.
        AccessibilityAnnouncer.INSTANCE.announceText(getActivity(), statusText.getText().toString());
    }

    @Override
    public void onViewCreated(@NonNull View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The presenter starts only after the views are bound, because start can call
        // setCloudSize.
        presenter.start();
    }
}
