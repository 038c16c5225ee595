package app.presenter;

import W4.m_2;

import com.brarera.iqos.viewpresenter.FragmentView;

public interface DeviceInfoView extends FragmentView {

    int getState();

    /**
     * All four strings share one type, so swapping their order still compiles and silently shows
     * values in the wrong fields.
     */
    void showDeviceInfo(boolean isDebugMode,
                        @m_2 String deviceName,
                        @m_2 String serialNumber,
                        @m_2 String firmwareVersion,
                        @m_2 String modelName);
}
