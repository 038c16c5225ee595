/*
 * Holds one contest as read from JSON by Gson, where each annotated field takes the JSON key named
 * in its annotation. Values reach the object only through that mapping, since there are no
 * setters, and the getters return the stored values as they are. A key missing from the JSON
 * leaves its field null. The class implements Serializable, so whole instances can also go through
 * Java serialization together with their Date and String fields.
 */
package app.contest;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Contest implements Serializable {

    @SerializedName("CloseTime")
    private Date closeTime;

    @SerializedName("ContestId")
    private String contestId;

    @SerializedName("Description")
    private String description;

    @SerializedName("EndTime")
    private Date endTime;

    @SerializedName("StartTime")
    private Date startTime;

    @SerializedName("Status")
    private String status;

    @SerializedName("SystemName")
    private String systemName;

    @SerializedName("Text")
    private String text;

    private String iconPath;

    /**
     * @return The CloseTime
     */
    public Date getCloseTime() {
        return closeTime;
    }

    /**
     * @return The ContestId
     */
    public String getContestId() {
        return contestId;
    }

    /**
     * @return The Description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return The EndTime
     */
    public Date getEndTime() {
        return endTime;
    }

    /**
     * Returns the same relative asset path for every contest, whatever the fields hold.
     */
    public String getIconPath() {
         return "benefit/account.png";
    }

    /**
     * @return The StartTime
     */
    public Date getStartTime() {
        return startTime;
    }

    /**
     * @return The Status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @return The SystemName
     */
    public String getSystemName() {
        return systemName;
    }

    /**
     * @return The Text
     */
    public String getText() {
        return text;
    }

}
