/*
 * Drives the pressure simulation tick by tick. In realistic physics a player's TC moves in whole
 * units, with a separate fraction carried, as conditions last long enough; their counters live in
 * the capability's timers tag. In simple physics TC stays put, and effects come from height, sky,
 * armor, dimension and pressure protection. Stage effects, healing, particles and saved data are
 * checked too. Most tests set a condition with the test server's setters, tick or cycle(), then
 * compare TC, amplifiers from amp() and health.
 */
package com.torvilio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvilio.capability.IPressure;
import com.torvilio.client.ClientTCData;
import com.torvilio.config.PMConfig;
import com.torvilio.registry.ModEffects;
import java.util.List;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class PressureTest extends InGame {
    /**
     * Amplifier lists below follow this order, with -1 where amp() finds the effect absent.
     */
    private static final List<MobEffect> STAGE_EFFECTS =
            List.of(MobEffects.f_19613_, MobEffects.f_19597_, MobEffects.f_19610_, MobEffects.f_19604_);

    private ServerLevel level(net.minecraft.resources.ResourceKey<Level> dimension) {
        return server.getLevel(dimension);
    }

    private boolean noStageEffects() {
        return STAGE_EFFECTS.stream().noneMatch(dev::m_21023_);
    }

    private void protection(int amplifier) {
        dev.m_21195_(ModEffects.PRESSURE_PROTECTION.get());
        // 100000 ticks outlasts every test here, so only the amplifier passed in changes between
        // calls.
        dev.m_7292_(new MobEffectInstance(ModEffects.PRESSURE_PROTECTION.get(), 100000, amplifier, false, true, true));
    }

    @Test
    void realisticDriftMovesWholeUnitsIntoTcNotifiesAndSyncs() throws Exception {
        physic("realistic");
        run("pmod tc_detect on");
        dev.setRemainingFireTicks(100000);
        ticks(300);
        assertEquals(102, tc(dev).getTC());
        assertEquals(102, ClientTCData.getClientPlayerTC());
        // The last notice goes straight from 110.00 to 102.00.
        assertEquals("Your TC changed: 110.00 -> 102.00", last());
    }

    @Test
    void conditionsStepAtTheirThresholdAndResetWhenBroken() throws Exception {
        physic("realistic");
        dev.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42258_));
        // The off-hand item must be held for 1800 ticks in a row. Dropping it for one tick at 1799
        // starts the count again.
        ticks(1799);
        dev.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        ticks(1);
        dev.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42258_));
        ticks(1799);
        assertEquals(110, tc(dev).getTC());
        ticks(1);
        // After an unbroken 1800 ticks, TC drops by 4, from 110 to 106.
        assertEquals(106, tc(dev).getTC());
        dev.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);

        level(Level.f_46428_).raining = true;
        dev.m_150109_().f_35975_.set(3, new ItemStack(Items.f_42000_));
        ticks(3600);
        // While raining, with that item in slot 3 of f_35975_, 3600 ticks bring no change.
        assertEquals(106, tc(dev).getTC());
        dev.m_150109_().f_35975_.set(3, ItemStack.EMPTY);
        ticks(3600);
        // With the slot empty in the rain, 3600 ticks raise TC by one.
        assertEquals(107, tc(dev).getTC());
    }

    @Test
    void biomesAndDimensionsNeedEnoughArmor() throws Exception {
        physic("realistic");
        level(Level.f_46428_).setBiome("ice_spikes");
        dev.setArmorValue(13);
        ticks(1400);
        // In ice_spikes, 13 armor leaves TC alone after 1400 ticks, while 14 armor raises it by 4.
        assertEquals(110, tc(dev).getTC());
        dev.setArmorValue(14);
        ticks(1400);
        assertEquals(114, tc(dev).getTC());
        dev.setLevel(level(Level.f_46429_));
        dev.setArmorValue(8);
        ticks(800);
        // In the f_46429_ level, 8 armor brings no change in 800 ticks; 9 armor lowers it by 4,
        // back to 110.
        assertEquals(114, tc(dev).getTC());
        dev.setArmorValue(9);
        ticks(800);
        assertEquals(110, tc(dev).getTC());
    }

    @Test
    void yBandsKeepTheirCountUntilTheNeutralRange() throws Exception {
        physic("realistic");
        dev.setPos(0.5, -60, 0.5);
        ticks(400);
        dev.setPos(0.5, -40, 0.5);
        ticks(10);
        CompoundTag timers = tc(dev).getTimers();
        // Moving from the y -60 band to the y -40 band keeps the first count at 400 while the
        // second starts.
        assertEquals(400, timers.m_128451_("yBelowTimer"));
        assertEquals(10, timers.m_128451_("yMidTimer"));
        dev.setPos(0.5, 64, 0.5);
        ticks(1);
        timers = tc(dev).getTimers();
        // One tick at y 64 clears both counts.
        assertEquals(0, timers.m_128451_("yBelowTimer") + timers.m_128451_("yMidTimer"));
    }

    @Test
    void fractionCarriesAndTcIsClamped() throws Exception {
        physic("realistic");
        IPressure cap = tc(dev);
        cap.setTCFraction(0.5);
        dev.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.f_42258_));
        ticks(1800);
        // 110.5 minus 4 is 106.5, held as 107 whole units with a fraction of -0.5.
        assertEquals(107, cap.getTC());
        assertEquals(-0.5, cap.getTCFraction(), 1e-9);
        dev.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        cap.setTC(-998);
        cap.setTCFraction(0);
        dev.setRemainingFireTicks(100000);
        ticks(300);
        // -998 minus the 8 that fire takes would be -1006, but TC stops at -1000.
        assertEquals(-1000, cap.getTC());
    }

    @Test
    void rising25BlocksLowersTcAndFallingRaisesIt() throws Exception {
        physic("realistic");
        dev.setPos(0.5, 90, 0.5);
        ticks(20);
        // Rising 26 blocks, from 64 to 90, lowers TC by one within 20 ticks.
        assertEquals(109, tc(dev).getTC());
        dev.setPos(0.5, 64, 0.5);
        ticks(20);
        assertEquals(110, tc(dev).getTC());
        dev.setPos(0.5, 88, 0.5);
        ticks(20);
        // A 24-block rise, from 64 to 88, is short of 25 and changes nothing.
        assertEquals(110, tc(dev).getTC());
    }

    @Test
    void verticalMotionInSimplePhysicsGivesNauseaAndBlindnessUnlessProtected() throws Exception {
        physic("simple");
        dev.setPos(0.5, 30, 0.5);
        ticks(20);
        // In simple physics a 34-block drop, from 64 to 30, gives both effects within 20 ticks.
        assertTrue(dev.m_21023_(MobEffects.f_19604_) && dev.m_21023_(MobEffects.f_19610_));
        dev.m_21195_(MobEffects.f_19604_);
        dev.m_21195_(MobEffects.f_19610_);
        protection(0);
        dev.setPos(0.5, 0, 0.5);
        ticks(20);
        assertTrue(noStageEffects());
        // Simple physics never moves TC, so it stays at 110.
        assertEquals(110, tc(dev).getTC());
    }

    @Test
    void stageEffectsComeEvery200TicksWithHealingAndParticles() throws Exception {
        physic("realistic");
        PMConfig.COMMON.customEffectsParticles.set(true);
        tc(dev).setTC(185);
        dev.setHealth(10);
        cycle();
        // At TC 185 the stage pass gives amplifiers 1, 1, 0 and 2.
        assertEquals(List.of(1, 1, 0, 2), STAGE_EFFECTS.stream().map(this::amp).toList());
        // The same pass raises health from 10 to 11.25.
        assertEquals(11.25f, dev.getHealth());
        List<ServerLevel.SentParticles> sent = level(Level.f_46428_).sentParticles;
        assertEquals(ParticleTypes.f_123744_, sent.get(sent.size() - 1).type());
        tc(dev).setTC(20);
        cycle();
        // TC 20 gives the low-side set: 2, 1, 0 and 1.
        assertEquals(List.of(2, 1, 0, 1), STAGE_EFFECTS.stream().map(this::amp).toList());
        assertEquals(ParticleTypes.f_175821_, sent.get(sent.size() - 1).type());
    }

    @Test
    void armorSparesTheMildStagesOnly() throws Exception {
        physic("realistic");
        dev.setArmorValue(10);
        tc(dev).setTC(130);
        cycle();
        // 10 armor spares Dev at TC 130.
        assertTrue(noStageEffects());
        tc(dev).setTC(150);
        cycle();
        // The same 10 armor does not help at TC 150.
        assertEquals(2, amp(MobEffects.f_19604_));
        dev.setArmorValue(20);
        cycle();
        // 20 armor spares Dev at TC 150.
        assertTrue(noStageEffects());
        tc(dev).setTC(170);
        cycle();
        // At TC 170, even 20 armor still lets an effect through.
        assertEquals(0, amp(MobEffects.f_19610_));
    }

    @Test
    void simplePhysicsGivesEffectsByHeightSkyArmorAndDimension() throws Exception {
        physic("simple");
        PMConfig.COMMON.customEffectsParticles.set(true);
        dev.setPos(0.5, 0, 0.5);
        cycle();
        // At y 0 with the sky visible, nothing applies.
        assertTrue(noStageEffects());
        level(Level.f_46428_).skyVisible = false;
        cycle();
        // With the sky hidden at y 0, two effects apply.
        assertEquals(List.of(1, -1, -1, 0), STAGE_EFFECTS.stream().map(this::amp).toList());
        dev.setArmorValue(8);
        cycle();
        // 8 armor cancels the y 0 case.
        assertTrue(noStageEffects());
        dev.setArmorValue(0);
        dev.setPos(0.5, -70, 0.5);
        cycle();
        assertEquals(List.of(4, -1, 0, 4), STAGE_EFFECTS.stream().map(this::amp).toList());
        assertTrue(dev.m_21023_(MobEffects.f_19614_));
        // At y -70 with no armor, nothing appears in sentParticles, even though custom particles
        // are on.
        assertTrue(level(Level.f_46428_).sentParticles.isEmpty());
        dev.setPos(0.5, 210, 0.5);
        cycle();
        // y 210 gives amplifier 3 and sends a particle.
        assertEquals(3, amp(MobEffects.f_19604_));
        assertEquals(ParticleTypes.f_175821_, level(Level.f_46428_).sentParticles.get(0).type());
        dev.setPos(0.5, 64, 0.5);
        dev.setLevel(level(Level.f_46429_));
        cycle();
        // At y 64 in the f_46429_ level, three effects apply.
        assertEquals(List.of(0, 0, -1, 2), STAGE_EFFECTS.stream().map(this::amp).toList());
        dev.setLevel(level(Level.f_46430_));
        dev.setArmorValue(12);
        cycle();
        // In the f_46430_ level, 12 armor spares Dev.
        assertTrue(noStageEffects());
    }

    @Test
    void pressureProtectionCoversMoreHeightsAndDimensionsByLevel() throws Exception {
        physic("simple");
        level(Level.f_46428_).skyVisible = false;
        dev.setPos(0.5, 0, 0.5);
        protection(0);
        cycle();
        // Level 0 protection covers y 0 with the sky hidden.
        assertTrue(noStageEffects());
        dev.setPos(0.5, -70, 0.5);
        protection(1);
        cycle();
        // At y -70, level 1 protection is too weak; level 2 covers it.
        assertEquals(4, amp(MobEffects.f_19613_));
        protection(2);
        cycle();
        assertTrue(noStageEffects());
        dev.setPos(0.5, 64, 0.5);
        dev.setLevel(level(Level.f_46430_));
        protection(1);
        cycle();
        // In the f_46430_ level, level 1 protection still leaves amplifier 1; level 2 clears it.
        assertEquals(1, amp(MobEffects.f_19613_));
        protection(2);
        cycle();
        assertTrue(noStageEffects());
    }

    @Test
    void healingAndDamageAreScaledByStageOrDimension() throws Exception {
        physic("realistic");
        dev.setHealth(10);
        tc(dev).setTC(50);
        dev.m_5634_(4);
        // At TC 50, m_5634_(4) adds only 3.
        assertEquals(13f, dev.getHealth());
        dev.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 1000, 0, false, false, true));
        dev.hurt(5);
        // With f_19614_ on, hurt(5) takes 4, from 13 to 9.
        assertEquals(9f, dev.getHealth());
        tc(dev).setTC(150);
        dev.m_5634_(4);
        dev.hurt(5);
        // At TC 150 the same two calls cancel out, leaving health at 9.
        assertEquals(9f, dev.getHealth());
        physic("simple");
        dev.setLevel(level(Level.f_46430_));
        dev.setHealth(10);
        dev.m_5634_(4);
        // In simple physics in the f_46430_ level, 4 becomes 3.6.
        assertEquals(13.6f, dev.getHealth(), 1e-4);
        dev.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 1000, 0, false, false, true));
        dev.hurt(5);
        // hurt(5) takes 4 there, from 13.6 to 9.6.
        assertEquals(9.6f, dev.getHealth(), 1e-4);
        dev.setLevel(level(Level.f_46429_));
        dev.m_5634_(4);
        // In the f_46429_ level, 4 becomes 5.
        assertEquals(14.6f, dev.getHealth(), 1e-4);
    }

    @Test
    void tcSurvivesLeavingAndDeathAndLoginSyncsTheClient() throws Exception {
        physic("realistic");
        // A player logging in for the first time starts at 110.
        assertEquals(110, tc(server.m_6846_().login("Newcomer")).getTC());
        IPressure cap = tc(dev);
        cap.setTC(190);
        cap.setTCFraction(0.5);
        cap.getTimers().m_128405_("fireTimer", 42);
        server.m_6846_().logout(dev);
        ServerPlayer back = server.m_6846_().login("Dev");
        // The whole units, the fraction and a timer all survive logging out and back in.
        assertEquals(190.5, tc(back).getTC() + tc(back).getTCFraction());
        assertEquals(42, tc(back).getTimers().m_128451_("fireTimer"));
        // Logging in also sends the client its TC.
        assertEquals(190, ClientTCData.getClientPlayerTC());
        dev = server.m_6846_().respawn(back);
        assertEquals(190, tc(dev).getTC());
        // After respawning, TC stays at 190 and the stage effects are on Dev at once.
        assertFalse(noStageEffects());
    }
}
