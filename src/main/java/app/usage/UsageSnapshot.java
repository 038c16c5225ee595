/*
 * Groups one usage reading as read from JSON: a main event and a holder event, the ranges of puff
 * numbers and of holder usage records, two charge statistics records, and an update time. Gson
 * fills every field, and the getters return the stored objects and lists themselves without
 * copying. A key missing from the JSON leaves its field null.
 */
package app.usage;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class UsageSnapshot {

    @SerializedName("EventData")
    private UsageEvent eventData;

    @SerializedName("HolderEventData")
    private UsageEvent holderEventData;

    @SerializedName("PuffNumberRanges")
    private List<IndexRange<PuffIndex>> puffNumberRanges;

    @SerializedName("HolderUsageStatisticRanges")
    private List<IndexRange<HolderUsageIndex>> holderUsageRanges;

    @SerializedName("HolderChargeStatisticsRecord")
    private HolderChargeStatisticsRecord holderChargeStats;

    /**
     * This JSON key is in lower camel case, unlike the other keys in this class.
     */
    @SerializedName("updateTs")
    private Date updateTime;

    @SerializedName("ChargerChargeStatisticsRecord")
    private ChargerChargeStatisticsRecord chargerChargeStats;

    public List<IndexRange<HolderUsageIndex>> getHolderUsageRanges() {
        return holderUsageRanges;
    }

    public ChargerChargeStatisticsRecord getChargerChargeStats() {
        return chargerChargeStats;
    }

    public UsageEvent getEventData() {
        return eventData;
    }

    public HolderChargeStatisticsRecord getHolderChargeStats() {
        return holderChargeStats;
    }

    public UsageEvent getHolderEventData() {
        return holderEventData;
    }

    public List<IndexRange<PuffIndex>> getPuffNumberRanges() {
        return puffNumberRanges;
    }

    public Date getUpdateTime() {
        return updateTime;
    }
}
