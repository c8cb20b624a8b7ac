/*
 * Declares the mod's two beneficial mob effects in a deferred register under the torvilio
 * namespace. The suppliers build the effect objects only when registration runs. PressurePillItem
 * reads them through get() when a pill is finished.
 */
package com.torvilio.registry;

import com.torvilio.effect.PressureProtectionEffect;
import com.torvilio.effect.PressureStabilizerEffect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.f_256929_, "torvilio");

    public static final RegistryObject<MobEffect> PRESSURE_STABILIZER = EFFECTS.register("pressure_stabilizer",
        () -> new PressureStabilizerEffect(MobEffectCategory.BENEFICIAL, 0x5BC0FF));

    /**
     * Granted by pills in simple mode. The stabilizer above is granted in every other mode.
     */
    public static final RegistryObject<MobEffect> PRESSURE_PROTECTION = EFFECTS.register("pressure_protection",
        () -> new PressureProtectionEffect(MobEffectCategory.BENEFICIAL, 0xFF9F5B));
}
