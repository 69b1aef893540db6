package com.brarovo.item;

import com.brarovo.BraroVo;
import com.brarovo.block.FurnitureBlock;
import com.brarovo.block.StoreBlockType;
import com.brarovo.registry.ModSounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Taking furniture apart: what a piece yields, and how to turn a piece into drops.
 */
public final class Salvage {

    private Salvage() {}

    /** What a piece yields when dismantled — one stack per salvage entry; unknown item ids are skipped. */
    public static List<ItemStack> yieldOf(StoreBlockType type) {
        List<ItemStack> out = new ArrayList<>();
        String[] ids = type.salvageItems();
        int[] counts = type.salvageCounts();
        // ids and counts are parallel, so counts must be at least as long as ids.
        for (int i = 0; i < ids.length; i++) {
            Item item = BuiltInRegistries.f_257033_.m_7745_(BraroVo.id(ids[i]));
            // An unknown id resolves to the registry's default item and is skipped.
            if (item != Items.f_41852_) out.add(new ItemStack(item, counts[i]));
        }
        return out;
    }

    /**
     * Play the break effect, remove the piece, drop its yield at {@code pos} and
     * play the salvage sound.
     */
    public static void salvage(ServerLevel level, BlockPos pos, BlockState state, StoreBlockType type) {
        // Played first, while the piece is still in place.
        level.m_46796_(2001, pos, Block.m_49956_(state));
        if (state.m_60734_() instanceof FurnitureBlock furniture) {
            // The furniture removes its whole piece, yet the full yield drops at this one
            // position.
            furniture.removePiece(level, pos, state);
        } else {
            level.m_7471_(pos, false);           // plain block: just remove it
        }
        for (ItemStack stack : yieldOf(type)) {
            Block.m_49840_(level, pos, stack);
        }
        level.m_5594_(null, pos, ModSounds.FURNITURE_SALVAGE.get(), SoundSource.BLOCKS,
                0.9f, 0.9f + level.m_213780_().m_188501_() * 0.2f);
    }
}
