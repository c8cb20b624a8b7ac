/*
 * Declares the mod's items in a deferred register under the torvilio namespace: three pressure
 * pill tiers and the sphygmomanometer.
 */
package com.torvilio.registry;

import com.torvilio.item.PressurePillItem;
import com.torvilio.item.SphygmomanometerItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.f_256913_, "torvilio");

    /**
     * The int passed to PressurePillItem is the tier that sets effect time and amplifier, so it
     * must match the i, ii and iii suffixes. Each pill passes 16 to m_41487_.
     */
    public static final RegistryObject<Item> PRESSURE_PILLS_I = ITEMS.register("pressure_pills_i",
            () -> new PressurePillItem(1, new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> PRESSURE_PILLS_II = ITEMS.register("pressure_pills_ii",
            () -> new PressurePillItem(2, new Item.Properties().m_41487_(16)));

    public static final RegistryObject<Item> PRESSURE_PILLS_III = ITEMS.register("pressure_pills_iii",
            () -> new PressurePillItem(3, new Item.Properties().m_41487_(16)));

    /**
     * Passes 1 to m_41487_, where the pills pass 16. Its on/off state is kept per stack in NBT.
     */
    public static final RegistryObject<Item> SPHYGMOMANOMETER = ITEMS.register("sphygmomanometer",
            () -> new SphygmomanometerItem(new Item.Properties().m_41487_(1)));
}
