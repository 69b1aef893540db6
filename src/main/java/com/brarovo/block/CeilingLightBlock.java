/*
 * Drives a ceiling light from the store's schedule. desiredState maps open or closed to a light
 * mode, and random ticks in the store dimension compare that with the current state, writing only
 * on a change. The use handler refuses players inside the store and lets them cycle the mode on
 * copies placed anywhere else. The mode sits in the block state beside the facing inherited from
 * FurnitureBlock.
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
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Ceiling lights are store-system controlled: fully on while the store is open,
 * and off once it closes, with about one in seven left dimmed. Inside the store
 * they never answer to the player.
 */
public class CeilingLightBlock extends FurnitureBlock implements StoreControlledLight {

	public static final EnumProperty<LightMode> MODE = EnumProperty.m_61587_("mode", LightMode.class);

	public CeilingLightBlock(BlockBehaviour.Properties properties, StoreBlockType type) {
		super(properties, type);
		this.m_49959_(this.f_49792_.m_61090_()
				.m_61124_(f_54117_, Direction.NORTH)
				.m_61124_(MODE, LightMode.ON));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		super.m_7926_(builder);
		builder.m_61104_(MODE);
	}

	@Override
	public BlockState desiredState(BlockState current, BlockPos pos, boolean storeClosed) {
		LightMode mode;
		if (!storeClosed) {
			mode = LightMode.ON;
		} else {
			long h = pos.m_121878_();
			// Multiplies the packed position by a fixed constant and keeps the upper 32 bits, so a
			// given position always gets the same result. When that value is divisible by seven
			// the light stays DIM, which leaves roughly one closed light in seven dimmed and the
			// rest OFF.
			mode = Math.floorMod(h * 0x9E3779B97F4A7C15L >>> 32, 7L) == 0L ? LightMode.DIM : LightMode.OFF;
		}
		return current.m_61124_(MODE, mode);
	}

	@Override
	public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
		if (level.m_46472_() != ModDimensions.STORE_LEVEL) return;
		BlockState want = desiredState(state, pos, StoreHours.isClosed(level));
		// Blocks with equal properties share one BlockState instance, so a reference comparison is
		// enough to skip a redundant write.
		if (want != state) {
			// Flag 2 sends the change to clients without triggering neighbour updates.
			level.m_7731_(pos, want, 2);
		}
	}

	@Override
	public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
			InteractionHand hand, BlockHitResult hit) {
		if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
		// Inside the store the lighting obeys the system. Only copies outside the
		// store take a manual toggle.
		if (level.m_46472_() == ModDimensions.STORE_LEVEL) {
			if (!level.m_5776_()) {
				player.m_5661_(Component.m_237115_("message.infinite_ikea.light_store_controlled"), true);
			}
			// Gives success on the client and consume on the server, so the arm swings once and
			// the click is not passed on to other handlers.
			return InteractionResult.m_19078_(level.m_5776_());
		}
		if (!level.m_5776_()) {
			// Outside the store, advances the mode with next() and plays a click; flag 3 also
			// notifies neighbours.
			level.m_7731_(pos, state.m_61124_(MODE, state.m_61143_(MODE).next()), 3);
			level.m_5594_(null, pos, SoundEvents.f_12444_, SoundSource.BLOCKS, 0.4f, 1.0f);
		}
		return InteractionResult.m_19078_(level.m_5776_());
	}
}
