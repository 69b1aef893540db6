/*
 * Shares one dedicated-server Game and one joined player across all tests. Before each test the
 * player moves to a fresh strip of ground 20 blocks further along x, with an empty main hand and
 * not crouching. Pieces are placed by using their block item on the strip from the south, so they
 * face the player. They are then used or broken, and the results are read back from block states,
 * the player's open menu, the messages the player was shown and the item entities lying near the
 * strip.
 */
package com.brarovo.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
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

/** Furniture placed and used by a player in the overworld: multi-cell pieces, storage, lamps, barricades. */
class FurnitureTest {

    @TempDir
    static Path dir;
    static Game game;
    static ServerPlayer player;
    static ServerLevel level;
    /**
     * Grows by 20 before each test, so the strips lie at x 20, 40, 60 and so on; drops() only
     * looks within 8 blocks of the current strip, so items left by one test never show up in the
     * next.
     */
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
        // The player stands at z 4.5 with yaw 180, which looks north, towards the ground at z 0.
        player.m_7678_(x + 0.5, ground.m_123342_() + 1, 4.5, 180f, 0f);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // Each test starts with the player not crouching.
        player.m_20260_(false);
    }

    static ItemStack hold(ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    static void useOn(BlockPos pos, Direction face) {
        // The hit is at the block's centre on the given face, and the false flag marks it as not
        // made from inside the block.
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), face, pos, false));
    }

    /** The items lying on this test's strip of ground. */
    List<ItemStack> drops() {
        // Only item entities that have not been removed and that lie within 8 blocks of the
        // strip's x are counted.
        return level.entities().stream().filter(e -> e instanceof ItemEntity && !e.m_213877_()
                        && Math.abs(e.m_20185_() - x) < 8).map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    /** Whether the player was shown the message with this translation key. */
    static boolean saw(String key) {
        // Compares plain text, so a message built from the same key still matches after grey
        // styling is added, because getString drops styling.
        String text = Component.m_237115_(key).getString();
        return player.messages().stream().anyMatch(m -> m.getString().equals(text));
    }

    @Test
    void sofaIsPlacedWholeAndOneBrokenCellTearsItDownDroppingOneSofa() {
        BlockPos origin = place(StoreBlockType.SOFA);
        FurnitureBlock sofa = (FurnitureBlock) ModBlocks.get(StoreBlockType.SOFA);
        int cells = 0;
        // The piece faces south, towards the player, so each part's position is taken with SOUTH.
        // A cell only counts when it holds the sofa block with that same part index.
        for (int p = 0; p < StoreBlockType.SOFA.parts(); p++) {
            BlockState s = level.m_8055_(sofa.partPos(origin, Direction.SOUTH, p));
            if (s.m_60713_(sofa) && sofa.part(s) == p) cells++;
        }
        assertEquals(StoreBlockType.SOFA.parts(), cells);

        // Breaking only part 1, with drops on, must turn every cell to air and leave exactly one
        // sofa item.
        level.m_46961_(sofa.partPos(origin, Direction.SOUTH, 1), true);
        for (int p = 0; p < StoreBlockType.SOFA.parts(); p++) {
            assertTrue(level.m_8055_(sofa.partPos(origin, Direction.SOUTH, p)).m_60795_());
        }
        List<ItemStack> drops = drops();
        assertEquals(1, drops.size());
        assertEquals(ModItems.blockItem(StoreBlockType.SOFA), drops.get(0).m_41720_());
    }

    /** Places a piece on this test's ground, facing the player. */
    BlockPos place(StoreBlockType type) {
        hold(new ItemStack(ModItems.blockItem(type), 1));
        useOn(ground, Direction.UP);
        hold(ItemStack.f_41583_);
        // The piece's origin is the block above the ground, where the item was used on the top
        // face.
        return ground.m_7494_();
    }

    @Test
    void lampsAndLightsToggleByHandOutsideTheStore() {
        BlockPos lamp = place(StoreBlockType.FLOOR_LAMP);
        // A use on the lower cell lights both cells, and the upper one gives light 14. A use on
        // the upper cell then turns the lamp off again, which shows in the lower cell.
        useOn(lamp, Direction.SOUTH);
        assertTrue(level.m_8055_(lamp).m_61143_(FloorLampBlock.LIT));
        assertTrue(level.m_8055_(lamp.m_7494_()).m_61143_(FloorLampBlock.LIT));
        assertEquals(14, level.m_8055_(lamp.m_7494_()).getLightEmission());
        useOn(lamp.m_7494_(), Direction.SOUTH);
        assertFalse(level.m_8055_(lamp).m_61143_(FloorLampBlock.LIT));

        freshGround();
        BlockPos light = place(StoreBlockType.CEILING_LIGHT);
        // Starting from the mode the light was placed in, three uses must give DIM, then OFF, then
        // ON again.
        for (LightMode expected : new LightMode[]{LightMode.DIM, LightMode.OFF, LightMode.ON}) {
            useOn(light, Direction.SOUTH);
            assertEquals(expected, level.m_8055_(light).m_61143_(CeilingLightBlock.MODE));
        }
        freshGround();
        BlockPos emergency = place(StoreBlockType.EMERGENCY_LIGHT);
        useOn(emergency, Direction.SOUTH);
        assertEquals(9, level.m_8055_(emergency).getLightEmission());
    }

    @Test
    void aBatteredBarricadeIsMendedByARepairKitWhichIsUsedUp() {
        BlockPos barricade = place(StoreBlockType.FURNITURE_BARRICADE);
        BarricadeBlock block = (BarricadeBlock) ModBlocks.get(StoreBlockType.FURNITURE_BARRICADE);
        // A stack of two shows that exactly one kit is spent.
        ItemStack kit = hold(new ItemStack(ModItems.REPAIR_KIT.get(), 2));
        // The barricade is not damaged, so the repair fails: the kit is kept and the grey intact
        // message is shown instead.
        useOn(barricade, Direction.SOUTH);
        assertEquals(2, kit.m_41613_());
        assertTrue(saw("message.infinite_ikea.barricade_intact"));

        // Three hits leave DAMAGE at 3. The kit then resets it to 0 and, since this player is not
        // in creative mode, one kit is used up.
        for (int i = 0; i < 3; i++) {
            block.hit(level, barricade, level.m_8055_(barricade), level.m_213780_());
        }
        assertEquals(3, level.m_8055_(barricade).m_61143_(BarricadeBlock.DAMAGE));
        useOn(barricade, Direction.SOUTH);
        assertEquals(0, level.m_8055_(barricade).m_61143_(BarricadeBlock.DAMAGE));
        assertEquals(1, kit.m_41613_());

        // Four hits on a mended barricade remove it entirely, and nothing drops.
        for (int i = 0; i < 4; i++) {
            block.hit(level, barricade, level.m_8055_(barricade), level.m_213780_());
        }
        assertTrue(level.m_8055_(barricade).m_60795_());
        assertTrue(drops().isEmpty());
    }

    @Test
    void aWardrobeOpensOneChestFromEitherCellKeepsItAndDropsItWhenBroken() {
        BlockPos bottom = place(StoreBlockType.WARDROBE);
        // The chest is opened from the upper cell, which reaches the single inventory kept in part
        // 0. The menu holds 27 slots besides the player's 36.
        useOn(bottom.m_7494_(), Direction.SOUTH);
        assertEquals(27, player.f_36096_.slots.size() - 36);
        player.f_36096_.slots.get(0).set(new ItemStack(ModItems.SCREWS.get(), 5));
        player.m_6915_();

        // Opening it again from the lower cell shows the same 5 screws, so both cells share one
        // inventory.
        useOn(bottom, Direction.SOUTH);
        assertEquals(5, player.f_36096_.slots.get(0).getItem().m_41613_());
        player.m_6915_();

        // Breaking the upper cell drops the stored screws together with exactly one wardrobe item.
        level.m_46961_(bottom.m_7494_(), true);
        List<ItemStack> drops = drops();
        assertTrue(drops.stream().anyMatch(s -> s.m_41720_() == ModItems.SCREWS.get() && s.m_41613_() == 5), drops::toString);
        assertEquals(1, drops.stream().filter(s -> s.m_41720_() == ModItems.blockItem(StoreBlockType.WARDROBE)).count());
    }
}
