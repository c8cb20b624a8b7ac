package com.torvilio.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Holds one player's Pressure. It answers only IPressure.INSTANCE, and the player's saved data
 * carries it through Pressure's own NBT.
 */
public class PressureProvider implements ICapabilitySerializable<CompoundTag> {
    private final Pressure pressure = new Pressure();
    private final LazyOptional<IPressure> optional = LazyOptional.of(() -> pressure);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        return IPressure.INSTANCE.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return pressure.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        pressure.deserializeNBT(nbt);
    }
}
