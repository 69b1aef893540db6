/*
 * Drives the mod's admin commands on a server that both tests share, started once on a temporary
 * directory. The first test restarts that server on the same directory to check that the store's
 * phase clock and its closing count were saved. The run helper sends one command at a chosen
 * permission level and returns only the chat text the player got from that call. The second test
 * uses a Store Entrance, puts the player through a respawn and checks that the store still
 * remembers the first welcome.
 */
package com.brarovo.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.block.StoreBlockType;
import com.brarovo.registry.ModBlocks;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The admin commands, the saved clock across a restart, and the mod's player data through a respawn. */
class StoreCommandsTest {

    /**
     * Shared by both tests and reused by the restart, so the second server loads exactly what the
     * first one saved.
     */
    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.DEDICATED_SERVER, dir);
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    /**
     * Counts the player's messages before the command and skips that many lines afterwards, so
     * earlier chat cannot leak into the result; the new lines are joined with no separator, so a
     * reply of several lines comes back as one string.
     */
    static String run(ServerPlayer player, int permission, String line) {
        int before = player.messages().size();
        game.server().getCommands().performCommand(
                new CommandSourceStack(player::m_213846_, permission, game.server()), line);
        return player.messagesText().lines().skip(before).reduce("", String::concat);
    }

    @Test
    void commandsNeedPermissionTwoAndTheClockSurvivesARestart() {
        ServerPlayer fay = game.join("Fay");
        // At permission 1 the command is not available at all, so the parser answers with its
        // unknown-command text rather than a refusal.
        assertTrue(run(fay, 1, "infinite_ikea store close").startsWith("Unknown command"));
        assertEquals("The store is now closed.", run(fay, 2, "infinite_ikea store close"));
        // A close starts a 300-second phase, and this is the first closing counted.
        assertEquals("The store is closed, 300 s left in this phase, 1 closings so far.",
                run(fay, 2, "infinite_ikea store status"));
        assertEquals("The store is now open.", run(fay, 2, "infinite_ikea store open"));
        assertEquals("The store is now closed.", run(fay, 2, "infinite_ikea store close"));
        assertEquals("Elite and bell cooldowns reset.", run(fay, 2, "infinite_ikea elites reset"));
        // 200 ticks at 20 per second are 10 seconds, which is why the status read after the
        // restart has 290 of the phase's 300 seconds left.
        game.tick(200);

        // The restart reassigns the shared game, so the after-all hook stops the new server; the
        // second close above is why the count now reads 2.
        game.stop();
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        List<String> status = game.runCommand("infinite_ikea store status");
        assertEquals(List.of("The store is closed, 290 s left in this phase, 2 closings so far."), status);
    }

    @Test
    void theModsPlayerDataOutlivesARespawn() {
        ServerPlayer gus = game.join("Gus");
        BlockPos door = gus.m_20183_().m_7918_(0, 0, 1);
        gus.m_9236_().m_7731_(door, ModBlocks.state(StoreBlockType.STORE_ENTRANCE), 3);
        gus.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(door), Direction.UP, door, false));
        assertTrue(gus.messagesText().contains("Welcome to the store."));

        // The respawn hands back a new player object, so every check after this uses again rather
        // than gus.
        ServerPlayer again = game.server().m_6846_().m_11236_(gus, false);
        // 61 ticks outlast the door cooldown, as in the travel tests, so a refusal here cannot
        // come from it.
        game.tick(61);
        again.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(door), Direction.UP, door, false));
        // The entrance still takes the respawned player in, and the missing welcome shows that the
        // first-visit record survived the respawn.
        assertEquals(StoreHours.storeLevel(game.server()), again.m_9236_());
        assertFalse(again.messagesText().contains("Welcome to the store."), again.messagesText());
    }
}
