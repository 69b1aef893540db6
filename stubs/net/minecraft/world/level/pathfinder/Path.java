// Stand-in for the host (Minecraft) class net.minecraft.world.level.pathfinder.Path, written from the mod's calls.
package net.minecraft.world.level.pathfinder;

import java.util.List;
import net.minecraft.core.BlockPos;

/** A route of block positions to a target; the stand-in's navigation goes straight, so it is short. */
public class Path {
    private final List<BlockPos> nodes;
    private final BlockPos target;
    private final boolean reached;

    public Path(List<BlockPos> nodes, BlockPos target, boolean reached) {
        this.nodes = nodes;
        this.target = target;
        this.reached = reached;
    }

    public boolean m_77403_() {
        return reached;
    }

    public List<BlockPos> nodes() {
        return nodes;
    }

    public BlockPos target() {
        return target;
    }
}
