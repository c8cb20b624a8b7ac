// Stand-in for Minecraft 1.20.1 (not the real game; see README): a player, with a name, a creative flag,
// an inventory and what it was shown (chat lines and the last action bar text).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public final List<String> chat = new ArrayList<>();
    public String actionBar;
    private final String name;
    private Inventory inventory = new Inventory();
    private boolean creative;

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    /** The client's player holds the very stacks of the server's player of its name. */
    protected void shareItems(Player other) {
        hands = other.hands;
        inventory = other.inventory;
    }

    /** getName */
    public Component m_7755_() {
        return Component.literal(name);
    }

    /** isCreative */
    public boolean m_7500_() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /** displayClientMessage */
    public void m_5661_(Component message, boolean overlay) {
        if (overlay) {
            actionBar = message.getString();
        } else {
            chat.add(message.getString());
        }
    }

    /** getInventory */
    public Inventory m_150109_() {
        return inventory;
    }
}
