// Stand-in for the host (Minecraft) class WaterAvoidingRandomStrollGoal, written from the mod's calls (the stand-in
// has no water, so it strolls like its parent).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        super(mob, speed);
    }
}
