package com.brarera.iqossdk.connection.uam.assets_resposne;

/**
 * Experience data ranges of a device, as the device cloud sends them.
 */
public class FilterItem {
    private final String ranges;

    public FilterItem(String ranges) {
        this.ranges = ranges;
    }
}
