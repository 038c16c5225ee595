/*
 * Analytics event reporting whether a firmware upgrade is available, for either a charger or its
 * holder, on top of the charger's base device parameters.
 */
package com.brarera.iqos.main.analytics.firebase.events;

import android.os.Bundle;

import com.brarera.iqos.reader.storage.wrapper.ChargerDevice;

public class FirmwareUpgradeEvent extends BaseDeviceEvent {

    private final boolean upgradeAvailable;
    private final ChargerDevice charger;
    private final boolean holder;

    public FirmwareUpgradeEvent(ChargerDevice charger, boolean upgradeAvailable, boolean holder) {
        super(charger);
        this.charger = charger;
        this.holder = holder;
        this.upgradeAvailable = upgradeAvailable;
    }

    @Override
    public String getName() {
        // Availability is carried in the event name itself rather than in a parameter.
        return upgradeAvailable ? "deviceFWUpgradeAvailable" : "deviceFWUpgradeUnavailable";
    }

    @Override
    public Bundle getParameters() {
        Bundle bundle = super.getParameters();
        // For a holder, deviceSerial becomes the anonymized holder serial and the charger's
        // anonymized serial goes in parentChargerSerial; for a charger, only deviceType is added.
        if (holder) {
            bundle.putString("deviceType", "holder");
            bundle.putString("deviceSerial", anonymizeSerial(charger.getHolderSerialNumber()));
            bundle.putString("parentChargerSerial", anonymizeSerial(charger.getSerialNumber()));
        } else {
            bundle.putString("deviceType", "charger");
        }
        return bundle;
    }
}
