package com.brarera.iqossdk.sdk.scp.dto.common;

import com.brarera.iqossdk.sdk.scp.dto.ScpDto;

/**
 * Configuration code of a device; its product type tells the platform.
 */
public class ConfigurationCode implements ScpDto {
    private int productType;

    public int getProductType() {
        return productType;
    }
}
