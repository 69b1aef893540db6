package com.brarovo.block;

import com.brarovo.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * An improvised barricade. Hostiles tear into it; each hit raises its damage
 * until it breaks, and a reinforced barricade shrugs off about half the hits.
 */
public class BarricadeBlock extends Block {

	/** Damage from 0 (intact) to 3 (breaks on the next hit). */
	public static final IntegerProperty DAMAGE = IntegerProperty.m_61631_("damage", 0, 3);

	private final boolean reinforced;

	public BarricadeBlock(BlockBehaviour.Properties properties, boolean reinforced) {
		super(properties);
		this.reinforced = reinforced;
		this.m_49959_(this.f_49792_.m_61090_().m_61124_(DAMAGE, 0));
	}

	@Override
	protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
		builder.m_61104_(DAMAGE);
	}

	public boolean isReinforced() { return reinforced; }

	/**
	 * Takes one hit from a hostile. Reinforced barricades reject roughly half the
	 * blows outright. Returns {@code true} once the block has been torn away.
	 */
	public boolean hit(ServerLevel level, BlockPos pos, BlockState state, RandomSource random) {
		// The sound plays on every blow, including ones a reinforced barricade rejects. Pitch
		// varies from 0.85 to 1.15.
		level.m_5594_(null, pos, ModSounds.BARRICADE_HIT.get(), SoundSource.BLOCKS,
				1.0f, 0.85f + random.m_188501_() * 0.3f);
		// A rejected blow returns before the damage is read, so it changes nothing but the sound.
		if (reinforced && random.m_188499_()) {
			return false;
		}
		int damage = state.m_61143_(DAMAGE);
		// An unreinforced barricade takes three landed hits to reach 3 and is removed on the
		// fourth.
		if (damage >= 3) {
			// Broken — removed without drops.
			level.m_46961_(pos, false);
			return true;
		}
		level.m_7731_(pos, state.m_61124_(DAMAGE, damage + 1), 3);
		return false;
	}

	/** Repairs a battered barricade back to full. */
	public boolean repair(ServerLevel level, BlockPos pos, BlockState state) {
		// Returns false for an intact barricade so the caller can tell nothing was repaired.
		if (state.m_61143_(DAMAGE) == 0) return false;
		level.m_7731_(pos, state.m_61124_(DAMAGE, 0), 3);
		return true;
	}
}
