// Stand-in for the host (Minecraft) class TridentItem (a kind the mod tells apart), written from the mod's calls.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Item.Properties properties) {
        super(properties);
    }
}
