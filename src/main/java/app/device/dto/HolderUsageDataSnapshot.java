/*
 * Snapshot of holder usage data, exposed through the extended interface. One constructor records
 * only a holder id and a state and leaves every other field at zero, false or null. The other
 * constructor fills the usage fields and the state but sets the holder id to 0. The getters return
 * stored fields, except isActive, getMaxPuffs, isCalibrated, isComplete and isValid, which return
 * fixed values whichever constructor was used.
 */
package app.device.dto;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.ExtendedHolderUsageDataInterface;
import com.brarera.iqossdk.sdk.scp.dto.vespucci.VespucciHolderUsageDataState;

public class HolderUsageDataSnapshot implements ExtendedHolderUsageDataInterface {

    private short status;
    private boolean charging;
    private long endTime;
    private long startTime;
    private int duration;
    private short flags;
    private short usageCount;

    private int sessionCount;
    private int[] sessionTimes;

    /**
     * Final, so each constructor must assign it exactly once; the long constructor sets it to 0
     * because it takes no id.
     */
    private final short holderId;
    private final VespucciHolderUsageDataState state;

    private int totalUsage;
    private short puffCount;
    private short sessionFlags;
    private short errorCode;
    private boolean active;

    /**
     * Sets only holderId and state; sessionTimes stays null, so getHistogram returns null for
     * objects built this way, and every numeric getter returns 0.
     */
    public HolderUsageDataSnapshot(short holderId, VespucciHolderUsageDataState state) {
        this.holderId = holderId;
        this.state = state;
    }

    public HolderUsageDataSnapshot(
            short status, boolean charging, long endTime, long startTime, int duration, short flags, short usageCount,
            int sessionCount, int[] sessionTimes, int totalUsage, short puffCount, short sessionFlags, short errorCode,
            boolean active, VespucciHolderUsageDataState state
    ) {
        this.status = status;
        this.charging = charging;
        this.endTime = endTime;
        this.startTime = startTime;
        this.duration = duration;
        this.flags = flags;
        this.usageCount = usageCount;
        this.sessionCount = sessionCount;
        // Stores the caller's array itself rather than a copy, so later writes to that array show
        // up through getHistogram.
        this.sessionTimes = sessionTimes;
        this.state = state;
        this.holderId = 0;

        this.totalUsage = totalUsage;
        this.puffCount = puffCount;
        this.sessionFlags = sessionFlags;
        this.errorCode = errorCode;
        this.active = active;
    }

    @Override
    public int getSessionCount() {
        return this.sessionCount;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public short getHolderType() {
        return this.status;
    }

    @Override
    public boolean isLocked() {
        return this.active;
    }

    @Override
    public VespucciHolderUsageDataState getState() {
        return this.state;
    }

    @Override
    public int getTotalPuffs() {
        return this.totalUsage;
    }

    @Override
    public int getMaxPuffs() {
        return 0;
    }

    @Override
    public short getStatusCode() {
        return this.usageCount;
    }

    @Override
    public short getTemperatureLevel() {
        return this.holderId;
    }

    @Override
    public short getBatteryState() {
        return this.puffCount;
    }

    @Override
    public int getDuration() {
        return this.duration;
    }

    @Override
    public long getStartTime() {
        return this.startTime;
    }

    @Override
    public int[] getHistogram() {
        return this.sessionTimes;
    }

    @Override
    public short getSegment() {
        return this.sessionFlags;
    }

    @Override
    public boolean isCalibrated() {
        return false;
    }

    @Override
    public boolean isComplete() {
        // Returns true for objects from either constructor, while the other fixed flags return
        // false.
        return true;
    }

    @Override
    public short getMode() {
        return this.flags;
    }

    @Override
    public short getVersion() {
        return this.errorCode;
    }

    @Override
    public boolean isInterrupted() {
        return this.charging;
    }

    @Override
    public long getEndTime() {
        return this.endTime;
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    @NonNull
    public String toString() {
        // Produces Object's default text, which is the class name and hash code with no usage
        // values.
        return super.toString();
    }
}
