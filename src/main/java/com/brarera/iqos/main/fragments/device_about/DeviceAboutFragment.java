/*
 * Shows the about screen for one device. It binds the layout's views, hands them to a presenter
 * through the DeviceAboutView getters, and forwards lifecycle calls to that presenter. The device
 * comes from the fragment arguments under the key "device", and the device list appears once the
 * presenter passes an adapter to setDeviceAdapter. onCreateView must bind the views before
 * onViewCreated starts the presenter, because the presenter reads them through the getters.
 */
package com.brarera.iqos.main.fragments.device_about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.configuration.ValueConverter;
import com.brarera.iqos.helpers.popupmanager.popup.FadeOutDialogFragment;
import com.brarera.iqos.main.fragments.device_assets.DeviceAssetsFragment;
import com.brarera.iqos.reader.storage.wrapper.Device;

import java.io.Serializable;

public class DeviceAboutFragment extends DeviceAssetsFragment implements DeviceAboutView {
    private ImageView logoImage;
    private ConfigurableButton backButton;
    private ConfigurableTextView headerText;
    private RecyclerView recyclerView;
    private View sectionView;
    private ConfigurableTextView infoTextView;
    private ConfigurableTextView subtitleTextView;
    private ImageView iconImage;
    private View detailsView;
    private ConfigurableButton secondaryButton;
    /**
     * Created once with the fragment and shared with the presenter through getPopupHelper;
     * showPopup uses the same instance.
     */
    private final FadeOutDialogFragment popupHelper = new FadeOutDialogFragment();
    private ConfigurableButton primaryButton;

    private final DeviceAboutPresenter2 presenter;

    /**
     * screenName is inherited. The presenter is built here so it exists before any lifecycle
     * callback forwards to it.
     */
    public DeviceAboutFragment() {
        screenName = "ABOUT_DEVICE";
        presenter = new DeviceAboutPresenter(this);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, container, R.layout.fragment_about);

        bindViews(view);

        return view;
    }

    private void bindViews(View view) {
        backButton = view.findViewById(R.id.aboutBackButton);
        headerText = view.findViewById(R.id.aboutHeaderText);
        recyclerView = view.findViewById(R.id.aboutDevicesRecycler);


        sectionView = view.findViewById(R.id.aboutSectionTitleV);
        infoTextView = view.findViewById(R.id.aboutSectionInfoText);
        subtitleTextView = view.findViewById(R.id.aboutSectionSubtitle);
        primaryButton = view.findViewById(R.id.aboutSectionPrimaryButton);
        iconImage = view.findViewById(R.id.aboutSectionImage);

        detailsView = view.findViewById(R.id.cleaningSectionDetails);


        logoImage = view.findViewById(R.id.aboutSectionLogoIcon);
        secondaryButton = view.findViewById(R.id.cleaningSectionBackButton);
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
        // Announced after the presenter resumes, reading the header text as it is at that moment,
        // which includes the model number once setHeaderText has run.
        AccessibilityAnnouncer.INSTANCE.announceLocalizedText(getActivity(), headerText.getText().toString());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment lifecycle runs this after onCreateView has returned, so every field set in
        // bindViews is available to the presenter from here on.
        presenter.start();
    }


    @Override
    public ConfigurableTextView getSubtitleView() {
        return subtitleTextView;
    }

    @Override
    public ConfigurableButton getPrimaryButton() {
        return primaryButton;
    }

    @Override
    public View getSectionView() {
        return sectionView;
    }

    @Override
    public ImageView getLogoView() {
        return logoImage;
    }

    @Override
    public ConfigurableButton getBackButton() {
        return backButton;
    }

    @Override
    public ConfigurableTextView getInfoTextView() {
        return infoTextView;
    }

    @Override
    public void setDeviceAdapter(Device deviceFound, int id, DeviceAboutAdapter adapter) {
        recyclerView.setAdapter(adapter);

    }

    @Override
    public ImageView getIconView() {
        return iconImage;
    }

    @Override
    public View getDetailsView() {
        return detailsView;
    }

    @Override
    public ConfigurableButton getSecondaryButton() {
        return secondaryButton;
    }

    @Override
    public void setHeaderText(String modelNo) {
        // The current header text is the format pattern; for example, a text of "About %s" with
        // modelNo "X" gives "About X". modelNo is the only format argument, so a text with two
        // specifiers throws.
        String format = String.format(headerText.getText().toString(), modelNo);

        headerText.setText(format);

    }

    @Override
    public Device getDevice() {
        // Returns null when the fragment was created without arguments; otherwise the serializable
        // stored under "device" goes through ValueConverter.cast.
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable device = arguments.getSerializable("device");
            return ValueConverter.cast(device, Device.class);
        }

        return null;
    }

    @Override
    public FadeOutDialogFragment getPopupHelper() {
        return popupHelper;
    }

    @Override
    public void showPopup() {
        popupHelper.showDefault(getActivity());
    }

}
