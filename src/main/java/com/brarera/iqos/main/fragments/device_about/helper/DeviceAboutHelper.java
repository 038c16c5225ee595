/*
 * Turns a device into the cards for the about screen, as text keys rather than final strings.
 * buildItems picks the charger path or the pending charger path from the device's runtime type. It
 * maps each platform to a model key through modelItem or an inline switch, and adds codentify and
 * firmware rows that fall back to a not-available key when a value is null. For a charger it reads
 * the stored copy by serial number and may add a second card for its holder, depending on platform
 * and holder state.
 */
package com.brarera.iqos.main.fragments.device_about.helper;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.devicecharinfo.DeviceCharInfo;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;
import com.brarera.iqos.reader.storage.wrapper.PendingChargerDevice;

import java.util.ArrayList;
import java.util.List;

public class DeviceAboutHelper {

    @NonNull
    private static DeviceAboutItem modelItem(Device.DevicePlatform chargerDevice) {
        DeviceAboutItem cortezModel;
        switch (chargerDevice) {
            case P1V31:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_P1V31");
                break;
            case P1V31M:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_P1V31M");
                break;
            case P1V40:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_P1V40");
                break;
            case P1V40D:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_P1V40D");
                break;
            case P1V40M:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_P1V40M");
                break;
            case P1V41J:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_P1V41J");
                break;
            case P1V41M:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_P1V41M");
                break;
            case P1V41P:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_P1V41P");
                break;
            case P1V41A:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_P1V41A");
                break;
            case CORTEZ:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_CORTEZ");
                break;
            case SOYUZ:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_SOYUZ");
                break;
            case ARIANE:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_ARIANE");
                break;
            case VESPUCCI:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_VESPUCCI");
                break;
            case P4:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_P4");
                break;
            default:
                cortezModel = new DeviceAboutItem("ABOUT_DEVICE_CHARGER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_ORDINARY");
        }
        return cortezModel;
    }


    /**
     * Returns an empty list when the device is null, is neither kind of charger, or is a charger
     * with no stored copy. Otherwise the first item is the charger card, followed by at most one
     * holder card, and each card carries its own registered and charger flags for the adapter's
     * buttons.
     */
    public static List<DeviceAboutItem> buildItems(Device deviceFound, DeviceCharInfo.HolderState deviceAboutHolderState) {
        List<DeviceAboutItem> items = new ArrayList<>();


        // The pending charger is considered only when this gives null, so the ChargerDevice path
        // takes precedence.
        ChargerDevice chargerDevice = deviceFound instanceof ChargerDevice ? (ChargerDevice) deviceFound
                : null;

        PendingChargerDevice pendingCharger = deviceFound instanceof PendingChargerDevice ? (PendingChargerDevice) deviceFound : null;

        if (chargerDevice != null) {
            // Values below are read from the stored copy, not from deviceFound, so the cards show
            // the stored state for that serial number.
            ChargerDevice registeredDevice = ChargerDeviceStorage.getInstance().getDeviceCopy(chargerDevice.getSerialNumber());

            if (registeredDevice != null) {
                DeviceAboutItem cortezModel = modelItem(registeredDevice.getDevicePlatform());

                // UNREGISTERING still counts as registered, so while unregistering is in progress
                // the register button stays hidden and the unregister link can stay shown.
                cortezModel.setRegistered(registeredDevice.getStatus() == Device.DeviceStatus.REGISTERED || registeredDevice.getStatus() == Device.DeviceStatus.UNREGISTERING);
                cortezModel.setCharger(true);

                // A null value falls back to the ABOUT_DEVICE_NA key; the adapter passes row
                // values to setTextByKey as well.
                cortezModel.addRow(new DeviceAboutRow("ABOUT_DEVICE_CODENTIFY_NO_TITLE", registeredDevice.getCodeIdentify() != null ? registeredDevice.getCodeIdentify() : "ABOUT_DEVICE_NA"));
                cortezModel.addRow(new DeviceAboutRow("ABOUT_DEVICE_FIRMWARE_NO_TITLE", registeredDevice.getSoftwareRevision() != null ? registeredDevice.getSoftwareRevision() : "ABOUT_DEVICE_NA"));

                items.add(cortezModel);

                // Stops after the charger card for VESPUCCI and P4 chargers and whenever the
                // holder state is UNPLUGGED; a null holder state doesn't stop here. For example, a
                // P1V40 charger with any other holder state goes on to the holder card.
                if (registeredDevice.getDevicePlatform() == Device.DevicePlatform.VESPUCCI || registeredDevice.getDevicePlatform() == Device.DevicePlatform.P4 ||
                        deviceAboutHolderState == DeviceCharInfo.HolderState.UNPLUGGED) {
                    return items;
                }


                // A holder entry needs a holder object.
                if (registeredDevice.getDevice() != null) {
                    HolderDevice holderDevice = registeredDevice.getDevice();
                    if (holderDevice != null) {
                        DeviceAboutItem holderModel;
                        // The holder model key can depend on the charger platform as well as the
                        // holder platform.
                        switch (holderDevice.getDevicePlatform()) {
                            case HOLDER_P1V31:
                                holderModel = new DeviceAboutItem("ABOUT_DEVICE_HOLDER_MODEL_TITLE", "ABOUT_DEVICE_HOLDER_MODEL_P1V31");
                                break;
                            case HOLDER_P1V40:
                                // A HOLDER_P1V40 paired with a P1V40M charger shows the charger's
                                // P1V40M model key; any other charger platform gives the holder
                                // P1V40 key.
                                holderModel = registeredDevice.getDevicePlatform() == Device.DevicePlatform.P1V40M?
                                        new DeviceAboutItem("ABOUT_DEVICE_HOLDER_MODEL_TITLE", "ABOUT_DEVICE_CHARGER_MODEL_P1V40M"):
                                        new DeviceAboutItem("ABOUT_DEVICE_HOLDER_MODEL_TITLE", "ABOUT_DEVICE_HOLDER_MODEL_P1V40");
                                break;
                            case HOLDER_P1V41:
                                // Only a P1V41M charger gives the P1V41M key; every other charger
                                // platform, P1V41J and P1V41A included, gives the P1V41P key.
                                holderModel = (registeredDevice.getDevicePlatform() == Device.DevicePlatform.P1V41M) ?
                                new DeviceAboutItem("ABOUT_DEVICE_HOLDER_MODEL_TITLE", "ABOUT_DEVICE_HOLDER_MODEL_P1V41M"):

                                new DeviceAboutItem("ABOUT_DEVICE_HOLDER_MODEL_TITLE", "ABOUT_DEVICE_HOLDER_MODEL_P1V41P");
                                break;
                            case HOLDER_3_0_CORTEZ:
                                holderModel = new DeviceAboutItem("ABOUT_DEVICE_HOLDER_MODEL_TITLE", "ABOUT_DEVICE_HOLDER_MODEL_CORTEZ");
                                break;
                            case HOLDER_3_0_SOYUZ:
                                holderModel = new DeviceAboutItem("ABOUT_DEVICE_HOLDER_MODEL_TITLE", "ABOUT_DEVICE_HOLDER_MODEL_SOYUZ");
                                break;
                            case HOLDER_2_4_THS:
                                holderModel = new DeviceAboutItem("ABOUT_DEVICE_HOLDER_MODEL_TITLE", "ABOUT_DEVICE_HOLDER_MODEL_ORDINARY_OLD");
                                break;
                            default:
                                holderModel = new DeviceAboutItem("ABOUT_DEVICE_HOLDER_MODEL_TITLE", "ABOUT_DEVICE_HOLDER_MODEL_ORDINARY");
                        }
                        // These are the same two rows as on the charger card, so the adapter shows
                        // both the primary and the secondary pair.
                        holderModel.addRow(new DeviceAboutRow("ABOUT_DEVICE_CODENTIFY_NO_TITLE", holderDevice.getCodeIdentify() != null ? holderDevice.getCodeIdentify() : "ABOUT_DEVICE_NA"));
                        holderModel.addRow(new DeviceAboutRow("ABOUT_DEVICE_FIRMWARE_NO_TITLE", holderDevice.getSoftwareRevision() != null ? holderDevice.getSoftwareRevision() : "ABOUT_DEVICE_NA"));
                        holderModel.setRegistered(holderDevice.getStatus() == Device.DeviceStatus.REGISTERED || holderDevice.getStatus() == Device.DeviceStatus.UNREGISTERING);
                        // With false, register and unregister taps on this card report the holder
                        // rather than the charger to the listener.
                        holderModel.setCharger(false);
                        items.add(holderModel);
                    }
                }
            }
        } else if (pendingCharger != null) {
            // Pending chargers use deviceFound directly, with no storage lookup and no holder
            // card.
            DeviceAboutItem cortezModel = modelItem(pendingCharger.getDevicePlatform());

            cortezModel.setRegistered(pendingCharger.getStatus() == Device.DeviceStatus.REGISTERED || pendingCharger.getStatus() == Device.DeviceStatus.UNREGISTERING);
            cortezModel.setCharger(true);

            // Only the codentify row is added, so this card shows no secondary row in the adapter.
            cortezModel.addRow(new DeviceAboutRow("ABOUT_DEVICE_CODENTIFY_NO_TITLE", pendingCharger.getCodeIdentify() != null ? pendingCharger.getCodeIdentify() : "ABOUT_DEVICE_NA"));

            items.add(cortezModel);
        }

        return items;
    }
}
