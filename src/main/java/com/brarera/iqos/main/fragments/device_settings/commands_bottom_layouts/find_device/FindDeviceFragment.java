/*
 * Builds the find-device screen and keeps the logic in a presenter. The fragment inflates the
 * layout and stores each widget in a field. The presenter reads those widgets back through the
 * FindDeviceView getters. Clicks, map taps and lifecycle events are forwarded to the presenter.
 * Order matters in onCreateView: the widgets are looked up first, then presenter.setupView runs,
 * and only then are listeners attached. The map loads asynchronously and only when Play services
 * are available, so presenter.onMapReady may never be called.
 */
package com.brarera.iqos.main.fragments.device_settings.commands_bottom_layouts.find_device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.obdefen.support.configurable.views.ConfigurableButton;
import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.obdefen.support.configurable.views.DeviceAssetsView;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.MapView;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.MapStyleOptions;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.AccessibilityAnnouncer;
import com.brarera.iqos.helpers.SystemStatus;
import com.brarera.iqos.main.fragments.BaseFragment2;
import com.brarera.iqos.views.ThrottledClickListener;

public class FindDeviceFragment extends BaseFragment2 implements FindDeviceView {
    /**
     * Created once in the constructor with a reference to this fragment, so the same presenter
     * outlives any view recreation of the fragment.
     */
    private final FindDevicePresenter presenter;

    private MapView mapView;
    private ConfigurableButton primaryButton;
    private ConfigurableButton secondaryButton;
    private DeviceAssetsView assetsView;
    private DeviceAssetsView secondaryAssetsView;
    private ConfigurableTextView nameText;
    private ConfigurableTextView subtitleText;
    private ConfigurableTextView detailText;
    private ConfigurableTextView actionText;
    private View locateView;
    private ConfigurableTextView statusText;
    private ImageView stateIcon;
    private ImageView pulseIcon;
    private SwitchCompat alarmSwitch;
    private ImageView iconImage;

    public FindDeviceFragment() {
        screenName = "FIND_DEVICE";
        presenter = new FindDeviceFragmentPresenter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_find_device, container, false);
        // The map view is looked up before anything else because the map setup just below needs
        // it.
        mapView = v.findViewById(R.id.fragment_device_settings_map_view);

        // The map is only set up when the maps services are available
        if (SystemStatus.isGooglePlayServicesAvailable()) {
            // Passes the saved state to the map view before requesting the map. When services are
            // unavailable this step and setupMap are both skipped, and the map view stays
            // uninitialised.
            mapView.onCreate(savedInstanceState);
            // setupMap runs later, once the map is loaded, and possibly after onCreateView has
            // returned.
            mapView.getMapAsync(this::setupMap);
        }

        primaryButton = v.findViewById(R.id.fragment_device_settings_button_primary);
        secondaryButton = v.findViewById(R.id.fragment_device_settings_button_secondary);
        nameText = v.findViewById(R.id.fragment_device_settings_text_name);
        subtitleText = v.findViewById(R.id.fragment_device_settings_text_subtitle);
        assetsView = v.findViewById(R.id.fragment_device_settings_device_assets_view);
        stateIcon = v.findViewById(R.id.fragment_device_settings_find_device_state_icon);
        secondaryAssetsView = v.findViewById(R.id.fragment_device_settings_secondary_device_assets_view);
        pulseIcon = v.findViewById(R.id.fragment_device_settings_find_device_indicator_image);
        detailText = v.findViewById(R.id.fragment_device_settings_text_detail);
        iconImage = v.findViewById(R.id.fragment_device_settings_icon_image);
        alarmSwitch = v.findViewById(R.id.fragment_device_settings_find_device_alarm_switch);
        actionText = v.findViewById(R.id.fragment_device_settings_text_action);
        locateView = v.findViewById(R.id.fragment_find_device_locate);
        statusText = v.findViewById(R.id.fragment_device_settings_status_text);

        // Runs after every widget lookup, so the presenter's getter calls see the assigned fields
        // rather than null.
        presenter.setupView();

        // Listeners are attached after setupView, so no click reaches the presenter before it has
        // configured the view.
        bindClickListeners();
        return v;
    }

    /**
     * The primary button goes to onPrimaryClick, the secondary button rings the device, and the
     * action text opens help. Each of these three runs through a ThrottledClickListener's
     * onThrottledClick.
     */
    private void bindClickListeners() {
        primaryButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                presenter.onPrimaryClick();
            }
        });

        secondaryButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                presenter.onRingDeviceClick();
            }
        });

        actionText.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                presenter.onHelpClick();
            }
        });
        // The locate view uses a plain listener, not a throttled one, and it navigates back rather
        // than doing a device action.
        locateView.setOnClickListener(this::onLocateViewClick);
    }

    /**
     * The clicked view is ignored, and the presenter's back handling decides what happens.
     */
    private void onLocateViewClick(View v) {
        presenter.pressBack();
    }

    /**
     * Applies the grayscale style from a raw resource before the presenter sees the map. The
     * presenter therefore gets a map that is already styled, and tap handling is registered last.
     */
    private void setupMap(GoogleMap map) {

        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(mapView.getContext(), R.raw.grayscale_map);

        map.setMapStyle(style);
        presenter.onMapReady(map);
        map.setOnMapClickListener(this::onMapTapped);
    }

    /**
     * Tap coordinates are dropped, so every tap on the map triggers the same presenter call.
     */
    private void onMapTapped(LatLng latLng) {
        presenter.onMapClick();
    }

    @Override
    public void onDestroyView() {
        // The base class tears down first, and then the presenter is told the view is gone.
        super.onDestroyView();
        presenter.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter resumes before the announcement, so the status text it may have just
        // updated is what gets spoken.
        presenter.onResume();

        // The status text is read fresh on each resume, so returning to the screen repeats the
        // current status for accessibility users.
        AccessibilityAnnouncer.INSTANCE.announceText(getActivity(), statusText.getText().toString());
    }

    /**
     * These getters return the fields set in onCreateView. Before that call has run they all
     * return null.
     */
    @Override
    public MapView getMapView() {
        return mapView;
    }

    @Override
    public ConfigurableButton getPrimaryButton() {
        return primaryButton;
    }

    @Override
    public ConfigurableButton getSecondaryButton() {
        return secondaryButton;
    }

    @Override
    public DeviceAssetsView getAssetsView() {
        return assetsView;
    }

    @Override
    public DeviceAssetsView getSecondaryAssetsView() {
        return secondaryAssetsView;
    }

    @Override
    public ConfigurableTextView getSubtitleText() {
        return subtitleText;
    }

    @Override
    public ConfigurableTextView getNameText() {
        return nameText;
    }

    @Override
    public ConfigurableTextView getDetailText() {
        return detailText;
    }

    @Override
    public ConfigurableTextView getActionText() {
        return actionText;
    }

    @Override
    public ImageView getStateIcon() {
        return stateIcon;
    }

    @Override
    public ImageView getPulseIcon() {
        return pulseIcon;
    }

    @Override
    public SwitchCompat getAlarmSwitch() {
        return alarmSwitch;
    }

    @Override
    public ImageView getIconImage() {
        return iconImage;
    }
}
