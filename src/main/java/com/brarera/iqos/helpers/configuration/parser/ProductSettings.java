package com.brarera.iqos.helpers.configuration.parser;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Product settings (PRODUCT_SETTINGS): USB support and the client config of each product.
 */
public class ProductSettings {
    @SerializedName("USB_ENABLED")
    private Boolean usbEnabled;
    @SerializedName("PRODUCTS")
    private Map<String, ClientConfig> products;

    public Boolean getUsbEnabled() {
        return usbEnabled;
    }

    public Map<String, ClientConfig> getProducts() {
        return products;
    }
}
