/*
 * Lights an emergency fixture exactly while the store is closed. desiredState copies the closed
 * flag into LIT. Random ticks inside the store dimension reconcile the block with StoreHours and
 * write only when the state differs. The use handler tells players in the store that the light is
 * system-controlled and flips LIT for copies placed elsewhere. desiredState is declared by
 * StoreControlledLight, so any caller holding that interface gets the same answer as the tick.
 */
package com.brarovo.block;

import com.brarovo.store.StoreHours;
import com.brarovo.world.ModDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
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

/**
 * Emergency lights stay on while the store is closed so the halls aren't
 * pitch black, and off the rest of the time. They're store-system controlled:
 * on with the closing, off the instant the store reopens.
 */
public class EmergencyLightBlock extends FurnitureBlock implements StoreControlledLight {

	/**
	 * Reuses the vanilla lit property, so the state key is "lit" as on vanilla light blocks.
	 */
	public static final BooleanProperty LIT = BlockStateProperties.f_61443_;

	public EmergencyLightBlock(BlockBehaviour.Properties properties, StoreBlockType type) {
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
	public BlockState desiredState(BlockState current, BlockPos pos, boolean storeClosed) {
		// Ignores the position, unlike the ceiling light: every emergency light in the store is
		// lit while closed and unlit while open.
		return current.m_61124_(LIT, storeClosed);
	}

	@Override
	public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (level.m_46472_() != ModDimensions.STORE_LEVEL) return;
		BlockState want = desiredState(state, pos, StoreHours.isClosed(level));
		if (want != state) {
			// Flag 2 pushes the new state to clients without neighbour updates; the reference
			// check above avoids rewriting an unchanged state.
			level.m_7731_(pos, want, 2);
		}
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
		if (level.m_46472_() == ModDimensions.STORE_LEVEL) {
			if (!level.m_5776_()) {
				player.m_5661_(Component.m_237115_("message.infinite_ikea.light_store_controlled"), true);
			}
			return InteractionResult.m_19078_(level.m_5776_());
		}
		if (!level.m_5776_()) {
			// Outside the store the player flips LIT directly, and the schedule never overrides it
			// because the random tick returns early outside the store dimension.
			level.m_7731_(pos, state.m_61124_(LIT, !state.m_61143_(LIT)), 3);
			level.m_5594_(null, pos, SoundEvents.f_12444_, SoundSource.BLOCKS, 0.4f, 1.0f);
		}
		return InteractionResult.m_19078_(level.m_5776_());
	}
}
