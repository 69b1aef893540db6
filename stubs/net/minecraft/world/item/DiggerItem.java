// Stand-in for the host (Minecraft) class DiggerItem, written from the mod's calls.
package net.minecraft.world.item;

public class DiggerItem extends TieredItem {
    public DiggerItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }
}
