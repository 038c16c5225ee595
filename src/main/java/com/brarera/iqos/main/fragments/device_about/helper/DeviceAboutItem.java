package com.brarera.iqos.main.fragments.device_about.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * One device card of the about screen: its model title and value keys, its rows, and whether it
 * is the charger and registered.
 */
public class DeviceAboutItem {
    private final String titleKey;
    private final String valueKey;
    private final List<DeviceAboutRow> rows = new ArrayList<>();
    private boolean registered;
    private boolean charger;

    public DeviceAboutItem(String titleKey, String valueKey) {
        this.titleKey = titleKey;
        this.valueKey = valueKey;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public String getValueKey() {
        return valueKey;
    }

    public List<DeviceAboutRow> getRows() {
        return rows;
    }

    public void addRow(DeviceAboutRow row) {
        rows.add(row);
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public boolean isCharger() {
        return charger;
    }

    public void setCharger(boolean charger) {
        this.charger = charger;
    }
}
