// Stand-in for Minecraft 1.20.1 with Forge (not the real game; see README): health, armor, effects, the
// items in both hands and item use. Each tick runs the effects, then the item in use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    protected ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private float health = 20;
    private int armorValue;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand;
    private int useItemRemaining;

    protected LivingEntity(Level level) {
        super(level);
    }

    /** addEffect: a stronger one, or a longer one of the same strength, takes the place of the one active */
    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old != null && (effect.m_19564_() < old.m_19564_()
                || effect.m_19564_() == old.m_19564_() && effect.getDuration() <= old.getDuration())) {
            return false;
        }
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    /** removeEffect */
    public boolean m_21195_(MobEffect effect) {
        return activeEffects.remove(effect) != null;
    }

    /** getEffect: null when absent */
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    /** hasEffect */
    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    /** heal: LivingHealEvent decides the amount; health stays at most 20 */
    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getAmount() > 0 && health > 0) {
            health = Math.min(20, health + event.getAmount());
        }
    }

    /** Damage as the game deals it: LivingHurtEvent decides the amount taken off. */
    public void hurt(float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, amount);
        MinecraftForge.EVENT_BUS.post(event);
        health = Math.max(0, health - event.getAmount());
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    /** getArmorValue */
    public int m_21230_() {
        return armorValue;
    }

    public void setArmorValue(int armorValue) {
        this.armorValue = armorValue;
    }

    /** getMainHandItem */
    public ItemStack m_21205_() {
        return hands[0];
    }

    /** getOffhandItem */
    public ItemStack m_21206_() {
        return hands[1];
    }

    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    /** startUsingItem: the item's use duration counts down from the next tick */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && useItem.m_41619_()) {
            useItem = stack;
            usedHand = hand;
            useItemRemaining = stack.m_41720_().m_8105_(stack);
        }
    }

    public void tick() {
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (!effect.tick(this) && activeEffects.get(effect.getEffect()) == effect) {
                activeEffects.remove(effect.getEffect());
            }
        }
        if (!useItem.m_41619_() && --useItemRemaining <= 0) {
            ItemStack used = useItem;
            useItem = ItemStack.EMPTY;
            setItemInHand(usedHand, used.m_41720_().m_5922_(used, m_9236_(), this));
        }
    }
}
