/*
 * Starts a server of its own, removes the store level from it, and checks that each store
 * subcommand and a used Store Entrance report the missing dimension in a message. Only this test
 * uses that server, so removing the level affects no other test.
 */
package com.brarovo.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.block.StoreBlockType;
import com.brarovo.registry.ModBlocks;
import com.brarovo.world.ModDimensions;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Without the store level (its data missing) the commands and the entrance say so instead of failing. */
class StoreMissingTest {

    @TempDir
    static Path dir;

    @Test
    void commandsAndTheEntranceReportTheMissingStore() {
        Game game = Game.start(Dist.DEDICATED_SERVER, dir);
        game.server().removeLevel(ModDimensions.STORE_LEVEL);
        // Each subcommand must answer with exactly this one line; an extra line or a different
        // text fails the list comparison.
        for (String command : List.of("store status", "store open", "elites reset")) {
            assertEquals(List.of("The store dimension is missing."), game.runCommand("infinite_ikea " + command));
        }
        ServerPlayer eve = game.join("Eve");
        BlockPos door = eve.m_20183_().m_7918_(0, 0, 1);
        eve.m_9236_().m_7731_(door, ModBlocks.state(StoreBlockType.STORE_ENTRANCE), 3);
        // With no store to travel to, using the entrance must leave the message in the player's
        // chat.
        eve.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(door), Direction.UP, door, false));
        assertTrue(eve.messagesText().contains("The store dimension is missing."), eve.messagesText());
        // The server is local to this test, so it is stopped here rather than in an after-all
        // hook.
        game.stop();
    }
}
