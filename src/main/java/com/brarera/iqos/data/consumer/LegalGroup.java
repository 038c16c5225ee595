/*
 * Gson-mapped group of legal texts plus display metadata, sorted by its Position value and
 * exposing its texts through ConsumerTermsGroup. The second constructor keeps every metadata field
 * of an existing group while swapping in a different list of texts.
 */
package com.brarera.iqos.data.consumer;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LegalGroup implements Comparable<LegalGroup> , ConsumerTermsGroup {

    @SerializedName("GroupName")
    private String groupName;

    @SerializedName("Description")
    private String description;

    @SerializedName("IsMandatory")
    private boolean mandatory;

    @SerializedName("UpdateDescription")
    private String updateDescription;

    @SerializedName("Position")
    private int position;

    @SerializedName("ScreenId")
    private String screenId;

    @SerializedName("TitleDescription")
    private String titleDescription;

    /**
     * Starts as an empty list, so a group made with the no-arg constructor, or from JSON without
     * "Legals", has no texts rather than null.
     */
    @SerializedName("Legals")
    private List<LegalText> legals = new ArrayList<>();

    public LegalGroup() {
    }

    /**
     * Uses the given list as-is, without copying, and takes every other field from group, which
     * must be non-null.
     */
    public LegalGroup(List<LegalText> legals, LegalGroup group) {
        this.legals = legals;
        this.description = group.getDescription();
        this.groupName = group.getGroupName();
        this.position = group.getPosition();
        this.mandatory = group.isMandatory();
        this.updateDescription = group.getUpdateDescription();
        this.screenId = group.getScreenId();
        this.titleDescription = group.getTitleDescription();
    }

    /**
     * Ascending by position only; e.g. positions 3 and 1 put the latter first. Equal positions
     * compare as 0 even when equals returns false.
     */
    @Override
    public int compareTo(LegalGroup another) {
        return Integer.compare(position, another.position);
    }

    @Override
    public List<LegalText> getLegalItems() {
        return legals;
    }

    public String getDescription() {
        return description;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Compares mandatory, groupName and the texts list; description, position, screen id and the
     * other text fields are ignored. groupName must be non-null on the receiver.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LegalGroup that = (LegalGroup) o;
        return mandatory == that.mandatory &&
                groupName.equals(that.groupName) &&
                legals.equals(that.legals);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Hashes legals and mandatory, a subset of what equals compares, so equal groups always share
     * a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(legals, mandatory);
    }


    public String getScreenId() {
        return screenId;
    }

    public String getTitleDescription() {
        return titleDescription;
    }

    public String getUpdateDescription() {
        return updateDescription;
    }

    public boolean isMandatory() {
        return mandatory;
    }
}
