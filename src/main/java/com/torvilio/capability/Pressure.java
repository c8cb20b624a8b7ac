/*
 * Stores one player's pressure state in plain fields and writes and reads it as a CompoundTag
 * under the keys tc, lastStage, timers and tcFraction, which must match between serializeNBT and
 * deserializeNBT.
 */
package com.torvilio.capability;

import net.minecraft.nbt.CompoundTag;

public class Pressure implements IPressure {
    /**
     * Starts at 110, which the HUD's bands place in stage 0.
     */
    private int tc = 110;
    /**
     * Starts at a value that no HUD stage (-4 to 4) can equal.
     */
    private int lastStage = Integer.MIN_VALUE;
    private CompoundTag timers = new CompoundTag();
    private double tcFraction = 0.0;

    @Override
    public int getTC() { return tc; }

    /**
     * Clamps to -1000..1000, so setTC(1500) stores 1000.
     */
    @Override
    public void setTC(int tc) { this.tc = Math.max(-1000, Math.min(1000, tc)); }

    @Override
    public int getLastStage() { return lastStage; }

    @Override
    public void setLastStage(int stage) { this.lastStage = stage; }

    @Override
    public CompoundTag getTimers() { return timers; }

    /**
     * Null is replaced by an empty tag rather than stored.
     */
    @Override
    public void setTimers(CompoundTag tag) { this.timers = tag != null ? tag : new CompoundTag(); }

    @Override
    public double getTCFraction() { return tcFraction; }

    @Override
    public void setTCFraction(double v) { tcFraction = v; }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("tc", tc);
        tag.m_128405_("lastStage", lastStage);
        tag.m_128365_("timers", timers.m_6426_());
        tag.m_128347_("tcFraction", tcFraction);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        if (nbt.m_128441_("tc")) tc = nbt.m_128451_("tc");
        if (nbt.m_128441_("lastStage")) lastStage = nbt.m_128451_("lastStage");
        if (nbt.m_128441_("timers")) timers = nbt.m_128469_("timers"); else timers = new CompoundTag();
        if (nbt.m_128441_("tcFraction")) tcFraction = nbt.m_128459_("tcFraction"); else tcFraction = 0.0;
    }
}
