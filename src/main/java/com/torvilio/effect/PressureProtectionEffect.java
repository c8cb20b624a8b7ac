/*
 * Declares a mob effect that adds nothing to MobEffect beyond passing its category and color
 * through.
 */
package com.torvilio.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class PressureProtectionEffect extends MobEffect {
    
    public PressureProtectionEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
