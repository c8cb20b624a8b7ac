// Stand-in for Minecraft 1.20.1 (not the real game; see README): the game's items the mod looks for.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = item();
    /** TORCH */
    public static final Item f_42000_ = item();
    /** SOUL_TORCH */
    public static final Item f_42053_ = item();
    /** LANTERN */
    public static final Item f_42778_ = item();
    /** CAMPFIRE */
    public static final Item f_42781_ = item();
    /** SOUL_CAMPFIRE */
    public static final Item f_42782_ = item();
    /** MAGMA_BLOCK */
    public static final Item f_42258_ = item();
    /** LAVA_BUCKET */
    public static final Item f_42448_ = item();
    /** BLAZE_ROD */
    public static final Item f_42585_ = item();
    /** FIRE_CHARGE */
    public static final Item f_42613_ = item();
    /** BLAZE_POWDER */
    public static final Item f_42593_ = item();
    /** SNOW (the mod's "snowBucket") */
    public static final Item f_41979_ = item();
    /** ICE */
    public static final Item f_41980_ = item();
    /** PACKED_ICE */
    public static final Item f_42201_ = item();
    /** BLUE_ICE */
    public static final Item f_42363_ = item();
    /** SNOWBALL */
    public static final Item f_42452_ = item();
    /** SNOW_BLOCK */
    public static final Item f_41981_ = item();

    private Items() {
    }

    private static Item item() {
        return new Item(new Item.Properties());
    }
}
