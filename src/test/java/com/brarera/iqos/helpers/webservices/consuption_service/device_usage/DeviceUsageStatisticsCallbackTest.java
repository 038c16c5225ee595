/*
 * Checks that a device's usage aggregate is fetched and stored. A six-hour aggregate with one
 * record is registered for one asset holder, and the usage repository is cleared. A UsageRequest
 * is then executed, and its DeviceUsageStatisticsCallback counts a latch down when done. The
 * stored stats are read back under the serial given to the callback. The recorded requests must
 * include the UamToken call that supplies the device cloud credentials.
 */
package com.brarera.iqos.helpers.webservices.consuption_service.device_usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.DeviceStats;
import com.brarera.iqos.reader.storage.helpers.usage.DeviceUsageRepository;
import com.brarera.iqossdk.connection.uam.requests.uam.usage.UsageRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * Usage: the device cloud's usage aggregate, read with the device's cloud credentials, is
 * stored per serial number.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUsageStatisticsCallbackTest {

    @After
    public void tearDown() throws Exception {
        Backend.clear();
    }

    @Test
    public void cloudUsageIsStoredForTheDevice() throws Exception {
        BackendServer backend = Backend.fresh();
        Backend.signIn("ann@example.com");
        // Emptied first so the record read at the end can only come from this request.
        DeviceUsageRepository.getInstance().clearAll();
        // The path carries the holder id and the 6HOURS bucket also passed to UsageRequest. Its
        // single record has a withinDeltaCount of 4, which is asserted below.
        backend.put("/uam/asset/holder-1/device/experience/aggregate-v2/by/6HOURS", "{\"from\":\"2026-12-01T00:00:00.000Z\","
                + "\"to\":\"2026-12-02T00:00:00.000Z\",\"by\":\"6HOURS\",\"availableProfiles\":[\"p1\"],\"records\":[{"
                + "\"from\":\"2026-12-01T06:00:00.000Z\",\"to\":\"2026-12-01T12:00:00.000Z\",\"withinDeltaCount\":4,"
                + "\"outsideOfDeltaCount\":1,\"p1\":{\"withinDeltaCount\":4,\"outsideOfDeltaCount\":1}}]}");

        CountDownLatch latch = new CountDownLatch(1);
        // "CHARGER1" goes only to the callback, and it is the key the stored stats are read under.
        new UsageRequest("ASSET*1", "holder-1", new DeviceUsageStatisticsCallback(latch, "CHARGER1"),
                "2026-12-01T00:00:00.000Z", "2026-12-01T00:00:00.000Z", "2026-12-02T00:00:00.000Z", 120, true).execute();
        // The latch starts at 1, so one countDown from the callback ends the wait.
        Backend.await(() -> latch.getCount() == 0);

        DeviceStats stats = DeviceUsageRepository.getInstance().getAllUsages().get("CHARGER1");
        assertEquals(4, stats.getRecords().get(0).getWithinDeltaCount());
        // The token call is searched for anywhere in the recording because its position is not
        // fixed.
        assertTrue(backend.requests().stream().anyMatch(r -> r.path.equals("/consumer/v5/UamToken")));
    }
}
