// Stand-in for the host (Minecraft) class ArrowItem (a kind the mod tells apart), written from the mod's calls.
package net.minecraft.world.item;

public class ArrowItem extends Item {
    public ArrowItem(Item.Properties properties) {
        super(properties);
    }
}
