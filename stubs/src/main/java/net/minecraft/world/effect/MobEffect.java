// Stand-in for Minecraft 1.20.1 (not the real game; see README): a kind of effect. The game's own effects
// do nothing here but be present; the mod's override the two ticking methods.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    public final MobEffectCategory category;
    public final int color;

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** applyEffectTick */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** isDurationEffectTick: whether applyEffectTick runs with this many ticks remaining */
    public boolean m_6584_(int remainingTicks, int amplifier) {
        return false;
    }
}
