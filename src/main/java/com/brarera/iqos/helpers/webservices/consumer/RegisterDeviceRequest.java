/*
 * Builds a POST that registers this phone with the consumer endpoint. Everything is sent as
 * params: the device token, SDK level, manufacturer, model, build user, network operator name,
 * fixed build information, platform code, and the notification token given to the constructor.
 */
package com.brarera.iqos.helpers.webservices.consumer;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.obdefen.support.webservices.WebServiceRequest.HttpMethod;
import com.obdefen.support.webservices.WebServiceCallback;
import device.DeviceTokens;
import app.services.ServiceEndpoint;
import com.brarera.iqos.helpers.webservices.PmiBaseRequest;
import com.brarera.iqos.helpers.webservices.manager.WebServiceRequest;

import java.util.HashMap;
import java.util.Map;

public class RegisterDeviceRequest extends PmiBaseRequest {
    private final String notificationToken;

    public RegisterDeviceRequest(WebServiceCallback callback, String token) {
        super(buildRegisterRequest(), callback);
        notificationToken = token;
    }

    private static WebServiceRequest buildRegisterRequest() {
        WebServiceRequest.Builder webServiceRequestBuilder = new WebServiceRequest.Builder()
                .setUrl(ServiceEndpoint.CONSUMER)
                .setRelativeUrl("RegisterMobileDevice")
                .setMethod(HttpMethod.POST);
        webServiceRequestBuilder.setUseCache(true);
        return webServiceRequestBuilder.build();
    }

    @Override
    protected Map<String, String> createParams() {
        final Map<String, String> params = new HashMap<>();

        // The token is read when params are built, not when the request is constructed.
        String deviceToken = DeviceTokens.getInstance().getToken();

        params.put("DeviceToken", deviceToken);
        // SDK_INT is sent as decimal text, so API level 33 becomes "33".
        params.put("OSVersion", Integer.toString(Build.VERSION.SDK_INT));
        params.put("Manufacturer", Build.MANUFACTURER);
        params.put("Model", Build.MODEL);
        params.put("Name", Build.USER);
        // context is inherited from PmiBaseRequest. If the TelephonyManager is null, the Provider
        // key is left out entirely rather than sent empty.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            params.put("Provider", telephonyManager.getNetworkOperatorName());
        }

        // The build number and build date are fixed strings here, not values read at runtime.
        params.put("ApplicationBuildNumber", "IQOS Connect 5.76.1 STORE");
        params.put("ApplicationBuildDate", "2025.04.30");
        params.put("PlatformCode", "Android");
        // HashMap accepts a null token, so a null passed to the constructor is stored as a null
        // value.
        params.put("NotificationToken", notificationToken);
        return params;
    }

    @Override
    protected Object createBody() {
        return null;
    }

    @Override
    protected Map<String, String> createCustomHeaders() {
        return null;
    }
}
