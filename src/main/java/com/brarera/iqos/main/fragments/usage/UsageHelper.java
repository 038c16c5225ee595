/*
 * Decides which device usage type (P1, P4, P1V40, ARIANE) the usage screens show, and supplies the
 * week arithmetic for weekly statistics. Device lists come from ChargerDeviceStorage merged with
 * PendingChargerStore and are tested per platform for registered or unregistered devices. Those
 * tests are combined with the ConfigManager per-type flags, saved preferences and UserStatistic to
 * build the list of available entries or pick the current type. Week helpers mutate a
 * caller-supplied Calendar that should come from createWeekCalendar, so that its first day of week
 * matches WEEK_START_DAY.
 */
package com.brarera.iqos.main.fragments.usage;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.annimon.stream.Stream;
import com.brarera.iqos.R;
import com.brarera.iqos.helpers.configuration.ConfigManager;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.StatisticData;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UserStatistic;
import com.brarera.iqos.reader.storage.helpers.ChargerDeviceStorage;
import com.brarera.iqos.reader.storage.helpers.PendingChargerStore;
import com.brarera.iqos.reader.storage.wrapper.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class UsageHelper {

    public static final String KEY_HOME_DEVICE_TYPE_WEEK_USAGE = "KEY_HOME_DEVICE_TYPE_WEEK_USAGE";
    /**
     * 4 hours in milliseconds: 1000 * 60 * 60 * 4 = 14,400,000.
     */
    public static final long FOUR_HOURS = 1000L * 60 * 60 * 4;
    /**
     * 7,200,000 ms; getCurrentUsageType uses it as the window in which the last shown type is
     * kept.
     */
    public static final long TWO_HOURS = 1000L * 60 * 60 * 2;
    /**
     * 4,000 ms, i.e. four seconds.
     */
    public static final long USAGE_PERIOD = 1000L * 4L;
    public static String USAGE_DEVICE_TYPE = "USAGE_DEVICE_TYPE";
    public static String HAS_REGISTERED_DEVICE = "HAS_REGISTERED_DEVICE";
    /**
     * Read once when the class loads, so a later change to the config setting is not seen until
     * the process restarts.
     */
    private static final int WEEK_START_DAY = ConfigManager.getInstance().isWeekStartsSunday() ? Calendar.SUNDAY : Calendar.MONDAY;

    /**
     * Any status other than REGISTERED counts as unregistered, not just one specific state.
     */
    private static boolean isUnregisteredP1(@NonNull final Device device) {
        return device.getStatus() != Device.DeviceStatus.REGISTERED && device.getDevicePlatform().isP1Platform();
    }

    private static boolean isUnregisteredAriane(@NonNull final Device device) {
        return device.getStatus() != Device.DeviceStatus.REGISTERED && device.getDevicePlatform() == Device.DevicePlatform.ARIANE;
    }

    private static boolean isUnregisteredP1V40Charger(@NonNull final Device device) {
        return device.getStatus() != Device.DeviceStatus.REGISTERED && device.getDevicePlatform().isP1V40ChargerPlatform();
    }

    private static boolean isUnregisteredP4(@NonNull final Device device) {
        return device.getStatus() != Device.DeviceStatus.REGISTERED && device.getDevicePlatform().isP4Platform();
    }

    /**
     * Returns true as soon as one device matches; an empty list gives false. The three methods
     * below follow the same pattern for their platforms.
     */
    public static boolean hasUnregisteredP1(List<Device> devicesList) {
        return Stream.of(devicesList).anyMatch(UsageHelper::isUnregisteredP1);
    }

    public static boolean hasUnregisteredAriane(List<Device> devicesList) {
        return Stream.of(devicesList).anyMatch(UsageHelper::isUnregisteredAriane);
    }

    public static boolean hasUnregisteredP1V40(List<Device> devicesList) {
        return Stream.of(devicesList).anyMatch(UsageHelper::isUnregisteredP1V40Charger);
    }

    public static boolean hasUnregisteredP4(List<Device> devicesList) {
        return Stream.of(devicesList).anyMatch(UsageHelper::isUnregisteredP4);
    }

    public static void saveHomeDeviceTypeWeekUsage(final String deviceType) {
        UserSettings.getInstance().setStringPreference(KEY_HOME_DEVICE_TYPE_WEEK_USAGE, deviceType);
    }

    /**
     * Usage is hidden when every type's config gate is closed, when ChargerDeviceStorage reports a
     * matching device, or when no current type can be chosen.
     */
    public static boolean isUsageAvailable() {
        return !(areAllUsageDisabled()
                || ChargerDeviceStorage.getInstance().hasMatchingDevice()
                || getCurrentUsageType() == DeviceUsageType.NONE);
    }

    public enum WeekDay {
        SUNDAY(Calendar.SUNDAY, "USAGE_WEEK_SUNDAY_TEXT"),
        MONDAY(Calendar.MONDAY, "USAGE_WEEK_MONDAY_TEXT"),
        TUESDAY(Calendar.TUESDAY, "USAGE_WEEK_TUESDAY_TEXT"),
        WEDNESDAY(Calendar.WEDNESDAY, "USAGE_WEEK_WEDNESDAY_TEXT"),
        THURSDAY(Calendar.THURSDAY, "USAGE_WEEK_THURSDAY_TEXT"),
        FRIDAY(Calendar.FRIDAY, "USAGE_WEEK_FRIDAY_TEXT"),
        SATURDAY(Calendar.SATURDAY, "USAGE_WEEK_SATURDAY_TEXT");

        private final int dayOfWeekNumber;
        private final String textKey;

        WeekDay(int dayOfWeekNumber, String textKey) {
            this.dayOfWeekNumber = dayOfWeekNumber;
            this.textKey = textKey;
        }

        public String getTextKey() {
            return textKey;
        }

        public static String getTextKeyByDayNumber(final int dayNumber) {
            for(WeekDay weekDay:WeekDay.values())
                if(dayNumber == weekDay.dayOfWeekNumber)
                    return weekDay.getTextKey();
            // Any number outside Calendar.SUNDAY..SATURDAY (1..7), such as 0, falls back to the
            // Monday key instead of failing.
            return WeekDay.MONDAY.getTextKey();
        }
    }

    public static DateTime getWeekStartDateTime(Calendar calendar) {
        // Mutates the caller's calendar: it is moved to now, then to the start day of the current
        // week, and it keeps the present time of day rather than midnight.
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Which week the day resolves into depends on the calendar's first day of week, so
        // createWeekCalendar sets it to WEEK_START_DAY.
        calendar.set(Calendar.DAY_OF_WEEK, WEEK_START_DAY);
        return new DateTime(calendar.getTime());
    }

    public static int getDayOfWeek(Calendar calendar, final DateTime currentDate) {
        // Overwrites the caller's calendar and returns a value from 1 (Sunday) to 7 (Saturday).
        calendar.setTimeInMillis(currentDate.getMillis());
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public enum DeviceUsageType {
        /**
         * Returned when nothing can be shown; its icon 0 and empty keys mean no resources, and its
         * empty fallbackUsageKey is never compared in this class.
         */
        NONE(0, "", "", "", "", "", Collections.emptyList(),""),
        P1(R.drawable.usage_device_p1, "USAGE_P1_TITLE_KEY", "USAGE_P1_DESCRIPTION_KEY", "USAGE_P1_BUTTON_TEXT_KEY", "USAGE_DETAILS_P1_TITLE_KEY", "USAGE_DETAILS_P1_DESCRIPTION_KEY", Collections.singletonList(ConsumableType.ORDINARY_STICK),"P1_USAGE"),
        ARIANE(R.drawable.usage_device_p1, "USAGE_ARIANE_TITLE_KEY", "USAGE_ARIANE_DESCRIPTION_KEY", "USAGE_ARIANE_BUTTON_TEXT_KEY", "USAGE_ARIANE_TITLE_KEY", "USAGE_ARIANE_DESCRIPTION_KEY", Collections.singletonList(ConsumableType.ARIANE_STICK),"ARIANE_USAGE"),
        P4(R.drawable.usage_device_p4, "USAGE_P4_TITLE_KEY", "USAGE_P4_DESCRIPTION_KEY", "USAGE_P4_BUTTON_TEXT_KEY", "USAGE_DETAILS_P4_TITLE_KEY", "USAGE_DETAILS_P4_DESCRIPTION_KEY", Collections.singletonList(ConsumableType.P4_PUFF),"P4_USAGE"),
        /**
         * The only type with two consumables, so its detail view can show one tab per consumable
         * using each detailsTabTitle.
         */
        P1V40(R.drawable.usage_device_p1v40, "USAGE_P1V40_TITLE_KEY", "USAGE_P1V40_DESCRIPTION_KEY", "USAGE_P1V40_BUTTON_TEXT_KEY", "USAGE_DETAILS_P1V40_TITLE_KEY", "USAGE_DETAILS_P1V40_DESCRIPTION_KEY", Arrays.asList(ConsumableType.TERREA_STICK, ConsumableType.KODAK_STICK),"P1V40_USAGE");

        @DrawableRes
        public final int icon;

        @NonNull
        public final String titleKey;

        @NonNull
        public final String descriptionKey;

        @NonNull
        public final String buttonTextKey;

        @NonNull
        public final String detailsTitleKey;

        @NonNull
        public final String detailsDescriptionKey;

        @NonNull
        public final List<ConsumableType> consumableTypes;

        /**
         * Matched case-insensitively against the config's fallback key to choose a type when no
         * device or usage qualifies.
         */
        @NonNull
        public final String fallbackUsageKey;

        DeviceUsageType(final int icon,
                        @NonNull final String titleKey,
                        @NonNull final String descriptionKey,
                        @NonNull final String buttonTextKey,
                        @NonNull final String detailsTitleKey,
                        @NonNull final String detailsDescriptionKey,
                        @NonNull final List<ConsumableType> consumableTypes,
                        @NonNull final String fallbackUsageKey) {
            this.icon = icon;
            this.titleKey = titleKey;
            this.descriptionKey = descriptionKey;
            this.buttonTextKey = buttonTextKey;
            this.detailsTitleKey = detailsTitleKey;
            this.detailsDescriptionKey = detailsDescriptionKey;
            this.consumableTypes = consumableTypes;
            this.fallbackUsageKey = fallbackUsageKey;
        }
    }

    public enum ConsumableType {
        ORDINARY_STICK(false, "", "USAGE_DETAILS_P1_VALUE_MASK_KEY"),
        ARIANE_STICK(false, "", "USAGE_DETAILS_ARIANE_VALUE_MASK_KEY"),
        P4_PUFF(false, "", "USAGE_DETAILS_P4_VALUE_MASK_KEY"),
        TERREA_STICK(false, "USAGE_TEREA_VIEW_TAB_TITLE", "USAGE_DETAILS_P1V40_VALUE_MASK_KEY"),
        /**
         * The only consumable with the dark chart style; the first three have empty tab titles
         * because each of their device types has a single consumable.
         */
        KODAK_STICK(true, "USAGE_LEVIA_VIEW_TAB_TITLE", "USAGE_LEVIA_COUNTER_STICKS");

        public final boolean isDarkChartStyle;

        public final String detailsTabTitle;

        public final String detailsValueMask;

        ConsumableType(boolean isDarkChartStyle, String detailsTabTitle, String detailsValueMask) {
            this.isDarkChartStyle = isDarkChartStyle;
            this.detailsTabTitle = detailsTabTitle;
            this.detailsValueMask = detailsValueMask;
        }
    }

    @NonNull
    public static DeviceUsageType getSavedHomeDeviceType() {
        try {
            // valueOf throws on a missing (null) preference or on a name that is not a constant,
            // since the match is case-sensitive, and both cases end as NONE.
            return DeviceUsageType.valueOf(UserSettings.getInstance().getStringPreference(KEY_HOME_DEVICE_TYPE_WEEK_USAGE, null));
        } catch (Exception exception) {
            return DeviceUsageType.NONE;
        }
    }

    /**
     * Same recovery as above, but it reads the type last shown on the home page, which
     * getCurrentUsageType pairs with its shown time.
     */
    public static DeviceUsageType getSavedUsageDeviceType() {
        try {
            return DeviceUsageType.valueOf(UserSettings.getInstance().getHomePageUsageShowingType());
        } catch (Exception exception) {
            return DeviceUsageType.NONE;
        }
    }

    @NonNull
    public static List<UsageEntry> getAvailableUsageEntries(@Nullable final UserStatistic userStatistic) {
        // Copying into a new ArrayList lets pending devices be appended without touching the
        // storage's own collection.
        final List<Device> devices = new ArrayList<>(ChargerDeviceStorage.getInstance().getAllDevices());
        devices.addAll(PendingChargerStore.getInstance().getAll());

        final LinkedList<UsageEntry> resultList = new LinkedList<>();
        // A null statistic yields an empty list, even when registered devices exist.
        if (userStatistic != null) {
            if (!ConfigManager.getInstance().isP1UsageDisabled()) {
                final boolean hasRegisteredDevice = hasRegisteredP1(devices);
                final boolean hasUnregisteredDevice = hasUnregisteredP1(devices);
                // A type is listed when a registered device exists or the statistic already holds
                // usage of that kind; an unregistered device alone does not add it, and is only
                // recorded as a flag.
                if (hasRegisteredDevice || userStatistic.hasExperienceUsage()) {
                    final UsageEntry usageEntry = new UsageEntry(DeviceUsageType.P1, hasRegisteredDevice, hasUnregisteredDevice);
                    resultList.add(usageEntry);
                }
            }

            if (!ConfigManager.getInstance().isP4UsageDisabled()) {
                final boolean hasRegisteredDevice = hasRegisteredP4(devices);
                final boolean hasUnregisteredDevice = hasUnregisteredP4(devices);
                if (hasRegisteredDevice || userStatistic.hasPuffUsage()) {
                    final UsageEntry usageEntry = new UsageEntry(DeviceUsageType.P4, hasRegisteredDevice, hasUnregisteredDevice);
                    resultList.add(usageEntry);
                }
            }

            // This block, like the Ariane one below, adds its entry only while the named config
            // check returns false, the same polarity areAllUsageDisabled relies on.
            if (!ConfigManager.getInstance().isP1v40UsageSupported()) {
                final boolean hasRegisteredDevice = hasRegisteredP1V40(devices);
                final boolean hasUnregisteredDevice = hasUnregisteredP1V40(devices);
                if (hasRegisteredDevice || userStatistic.hasHolderUsage()) {
                    final UsageEntry usageEntry = new UsageEntry(DeviceUsageType.P1V40, hasRegisteredDevice, hasUnregisteredDevice);
                    resultList.add(usageEntry);
                }
            }

            if (!ConfigManager.getInstance().isArianeUsageAllowed()) {
                final boolean hasRegisteredDevice = hasRegisteredAriane(devices);
                final boolean hasUnregisteredDevice = hasUnregisteredAriane(devices);
                if (hasRegisteredDevice || userStatistic.hasArianeExperienceUsage()) {
                    final UsageEntry usageEntry = new UsageEntry(DeviceUsageType.ARIANE, hasRegisteredDevice, hasUnregisteredDevice);
                    resultList.add(usageEntry);
                }
            }

            // With no consumption config the key is "", which matches none of the four fallback
            // keys, so no fallback entry is added.
            String fallbackConsumptionConfigUsageKey = ConfigManager.getInstance().getConsumptionConfig() != null
            ? ConfigManager.getInstance().getConsumptionConfig().getFallbackUsageKey() : "";
            // Fallbacks apply only to an empty list, and each later check needs the list still
            // empty, so at most one is added; a key of "p4_usage" with P4 enabled yields a single
            // P4 entry flagged neither registered nor unregistered.
            if (resultList.isEmpty() && DeviceUsageType.P1.fallbackUsageKey.equalsIgnoreCase(fallbackConsumptionConfigUsageKey) && !ConfigManager.getInstance().isP1UsageDisabled()) {
                resultList.add(new UsageEntry(DeviceUsageType.P1, false, false));
            }

            if (resultList.isEmpty() && DeviceUsageType.P4.fallbackUsageKey.equalsIgnoreCase(fallbackConsumptionConfigUsageKey) && !ConfigManager.getInstance().isP4UsageDisabled()) {
                resultList.add(new UsageEntry(DeviceUsageType.P4, false, false));
            }

            if (resultList.isEmpty() && DeviceUsageType.P1V40.fallbackUsageKey.equalsIgnoreCase(fallbackConsumptionConfigUsageKey) && !ConfigManager.getInstance().isP1v40UsageSupported()) {
                resultList.add(new UsageEntry(DeviceUsageType.P1V40, false, false));
            }

            if (resultList.isEmpty() && DeviceUsageType.ARIANE.fallbackUsageKey.equalsIgnoreCase(fallbackConsumptionConfigUsageKey) && !ConfigManager.getInstance().isArianeUsageAllowed()) {
                resultList.add(new UsageEntry(DeviceUsageType.ARIANE, false, false));
            }
        }

        return resultList;
    }

    /**
     * Registered counterparts of the has-unregistered checks: true when any device in the list has
     * REGISTERED status on that platform.
     */
    public static boolean hasRegisteredAriane(List<Device> devicesList) {
        return Stream.of(devicesList).anyMatch(UsageHelper::isRegisteredAriane);
    }

    public static boolean hasRegisteredP1V40(List<Device> devicesList) {
        return Stream.of(devicesList).anyMatch(UsageHelper::isRegisteredP1V40Charger);
    }

    public static boolean hasRegisteredP1(List<Device> devicesList) {
        return Stream.of(devicesList).anyMatch(UsageHelper::isRegisteredP1);
    }

    public static boolean hasRegisteredP4(List<Device> devicesList) {
        return Stream.of(devicesList).anyMatch(UsageHelper::isRegisteredP4);
    }

    private static boolean isRegisteredAriane(@NonNull final Device device) {
        return device.getStatus() == Device.DeviceStatus.REGISTERED && device.getDevicePlatform() == Device.DevicePlatform.ARIANE;
    }

    private static boolean isRegisteredP1(@NonNull final Device device) {
        return device.getStatus() == Device.DeviceStatus.REGISTERED && device.getDevicePlatform().isP1Platform();
    }

    private static boolean isRegisteredP1V40Charger(@NonNull final Device device) {
        return device.getStatus() == Device.DeviceStatus.REGISTERED && device.getDevicePlatform().isP1V40ChargerPlatform();
    }

    private static boolean isRegisteredP4(@NonNull final Device device) {
        return device.getStatus() == Device.DeviceStatus.REGISTERED && device.getDevicePlatform().isP4Platform();
    }

    public static boolean isSameWeek(Calendar calendar, DateTime weekInfoDate) {
        // Both moments are snapped to WEEK_START_DAY before week and year are read, so any two
        // days of one week give the same pair; the calendar ends holding the snapped weekInfoDate.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_WEEK, WEEK_START_DAY);
        final int weekNumber = calendar.get(Calendar.WEEK_OF_YEAR);
        final int yearNumber = calendar.get(Calendar.YEAR);
        calendar.setTime(weekInfoDate.toDate());
        calendar.set(Calendar.DAY_OF_WEEK, WEEK_START_DAY);
        return weekNumber == calendar.get(Calendar.WEEK_OF_YEAR)
                && (yearNumber == calendar.get(Calendar.YEAR));
    }

    /**
     * True only when all four per-type gates used in getAvailableUsageEntries are closed, so none
     * of its blocks could add an entry.
     */
    public static boolean areAllUsageDisabled() {
        return ConfigManager.getInstance().isP4UsageDisabled()
                && ConfigManager.getInstance().isP1UsageDisabled()
                && ConfigManager.getInstance().isArianeUsageAllowed()
                && ConfigManager.getInstance().isP1v40UsageSupported();
    }

    public static Calendar createWeekCalendar() {
        // Uses the default time zone and locale; only the first day of week is changed.
        final Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(WEEK_START_DAY);
        return calendar;
    }

    public static StatisticData findUsageForCurrentWeek(@NonNull UserStatistic userStatistic) {
        final Calendar calendar = createWeekCalendar();
        // Returns the first weekly statistic in the current week; the same calendar is reused,
        // which is fine because isSameWeek resets it on each call.
        for (StatisticData weekInfo : userStatistic.getWeeklyStatistics()) {
            if (UsageHelper.isSameWeek(calendar, weekInfo.getStartDate())) {
                return weekInfo;
            }
        }
        // With no match, an empty statistic starting at this week's start day (at the current time
        // of day) is returned instead of null.
        return new StatisticData(UsageHelper.getWeekStartDateTime(calendar));
    }

    @NonNull
    public static DeviceUsageType getCurrentUsageType() {
        // Includes pending devices, so a device in PendingChargerStore with REGISTERED status also
        // counts.
        final List<Device> matchedDevicesList = new ArrayList<>(ChargerDeviceStorage.getInstance().getAllDevices());
        matchedDevicesList.addAll(PendingChargerStore.getInstance().getAll());

        final boolean hasRegisteredP1 = UsageHelper.hasRegisteredP1(matchedDevicesList);
        final boolean hasRegisteredP4 = UsageHelper.hasRegisteredP4(matchedDevicesList);
        final boolean hasRegisteredP1V40 = UsageHelper.hasRegisteredP1V40(matchedDevicesList);

        final DeviceUsageType deviceUsageType;
        final DeviceUsageType savedUsageDeviceType = getSavedUsageDeviceType();
        // The last shown type is kept for two hours
        final boolean isWithinAcceptableTime = savedUsageDeviceType != DeviceUsageType.NONE
                && System.currentTimeMillis() - UserSettings.getInstance().getHomePageUsageShowingTime() < UsageHelper.TWO_HOURS;
        // The first three branches keep the saved type while it is recent, enabled and still
        // registered; for example, P1 shown an hour ago with a registered P1 stays P1.
        if (isWithinAcceptableTime && savedUsageDeviceType == DeviceUsageType.P1 && !ConfigManager.getInstance().isP1UsageDisabled() && hasRegisteredP1) {
            deviceUsageType = savedUsageDeviceType;
        } else if (isWithinAcceptableTime && savedUsageDeviceType == DeviceUsageType.P4 && !ConfigManager.getInstance().isP4UsageDisabled() && hasRegisteredP4) {
            deviceUsageType = savedUsageDeviceType;
        } else if (isWithinAcceptableTime && savedUsageDeviceType == DeviceUsageType.P1V40 && !ConfigManager.getInstance().isP1v40UsageSupported() && hasRegisteredP1V40) {
            deviceUsageType = savedUsageDeviceType;
        // Otherwise rotate to the next registered type: P1V40 -> P1 -> P4 -> P1V40
        } else if (((savedUsageDeviceType == DeviceUsageType.P1V40) ||
                (savedUsageDeviceType == DeviceUsageType.P4 && !(!ConfigManager.getInstance().isP1v40UsageSupported() && hasRegisteredP1V40)) ||
                (savedUsageDeviceType == DeviceUsageType.NONE)) && hasRegisteredP1 && !ConfigManager.getInstance().isP1UsageDisabled()) {
            // Saved P4 shown three hours ago, with P1 and P4 registered, no P1V40 and all gates
            // open, lands here and becomes P1.
            deviceUsageType = DeviceUsageType.P1;
        } else if (((savedUsageDeviceType == DeviceUsageType.P1) ||
                (savedUsageDeviceType == DeviceUsageType.P1V40 && !(!ConfigManager.getInstance().isP1UsageDisabled() && hasRegisteredP1)) ||
                (savedUsageDeviceType == DeviceUsageType.NONE)) && hasRegisteredP4 && !ConfigManager.getInstance().isP4UsageDisabled()) {
            deviceUsageType = DeviceUsageType.P4;
        } else if (((savedUsageDeviceType == DeviceUsageType.P4) ||
                (savedUsageDeviceType == DeviceUsageType.P1 && !(!ConfigManager.getInstance().isP4UsageDisabled() && hasRegisteredP4)) ||
                (savedUsageDeviceType == DeviceUsageType.NONE)) && hasRegisteredP1V40 && !ConfigManager.getInstance().isP1v40UsageSupported()) {
            deviceUsageType = DeviceUsageType.P1V40;
        } else if (savedUsageDeviceType == DeviceUsageType.P1 && !ConfigManager.getInstance().isP1UsageDisabled() && hasRegisteredP1) {
            deviceUsageType = savedUsageDeviceType;
        } else if (savedUsageDeviceType == DeviceUsageType.P4 && !ConfigManager.getInstance().isP4UsageDisabled() && hasRegisteredP4) {
            deviceUsageType = savedUsageDeviceType;
        } else if (savedUsageDeviceType == DeviceUsageType.P1V40 && !ConfigManager.getInstance().isP1v40UsageSupported() && hasRegisteredP1V40) {
            deviceUsageType = savedUsageDeviceType;
        } else {
            // Only the config fallback key decides now, tried in order P1, P4, P1V40; ARIANE is
            // never returned by this method.
            String fallbackConsumptionConfigUsageKey = ConfigManager.getInstance().getConsumptionConfig() != null
                    ? ConfigManager.getInstance().getConsumptionConfig().getFallbackUsageKey() : "";
            if (DeviceUsageType.P1.fallbackUsageKey.equalsIgnoreCase(fallbackConsumptionConfigUsageKey) && !ConfigManager.getInstance().isP1UsageDisabled()) {
                deviceUsageType = DeviceUsageType.P1;
            } else if (DeviceUsageType.P4.fallbackUsageKey.equalsIgnoreCase(fallbackConsumptionConfigUsageKey) && !ConfigManager.getInstance().isP4UsageDisabled()) {
                deviceUsageType = DeviceUsageType.P4;
            } else if (DeviceUsageType.P1V40.fallbackUsageKey.equalsIgnoreCase(fallbackConsumptionConfigUsageKey) && !ConfigManager.getInstance().isP1v40UsageSupported()) {
                deviceUsageType = DeviceUsageType.P1V40;
            } else {
                deviceUsageType = DeviceUsageType.NONE;
            }
        }

        return deviceUsageType;
    }

    public static class UsageEntry {
        public final boolean isRegistered;
        public final DeviceUsageType usageType;
        public final boolean isUnregistered;

        public UsageEntry(DeviceUsageType usageType, boolean isConnected, boolean isUnregistered) {
            // The isConnected argument is stored as isRegistered.
            this.isRegistered = isConnected;
            this.usageType = usageType;
            this.isUnregistered = isUnregistered;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            UsageEntry that = (UsageEntry) o;
            // isUnregistered is ignored, so two entries that differ only in that flag are equal;
            // hashCode uses the same two fields to stay consistent.
            return this.isRegistered == that.isRegistered &&
                    this.usageType == that.usageType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(isRegistered, usageType);
        }

        @Override
        public String toString() {
            // Gives Object's default class-name-and-hash text, not the field values.
            return super.toString();
        }
    }
}
