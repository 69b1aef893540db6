// Stand-in for the host (Minecraft) class net.minecraft.world.DifficultyInstance, written from the mod's calls.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base) {
        this.base = base;
    }
}
