/*
 * Holds a reply whose status code sits beside a message string that itself holds JSON;
 * parseResponse decodes that string a second time.
 */
package app.firmware.api;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.helpers.configuration.GsonHelper;

public class ApiResponseEnvelope {

    @SerializedName("ResponseStatusCode")
    private Integer statusCode;

    @SerializedName("ResponseMessage")
    private String message;


    /**
     * Decodes the stored message into a FirmwareResponse on every call; no result is cached.
     */
    public FirmwareResponse parseResponse() {
        return GsonHelper.fromJsonClass(message, FirmwareResponse.class);
    }


    public Integer getStatusCode() {
        return statusCode;
    }


    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
