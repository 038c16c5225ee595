/*
 * Gson model of the envelope sent to the firmware gateway. It holds the path to call, the HTTP
 * method to use and an optional payload, serialized under the keys UrlAction, HttpMethod and
 * RequestBody.
 */
package com.brarera.iqos.helpers.webservices.firmware.request;

import com.google.gson.annotations.SerializedName;

public class FirmwareRequestBody {

    @SerializedName("UrlAction")
    private String urlAction;
    @SerializedName("HttpMethod")
    private String httpMethod;
    /**
     * FirmwareUpdateRequest never sets this field, so its firmware lookups carry no inner payload.
     */
    @SerializedName("RequestBody")
    private FirmwareRequestPayload requestBody;

    public String getHttpMethod() {
        return httpMethod;
    }

    public FirmwareRequestPayload getRequestBody() {
        return requestBody;
    }

    public String getUrlAction() {
        return urlAction;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setRequestBody(FirmwareRequestPayload requestBody) {
        this.requestBody = requestBody;
    }

    public void setUrlAction(String urlAction) {
        this.urlAction = urlAction;
    }
}
