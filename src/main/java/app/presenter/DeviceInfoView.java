package app.presenter;

import org.jetbrains.annotations.Nullable;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface DeviceInfoView extends FragmentView {

    int getState();

    /**
     * All four strings share one type, so swapping their order still compiles and silently shows
     * values in the wrong fields.
     */
    void showDeviceInfo(boolean isDebugMode,
                        @Nullable String deviceName,
                        @Nullable String serialNumber,
                        @Nullable String firmwareVersion,
                        @Nullable String modelName);
}
