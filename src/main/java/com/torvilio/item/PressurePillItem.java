/*
 * Defines a pill item whose tier decides which timed mob effect it grants, for how long and at
 * what amplifier. Using it calls m_6672_ for the hand. When m_5922_ runs with world.f_46443_ false
 * and a ServerPlayer, the pressurePhysic config picks the effect: "simple" grants
 * PRESSURE_PROTECTION and any other value grants PRESSURE_STABILIZER. It then sends the player a
 * message with the level and calls stack.m_41774_(1).
 */
package com.torvilio.item;

import com.torvilio.config.PMConfig;
import com.torvilio.registry.ModEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class PressurePillItem extends Item {
    /**
     * Set once from ModItems as 1, 2 or 3. It picks the duration row below, and level - 1 becomes
     * the effect amplifier, so level 1 applies amplifier 0.
     */
    private final int level; // 1..3

    public PressurePillItem(int level, Properties props) {
        super(props);
        this.level = level;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.EAT;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 32;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack s = player.m_21120_(hand);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(s);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level world, LivingEntity entity) {
        if (!world.f_46443_ && entity instanceof ServerPlayer sp) {
            // The literal is the receiver, so a null config value takes the else branch instead of
            // throwing. The match ignores case.
            if ("simple".equalsIgnoreCase(PMConfig.COMMON.pressurePhysic.get())) {
                // Simple mode: pressure protection effect
                int minutes = switch (level) { case 1 -> 25; case 2 -> 45; default -> 60; };
                int ticks = minutes * 60 * 20;
                sp.m_7292_(new MobEffectInstance(ModEffects.PRESSURE_PROTECTION.get(), ticks, level - 1, false, true, true));
                sp.m_5661_(Component.m_237110_("item.torvilio.pressure_pills.level_applied", level), true);
            } else {
                // Other modes use shorter times: level 1 is 15 * 60 * 20 = 18000 ticks and level 3
                // is 36000.
                int minutes = switch (level) { case 1 -> 15; case 2 -> 20; default -> 30; };
                int ticks = minutes * 60 * 20;
                sp.m_7292_(new MobEffectInstance(ModEffects.PRESSURE_STABILIZER.get(), ticks, level - 1, false, true, true));
                sp.m_5661_(Component.m_237110_("item.torvilio.pressure_pills.level_applied", level), true);
            }
            stack.m_41774_(1);
        }
        return stack;
    }
}
