/*
 * Runs its tests inside the store dimension of a world whose seed file is written before start, so
 * the store layout and its exits are the same on each run. start() first checks the directory's
 * outside message, then enters by using a placed store entrance and keeps the resulting level.
 * Before each test the message log is cleared and 201 ticks pass. saw() compares rendered text, so
 * tests can check messages that carry arguments such as distances and directions.
 */
package com.brarovo.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.BraroVo;
import com.brarovo.block.StoreBlockType;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModItems;
import com.brarovo.world.ModDimensions;
import com.brarovo.world.gen.StoreLayouts;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Items read inside the store: the directory, the master key, exit map fragments and survivor notes. */
class StoreItemsTest {

    @TempDir
    static Path dir;
    static Game game;
    static ServerPlayer player;
    static ServerLevel store;

    @BeforeAll
    static void start() throws IOException {
        // The world folder and seed file must exist before the game starts for the fixed seed to
        // take effect.
        Files.createDirectories(dir.resolve("world"));
        Files.writeString(dir.resolve("world/seed"), "20261217"); // a fixed store layout
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        player = game.join("Tester");
        // Used before entering, the directory reports being outside the store.
        use(new ItemStack(ModItems.STORE_DIRECTORY.get()));
        assertTrue(saw("message.infinite_ikea.directory_outside"));

        // The entrance goes two blocks toward -z from the player, and its south face is the one
        // used.
        BlockPos entrance = player.m_20183_().m_7918_(0, 0, -2);
        player.m_9236_().m_7731_(entrance, ModBlocks.state(StoreBlockType.STORE_ENTRANCE), 3);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(entrance), Direction.SOUTH, entrance, false));
        store = player.m_284548_();
        assertEquals(ModDimensions.STORE_LEVEL, store.m_46472_());
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @BeforeEach
    void clear() {
        player.messages().clear();
        game.tick(201); // past the items' cooldowns
    }

    static ItemStack use(ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.useItem(InteractionHand.MAIN_HAND);
        return stack;
    }

    static boolean saw(String key, Object... args) {
        // The expected text is rendered with the same arguments, so numbers and nested direction
        // components must match what was sent.
        String text = Component.m_237110_(key, args).getString();
        return player.messages().stream().anyMatch(m -> m.getString().equals(text));
    }

    static Component direction(String way) {
        return Component.m_237115_("message.infinite_ikea.direction." + way);
    }

    @Test
    void theDirectoryReadsTheLobbyAsHereAtArrivalAndAsDistanceAndDirectionFarAway() {
        // At x 34.5, z 18.5 the directory reports the lobby as here. Moving 100 blocks toward +z
        // then reads as 100 north, so north is toward -z.
        player.m_6021_(34.5, 2, 18.5);
        use(new ItemStack(ModItems.STORE_DIRECTORY.get()));
        assertTrue(saw("message.infinite_ikea.directory_header"));
        assertTrue(saw("message.infinite_ikea.directory_at_lobby"));

        player.m_6021_(34.5, 2, 118.5);
        game.tick(21);
        use(new ItemStack(ModItems.STORE_DIRECTORY.get()));
        assertTrue(saw("message.infinite_ikea.directory_lobby", 100, direction("north")));
        assertTrue(PlayerAdvancements.has(player, BraroVo.id("directory")));
    }

    @Test
    void theMasterKeyAndAMapFragmentPointToTheNearestExitAndTheFragmentIsUsedUp() {
        // The nearest exit to the lobby within the key's search radius comes from the same seeded
        // layout that the store uses.
        int[] exit = StoreLayouts.forSeed(store.m_7328_()).nearestExit(34, 18, MasterKeyItem.SEARCH_RADIUS);
        // Standing 12 blocks toward +x (east) of the exit must read 10 west. Later, 24 blocks
        // toward +z (south) must read 20 north.
        player.m_6021_(exit[0] + 12.5, 2, exit[1] + 0.5);
        use(new ItemStack(ModItems.MASTER_KEY.get()));
        assertTrue(saw("message.infinite_ikea.master_key_read", 10, direction("west")));

        player.messages().clear();
        player.m_6021_(exit[0] + 0.5, 2, exit[1] + 24.5);
        ItemStack fragments = use(new ItemStack(ModItems.EXIT_MAP_FRAGMENT.get(), 2));
        assertTrue(saw("message.infinite_ikea.master_key_read", 20, direction("north")));
        // Reading a fragment consumes one of the two.
        assertEquals(1, fragments.m_41613_());
    }

    @Test
    void aSurvivorNoteReadsTheSameEachTimeAndCountsAsRead() {
        use(new ItemStack(ModItems.SURVIVOR_NOTE.get()));
        List<String> first = player.messages().stream().map(Component::getString).toList();
        player.useItem(InteractionHand.MAIN_HAND);
        // Index 1 is the second read's text only if each read adds a single message, so this also
        // pins the note to one line per read.
        assertEquals(first.get(0), player.messages().get(1).getString());
        // A non-empty text that does not begin with "note." shows the message was translated
        // rather than shown as a raw key.
        assertTrue(first.get(0).length() > 0 && !first.get(0).startsWith("note."));
        assertTrue(PlayerAdvancements.has(player, BraroVo.id("note")));
    }
}
