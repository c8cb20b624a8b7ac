/*
 * Declares per-player pressure state shared as a Forge capability: an integer TC, the last stage,
 * a timers tag and a fractional TC part, plus NBT save and load.
 */
package com.torvilio.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public interface IPressure {
    /**
     * Handle that the stabilizer effect passes to getCapability to reach a player's state.
     */
    Capability<IPressure> INSTANCE = CapabilityManager.get(new CapabilityToken<IPressure>(){});

    int getTC();
    void setTC(int tc);

    int getLastStage();
    void setLastStage(int stage);

    CompoundTag getTimers();
    void setTimers(CompoundTag tag);

    double getTCFraction();
    void setTCFraction(double v);

    CompoundTag serializeNBT();
    void deserializeNBT(CompoundTag nbt);
}
