/*
 * Implements the stabilizer effect, which in realistic physics mode moves a server player's TC one
 * step toward 110 and reports the change through TorviLio.notifyPlayerTCChange. m_6584_ answers
 * true on ticks where the remaining duration is a multiple of the level's configured interval.
 * m_6742_ performs the TC step and the optional particles.
 */
package com.torvilio.effect;

import com.torvilio.TorviLio;
import com.torvilio.capability.IPressure;
import com.torvilio.config.PMConfig;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class PressureStabilizerEffect extends MobEffect {

    public PressureStabilizerEffect(MobEffectCategory category, int color) {
        super(category, color);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Non-player entities, and all entities in simple mode, are left untouched.
        if (entity instanceof ServerPlayer player) {
            // Respect pressure physic config: simple vs realistic
            if ("simple".equalsIgnoreCase(PMConfig.COMMON.pressurePhysic.get())) {
                return;
            }

            player.getCapability(IPressure.INSTANCE).ifPresent(cap -> {
                // Moves one step per call toward 110: 108 becomes 109, 115 becomes 114, and 110
                // stays put; the fractional part is not changed.
                int oldTC = cap.getTC();
                if (oldTC < 110) {
                    cap.setTC(Math.min(1000, oldTC + 1));
                } else if (oldTC > 110) {
                    cap.setTC(Math.max(-1000, oldTC - 1));
                }
                // Both totals add the same fraction, so their difference is the integer step; the
                // notification still fires when TC was already 110 and the totals are equal.
                double oldTotal = oldTC + cap.getTCFraction();
                double newTotal = cap.getTC() + cap.getTCFraction();
                TorviLio.notifyPlayerTCChange(player, oldTotal, newTotal);

                // Optional: spawn particles around player for stabilizer effect (respects config)
                try {
                    if (PMConfig.COMMON.customEffectsParticles.get()) {
                        if (player.m_9236_() instanceof ServerLevel serverLevel) {
                            serverLevel.m_8767_(ParticleTypes.f_123748_,
                                player.m_20185_(),
                                player.m_20186_() + 1.0,
                                player.m_20189_(),
                                5,
                                0.5, 0.5, 0.5,
                                0.0);
                        }
                    }
                } catch (Throwable t) {
                    // ignore particle failures
                }
            });
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // amplifier is zero-based: amplifier 0 => level 1
        int lvl = amplifier + 1;
        // Levels above 3 keep this 90-second default, as does any exception thrown while reading
        // the config.
        int seconds = 90;
        try {
            if (lvl == 1) seconds = PMConfig.COMMON.pressureStabilizerLevel1Interval.get();
            else if (lvl == 2) seconds = PMConfig.COMMON.pressureStabilizerLevel2Interval.get();
            else if (lvl == 3) seconds = PMConfig.COMMON.pressureStabilizerLevel3Interval.get();
            if (seconds < 1) seconds = 1;
        } catch (Throwable t) {
            // fall back to default on any error
            seconds = 90;
        }
        // Level 2 with the default 45 seconds gives 900 ticks, so this returns true when duration
        // is 0, 900, 1800 and so on.
        int ticks = seconds * 20;
        return (duration % ticks) == 0;
    }
}
