// Stand-in for the host (Minecraft) class net.minecraft.world.level.chunk.LevelChunkSection, written from the mod's calls.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** 16x16x16 block states, indexed y-z-x; counts its non-air blocks. */
public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];
    private int nonAir;

    public LevelChunkSection() {
        Arrays.fill(states, Blocks.f_50016_.m_49966_());
    }

    public BlockState m_62982_(int x, int y, int z) {
        return states[(y << 8) | (z << 4) | x];
    }

    /** Sets the state at local coordinates, returns the old one. */
    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        int i = (y << 8) | (z << 4) | x;
        BlockState old = states[i];
        states[i] = state;
        nonAir += (state.m_60795_() ? 0 : 1) - (old.m_60795_() ? 0 : 1);
        return old;
    }

    public boolean m_188008_() {
        return nonAir == 0;
    }

    public boolean m_63002_(Predicate<BlockState> test) {
        for (BlockState s : states) {
            if (test.test(s)) return true;
        }
        return false;
    }
}
