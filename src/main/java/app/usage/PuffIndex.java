/*
 * The position of one puff, ordered by its puff number and carrying its timestamp, for use as an
 * IndexRange endpoint.
 */
package app.usage;

import com.google.gson.annotations.SerializedName;

public class PuffIndex implements IndexPoint {

    @SerializedName("PuffNumber")
    private final Long puffNumber;
    @SerializedName("PuffTimestamp")
    private final Long puffTimestamp;

    /**
     * Boxes the primitives, so instances built here never hold null. Instances Gson builds from
     * JSON that lacks a key can hold null, and their comparisons then throw NullPointerException.
     */
    public PuffIndex(long puffNumber, long puffTimestamp) {
        this.puffNumber = puffNumber;
        this.puffTimestamp = puffTimestamp;
    }

    @Override
    public boolean isAtOrBefore(long position) {
        return puffNumber <= position;
    }

    @Override
    public boolean isAtOrAfter(long position) {
        return puffNumber >= position;
    }

    public long getPuffTimestamp() {
        return puffTimestamp;
    }

    @Override
    public Long index() {
        return puffNumber;
    }
}
