/*
 * Toggles a multi-part floor lamp as one unit. Using any part takes the new lit value from the
 * clicked block and finds the structure's origin. It then walks every part position by index and
 * facing, writing the same LIT to each one. Unlike the store lights, it has no schedule and
 * answers to players anywhere.
 */
package com.brarovo.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/** Floor lamp — multi-part furniture with a lit/unlit toggle shared by all its parts. */
public class FloorLampBlock extends FurnitureBlock {

	public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

	public FloorLampBlock(BlockBehaviour.Properties properties, StoreBlockType type) {
		super(properties, type);
		this.m_49959_(this.f_49792_.m_61090_()
				.m_61124_(f_54117_, Direction.NORTH)
				.m_61124_(LIT, false));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		builder.m_61104_(LIT);
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
		if (!level.m_5776_()) {
			boolean lit = !state.m_61143_(LIT);
			BlockPos origin = origin(state, pos);
			// A part is written only if it is the clicked position or passes isPartner, and any
			// other block at a part position is left alone. The clicked block is always written
			// because the new value comes from it.
			for (int p = 0; p < type.parts(); p++) {
				BlockPos at = partPos(origin, state.m_61143_(f_54117_), p);
				BlockState s = level.m_8055_(at);
				if (at.equals(pos) || isPartner(state, s, p)) {
					level.m_7731_(at, s.m_61124_(LIT, lit), 3);
				}
			}
			// Pitch 1.2 when switching on and 0.9 when switching off makes the two directions
			// sound different.
			level.m_5594_(null, pos, SoundEvents.f_12444_, SoundSource.BLOCKS, 0.4f, lit ? 1.2f : 0.9f);
		}
		return InteractionResult.m_19078_(level.m_5776_());
	}
}
