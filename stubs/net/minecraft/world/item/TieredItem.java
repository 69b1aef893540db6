// Stand-in for the host (Minecraft) class TieredItem, written from the mod's calls.
package net.minecraft.world.item;

/** An item of a material tier; it wears out after the tier's uses unless the properties set a durability. */
public class TieredItem extends Item {
    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.maxDamage == 0 ? properties.m_41503_(tier.getUses()) : properties);
    }
}
