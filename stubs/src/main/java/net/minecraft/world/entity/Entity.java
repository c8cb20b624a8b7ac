// Stand-in for Minecraft 1.20.1 with Forge (not the real game; see README): an entity with a position,
// persistent data and capabilities. A new entity posts AttachCapabilitiesEvent; its serializable
// capabilities are saved under ForgeCaps and its persistent data under ForgeData. Once removed from the
// world its capabilities are invalidated: getCapability finds nothing until reviveCaps.
package net.minecraft.world.entity;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Entity is abstract in the game and keeps far more state; here only position, level, fire ticks,
 * persistent data and capabilities exist.
 */
public class Entity {
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;
    private CompoundTag persistentData = new CompoundTag();
    private Level level;
    private double x;
    private double y;
    private double z;
    private int remainingFireTicks;
    private boolean capabilitiesValid = true;

    protected Entity(Level level) {
        this.level = level;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** getBlockY */
    public int m_146904_() {
        return (int) Math.floor(y);
    }

    /** blockPosition */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), m_146904_(), (int) Math.floor(z));
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** level */
    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    /** getRemainingFireTicks */
    public int m_20094_() {
        return remainingFireTicks;
    }

    public void setRemainingFireTicks(int ticks) {
        remainingFireTicks = ticks;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        if (!capabilitiesValid) {
            return LazyOptional.empty();
        }
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(capability, null);
            if (found.isPresent()) {
                return found;
            }
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        capabilitiesValid = false;
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }

    /**
     * Writes only ForgeCaps and ForgeData, whereas the game's save also stores position, fire
     * ticks and the rest of the entity; load reads back just these two.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                caps.m_128365_(id.toString(), serializable.serializeNBT());
            }
        });
        tag.m_128365_("ForgeCaps", caps);
        tag.m_128365_("ForgeData", persistentData.m_6426_());
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && caps.m_128441_(id.toString())) {
                ((INBTSerializable<Tag>) serializable).deserializeNBT(caps.m_128469_(id.toString()));
            }
        });
        persistentData = tag.m_128469_("ForgeData").m_6426_();
    }
}
