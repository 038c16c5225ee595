/*
 * Plain data object for a device's firmware update state: identity strings, four separate lists of
 * firmware items and three firmware groups. All fields are private with getters only, so values
 * arrive only through something that writes fields directly, and any field the source leaves out
 * reads as null. holderUpdateInfo is another DeviceInfo of the same shape, so the holder's state
 * nests inside the device's.
 */
package com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate;

import java.util.List;

/**
 * Firmware update state of a device as the device cloud reports it: the files on offer, grouped, and the holder's own state.
 */
public class DeviceInfo {
    private String name;
    private String codeIdentify;
    private String serialNumber;
    private String holderSerialNumber;
    private String softwareRevision;
    private String status;
    /**
     * The four item lists are independent; nothing here merges them or checks for overlap, so a
     * caller wanting every file must read each one.
     */
    private List<FirmwareUpdateItem> items;
    private List<FirmwareUpdateItem> firmwareItems;
    private List<FirmwareUpdateItem> firmwareFiles;
    private List<FirmwareUpdateItem> updateItems;
    private FirmwareUpdateGroup group;
    private FirmwareUpdateGroup assets;
    private FirmwareUpdateGroup dfuPackage;
    /**
     * The nested object has its own holderUpdateInfo, so nesting can go deeper; check for null at
     * each level when walking it.
     */
    private DeviceInfo holderUpdateInfo;

    public String getName() {
        return name;
    }

    public String getCodeIdentify() {
        return codeIdentify;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getHolderSerialNumber() {
        return holderSerialNumber;
    }

    public String getSoftwareRevision() {
        return softwareRevision;
    }

    public String getStatus() {
        return status;
    }

    public List<FirmwareUpdateItem> getItems() {
        return items;
    }

    public List<FirmwareUpdateItem> getFirmwareItems() {
        return firmwareItems;
    }

    public List<FirmwareUpdateItem> getFirmwareFiles() {
        return firmwareFiles;
    }

    public List<FirmwareUpdateItem> getUpdateItems() {
        return updateItems;
    }

    public FirmwareUpdateGroup getGroup() {
        return group;
    }

    public FirmwareUpdateGroup getAssets() {
        return assets;
    }

    public FirmwareUpdateGroup getDfuPackage() {
        return dfuPackage;
    }

    public DeviceInfo getHolderUpdateInfo() {
        return holderUpdateInfo;
    }
}
