// Stand-in for the host (Minecraft) class PotionItem (a kind the mod tells apart), written from the mod's calls.
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem(Item.Properties properties) {
        super(properties);
    }
}
