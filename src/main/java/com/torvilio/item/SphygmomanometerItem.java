/*
 * Implements a toggle device whose on/off flag is stored in the stack's NBT. Each use with
 * world.f_46443_ false flips the flag through setDeviceState and shows a translated state message.
 * The tooltip reads the same flag through isDeviceOn. setDeviceState also writes CustomModelData
 * as 1 or 0, so that value tracks the state.
 */
package com.torvilio.item;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class SphygmomanometerItem extends Item {
    
    /**
     * Boolean key holding the on/off state. isDeviceOn and setDeviceState must use the same key.
     */
    private static final String NBT_KEY_STATE = "SphygmomanometerState";

    public SphygmomanometerItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack itemStack = player.m_21120_(hand);
        
        // Only process on server side
        if (!world.f_46443_) {
            boolean isCurrentlyOn = isDeviceOn(itemStack);
            // A fresh stack has no tag and reads as on. Its first use therefore writes false and
            // sets CustomModelData to 0.
            boolean newState = !isCurrentlyOn;
            
            setDeviceState(itemStack, newState);
            
            String state = newState ? "pmod.sphygmomanometer.state_on" : "pmod.sphygmomanometer.state_off";
            player.m_5661_(Component.m_237115_(state), true);
        }
        
        return InteractionResultHolder.m_19090_(itemStack);
    }

    /**
     * Check if the device is currently on (get NBT state)
     */
    public static boolean isDeviceOn(ItemStack stack) {
        if (!stack.m_41782_()) {
            // If no NBT tag exists, default to "ON"
            return true;
        }
        CompoundTag tag = stack.m_41783_();
        // When a tag exists, the result is whatever m_128471_ reads for the key. The default-on
        // rule above covers only stacks with no tag at all.
        return tag != null && tag.m_128471_(NBT_KEY_STATE);
    }

    /**
     * Set the device state in NBT
     */
    public static void setDeviceState(ItemStack stack, boolean state) {
        if (!stack.m_41782_()) {
            // Attaches an empty compound first, so the writes below always have a tag to go into.
            stack.m_41751_(new CompoundTag());
        }
        CompoundTag tag = stack.m_41783_();
        if (tag != null) {
            tag.m_128379_(NBT_KEY_STATE, state);
            tag.m_128405_("CustomModelData", state ? 1 : 0);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, Level world, List<Component> tooltip, TooltipFlag flag) {
        // Uses the same default as isDeviceOn, so an untouched stack shows the on tooltip.
        boolean isOn = isDeviceOn(stack);
        String stateKey = isOn ? "pmod.sphygmomanometer.tooltip_on" : "pmod.sphygmomanometer.tooltip_off";
        tooltip.add(Component.m_237115_(stateKey));
    }
}
