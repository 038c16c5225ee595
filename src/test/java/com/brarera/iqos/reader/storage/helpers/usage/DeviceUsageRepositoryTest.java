/*
 * Builds DeviceStats reports in memory and stores them under a serial with replaceUsage. It reads
 * them back through getAllUsages, a map keyed by serial. Before each test, Realm is initialised
 * for the Robolectric application and the singleton repository is emptied, so rows from an earlier
 * test cannot change the counts. The second test also counts Realm rows directly to check what is
 * physically stored. The last test passes the stored map to buildUserStatistic to check how a
 * record with no profiles is classed.
 */
package com.brarera.iqos.reader.storage.helpers.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.DeviceStats;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.ProfilesRecord;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.StatisticProducerKt;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UsageRecord;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UserStatistic;
import com.brarera.iqos.reader.storage.RealmHelper;
import com.brarera.iqos.reader.storage.objects.usage.DeviceStatisticRecordRealm;
import com.brarera.iqos.reader.storage.objects.usage.ProfilesRecordRealm;

import io.realm.Realm;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * Usage: the usage a device reported is stored per serial, without empty records, and a new
 * report replaces the old one, its records and their profiles included.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUsageRepositoryTest {

    /**
     * This is a shared singleton, so setUp clears it instead of creating a new instance.
     */
    private final DeviceUsageRepository repository = DeviceUsageRepository.getInstance();
    /**
     * A fixed start time; every record time in the helper is an offset from it.
     */
    private final DateTime from = new DateTime(2026, 12, 1, 8, 0);

    @Before
    public void setUp() {
        RealmHelper.init(RuntimeEnvironment.getApplication());
        repository.clearAll();
    }

    /**
     * Builds a one-day report in 6-hour buckets. The report has a used record from 08:00 to 14:00,
     * with the given within count, an outside count of 2 and one profile. It also has an empty
     * record from 14:00 to 20:00, with zero counts and null profiles.
     */
    private DeviceStats stats(int within) {
        UsageRecord used = new UsageRecord(from, from.plusHours(6), within, 2,
                Collections.singletonList(new ProfilesRecord("profile-1", within, 2)));
        UsageRecord empty = new UsageRecord(from.plusHours(6), from.plusHours(12), 0, 0, null);
        return new DeviceStats(from, from.plusDays(1), "6HOURS", Arrays.asList(used, empty), Collections.singletonList("profile-1"));
    }

    @Test
    public void emptyRecordsAreNotStored() {
        // replaceUsage reports success. Of the two records only the used one is stored back, so
        // the zero-count record is dropped.
        assertTrue(repository.replaceUsage("CHARGER1", stats(5)));

        DeviceStats stored = repository.getAllUsages().get("CHARGER1");
        assertEquals(1, stored.getRecords().size());
        UsageRecord record = stored.getRecords().get(0);
        assertEquals(5, record.getWithinDeltaCount());
        assertEquals(2, record.getOutsideOfDeltaCount());
        assertEquals(from, record.getFrom());
        assertEquals("profile-1", record.getProfiles().get(0).getUsageProfileCode());
        assertEquals(Collections.singletonList("profile-1"), stored.getAvailableProfiles());
    }

    @Test
    public void newReportReplacesTheOldOne() {
        // Two reports for the same serial. Only the second one, with a within count of 9, may
        // remain.
        repository.replaceUsage("CHARGER1", stats(5));
        repository.replaceUsage("CHARGER1", stats(9));

        // There is still a single serial key, not one entry per report.
        assertEquals(1, repository.getAllUsages().size());
        assertEquals(9, repository.getAllUsages().get("CHARGER1").getRecords().get(0).getWithinDeltaCount());
        // Counting rows in Realm shows that the first report's record and its profile row were
        // deleted rather than kept alongside the new ones.
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(1, realm.where(DeviceStatisticRecordRealm.class).count());
            assertEquals(1, realm.where(ProfilesRecordRealm.class).count());
        }
    }

    /** A stored record without profiles of a P1V40 charger counts as TEREA usage, not LEVIA. */
    @Test
    public void recordWithoutProfilesCountsAsTerea() {
        // Anchors the report at 06:00 on the current day, so its single record covers the current
        // day, unlike the fixed date used elsewhere.
        DateTime today = DateTime.now().withTimeAtStartOfDay().plusHours(6);
        repository.replaceUsage("0x0034005C000100001234", new DeviceStats(today, today.plusDays(1), "6HOURS",
                Collections.singletonList(new UsageRecord(today, today.plusHours(6), 5, 2, null)), null));

        // The statistic is built from the stored map, not from the DeviceStats passed in, so it
        // reflects what storage kept.
        UserStatistic statistic = StatisticProducerKt.buildUserStatistic(repository.getAllUsages());
        assertTrue(statistic.hasTerreaUsage());
        assertFalse(statistic.hasKodakUsage());
    }
}
