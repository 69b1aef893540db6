package com.brarovo.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.entity.SeatEntity;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Furniture placed and used by a player in the overworld: multi-cell pieces, seats, beds, lamps, barricades. */
class FurnitureTest {

    @TempDir
    static Path dir;
    static Game game;
    static ServerPlayer player;
    static ServerLevel level;
    static int x;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        player = game.join("Tester");
        level = player.m_284548_();
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    /** Each test works on its own strip of ground, the player standing south of it looking north. */
    BlockPos ground;

    @BeforeEach
    void freshGround() {
        x += 20;
        ground = new BlockPos(x, (int) Math.floor(player.m_20186_()) - 1, 0);
        player.m_7678_(x + 0.5, ground.m_123342_() + 1, 4.5, 180f, 0f);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.m_20260_(false);
    }

    static ItemStack hold(ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    static void useOn(BlockPos pos, Direction face) {
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), face, pos, false));
    }

    static List<ItemStack> drops() {
        return level.entities().stream().filter(e -> e instanceof ItemEntity && !e.m_213877_())
                .map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    @Test
    void sofaIsPlacedWholeAndOneBrokenCellTearsItDownDroppingOneSofa() {
        hold(new ItemStack(ModItems.blockItem(StoreBlockType.SOFA), 1));
        useOn(ground, Direction.UP);
        BlockPos origin = ground.m_7494_();
        FurnitureBlock sofa = (FurnitureBlock) ModBlocks.get(StoreBlockType.SOFA);
        int cells = 0;
        for (int p = 0; p < StoreBlockType.SOFA.parts(); p++) {
            BlockState s = level.m_8055_(sofa.partPos(origin, Direction.SOUTH, p));
            if (s.m_60713_(sofa) && sofa.part(s) == p) cells++;
        }
        assertEquals(StoreBlockType.SOFA.parts(), cells);

        level.m_46961_(sofa.partPos(origin, Direction.SOUTH, 1), true);
        for (int p = 0; p < StoreBlockType.SOFA.parts(); p++) {
            assertTrue(level.m_8055_(sofa.partPos(origin, Direction.SOUTH, p)).m_60795_());
        }
        List<ItemStack> drops = drops();
        assertEquals(1, drops.size());
        assertEquals(ModItems.blockItem(StoreBlockType.SOFA), drops.get(0).m_41720_());
    }
}
