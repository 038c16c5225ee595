package com.brarera.iqossdk.connection.uam.requests.uam.firmwareUpdate;

import java.util.List;

/**
 * A group of firmware files, such as the files of a holder or of a DFU package.
 */
public class FirmwareUpdateGroup {
    private List<FirmwareUpdateItem> items;
    private List<FirmwareUpdateItem> otherItems;
    private List<FirmwareUpdateItem> firmwareFiles;
    private List<FirmwareUpdateItem> bleStackFiles;
    private List<FirmwareUpdateItem> updateItems;

    public List<FirmwareUpdateItem> getItems() {
        return items;
    }

    public List<FirmwareUpdateItem> getOtherItems() {
        return otherItems;
    }

    public List<FirmwareUpdateItem> getFirmwareFiles() {
        return firmwareFiles;
    }

    public List<FirmwareUpdateItem> getBleStackFiles() {
        return bleStackFiles;
    }

    public List<FirmwareUpdateItem> getUpdateItems() {
        return updateItems;
    }
}
