// Stand-in for the host (Minecraft) class net.minecraft.world.level.levelgen.Heightmap, written from the mod's calls.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/** Per column, the Y just above the highest block the type counts (min build height when none). */
public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG(s -> !s.m_60795_()),
        OCEAN_FLOOR_WG(s -> !s.m_60795_() && s.getFluidState().m_76178_()),
        MOTION_BLOCKING(s -> !s.m_60795_()),
        MOTION_BLOCKING_NO_LEAVES(s -> !s.m_60795_());

        final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) {
            this.counts = counts;
        }
    }

    private final ChunkAccess chunk;
    private final Types type;
    private final int[] heights = new int[256];

    public Heightmap(ChunkAccess chunk, Types type) {
        this.chunk = chunk;
        this.type = type;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int y = chunk.m_151558_() - 1;
                while (y >= chunk.getMinBuildHeight()
                        && !type.counts.test(chunk.m_8055_(pos.m_122178_(x, y, z)))) y--;
                heights[z * 16 + x] = y + 1;
            }
        }
    }

    /** Updates the column for a state written at local x, world y, local z; true when it changed. */
    public boolean m_64249_(int x, int y, int z, BlockState state) {
        int i = z * 16 + x, top = heights[i];
        if (y < top - 1) return false;
        if (type.counts.test(state)) {
            if (y >= top) {
                heights[i] = y + 1;
                return true;
            }
            return false;
        }
        if (y == top - 1) {
            BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
            int below = y - 1;
            while (below >= chunk.getMinBuildHeight()
                    && !type.counts.test(chunk.m_8055_(pos.m_122178_(x, below, z)))) below--;
            heights[i] = below + 1;
            return true;
        }
        return false;
    }

    /** The Y above the highest counted block at local x, z. */
    public int getFirstAvailable(int x, int z) {
        return heights[z * 16 + x];
    }
}
