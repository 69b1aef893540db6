// Stand-in for the host (Minecraft) class ProjectileWeaponItem (a kind the mod tells apart), written from the mod's calls.
package net.minecraft.world.item;

public abstract class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Item.Properties properties) {
        super(properties);
    }
}
