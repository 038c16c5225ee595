/*
 * Holds a Realm-stored copy of the nine text fields of a MaterialInfo, tied to one device through
 * its serial number as primary key. The two-argument constructor sets the key once and fills the
 * rest through updateFields. updateFields can run again later to refresh the same row without
 * touching the key, and the getters only read values back.
 */
package com.brarera.iqos.reader.storage.objects.device;

import com.brarera.iqos.data.consumer.MaterialInfo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored material description of one device, keyed by the device serial number.
 */
public class MaterialInfoRealm extends RealmObject {

    /**
     * Primary key, so there is at most one stored row per serial. It has no setter and is written
     * only by the two-argument constructor.
     */
    @PrimaryKey
    private String deviceSerialNumber;
    private String materialName;
    private String materialDescription;
    private String materialColor;
    private String materialModel;
    private String materialGroup;
    private String materialModelNumber;
    private String materialBrandFamily;
    private String materialVersion;
    private String productDifferentiator;

    /**
     * Realm needs a public no-argument constructor to build instances when reading, and the fields
     * then come from storage.
     */
    public MaterialInfoRealm() {
    }

    public MaterialInfoRealm(String deviceSerialNumber, MaterialInfo materialInfo) {
        this.deviceSerialNumber = deviceSerialNumber;
        updateFields(materialInfo);
    }

    /**
     * Overwrites all nine fields, copying nulls as they come, and leaves the serial alone. A null
     * materialInfo throws NullPointerException.
     */
    public void updateFields(MaterialInfo materialInfo) {
        materialName = materialInfo.getMaterialName();
        materialDescription = materialInfo.getMaterialDescription();
        materialColor = materialInfo.getMaterialColor();
        materialModel = materialInfo.getMaterialModel();
        materialGroup = materialInfo.getMaterialGroup();
        materialModelNumber = materialInfo.getMaterialModelNumber();
        materialBrandFamily = materialInfo.getMaterialBrandFamily();
        materialVersion = materialInfo.getMaterialVersion();
        productDifferentiator = materialInfo.getProductDifferentiator();
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialDescription() {
        return materialDescription;
    }

    public String getMaterialColor() {
        return materialColor;
    }

    public String getMaterialModel() {
        return materialModel;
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

    public String getProductDifferentiator() {
        return productDifferentiator;
    }
}
