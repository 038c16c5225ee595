/*
 * Turns a stored firmware update record into a report whose fields carry the Gson names given by
 * SerializedName, ready for serialization. The constructor converts each stored installation
 * attempt and sorts the attempts by attempt number. It then derives the overall start, end and
 * attempt count from that sorted list.
 */
package com.brarera.iqos.reader.storage.wrapper;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.fota.FirmwareMetadata;
import com.brarera.iqos.reader.storage.objects.device.FirmwareInstallationAttempt;
import com.brarera.iqos.reader.storage.objects.device.FirmwareUpdateReportObject;

import java.util.List;

@SuppressWarnings("unused")
public class FirmwareUpdateReport {

    /**
     * Always a fresh FirmwareMetadata, which the constructor does not fill.
     */
    @SerializedName("metadata")
    private final FirmwareMetadata metadata = new FirmwareMetadata();

    @SerializedName("attempts")
    private final List<Attempt> attempts;

    @SerializedName("installation_timestamp")
    private final long installationTimestamp;

    @SerializedName("installation_end_timestamp")
    private final long installationEndTimestamp;

    @SerializedName("old_version")
    private final String oldVersion;

    @SerializedName("new_version")
    private final String newVersion;

    @SerializedName("new_type")
    private final String newType;

    @SerializedName("old_type")
    private final String oldType;

    @SerializedName("number_of_attempts")
    private final int numberOfAttempts;

    @SerializedName("request_id")
    private final String requestId;

    @SerializedName("market")
    private final String market;

    /**
     * Transient, so Gson leaves the local record id out of the serialized report; it is read
     * through getId.
     */
    private final transient int id;

    public FirmwareUpdateReport(FirmwareUpdateReportObject firmwareUpdateReportObject) {
        // Attempts are sorted ascending by attempt number before anything is derived from them.
        attempts = Stream.of(firmwareUpdateReportObject.getAttempts())
                .map(Attempt::new)
                .sorted(FirmwareUpdateReport::compareAttempts)
                .toList();
        id = firmwareUpdateReportObject.getId();
        // Needs at least one attempt, since get(0) on an empty list throws
        // IndexOutOfBoundsException. With attempts 1 (start 100, end 150) and 2 (start 200, end
        // 260), the report spans 100 to 260 with two attempts.
        installationTimestamp = attempts.get(0).startTimestamp;
        installationEndTimestamp = attempts.get(attempts.size() - 1).endTimestamp;
        oldVersion = firmwareUpdateReportObject.getOldFwVersion();
        newVersion = firmwareUpdateReportObject.getNewFwVersion();
        newType = firmwareUpdateReportObject.getNewFwType();
        oldType = firmwareUpdateReportObject.getOldFwType();
        numberOfAttempts = attempts.size();
        requestId = firmwareUpdateReportObject.getRequestId();
        market = firmwareUpdateReportObject.getMarket();
    }

    private static int compareAttempts(Attempt attempt1, Attempt attempt2) {
        // Ascending by attemptNumber; equal numbers compare as zero and keep no defined order
        // between them.
        return Integer.compare(attempt1.attemptNumber, attempt2.attemptNumber);
    }

    public int getId() {
        return id;
    }

    private static class Attempt {

        @SerializedName("attempt_number")
        private final int attemptNumber;

        @SerializedName("start_timestamp")
        private final long startTimestamp;

        @SerializedName("end_timestamp")
        private final long endTimestamp;

        @SerializedName("installation_status")
        private final boolean installationStatus;

        @SerializedName("error_code")
        private final String errorCode;

        public Attempt(FirmwareInstallationAttempt installationAttempt) {
            attemptNumber = installationAttempt.getAttemptNumber();
            startTimestamp = installationAttempt.getStartTimestamp();
            // The stored stop timestamp becomes end_timestamp.
            endTimestamp = installationAttempt.getStopTimestamp();
            installationStatus = installationAttempt.getInstallationStatus();
            errorCode = installationAttempt.getErrorCode();
        }
    }
}
