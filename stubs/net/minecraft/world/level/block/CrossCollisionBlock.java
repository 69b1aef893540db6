// Stand-in for the host (Minecraft) class CrossCollisionBlock (panes, bars), written from the mod's calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A thin post with an arm towards each side that it joins. */
public class CrossCollisionBlock extends Block {
    public static final BooleanProperty f_52309_ = BlockStateProperties.NORTH;
    public static final BooleanProperty f_52310_ = BlockStateProperties.EAST;
    public static final BooleanProperty f_52311_ = BlockStateProperties.SOUTH;
    public static final BooleanProperty f_52312_ = BlockStateProperties.WEST;

    public CrossCollisionBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52309_, f_52310_, f_52311_, f_52312_);
    }
}
