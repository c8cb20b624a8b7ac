/*
 * Checks what loading registers and what the start prints, without the InGame fixture. load()
 * returns at once once the mod exists, so these tests pass whether or not another test class
 * loaded the mod first.
 */
package com.torvilio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvilio.capability.IPressure;
import com.torvilio.effect.PressureProtectionEffect;
import com.torvilio.effect.PressureStabilizerEffect;
import com.torvilio.example.TorviLioExample;
import com.torvilio.item.PressurePillItem;
import com.torvilio.item.SphygmomanometerItem;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class LoadTest {
    private static ResourceLocation id(String path) {
        // Every id the mod registers is in the "torvilio" namespace.
        return new ResourceLocation("torvilio", path);
    }

    private static Map<String, Object> defaults(ModConfig.Type type) {
        Map<String, Object> defaults = new LinkedHashMap<>();
        // Collects each entry's default value under its path. The result is compared with Map.of,
        // so only its contents matter, not its order.
        ModLoadingContext.get().getConfig(type).getValues().forEach((path, value) -> defaults.put(path, value.getDefault()));
        return defaults;
    }

    @Test
    void loadingRegistersItemsEffectsTheTabConfigsAndTheCapability() throws Exception {
        TorviLioExample.load();
        var items = RegistryAccess.BUILTIN.m_175515_(Registries.f_256913_);
        List<Item> four = List.of(items.get(id("pressure_pills_i")), items.get(id("pressure_pills_ii")),
                items.get(id("pressure_pills_iii")), items.get(id("sphygmomanometer")));
        four.subList(0, 3).forEach(pill -> assertInstanceOf(PressurePillItem.class, pill));
        assertInstanceOf(SphygmomanometerItem.class, four.get(3));
        // Pills stack to 16 and the device to 1.
        assertEquals(List.of(16, 16, 16, 1), four.stream().map(Item::getMaxStackSize).toList());

        var effects = RegistryAccess.BUILTIN.m_175515_(Registries.f_256929_);
        assertInstanceOf(PressureStabilizerEffect.class, effects.get(id("pressure_stabilizer")));
        assertInstanceOf(PressureProtectionEffect.class, effects.get(id("pressure_protection")));

        CreativeModeTab tab = RegistryAccess.BUILTIN.m_175515_(Registries.f_279569_).get(id("torvilio_tab"));
        assertEquals("TorviLio", tab.getDisplayName().getString());
        // The tab lists the three pills and then the device, in that order, and its icon is the
        // first pill.
        assertEquals(four, tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
        assertEquals(four.get(0), tab.getIconItem().m_41720_());

        // The dotted paths are the stabilizer intervals in nested sections, in seconds. Elsewhere
        // 60 matches 1200 ticks.
        assertEquals(Map.of("mods_compatibility", "auto", "pressure_mod_physic", "simple", "creative_mode_pressure", "off",
                "pressure_stabilizer.level_1.interval", 60, "pressure_stabilizer.level_2.interval", 45,
                "pressure_stabilizer.level_3.interval", 30, "custom_effects_particles", false), defaults(ModConfig.Type.COMMON));
        assertEquals(Map.of("language", "auto"), defaults(ModConfig.Type.CLIENT));
        assertTrue(IPressure.INSTANCE.isRegistered());
    }

    @Test
    void theStartRunsPipedCommandsAndDrawsTheHud() throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            // The input is "pmod help", then "20", which runs 20 ticks and adds no chat lines.
            System.setIn(new ByteArrayInputStream("pmod help\n20\n".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            TorviLioExample.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        List<String> lines = printed.toString(StandardCharsets.UTF_8).lines().toList();
        // Nine lines: the six help lines, then the three HUD draws. Index 5 is the last help line,
        // and index 7 follows the fill at index 6.
        assertEquals(9, lines.size());
        assertEquals("TorviLio commands:", lines.get(0));
        assertEquals("/pmod tc_detect on|off - tell you in chat each time your TC changes", lines.get(5));
        assertEquals("text \"TC: 110\" at 227,10 #FFFFFF", lines.get(7));
    }
}
