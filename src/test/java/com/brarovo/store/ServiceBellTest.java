/*
 * Walks one player through each refusal of the Service Bell in order. It then covers a page, the
 * Manager's arrival and defeat, the cooldown that follows, the cooldown surviving a restart of the
 * same world, and its reset by console command. ring() places the bell afresh each call and
 * returns the latest message. Each step depends on the state left by the one before: difficulty,
 * held keycards, game mode and the live Manager.
 */
package com.brarovo.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.block.StoreBlockType;
import com.brarovo.entity.StoreManagerEntity;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The Service Bell paging the Store Manager, each refusal in its order, and the cooldown after a defeat. */
class ServiceBellTest {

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

    static String ring(ServerPlayer player, BlockPos bell) {
        // Placing the bell on every ring lets ring() work at any position, including the first
        // ring outside the store.
        player.m_9236_().m_7731_(bell, ModBlocks.state(StoreBlockType.SERVICE_BELL), 3);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(bell), Direction.UP, bell, false));
        List<?> messages = player.messages();
        // Only the newest message is returned; earlier refusals stay in the log.
        return player.messages().get(messages.size() - 1).getString();
    }

    @Test
    void theBellPagesTheManagerOnlyPastEveryGate() {
        ServerPlayer dee = game.join("Dee");
        assertEquals("The bell only works inside the store.", ring(dee, dee.m_20183_().m_7918_(1, 0, 0)));

        ServerLevel store = StoreHours.storeLevel(game.server());
        store.m_6325_(2, 1);
        dee.m_8999_(store, 34.5, 2, 18.5, 0, 0);
        BlockPos bell = new BlockPos(36, 2, 18);
        // Peaceful is refused before the keycard check: the player holds no card yet and still
        // gets the peaceful message.
        store.setDifficulty(Difficulty.PEACEFUL);
        assertEquals("Nobody answers on peaceful difficulty.", ring(dee, bell));
        store.setDifficulty(Difficulty.NORMAL);
        assertEquals("You need a Staff Keycard to ring this bell.", ring(dee, bell));

        // Two keycards: the successful page takes one, so the next ring is refused because a
        // Manager is coming, not for lack of a card.
        dee.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STAFF_KEYCARD.get(), 2));
        assertEquals("Someone has called for the Store Manager...", ring(dee, bell));
        assertEquals(1, dee.m_21120_(InteractionHand.MAIN_HAND).m_41613_());
        assertEquals("The Store Manager is already on his way.", ring(dee, bell));
        // Creative from here on: the Manager cannot kill Dee, and the next card is kept.
        dee.m_143403_(GameType.CREATIVE);

        // One tick past the arrival delay the Manager must be found in a box reaching 96 blocks
        // sideways and 16 up and down from the bell.
        game.tick(ManagerEncounters.ARRIVAL_DELAY + 1);
        List<StoreManagerEntity> managers = store.m_6443_(StoreManagerEntity.class,
                new AABB(bell).m_82377_(96, 16, 96), m -> true);
        assertEquals(1, managers.size());
        // While he lives, the bell keeps answering that he is on his way.
        assertEquals("The Store Manager is already on his way.", ring(dee, bell));

        StoreManagerEntity manager = managers.get(0);
        game.tick(100);
        // Damage of 100000 from the player makes sure the Manager dies, which starts the cooldown.
        manager.m_6469_(manager.m_269291_().m_269075_(dee), 100000f);
        assertTrue(!manager.m_6084_());
        game.tick(1);
        assertEquals("The bell is silent. Try again in 20 min.", ring(dee, bell));

        // The cooldown ends at a game time, which the world keeps: after a restart as many minutes are left.
        game.stop();
        // Reusing the same dir makes the restarted game load the same world, with the cooldown it
        // saved.
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        dee = game.join("Dee");
        dee.m_143403_(GameType.CREATIVE);
        dee.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STAFF_KEYCARD.get()));
        dee.m_8999_(StoreHours.storeLevel(game.server()), 34.5, 2, 18.5, 0, 0);
        assertEquals("The bell is silent. Try again in 20 min.", ring(dee, bell));

        // The console's elites reset clears the bell's cooldown: the next ring pages again.
        game.runCommand("infinite_ikea elites reset");
        game.tick(30);
        assertEquals("Someone has called for the Store Manager...", ring(dee, bell));
    }
}
