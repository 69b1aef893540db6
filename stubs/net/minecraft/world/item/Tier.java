// Stand-in for the host (Minecraft) interface Tier, written from the mod's calls.
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    float getAttackDamageBonus();
}
