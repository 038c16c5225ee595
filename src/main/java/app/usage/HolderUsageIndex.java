/*
 * A holder usage record's position, ordered by its record index and carrying a circle number.
 */
package app.usage;

import com.google.gson.annotations.SerializedName;

public class HolderUsageIndex implements IndexPoint {

    @SerializedName("RecordIndex")
    private final Long recordIndex;
    @SerializedName("CircleNumber")
    private Long circleNumber;

    public HolderUsageIndex(Long recordIndex) {
        this.recordIndex = recordIndex;
    }

    @Override
    public boolean isAtOrBefore(long position) {
        // Both comparisons are inclusive and unbox recordIndex, so a null index throws
        // NullPointerException.
        return recordIndex <= position;
    }

    @Override
    public boolean isAtOrAfter(long position) {
        return recordIndex >= position;
    }

    public long getCircleNumber() {
        // Unboxing throws NullPointerException if the JSON did not supply CircleNumber.
        return circleNumber;
    }

    @Override
    public Long index() {
        return recordIndex;
    }
}
