/*
 * Gson-mapped legal text identified by its code and version number, the only two fields that
 * equals and hashCode use, while position alone sets the sort order. Setters cover code, position,
 * the revoked flag, text and version; every other field is fixed once parsed.
 */
package com.brarera.iqos.data.consumer;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * A single legal text. It is also a ConsumerTermsGroup that yields just itself, so texts and groups can be
 * handled alike.
 */
public class LegalText implements Comparable<LegalText> , ConsumerTermsGroup {

    /**
     * Defaults to "" so a text whose JSON lacks "Code" still has a non-null code for equals and
     * hashCode.
     */
    @SerializedName("Code")
    private String code = "";

    @SerializedName("Title")
    private String title = "";

    @SerializedName("VersionNumber")
    private int versionNumber;

    @SerializedName("Text")
    private String text;

    @SerializedName("IsRevoked")
    private boolean revoked;

    @SerializedName("IsInformational")
    private boolean informational;

    @SerializedName("Position")
    private int position;

    @SerializedName("UpdateTs")
    private Date updateTs;

    @SerializedName("Settings")
    private String settings;

    @SerializedName("WebLink")
    private String webLink;

    @SerializedName("AlternativeText")
    private String alternativeText;

    @SerializedName("MasterTermAndConditionCode")
    private String masterTermAndConditionCode;

    @SerializedName("ChangeList")
    private String changeList;

    @SerializedName("GaLegalType")
    private String gaLegalType;

    public void setCode(String code) {
        this.code = code;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRevoked(boolean revoked) {
        this.revoked = revoked;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * Ascending by position only; e.g. positions 2 and 5 give a negative result. Equal positions
     * compare as 0 whatever the codes.
     */
    @Override
    public int compareTo(LegalText another) {
        return Integer.compare(position, another.position);
    }

    /**
     * Wraps this text in an immutable one-element list; trying to add to it throws
     * UnsupportedOperationException.
     */
    @Override
    public List<LegalText> getLegalItems() {
        return Collections.singletonList(this);
    }

    public String getAlternativeText() {
        return alternativeText;
    }

    public String getChangeList() {
        return changeList;
    }

    /**
     * Code and version must both match, so a new version of the same code is a different text:
     * code "A" version 1 and "A" version 2 are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LegalText legalText = (LegalText) o;
        return versionNumber == legalText.versionNumber &&
                code.equals(legalText.code);
    }

    public String getCode() {
        return code;
    }

    /**
     * Hashes exactly the two fields equals compares, keeping hash-based collections consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(code, versionNumber);
    }

    public String getGaLegalType() {
        return gaLegalType;
    }

    public String getMasterTermAndConditionCode() {
        return masterTermAndConditionCode;
    }

    public int getPosition() {
        return position;
    }

    @Nullable
    public String getSettings() {
        return settings;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdateTs() {
        return updateTs;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public String getWebLink() {
        return webLink;
    }

    public boolean isInformational() {
        return informational;
    }

    public boolean isRevoked() {
        return revoked;
    }
}
