/*
 * Serializable, read-only record of seven material text fields plus an image value. No constructor
 * or setter assigns them, so each getter returns null unless the object is filled by something
 * that writes private fields, such as a deserializer.
 */
package com.brarera.iqossdk.connection.uam.assets_resposne;

import java.io.Serializable;

/**
 * Material (model, colour, family) of an asset.
 */
public class MaterialAsset implements Serializable {
    private String materialName;
    private String materialDescription;
    private String materialColor;
    private String materialGroup;
    private String materialModelNumber;
    private String materialBrandFamily;
    private String materialVersion;
    /**
     * Held as plain text; nothing here checks its format.
     */
    private String image;

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialDescription() {
        return materialDescription;
    }

    public String getMaterialColor() {
        return materialColor;
    }

    public String getMaterialGroup() {
        return materialGroup;
    }

    public String getMaterialModelNumber() {
        return materialModelNumber;
    }

    public String getMaterialBrandFamily() {
        return materialBrandFamily;
    }

    public String getMaterialVersion() {
        return materialVersion;
    }

    public String getImage() {
        return image;
    }
}
