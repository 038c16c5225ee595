/*
 * Shared base for the advanced diagnostics presenters. It turns section keys into navigation
 * routes and argument bundles, and reads names or serial numbers for the charger or its holder. It
 * also saves or clears each device's diagnostic progress through the DAO singleton. A saved record
 * goes from buildSavedState into a storage object and then to saveModel, while setSelectedDevice
 * deletes by serial number.
 */
package com.brarera.iqos.main.fragments.advanced_diagnostics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.storage.helpers.AdvancedDiagnosticSavedStateDao;
import com.brarera.iqos.reader.storage.objects.AdvancedDiagnosticSavedStateObject;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.viewpresenter.AccessibleFragmentView;
import com.brarera.iqos.viewpresenter.BasePresenter;

/**
 * T is narrower than the superclass binding, so the view is kept here as well, letting
 * getPresenter return the concrete type.
 */
public class AdvancedDiagnosticsPresenter<T extends AccessibleFragmentView> extends BasePresenter<AccessibleFragmentView> {

    /**
     * Section keys read by mapSectionName and buildSectionArguments; four equal their route name,
     * while CHARGING_ISSUE and CLEANING_GUIDE lead to differently named routes.
     */
    protected static final String SECTION_DIAGNOSTIC_RESOLUTION = "DIAGNOSTIC_RESOLUTION";
    protected static final String SECTION_CHARGING_ISSUE = "CHARGING_ISSUE";
    protected static final String SECTION_ISSUE_SELECTION = "ISSUE_SELECTION";
    protected static final String SECTION_CLEANING_GUIDE = "CLEANING_GUIDE";
    protected static final String SECTION_CANT_FIT_STICKS = "CANT_FIT_STICKS";
    protected static final String SECTION_REMOVE_TEREA_STICK = "REMOVE_TEREA_STICK_INCTRUCTION";

    private final T view;

    public AdvancedDiagnosticsPresenter(final T view) {
        super(view);
        this.view = view;
    }

    /**
     * Records the serial number, the section key and the error model, which saveDeviceState leaves
     * null.
     */
    private DiagnosticSavedState buildSavedState(final ChargerDevice device, final String section, final DiagnosticsErrorModel errorModel) {
        final DiagnosticSavedState state = new DiagnosticSavedState();
        state.setSerialNumber(device.getSerialNumber());
        state.setScreenName(section);
        state.setErrorModel(errorModel);
        return state;
    }

    // Maps a section key to the navigation destination it opens
    private String mapSectionName(final String section) {
        // Unmatched keys fall through to SECTION_NOT_FOUND, but a null key throws
        // NullPointerException because a String switch dereferences it.
        switch (section) {
            case SECTION_DIAGNOSTIC_RESOLUTION:
                return "DIAGNOSTIC_RESOLUTION";
            case SECTION_CHARGING_ISSUE:
                return "BEFORE_CLEANING_CHARGING_ISSUE";
            case SECTION_ISSUE_SELECTION:
                return "ISSUE_SELECTION";
            case SECTION_CLEANING_GUIDE:
                return "TIPS_AND_TUTORIALS";
            case SECTION_CANT_FIT_STICKS:
                return "CANT_FIT_STICKS";
            case SECTION_REMOVE_TEREA_STICK:
                return "REMOVE_TEREA_STICK_INCTRUCTION";
            default:
                return "SECTION_NOT_FOUND";
        }
    }

    @Override
    @NonNull
    public T getPresenter() {
        return view;
    }

    /**
     * Selecting a device only wipes its stored diagnostic progress; nothing about the selection
     * itself is saved here.
     */
    protected void setSelectedDevice(final ChargerDevice device) {
        AdvancedDiagnosticSavedStateDao.INSTANCE.deleteBySerialNumber(device.getSerialNumber());
    }

    protected void openDeviceList2(final ChargerDevice device) {
        final Bundle navigationDataBundle = new Bundle();
        navigationDataBundle.putSerializable("device", device);
        navigationDataBundle.putBoolean("CLEAR_STACK", true);
        // True when DeviceSupportRules does not report the device as removable-owned.
        navigationDataBundle.putBoolean("KEY_SHOULD_OPEN_SETTINGS", !DeviceSupportRules.isRemovableOwned(device));
        navigateDeferred("DEVICE_LIST", navigationDataBundle);
    }

    protected Bundle buildSectionArguments(final String screen) {
        final Bundle bundle = new Bundle();
        // The device falls back to null; only the charging-issue and cleaning-guide sections get
        // an extra flag, and a null screen throws here.
        bundle.putSerializable("device", observeDeviceInfo().orElse(null));
        switch (screen) {
            case SECTION_CHARGING_ISSUE:
                bundle.putBoolean("IS_SHOW_BACK_BUTTON", false);
                break;
            case SECTION_CLEANING_GUIDE:
                bundle.putBoolean("IS_CLEANING_GUIDE", true);
                break;
        }

        return bundle;
    }

    protected String getDeviceName(final ChargerDevice device, final boolean holder) {
        if (device == null) {
            return "";
        }
        // The holder code is used only when holder is requested and both the wrapped device and
        // its code are non-null; otherwise the charger's code comes back.
        return holder && device.getDevice() != null && device.getDevice().getCodeIdentify() != null
                ? device.getHolderCodeIdentify()
                : device.getCodeIdentify();
    }

    protected String getDeviceIdentifier(final ChargerDevice device, final boolean holder) {
        // Unlike getDeviceName, a null device gives null rather than an empty string.
        if (device != null) {
            return holder && device.getDevice() != null
                    ? device.getHolderSerialNumber()
                    : device.getSerialNumber();
        } else {
            return null;
        }
    }

    protected void navigateToSection(final String screen, final Bundle data) {
        navigateToWithBundle(mapSectionName(screen), data);
    }

    protected void saveDeviceState(final ChargerDevice device, final String screen) {
        saveState(device, screen, null);
    }

    protected void saveState(final ChargerDevice device, final String screen, final DiagnosticsErrorModel model) {
        final DiagnosticSavedState state = buildSavedState(device, screen, model);
        final AdvancedDiagnosticSavedStateObject savedState = new AdvancedDiagnosticSavedStateObject(state);
        AdvancedDiagnosticSavedStateDao.INSTANCE.saveModel(savedState);
    }

}
