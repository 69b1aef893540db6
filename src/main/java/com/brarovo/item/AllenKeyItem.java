package com.brarovo.item;

import com.brarovo.advancement.Achievements;
import com.brarovo.advancement.ModAdvancements;
import com.brarovo.block.FurnitureBlock;
import com.brarovo.block.StoreBlockType;
import com.brarovo.registry.ModBlocks;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * The tool of salvage. Use it on a salvageable piece of furniture and hold the
 * brush-use; when the use finishes the piece is dismantled into its salvage yield.
 *
 * <p>The player must hold use for the whole duration and keep looking at the same
 * piece. Release early or look away and the job is abandoned.
 */
public class AllenKeyItem extends TooltipItem {

    // Which block each player is dismantling. Synchronized: in single player the client and the
    // integrated server threads both run the use callbacks.
    private static final Map<Player, BlockPos> TARGETS = Collections.synchronizedMap(new WeakHashMap<>());
    // The duration chosen when the dismantle started. Weak keys: stacks don't live forever.
    private static final Map<ItemStack, Integer> DURATIONS = Collections.synchronizedMap(new WeakHashMap<>());

    public AllenKeyItem(Item.Properties properties) {
        super(properties);
    }

    /**
     * How many ticks a piece takes to come apart: 50, plus 25 per extra part,
     * capped at 100.
     */
    public static int dismantleTicks(StoreBlockType type) {
        // One part gives 50 ticks, two give 75, and three or more hit the cap of 100. A part count
        // of zero or below counts as one, so the floor is 50.
        return Math.min(100, 50 + 25 * Math.max(0, type.parts() - 1));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState state = level.m_8055_(pos);
        StoreBlockType type = ModBlocks.typeOf(state.m_60734_());
        // Blocks the registry does not know are left to the default handling.
        if (type == null) return InteractionResult.PASS;

        Player player = context.m_43723_();
        if (!type.salvageable()) {
            if (!level.m_5776_() && player != null)
                player.m_5661_(Component.m_237115_("message.infinite_ikea.cannot_salvage"), true);
            return InteractionResult.m_19078_(level.m_5776_());
        }
        // Without a player there is no one to hold the use, so nothing is recorded.
        if (player == null) return InteractionResult.PASS;

        // Keyed by player, so starting a new job replaces any earlier target.
        TARGETS.put(player, pos.m_7949_());
        // Stored before the use begins on the next line, so the duration read for this stack
        // reflects this piece.
        DURATIONS.put(context.m_43722_(), dismantleTicks(type));
        player.m_6672_(context.m_43724_());
        return InteractionResult.CONSUME;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        Integer cached = DURATIONS.get(stack);
        // The fallback equals the dismantleTicks floor.
        return cached != null ? cached : 50; // no dismantle recorded for this stack
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BRUSH;
    }

    @Override
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remainingTicks) {
        if (!(user instanceof Player player)) return;
        BlockPos target = TARGETS.get(player);
        // This runs every use tick. Breaking the piece, making it unsalvageable or looking away
        // ends the use at once.
        if (target == null || !stillWorking(player, target)) {
            // Wander off and the job is abandoned.
            TARGETS.remove(player);
            player.m_5810_();
            return;
        }
        // The work makes noise and a little mess every five ticks.
        if (remainingTicks % 5 == 0 && level instanceof ServerLevel server) {
            BlockState state = level.m_8055_(target);
            server.m_5594_(null, target, SoundEvents.f_11842_, SoundSource.PLAYERS, 0.5f,
                    1.4f + player.m_217043_().m_188501_() * 0.3f);
            server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                    target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5,
                    4, 0.3, 0.3, 0.3, 0.05);
        }
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        if (!(user instanceof Player player)) return stack;
        // Removed before the checks, so neither a finished nor a failed job leaves a target
        // behind.
        BlockPos target = TARGETS.remove(player);
        // The piece is checked again because it may have changed since the last tick. Only the
        // server salvages.
        if (level.m_5776_() || target == null || !stillWorking(player, target)) return stack;

        BlockState state = level.m_8055_(target);
        StoreBlockType type = ModBlocks.typeOf(state.m_60734_());
        // The type is non-null here because stillWorking has just required a salvageable type.
        Salvage.salvage((ServerLevel) level, target, state, type);
        Achievements.count(player, ModAdvancements.FURNITURE_DISMANTLED, "salvage");
        // Each finished job costs the key one point of durability.
        InteractionHand hand = player.m_7655_();
        stack.m_41622_(1, player, p -> p.m_21190_(hand));
        return stack;
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity user, int timeLeft) {
        // Letting go early abandons the job.
        if (user instanceof Player player) TARGETS.remove(player);
    }

    /** Still looking at the same job, within block reach. */
    private static boolean stillWorking(Player player, BlockPos target) {
        BlockState state = player.m_9236_().m_8055_(target);
        StoreBlockType type = ModBlocks.typeOf(state.m_60734_());
        // A piece that was removed or replaced fails here first.
        if (type == null || !type.salvageable()) return false;
        HitResult hit = player.m_19907_(player.getBlockReach(), 1.0f, false);
        if (!(hit instanceof BlockHitResult bh) || hit.m_6662_() != HitResult.Type.BLOCK) return false;
        BlockPos looked = bh.m_82425_();
        // Cells of one piece share an origin. Looking at any cell of the same block whose origin
        // matches the target's keeps the job going.
        if (looked.equals(target)) return true;
        // Multi-block pieces only forgive their own cells.
        if (state.m_60734_() instanceof FurnitureBlock furniture) {
            BlockState other = player.m_9236_().m_8055_(looked);
            return other.m_60734_() == state.m_60734_()
                    && furniture.origin(other, looked).equals(furniture.origin(state, target));
        }
        return false;
    }
}
