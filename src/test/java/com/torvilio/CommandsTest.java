/*
 * Checks the /pmod command tree through the InGame fixture: each test runs lines as Dev, who holds
 * permission level 4, then reads Dev's chat list, the config values and the pressure capability.
 * Tests that need the tick loop to see a physics change call physic(), which waits for the mod's
 * 200-tick pass. Tests that only run commands set pressurePhysic directly, because the commands'
 * physics check takes the new value with no ticks in between. A result of 1 means the command
 * succeeded and 0 that it was refused.
 */
package com.torvilio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvilio.client.ClientTCData;
import com.torvilio.config.PMConfig;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

class CommandsTest extends InGame {
    /**
     * Asks the dispatcher for completions of a partial line with Dev's source and blocks on the
     * future with join. The trailing space in the callers' partials asks for the next argument's
     * suggestions, not for a completion of the last word.
     */
    private List<String> suggestions(String partial) {
        return server.getCommands().getDispatcher().getCompletionSuggestions(partial, dev.createCommandSourceStack())
                .join().getList();
    }

    @Test
    void helpListsTheSixCommandsEvenWithAPlayerNamedHelp() {
        // A player named "help" is online, yet "pmod help" still resolves to the help literal and
        // not to a player target. The tc subcommands take a player name in that same position.
        server.m_6846_().login("help");
        assertEquals(1, run("pmod help"));
        // Six lines are one header plus five "/pmod " lines. The fixture logs in a fresh Dev, so
        // chat starts empty.
        assertEquals(6, dev.chat.size());
        assertEquals("TorviLio commands:", dev.chat.get(0));
        assertTrue(dev.chat.subList(1, 6).stream().allMatch(line -> line.startsWith("/pmod ")));
    }

    @Test
    void cfgStoresEachKeyConfirmsAndSuggests() {
        // The order is compared exactly, so cfg must offer its keys in this order.
        assertEquals(List.of("creative_mode_pressure", "pressure_physic", "custom_effects_particles"), suggestions("pmod cfg "));
        assertEquals(List.of("realistic", "simple"), suggestions("pmod cfg pressure_physic "));
        assertEquals(List.of("true", "false"), suggestions("pmod cfg custom_effects_particles "));
        assertEquals(1, run("pmod cfg pressure_physic realistic"));
        assertEquals(1, run("pmod cfg custom_effects_particles true"));
        assertEquals(1, run("pmod cfg creative_mode_pressure true"));
        assertEquals("realistic", PMConfig.COMMON.pressurePhysic.get());
        assertTrue(PMConfig.COMMON.customEffectsParticles.get());
        // creative_mode_pressure takes true or false at the command but is stored as the string
        // "on"; its default, asserted in the refusal test, is "off".
        assertEquals("on", PMConfig.COMMON.creativeModePressure.get());
        // Each successful cfg line adds exactly one confirmation, and nothing else reaches Dev's
        // chat.
        assertEquals(List.of("pressure_physic set to realistic", "custom_effects_particles set to true",
                "creative_mode_pressure set to true"), dev.chat);
    }

    @Test
    void creativePlayersAreUnderPressureOnlyWhileCreativeModePressureIsTrue() throws Exception {
        physic("realistic");
        dev.setCreative(true);
        run("pmod cfg creative_mode_pressure true");
        // cycle() lets the mod's cached settings pick up creative_mode_pressure before the fire
        // ticks are judged.
        cycle();
        dev.setRemainingFireTicks(100000);
        // 300 ticks on fire take a creative Dev from 110 to 102, the same drop PressureTest sees
        // for a player in the default mode.
        ticks(300);
        assertEquals(102, tc(dev).getTC());
        run("pmod cfg creative_mode_pressure false");
        cycle();
        // With the setting false and refreshed, 600 more ticks on fire leave TC at 102.
        ticks(600);
        assertEquals(102, tc(dev).getTC());
    }

    @Test
    void tcGetStageAndSetInRealisticPhysics() {
        PMConfig.COMMON.pressurePhysic.set("realistic");
        assertEquals(1, run("pmod Dev tc set 185"));
        assertEquals("TC of Dev set to 185.00", last());
        // The set command also updates the client copy at once, before any tick.
        assertEquals(185, ClientTCData.getClientPlayerTC());
        // The stage effect is on Dev right after the set, without waiting for the 200-tick pass.
        assertEquals(2, amp(MobEffects.f_19604_));
        tc(dev).setTCFraction(0.25);
        assertEquals(1, run("pmod Dev tc get"));
        // getTC and the fraction are held apart; get prints their sum with two decimals, so 185
        // plus 0.25 gives "185.25".
        assertEquals("TC of Dev: 185.25", last());
        assertEquals(1, run("pmod @s tc stage"));
        assertEquals("Stage of Dev: 4 (Critically high)", last());
    }

    @Test
    void tcCommandsAreBlockedInSimplePhysics() {
        for (String line : List.of("pmod Dev tc get", "pmod Dev tc stage", "pmod Dev tc set 150")) {
            // Each of the three lines is refused with the same message.
            assertEquals(0, run(line));
            assertEquals("This command works only with realistic physics", last());
        }
        // The refused set 150 leaves the default TC of 110.
        assertEquals(110, tc(dev).getTC());
    }

    @Test
    void tcDetectReportsLaterChangesUntilOff() throws Exception {
        physic("realistic");
        assertEquals(1, run("pmod tc_detect on"));
        assertEquals("TC changes will be shown (TC now 110.00)", last());
        // At y 100, after 20 ticks, TC drops by one, and the notice shows the whole-unit values.
        dev.setPos(0.5, 100, 0.5);
        ticks(20);
        assertEquals("Your TC changed: 110.00 -> 109.00", last());
        assertEquals(1, run("pmod tc_detect off"));
        dev.setPos(0.5, 64, 0.5);
        // Back at y 64, TC returns to 110, but the last chat line is still the off message. This
        // shows that the change went unreported once detection was off.
        ticks(20);
        assertEquals(110, tc(dev).getTC());
        // The off message reports 109.00, the TC at the moment detection was switched off.
        assertEquals("TC changes will no longer be shown (TC now 109.00)", last());
        PMConfig.COMMON.pressurePhysic.set("simple");
        assertEquals(0, run("pmod tc_detect on"));
        assertEquals("TC changes can be shown only with realistic physics", last());
    }

    @Test
    void refusedLinesEndInFailureAndChangeNothing() {
        ServerPlayer guest = server.m_6846_().login("Guest");
        guest.setPermissionLevel(1);
        // Permission level 1 is too low for help; the refusal puts exactly one line in Guest's
        // chat.
        assertEquals(0, server.getCommands().performPrefixedCommand(guest.createCommandSourceStack(), "pmod help"));
        assertEquals(1, guest.chat.size());
        // The server's own source has no player, so tc_detect is refused for it.
        assertEquals(0, server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "pmod tc_detect on"));
        PMConfig.COMMON.pressurePhysic.set("realistic");
        assertEquals(0, run("pmod Nobody tc get"));
        // 1001 is outside the range set accepts, and PressureTest shows TC clamped at -1000 on the
        // low side.
        assertEquals(0, run("pmod Dev tc set 1001"));
        assertEquals(0, run("pmod cfg speed fast"));
        // Indices 2 and 3 follow one refusal line each from the "Nobody" and 1001 lines; an
        // unknown key adds two lines.
        assertEquals(List.of("Unknown key: speed", "Available keys: creative_mode_pressure, pressure_physic, custom_effects_particles"),
                dev.chat.subList(2, 4));
        assertEquals(0, run("pmod cfg creative_mode_pressure maybe"));
        assertEquals("Invalid value: use true or false", last());
        assertEquals(0, run("pmod cfg pressure_physic hard"));
        assertEquals("Invalid mode: use realistic or simple", last());
        // Six lines in all: 1 + 1 + 2 + 1 + 1 from the five refused lines run as Dev.
        assertEquals(6, dev.chat.size());
        assertEquals(110, tc(dev).getTC());
        assertEquals("off", PMConfig.COMMON.creativeModePressure.get());
        assertEquals("realistic", PMConfig.COMMON.pressurePhysic.get());
    }
}
