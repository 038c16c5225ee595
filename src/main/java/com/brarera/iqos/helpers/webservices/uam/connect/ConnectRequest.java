/*
 * Builds the GET request that asks the web service to connect a device. The authenticated base
 * class sends it and reports the outcome to the given callback.
 */
package com.brarera.iqos.helpers.webservices.uam.connect;

import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.reader.storage.wrapper.Device;
import com.brarera.iqossdk.connection.uam.requests.uam.AuthenticatedRequest;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestBase;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.RequestConfig;
import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.ResponseCallback;

import java.util.Map;

public class ConnectRequest extends AuthenticatedRequest {

    /**
     * The base class gets the device's code identifier. The path puts the display name from user
     * settings between fixed segments: a display name N gives asset/N/device/connectivity/connect.
     */
    public ConnectRequest(Device device, ResponseCallback responseCallback) {
        super(device.getCodeIdentify(),
                new RequestConfig.Builder()
                        .setMethod(RequestBase.HttpMethod.GET)
                        .setRelativePath("asset/" + UserSettings.getInstance().getDeviceDisplayName(device) + "/device/connectivity/connect")
                        .build(),
                responseCallback);
    }

    /**
     * Returns null, as do the header and query overrides below. The request is fully described by
     * the method and path set in the constructor.
     */
    @Override
    protected Object buildBody() {
        return null;
    }

    @Override
    protected Map<String, String> additionalHeaders() {
        return null;
    }

    @Override
    protected Map<String, String> queryParams() {
        return null;
    }
}
