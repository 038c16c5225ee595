package finishcleaning;

import com.brarera.iqos.main.fragments.advanced_diagnostics.AdvancedDiagnosticsPresenter;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

/**
 * Leads from the finish-cleaning screen back to the device its callers hand it as "device".
 */
class FinishCleaningPresenter extends AdvancedDiagnosticsPresenter<AccessibleFragmentView> {

    FinishCleaningPresenter(AccessibleFragmentView view) {
        super(view);
    }

    /**
     * The device's settings in the device list; without a device, the device list.
     */
    void openDevice() {
        observeDeviceInfo().ifPresentOrElse(device -> openDeviceList((ChargerDevice) device), this::openDeviceListClearStack);
    }
}
