/*
 * Parses a device usage statistics response and stores it by serial number in
 * DeviceUsageRepository. It counts down a shared CountDownLatch on HTTP error, on exception and at
 * the end of onResponse, which releases a waiting thread. onResponse handles two formats. When
 * availableProfiles is present, it builds DeviceStats by hand from the top-level from, to and by
 * fields, plus per-record counts and per-profile counts keyed by each profile name. Otherwise it
 * deserializes the whole body with a Gson that uses GsonUtcDateAdapter for DateTime. A body
 * without a records array only releases the latch.
 */
package com.brarera.iqos.helpers.webservices.consuption_service.device_usage;

import com.obdefen.support.webservices.odata.GsonUtcDateAdapter;
import com.obdefen.support.webservices.odata.exceptions.ODataErrorParsingException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.DeviceStats;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.ProfilesRecord;
import com.brarera.iqos.helpers.webservices.consuption_service.device_usage.entity.usage.UsageRecord;
import com.brarera.iqos.reader.storage.helpers.usage.DeviceUsageRepository;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.DefaultResponseCallback;

import odata.ODataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.joda.time.DateTime;

@Instrumented
public class DeviceUsageStatisticsCallback extends DefaultResponseCallback {

    private static final String TAG4 = "StatisticDataCallback";

    /**
     * Shared with the caller that waits on it; each exit path below counts it down once.
     */
    private final CountDownLatch latch;
    private final String serialNumber;

    public DeviceUsageStatisticsCallback(CountDownLatch latch, String serialNumber) {
        this.latch = latch;
        this.serialNumber = serialNumber;
    }

    /**
     * Profile names come back in array order; a non-primitive element makes getAsString throw.
     */
    private List<String> parseProfiles(JsonObject rootObject) {
        List<String> result = new ArrayList<>();
        for (JsonElement item : rootObject.getAsJsonArray("availableProfiles")) {
            result.add(item.getAsString());
        }
        return result;
    }

    /**
     * An unparsable date becomes a RuntimeException that leaves onResponse before its countDown
     * call.
     */
    private DateTime parseDate(String propertyName, JsonObject rootObject) {
        try {
            return ODataUtils.parseUtcDateTime(rootObject.get(propertyName).getAsString());
        } catch (ODataErrorParsingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each record carries from, to and two counts, and the same profile list is applied to every
     * record.
     */
    private List<UsageRecord> parseRecords(List<String> profileList, JsonObject rootObject) {
        List<UsageRecord> result = new ArrayList<>();
        for (JsonElement item : rootObject.getAsJsonArray("records")) {
            JsonObject o = item.getAsJsonObject();
            List<ProfilesRecord> profilesRecords = parseProfileUsage(profileList, o);
            result.add(new UsageRecord(
                    parseDate("from", o),
                    parseDate("to", o),
                    o.get("withinDeltaCount").getAsInt(),
                    o.get("outsideOfDeltaCount").getAsInt(),
                    profilesRecords));
        }
        return result;
    }

    private List<ProfilesRecord> parseProfileUsage(List<String> profileList, JsonObject o) {
        List<ProfilesRecord> result = new ArrayList<>();
        for (String s : profileList) {
            // Each profile name must be a key of the record; for profiles ["A"], this reads
            // o.A.withinDeltaCount. A missing key gives null and then a NullPointerException.
            JsonObject o1 = o.getAsJsonObject(s);
            int withinDeltaCount = o1.get("withinDeltaCount").getAsInt();
            int outsideOfDeltaCount = o1.get("outsideOfDeltaCount").getAsInt();
            result.add(new ProfilesRecord(s, withinDeltaCount, outsideOfDeltaCount));
        }
        return result;
    }

    @Override
    public void onHttpError(String data, int errorCode) {
        super.onHttpError(data, errorCode);
        // Nothing is stored, so the repository keeps its previous data for this device.
        latch.countDown();
    }

    @Override
    public void onResponse(String data, int status) {
        super.onResponse(data, status);
        JsonObject rootObject = GsonHelper.fromJsonClass(data, JsonObject.class);
        // Checked before any parsing, so a missing records array never reaches the hand parser.
        if (rootObject == null || rootObject.getAsJsonArray("records") == null) {
            latch.countDown();
            return;
        }

        DeviceStats deviceStats;
        // Whether availableProfiles is present chooses the format; without it, the body must map
        // directly onto DeviceStats.
        if (rootObject.getAsJsonArray("availableProfiles") != null) {
            List<String> profileList = parseProfiles(rootObject);
            deviceStats = new DeviceStats(parseDate("from", rootObject),
                    parseDate("to", rootObject),
                    rootObject.get("by").getAsString(),
                    parseRecords(profileList, rootObject),
                    profileList);
        } else {
            // Built on each call, with the UTC date adapter for DateTime fields.
            Gson old = new GsonBuilder()
                    .registerTypeAdapter(DateTime.class, new GsonUtcDateAdapter())
                    .create();
            deviceStats = GsonInstrumentation.fromJson(old, data, DeviceStats.class);
        }
        // Replaces this device's stats whole rather than merging them.
        DeviceUsageRepository.getInstance().replaceUsage(serialNumber, deviceStats);
        latch.countDown();
    }

    @Override
    public void onException(Exception e) {
        super.onException(e);
        latch.countDown();
    }
}
