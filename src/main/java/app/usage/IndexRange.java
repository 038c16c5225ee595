/*
 * A closed span between two points of the same kind, ordered by where it ends.
 */
package app.usage;

import com.google.gson.annotations.SerializedName;

public class IndexRange<T extends IndexPoint> implements Comparable<IndexRange> {

    @SerializedName("Start")
    private final T  start;

    @SerializedName("End")
    private final T end;

    public IndexRange(T first, T last) {
        this.start = first;
        this.end = last;
    }

    @Override
    public int compareTo(IndexRange o) {
        // Compares end indexes only, so ranges with different starts but the same end compare as
        // 0.
        return end.index().compareTo(o.end.index());
    }

    public boolean contains(long puffNumber) {
        return start.isAtOrBefore(puffNumber) && end.isAtOrAfter(puffNumber);
    }

    public long span() {
        // Start 10 and end 15 give 5, although contains accepts the six positions from 10 to 15.
        return end.index() - start.index();
    }
}
