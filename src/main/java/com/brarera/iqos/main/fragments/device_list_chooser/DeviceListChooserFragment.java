/*
 * Builds the device-chooser screen. It lists the device codes that are both flagged on in
 * ConfigManager's flag map and enabled as a DeviceType, then hands them to DeviceListAdapter. The
 * fragment is the adapter's listener and forwards device taps, the add-device tap and
 * onPause/onResume to its presenter, which makes the navigation decisions.
 */
package com.brarera.iqos.main.fragments.device_list_chooser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.fragments.BaseFragment2;

import app.device.callback.DeviceType;

import java.util.List;
import java.util.Map;

public class DeviceListChooserFragment extends BaseFragment2 implements DeviceListChooserView, DeviceListAdapter.OnDeviceActionListener {

    private final DeviceListChooserPresenter presenter;
    private RecyclerView recyclerView;
    private ViewGroup container;

    public DeviceListChooserFragment() {
        super();
        screenName = "DEVICE_LIST_CHOOSER";
        // The presenter is created with this fragment as its view, before any view exists.
        presenter = new DeviceListChooserPresenterImpl(this);
    }

    /**
     * Only a value equal to Boolean.TRUE counts. A missing key, null, FALSE or a non-Boolean value
     * all make the device hidden.
     */
    private static boolean isDeviceEnabled(Map map, String key) {
        return Boolean.TRUE.equals(map.get(key));
    }

    /**
     * Maps a flag key to its DeviceType. An unknown key passes null to isDeviceTypeEnabled, so the
     * result for such keys depends on ConfigManager.
     */
    private static boolean isSupportedDevice(String key) {
        DeviceType type;
        switch (key) {
            case "ARIANE" -> type = DeviceType.DEVICE_TYPE_P1_ARIANE;
            case "SOYUZ" -> type = DeviceType.DEVICE_TYPE_3_0_SOYUZ;
            case "P1V31" -> type = DeviceType.DEVICE_TYPE_P1V31;
            case "P1V31M" -> type = DeviceType.DEVICE_TYPE_P1V31M;
            case "P4" -> type = DeviceType.DEVICE_TYPE_P4;
            case "P1V40" -> type = DeviceType.DEVICE_TYPE_P1_40;
            case "P1V40D" -> type = DeviceType.DEVICE_TYPE_P1_40D;
            case "P1V40M" -> type = DeviceType.DEVICE_TYPE_P1_40M;
            case "P1V41J" -> type = DeviceType.DEVICE_TYPE_P1_41J;
            case "P1V41P" -> type = DeviceType.DEVICE_TYPE_P1_41P;
            case "P1V41A" -> type = DeviceType.DEVICE_TYPE_P1_41A;
            case "P1V41M" -> type = DeviceType.DEVICE_TYPE_P1_41M;
            case "VESPUCCI" -> type = DeviceType.DEVICE_TYPE_3_0_VESPUCCI;
            case "CORTEZ" -> type = DeviceType.DEVICE_TYPE_3_0_CORTEZ;
            case "ORDINARY" -> type = DeviceType.DEVICE_TYPE_2_4_PLUS;
            default -> type = null;
        }
        return ConfigManager.getInstance().isDeviceTypeEnabled(type);
    }

    @Override
    public void onAddDeviceClicked() {
        // The header's add button leads the presenter to the quit-setup screen rather than to a
        // new pairing.
        presenter.onQuitSetup();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onDeviceClicked(View view, String deviceCode) {
        presenter.onDeviceClicked(view, deviceCode);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_list_chooser, container, false);
        // The inflated root is kept as the container the view interface exposes.
        this.container = (ViewGroup) root;
        recyclerView = root.findViewById(R.id.deviceListChooserRecyclerView);

        var flagsMap = ConfigManager.getInstance().getFlagMap();
        // Keys must pass both filters, so a device flagged on but not enabled as a type stays
        // hidden. The order follows the map's key iteration.
        var list = Stream.of(flagsMap.keySet())
                .filter(key -> isDeviceEnabled(flagsMap, key))
                .filter(DeviceListChooserFragment::isSupportedDevice)
                .toList();

        var adapter = new DeviceListAdapter(list);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        configureScreen(false);
        return root;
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
    public ViewGroup getContainer() {
        return container;
    }
}
