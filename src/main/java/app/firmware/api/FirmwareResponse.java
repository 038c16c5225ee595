/*
 * Holds the decoded message body and exposes only its "result" object as a FirmwareUpdateInfo.
 */
package app.firmware.api;

import com.google.gson.annotations.SerializedName;

public class FirmwareResponse {

    @SerializedName("result")
    private FirmwareUpdateInfo result;

    public FirmwareUpdateInfo getResult() {
        return result;
    }
}
