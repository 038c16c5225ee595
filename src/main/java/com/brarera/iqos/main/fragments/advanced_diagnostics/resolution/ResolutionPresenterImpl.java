/*
 * Chooses which resolution state the diagnostic screen shows and turns its button taps into
 * navigation. start reads the device, the error model and the solved flag from the view's
 * arguments. onResume then fetches the app configuration and shows the solved, Qure or plain
 * resolution state, logging at most one analytics event. The navigation actions reuse the device
 * and error model that start stored.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics.resolution;

import android.os.Bundle;

import app.analytics.AnalyticsTracker;
import errorgrouping.CareContactInfo;
import app.nav.bottom.BottomNavItem;

import com.annimon.stream.Optional;
import com.brarera.iqos.helpers.SsoLinkHelper;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.main.analytics.firebase.events.DeviceResolutionEvent;
import com.brarera.iqos.main.fragments.advanced_diagnostics.AdvancedDiagnosticsPresenter;
import com.brarera.iqos.main.fragments.advanced_diagnostics.DiagnosticsErrorModel;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;

import java.io.Serializable;

public class ResolutionPresenterImpl extends AdvancedDiagnosticsPresenter<ResolutionView> implements ResolutionPresenter {

    /**
     * Log tag for the class.
     */
    private final static String logTag = "m";

    private ChargerDevice device;
    /**
     * Set only in onResume from the app configuration. sendReport reads its Qure link, so it
     * relies on onResume having run first.
     */
    private CareContactInfo diagnosticConfig;
    private DiagnosticsErrorModel errorModel;
    private boolean isErrorSolved;
    /**
     * Makes logEvent send at most one DeviceResolutionEvent per presenter instance, whichever
     * state is shown first.
     */
    private boolean resolutionLogged = false;

    public ResolutionPresenterImpl(ResolutionView resolutionView) {
        super(resolutionView);
    }

    /**
     * When the KEY_DIAGNOSTIC_ERROR_MODEL entry is absent, errorModel keeps its previous value.
     */
    private void readErrorModel() {
        Bundle bundle = getPresenter().getArguments();
        if (bundle.getSerializable("KEY_DIAGNOSTIC_ERROR_MODEL") != null) {
            this.errorModel = (DiagnosticsErrorModel) bundle.getSerializable("KEY_DIAGNOSTIC_ERROR_MODEL");
        }
    }

    /**
     * Picks the state from the L0 code. For example, "C101" shows the eligibility check, "C500"
     * falls to the default Qure resolution, and a null model or null code shows the plain non-Qure
     * resolution.
     */
    private void showResolutionForQure() {
        if (errorModel != null && errorModel.getL0Code() != null) {
            String L0Code = errorModel.getL0Code();
            switch (L0Code) {
                case "C002":
                case "C101":
                    getPresenter().showEligibilityCheck();
                    logEvent(DeviceResolutionEvent.ResolutionStatus.RESOLUTION_ELIGIBILITY_CHECK, errorModel.isHolderError());
                    break;
                default:
                    getPresenter().showQureResolution(device);
                    logEvent(DeviceResolutionEvent.ResolutionStatus.RESOLUTION_FOR_QURE_MARKET, errorModel.isHolderError());
                    break;
            }
        } else {
            getPresenter().showResolution(device);
            logEvent(DeviceResolutionEvent.ResolutionStatus.RESOLUTION_FOR_NON_QURE_MARKET, errorModel != null && errorModel.isHolderError());
        }
    }

    private void setDevice(ChargerDevice device) {
        this.device = device;
    }

    // The resolution event is logged only once per presenter
    private void logEvent(DeviceResolutionEvent.ResolutionStatus resolutionStatus, boolean isHolderError) {
        if (!resolutionLogged) {
            AnalyticsTracker.Companion.getInstance().trackEvent(new DeviceResolutionEvent(device, resolutionStatus, isHolderError));
            resolutionLogged = true;
        }
    }

    @Override
    public void openContactUs() {
        // Both navigation actions store the device as selected, request the device list through
        // openScreenDeferred, then open the More tab at the target section.
        setSelectedDevice(device);
        openScreenDeferred("DEVICE_LIST");
        openTab(BottomNavItem.NAVIGATION_MORE, "CONTACT_US");
    }

    @Override
    public void openStoreLocator() {
        setSelectedDevice(device);
        openScreenDeferred("DEVICE_LIST");
        openTab(BottomNavItem.NAVIGATION_MORE, "STORE_LOCATOR");
    }

    @Override
    public void start() {
        // If the view, its arguments or the "device" entry is missing, pressBack is called. A
        // device entry that is not a ChargerDevice makes castDevice throw ClassCastException.
        Optional.ofNullable(getPresenter())
                .map(AccessibleFragmentView::getArguments)
                .map(bundle -> extractDevice(bundle))
                .map(device -> castDevice(device))
                .ifPresentOrElse(this::setDevice, this::pressBack);
        // Execution continues after pressBack. The solved flag defaults to false when its key is
        // absent.
        Bundle bundle = getPresenter().getArguments();
        if (bundle != null) {
            device = (ChargerDevice) bundle.getSerializable("device");
            readErrorModel();
            isErrorSolved = bundle.getBoolean(ResolutionPresenter.ERROR_SOLVED_KEY, false);
        }
    }

    @Override
    public void closeScreen() {
        if (isErrorSolved) {
            setSelectedDevice(device);
        }
        openDeviceList2(device);
    }

    @Override
    public void sendReport() {
        if (errorModel != null && errorModel.getL0Code() != null && errorModel.getCodentify() != null) {
            setSelectedDevice(device);
            if (!errorModel.getCodentify().isEmpty()) {
                openDeviceList2(device);
                SsoLinkHelper.openSsoLink(diagnosticConfig.getQureLink(), errorModel.getCodentify(), errorModel.getL0Code());
            }
        }
    }

    @Override
    public void onResume() {
        // Only unsolved states call saveState, passing the device, this screen's name and the
        // error model.
        if (!isErrorSolved) {
            saveState(device, "DIAGNOSTIC_RESOLUTION", errorModel);
        }

        diagnosticConfig = ConfigManager.getInstance().getAppConfig();
        // Qure mode means an app configuration with a non-null Qure link. The solved state takes
        // priority over Qure, and Qure over the plain resolution.
        boolean isQure = diagnosticConfig != null && diagnosticConfig.getQureLink() != null;
        if (isErrorSolved) {
            getPresenter().showSolved();
            logEvent(DeviceResolutionEvent.ResolutionStatus.ERROR_RESOLVED, errorModel != null && errorModel.isHolderError());
        } else if (isQure) {
            showResolutionForQure();
        } else {
            getPresenter().showResolution(device);
            logEvent(DeviceResolutionEvent.ResolutionStatus.RESOLUTION_FOR_NON_QURE_MARKET, errorModel != null && errorModel.isHolderError());
        }
    }


    /**
     * Helpers for the Optional chain in start. A null result from either helper leaves the chain
     * empty, which leads to pressBack.
     */
    private static Serializable extractDevice(Bundle bundle) {
        return bundle.getSerializable("device");
    }

    private static ChargerDevice castDevice(Serializable device) {
        return (ChargerDevice)device;
    }
}
