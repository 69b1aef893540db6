/*
 * Checks the Allen key against furniture in one shared dedicated-server game. place() puts a piece
 * down from its block item, and startSalvage() puts a fresh key in the main hand and uses it on
 * the piece. The game is then ticked so the hold-to-use job either finishes or is abandoned.
 * dropped() adds ground stacks to inventory stacks, so the counts hold whether or not the salvage
 * was picked up. Each test uses its own x column (10, 30, 50) so pieces left by earlier tests in
 * the same world stay apart.
 */
package com.brarovo.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.BraroVo;
import com.brarovo.block.StoreBlockType;
import com.brarovo.registry.ModItems;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The Allen key: holding use on furniture while looking at it takes the piece apart into its salvage. */
class AllenKeyTest {

    @TempDir
    static Path dir;
    static Game game;
    static ServerPlayer player;
    static ServerLevel level;
    /**
     * Taken once at start as a whole block height; every piece stands on the block at y - 1.
     */
    static int y;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        player = game.join("Tester");
        level = player.m_284548_();
        y = (int) Math.floor(player.m_20186_());
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    /** Places a piece at (x, y, 0); the player stands south of it, looking down at it. */
    static BlockPos place(StoreBlockType type, int x) {
        player.m_7678_(x + 0.5, y, 1.6, 180f, 60f);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.blockItem(type), 1));
        // The hit targets the top face of the block below y, so the piece goes into the cell
        // above, which is the position returned.
        BlockPos ground = new BlockPos(x, y - 1, 0);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(ground), Direction.UP, ground, false));
        return ground.m_7494_();
    }

    static ItemStack startSalvage(BlockPos pos) {
        ItemStack key = new ItemStack(ModItems.ALLEN_KEY.get(), 1);
        player.m_21008_(InteractionHand.MAIN_HAND, key);
        // The key is used on the piece's south face, the side place() leaves the player on. The
        // same stack is returned so tests can check it is still the held item and read its damage.
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.SOUTH, pos, false));
        return key;
    }

    /** How many of the item lie on the ground or were picked up by the player. */
    static int dropped(net.minecraft.world.item.Item item) {
        var ground = level.entities().stream().filter(e -> e instanceof ItemEntity && !e.m_213877_())
                .map(e -> ((ItemEntity) e).m_32055_());
        // Ground and inventory stacks are summed together, so the total does not depend on whether
        // the player has picked the salvage up.
        return java.util.stream.Stream.concat(ground, player.m_150109_().f_35974_.stream())
                .filter(s -> s.m_41720_() == item).mapToInt(ItemStack::m_41613_).sum();
    }

    @Test
    void holdingUseOnACoffeeTableTakesBothCellsApartIntoItsSalvage() {
        BlockPos table = place(StoreBlockType.COFFEE_TABLE, 10);
        ItemStack key = startSalvage(table);
        // Ticking one past the dismantle time the item reports for this type lets the job finish
        // without hard-coding its length.
        game.tick(AllenKeyItem.dismantleTicks(StoreBlockType.COFFEE_TABLE) + 1);

        assertTrue(level.m_8055_(table).m_60795_());
        // A coffee table fills two cells and its second cell may lie on either side, so both
        // neighbours must be air.
        assertTrue(level.m_8055_(table.m_7918_(1, 0, 0)).m_60795_() && level.m_8055_(table.m_7918_(-1, 0, 0)).m_60795_());
        assertEquals(3, dropped(ModItems.WOOD_SCRAP.get()));
        assertEquals(1, dropped(ModItems.SCREWS.get()));
        // No coffee table item comes back: dismantling yields only salvage, not the piece itself.
        assertEquals(0, dropped(ModItems.blockItem(StoreBlockType.COFFEE_TABLE)));
        assertSame(key, player.m_21205_());
        // One completed job costs the key exactly one point of durability.
        assertEquals(1, key.getDamageValue());
        assertTrue(PlayerAdvancements.has(player, BraroVo.id("salvage")));
    }

    @Test
    void lookingAwayAbandonsTheJobAndTheKeyStaysInHand() {
        BlockPos table = place(StoreBlockType.COFFEE_TABLE, 30);
        ItemStack key = startSalvage(table);
        // Ten ticks into the job the view angle is changed from the 60 set by place() to -60, and
        // the 100 further ticks give the job ample time to be dropped.
        game.tick(10);
        player.m_146926_(-60f);
        game.tick(100);

        assertFalse(player.m_6117_());
        assertFalse(level.m_8055_(table).m_60795_());
        assertSame(key, player.m_21205_());
        // An abandoned job costs the key no durability.
        assertEquals(0, key.getDamageValue());
    }

    @Test
    void aPieceWithNoSalvageIsRefused() {
        BlockPos plant = place(StoreBlockType.TALL_PLANT, 50);
        startSalvage(plant);
        // After 60 ticks the plant must still stand, and the refusal is matched by its rendered
        // text, so the key must resolve to the same string the item sends.
        game.tick(60);
        assertFalse(level.m_8055_(plant).m_60795_());
        String text = Component.m_237115_("message.infinite_ikea.cannot_salvage").getString();
        assertTrue(player.messages().stream().anyMatch(m -> m.getString().equals(text)));
    }
}
