/*
 * Holds six HolderStatus values in shorts, built either from separate values or by copying another
 * HolderStatus. Slot, count, duration and usage can be changed later, while initial and max stay
 * fixed. Every int taken in, by copy or by setter, is narrowed to short, so values outside
 * -32768..32767 wrap.
 */
package com.brarera.iqossdk.sdk.scp.dto.ordinary;

import androidx.annotation.NonNull;

import com.brarera.iqossdk.sdk.scp.dto.HolderStatus;

public class OrdinaryHolderStatus implements HolderStatus {
    private short slot;
    private short count;
    private short duration;
    private short usage;
    private final short initial;
    private final short max;

    public OrdinaryHolderStatus(HolderStatus st) {
        // Each int read from st is cast to short; a count of 70000, for example, becomes 4464
        // (70000 - 65536).
        this.slot = (short) st.getSlot();
        count = (short) st.getCount();
        duration = (short) st.getDuration();
        usage = (short) st.getUsage();
        initial = (short) st.getInitial();
        max = (short) st.getMax();
    }

    public OrdinaryHolderStatus(final short slot,
                                final short count,
                                final short duration,
                                final short usage,
                                final short initial,
                                final short max) {
        this.slot = slot;
        this.count = count;
        this.duration = duration;
        this.usage = usage;
        this.initial = initial;
        this.max = max;
    }

    @Override
    public void setReserved(int reserved) {
    }

    @Override
    public void setUsage(int usage) {
        // This narrows the value the same way, so 40000 becomes -25536.
        this.usage = (short) usage;
    }

    @Override
    public int getExtendedState() {
        // Like getTimestamp, this returns a constant (-1 here, 0 there) rather than a stored
        // value.
        return -1;
    }

    @Override
    public long getTimestamp() {
        return 0L;
    }

    @Override
    public void setCount(int count) {
        this.count = (short) count;
    }

    @Override
    public int getMax() {
        return max;
    }

    @Override
    public int getSlot() {
        return slot;
    }

    @Override
    public void setSlot(int slot) {
        this.slot = (short) slot;
    }

    @Override
    public int getUsage() {
        return usage;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public int getInitial() {
        return initial;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = (short) duration;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public int getDuration() {
        return duration;
    }
}
