/*
 * Builds on a worker thread the set of firmware labels for the active non-holder devices, plus
 * fixed campaign tags, and delivers it on the thread that ran the task instead of the main thread.
 */
package com.obdefen.support.taskmanager.tasks;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.main.fragments.device.detail.new_design.DeviceSupportRules;
import com.brarera.iqos.reader.helpers.AppPreferences;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqos.reader.storage.wrapper.HolderDevice;

import java.util.Set;

public abstract class StorageNamesTask extends BackgroundTask<Set<String>> {

    @Override
    protected boolean postsOnMainThread() {
        return false;
    }

    @Override
    public Set<String> execute() {
        // Holder devices are skipped and null labels removed, and equal labels collapse into one,
        // e.g. two devices on the same platform give a single label.
        Set<String> names = Stream.of(AppPreferences.getInstance().getActiveDevices()).filterNot(StorageNamesTask::isHolderDevice).map(StorageNamesTask::toDisplayName).withoutNulls().collect(Collectors.toSet());
        if (names.isEmpty())
            names.add("NONE");
        if (!UserSettings.getInstance().isNeonCampaignDisabled()) {
            names.add("NEON");
        }
        // ANNIVERSARY is always added, so the returned set is never empty.
        names.add("ANNIVERSARY");

        return names;
    }

    private static boolean isHolderDevice(Device device) {
        return device instanceof HolderDevice;
    }

    private static String toDisplayName(Device device) {
        return DeviceSupportRules.getFirmwareLabel(device.getDevicePlatform());
    }
}
