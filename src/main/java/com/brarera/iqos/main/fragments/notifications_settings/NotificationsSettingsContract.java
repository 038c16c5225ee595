/*
 * Lists the title keys of notification entries that the presenter drops when ConfigManager reports
 * isP1Disabled. The fragment calls setupAdapter once its RecyclerView exists.
 */
package com.brarera.iqos.main.fragments.notifications_settings;

import com.brarera.iqos.viewpresenter.BundleConsumer;

import java.util.Arrays;
import java.util.List;

public interface NotificationsSettingsContract extends BundleConsumer {

    List<String> hiddenNotificationKeys =
            Arrays.asList("HOLDER_CHARGING_PROBLEM_NOTIFICATIONS",
                    "HOLDER_CHARGED_NOTIFICATIONS",
                    "DEVICE_ERRORS_NOTIFICATIONS_HEADER",
                    "NON_CRITICAL_DEVICE_ERRORS_NOTIFICATIONS",
                    "FIRMWARE_NOTIFICATIONS_HEADER",
                    "FIRMWARE_NOTIFICATIONS");

    void setupAdapter();
}
