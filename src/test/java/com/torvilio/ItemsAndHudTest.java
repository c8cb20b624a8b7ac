/*
 * Covers the pill items, the stabilizer's timing, the sphygmomanometer's switch, the sync packet
 * and the HUD. Pills are eaten by starting to use them and ticking 32 times; the effect they give
 * depends on the physics mode read at that moment. HUD checks go through frame(), which renders
 * one client frame and returns each draw call as a string, so coordinates and colours are compared
 * exactly.
 */
package com.torvilio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvilio.client.ClientTCData;
import com.torvilio.config.PMConfig;
import com.torvilio.network.SyncPlayerTCPacket;
import com.torvilio.network.TorviLioNetwork;
import com.torvilio.registry.ModEffects;
import com.torvilio.registry.ModItems;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

class ItemsAndHudTest extends InGame {
    /**
     * Puts three pills in the main hand, starts using them and ticks 32 times, the first tick on
     * which the first test sees the effect. It returns the effect instance, or null if Dev does
     * not have it.
     */
    private MobEffectInstance eat(RegistryObject<Item> pill, MobEffect effect) {
        dev.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(pill.get(), 3));
        dev.useItem(InteractionHand.MAIN_HAND);
        ticks(32);
        return dev.m_21124_(effect);
    }

    private String tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // m_7373_ fills the tooltip lines; only the first one is returned, which for the
        // sphygmomanometer is "On" or "Off".
        stack.m_41720_().m_7373_(stack, dev.m_9236_(), lines, TooltipFlag.NORMAL);
        return lines.get(0).getString();
    }

    @Test
    void aPillTakesEffectWhenEatenAndIsUsedUp() {
        ItemStack pills = new ItemStack(ModItems.PRESSURE_PILLS_II.get(), 3);
        dev.setItemInHand(InteractionHand.MAIN_HAND, pills);
        dev.useItem(InteractionHand.MAIN_HAND);
        ticks(31);
        // Still nothing after 31 ticks; the effect lands on the 32nd.
        assertNull(dev.m_21124_(ModEffects.PRESSURE_PROTECTION.get()));
        ticks(1);
        MobEffectInstance protection = dev.m_21124_(ModEffects.PRESSURE_PROTECTION.get());
        // Level 2 pills give amplifier 1, so the amplifier is the pill level minus one.
        assertEquals(1, protection.m_19564_());
        // With simple physics, 45 minutes is 45 × 60 × 20 = 54000 ticks.
        assertEquals(45 * 60 * 20, protection.getDuration());
        assertEquals("Pressure pills of level 2 taken", dev.actionBar);
        // One of three pills is used up, and the main hand still holds that stack.
        assertEquals(2, pills.getCount());
        assertEquals(pills, dev.m_21205_());
    }

    @Test
    void pillDurationsDependOnLevelAndPhysics() {
        List<RegistryObject<Item>> pills = List.of(ModItems.PRESSURE_PILLS_I, ModItems.PRESSURE_PILLS_II, ModItems.PRESSURE_PILLS_III);
        int[] simpleMinutes = {25, 45, 60};
        // Realistic physics gives PRESSURE_STABILIZER instead of PRESSURE_PROTECTION, for shorter
        // times; each minute is 1200 ticks.
        int[] realisticMinutes = {15, 20, 30};
        for (int level = 0; level < 3; level++) {
            MobEffectInstance protection = eat(pills.get(level), ModEffects.PRESSURE_PROTECTION.get());
            assertEquals(level, protection.m_19564_());
            assertEquals(simpleMinutes[level] * 1200, protection.getDuration());
        }
        // No cycle is needed here because the pill reads the physics mode when eaten.
        PMConfig.COMMON.pressurePhysic.set("realistic");
        for (int level = 0; level < 3; level++) {
            MobEffectInstance stabilizer = eat(pills.get(level), ModEffects.PRESSURE_STABILIZER.get());
            assertEquals(level, stabilizer.m_19564_());
            assertEquals(realisticMinutes[level] * 1200, stabilizer.getDuration());
        }
    }

    @Test
    void stabilizerStepsTcTowards110AtItsInterval() throws Exception {
        physic("realistic");
        run("pmod tc_detect on");
        tc(dev).setTC(105);
        eat(ModItems.PRESSURE_PILLS_I, ModEffects.PRESSURE_STABILIZER.get());
        ticks(1);
        // The first step toward 110 comes one tick after eating: 105 becomes 106.
        assertEquals(106, tc(dev).getTC());
        ticks(1199);
        assertEquals(106, tc(dev).getTC());
        // The next step comes 1200 ticks after the first. That is level 1's default of 60 seconds
        // × 20 ticks.
        ticks(1);
        assertEquals(107, tc(dev).getTC());
        // Stabilizer steps also trigger the TC change notice.
        assertEquals("Your TC changed: 106.00 -> 107.00", last());
        PMConfig.COMMON.pressurePhysic.set("simple");
        ticks(1200);
        // After the switch to simple physics, the effect stops moving TC even though it is still
        // active.
        assertEquals(107, tc(dev).getTC());
    }

    @Test
    void stabilizerIntervalFollowsItsLevelAndTheConfig() {
        MobEffect stabilizer = ModEffects.PRESSURE_STABILIZER.get();
        // m_6584_ matches a tick count against the level's interval. Level 1 (60 s) matches 1200
        // but not 900, level 2 (45 s) matches 900 and level 3 (30 s) matches 600.
        assertTrue(stabilizer.m_6584_(1200, 0));
        assertFalse(stabilizer.m_6584_(900, 0));
        assertTrue(stabilizer.m_6584_(900, 1));
        assertTrue(stabilizer.m_6584_(600, 2));
        // Amplifier 3 matches 1800 but not 1200.
        assertFalse(stabilizer.m_6584_(1200, 3));
        assertTrue(stabilizer.m_6584_(1800, 3));
        PMConfig.COMMON.pressureStabilizerLevel1Interval.set(10);
        // An interval of 10 seconds makes 200 ticks match for level 1.
        assertTrue(stabilizer.m_6584_(200, 0));
    }

    @Test
    void sphygmomanometerStartsOnAndFlipsWhenUsed() {
        // The start puts a switched-on device in Dev's main hand.
        ItemStack device = dev.m_21205_();
        assertEquals("On", tooltip(device));
        dev.useItem(InteractionHand.MAIN_HAND);
        assertEquals("Sphygmomanometer off", dev.actionBar);
        // CustomModelData is 0 while off and 1 while on.
        assertEquals(0, device.m_41783_().m_128451_("CustomModelData"));
        assertEquals("Off", tooltip(device));
        dev.useItem(InteractionHand.MAIN_HAND);
        assertEquals("Sphygmomanometer on", dev.actionBar);
        assertEquals(1, device.m_41783_().m_128451_("CustomModelData"));
    }

    @Test
    void syncPacketSetsTheClientsTc() {
        // The packet sent to Dev reaches ClientTCData without any ticks, and the negative value
        // arrives unchanged.
        TorviLioNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> dev), new SyncPlayerTCPacket(-321));
        assertEquals(-321, ClientTCData.getClientPlayerTC());
    }

    @Test
    void hudShowsTcAndStageWhileASwitchedOnDeviceIsHeld() {
        // At the default TC of 110, with the device on, three calls are drawn: a background fill,
        // then the TC line and the stage line.
        assertEquals(List.of("fill 222,5 to 427,45 #80000000", "text \"TC: 110\" at 227,10 #FFFFFF",
                "text \"Stage: Normal\" at 227,22 #FFFFFF"), frame());
        ItemStack device = dev.m_21205_();
        dev.useItem(InteractionHand.MAIN_HAND);
        // A switched-off device draws nothing, even though it is held.
        assertEquals(List.of(), frame());
        dev.useItem(InteractionHand.MAIN_HAND);
        dev.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        dev.setItemInHand(InteractionHand.OFF_HAND, device);
        // A switched-on device in the off hand draws the full HUD too.
        assertEquals(3, frame().size());
        dev.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        assertEquals(List.of(), frame());
    }

    @Test
    void hudStageBoundsAndColours() {
        // Each key sits on the edge of a stage. For example, 29 is Critically low but 30 is
        // Severely low, 120 is Normal but 121 is Slightly high, and 180 is Severely high but 181
        // is Critically high.
        Map<Integer, String> stages = Map.of(29, "Critically low\" at 227,22 #0000FF", 30, "Severely low\" at 227,22 #00FFFF",
                69, "Low\" at 227,22 #00FF00", 99, "Slightly low\" at 227,22 #FFFF00", 120, "Normal\" at 227,22 #FFFFFF",
                121, "Slightly high\" at 227,22 #FFCC00", 160, "High\" at 227,22 #FF8800",
                180, "Severely high\" at 227,22 #FF6666", 181, "Critically high\" at 227,22 #FF0000");
        stages.forEach((tc, line) -> {
            ClientTCData.setClientPlayerTC(tc);
            // Only the third draw call, the stage line, is compared.
            assertEquals("text \"Stage: " + line, frame().get(2));
        });
    }
}
