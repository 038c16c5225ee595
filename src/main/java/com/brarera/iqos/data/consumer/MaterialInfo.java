/*
 * Immutable, Serializable description of a device material, built from a stored realm record,
 * another MaterialInfo or an asset response, and mapped by Gson through the field annotations.
 * From group, brand family, model number and colour it derives a lookup key and the matching PNG
 * file name. The asset-based constructor leaves model and product differentiator null, so those
 * two may be missing depending on the source.
 */
package com.brarera.iqos.data.consumer;

import com.google.gson.annotations.SerializedName;
import com.brarera.iqos.reader.storage.objects.device.MaterialInfoRealm;
import com.brarera.iqossdk.connection.uam.assets_resposne.MaterialAsset;

import java.io.Serializable;

public class MaterialInfo implements Serializable {
    /**
     * Every field is final and set once in a constructor, so an instance never changes after it is
     * built.
     */
    @SerializedName("MaterialName")
    private final String materialName;

    @SerializedName("MaterialDescription")
    private final String materialDescription;

    @SerializedName("MaterialColor")
    private final String materialColor;

    @SerializedName("MaterialModel")
    private final String materialModel;

    @SerializedName("MaterialGroup")
    private final String materialGroup;

    @SerializedName("MaterialModelNumber")
    private final String materialModelNumber;

    @SerializedName("MaterialBrandFamily")
    private final String materialBrandFamily;

    @SerializedName("MaterialVersion")
    private final String materialVersion;

    @SerializedName("ProductDifferentiator")
    private final String productDifferentiator;

    /**
     * Copies each of the nine fields from the realm record one-to-one.
     */
    public MaterialInfo(MaterialInfoRealm realm) {
        this.materialName = realm.getMaterialName();
        this.materialDescription = realm.getMaterialDescription();
        this.materialColor = realm.getMaterialColor();
        this.materialModel = realm.getMaterialModel();
        this.materialGroup = realm.getMaterialGroup();
        this.materialModelNumber = realm.getMaterialModelNumber();
        this.materialBrandFamily = realm.getMaterialBrandFamily();
        this.materialVersion = realm.getMaterialVersion();
        this.productDifferentiator = realm.getProductDifferentiator();
    }

    /**
     * Joins group, brand family, model number and colour with underscores; e.g. "G", "F", "10",
     * "black" give "G_F_10_black". A null part shows up as the text "null", as in
     * "G_null_10_black".
     */
    public String getMaterialKey() {
        return materialGroup + "_" + materialBrandFamily + "_" + materialModelNumber + "_" + materialColor;
    }

    public String getMaterialBrandFamily() {
        return materialBrandFamily;
    }

    public String getMaterialColor() {
        return materialColor;
    }

    public String getMaterialDescription() {
        return materialDescription;
    }

    public String getMaterialGroup() {
        return materialGroup;
    }

    public String getMaterialModel() {
        return materialModel;
    }

    public String getMaterialModelNumber() {
        return materialModelNumber;
    }

    /**
     * Same four parts and order as getMaterialKey plus ".png", so the file name is always the key
     * with that suffix.
     */
    public String getImageFileName() {
        return materialGroup + "_" + materialBrandFamily + "_" + materialModelNumber + "_" + materialColor + ".png";
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getMaterialVersion() {
        return materialVersion;
    }

    public String getProductDifferentiator() {
        return productDifferentiator;
    }

    /**
     * Field-by-field copy; all fields are immutable Strings, so the copy and the source share
     * nothing that can change.
     */
    public MaterialInfo(MaterialInfo materialInfo) {
        this.materialName = materialInfo.getMaterialName();
        this.materialDescription = materialInfo.getMaterialDescription();
        this.materialColor = materialInfo.getMaterialColor();
        this.materialModel = materialInfo.getMaterialModel();
        this.materialGroup = materialInfo.getMaterialGroup();
        this.materialModelNumber = materialInfo.getMaterialModelNumber();
        this.materialBrandFamily = materialInfo.getMaterialBrandFamily();
        this.materialVersion = materialInfo.getMaterialVersion();
        this.productDifferentiator = materialInfo.getProductDifferentiator();
    }

    /**
     * The asset gives no model or product differentiator, so both stay null; getMaterialKey and
     * getImageFileName do not use them, so the key and the file name still come out complete.
     */
    public MaterialInfo(MaterialAsset materialAsset) {
        this.materialName = materialAsset.getMaterialName();
        this.materialDescription = materialAsset.getMaterialDescription();
        this.materialColor = materialAsset.getMaterialColor();
        this.materialModel = null;
        this.materialGroup = materialAsset.getMaterialGroup();
        this.materialModelNumber = materialAsset.getMaterialModelNumber();
        this.materialBrandFamily = materialAsset.getMaterialBrandFamily();
        this.materialVersion = materialAsset.getMaterialVersion();
        this.productDifferentiator = null;
    }
}
