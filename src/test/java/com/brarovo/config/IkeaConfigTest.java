/*
 * Checks the common config across a restart. The first start reports the default phase length and
 * no craftable entrance. The test then sets one value in code and saves it, edits two others in
 * the written TOML text, and starts again on the same directory. The second start must reflect all
 * three changes.
 */
package com.brarovo.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.block.StoreBlockType;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModItems;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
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

/** The common config: written with its defaults, read at each use, saved, and read back from the file at the next start. */
class IkeaConfigTest {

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
     * True when any loaded recipe's result is the store entrance's item.
     */
    static boolean entranceCraftable() {
        return game.server().getRecipeManager().m_44051_().stream()
                .anyMatch(r -> r.m_8043_(RegistryAccess.BUILT_IN).m_150930_(ModBlocks.get(StoreBlockType.STORE_ENTRANCE).asItem()));
    }

    @Test
    void valuesEditedInTheFileOrSavedFromTheGameHoldAfterARestart() throws IOException {
        // 600 s is the file's openDuration of 12000 ticks at 20 ticks per second.
        assertEquals(List.of("The store is open, 600 s left in this phase, 0 closings so far."),
                game.runCommand("infinite_ikea store status"));
        assertFalse(entranceCraftable());

        IkeaConfig.WELCOME_KIT.set(false);
        IkeaConfig.COMMON_SPEC.save();
        game.stop();
        // The replacements need the exact "key = value" text; if the written format differed,
        // nothing would change and the assertions after the restart would fail.
        Path file = dir.resolve("config/infinite_ikea-common.toml");
        Files.writeString(file, Files.readString(file).replace("openDuration = 12000", "openDuration = 2400")
                .replace("craftableEntrance = false", "craftableEntrance = true"));
        game = Game.start(Dist.DEDICATED_SERVER, dir);

        // The edited 2400 ticks give 2400 / 20 = 120 s.
        assertEquals(List.of("The store is open, 120 s left in this phase, 0 closings so far."),
                game.runCommand("infinite_ikea store status"));
        assertTrue(entranceCraftable());
        ServerPlayer hal = game.join("Hal");
        BlockPos door = hal.m_20183_().m_7918_(0, 0, 1);
        hal.m_9236_().m_7731_(door, ModBlocks.state(StoreBlockType.STORE_ENTRANCE), 3);
        hal.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(door), Direction.UP, door, false));
        // The greeting still shows, but with WELCOME_KIT saved as false, no inventory slot may
        // hold a field guide.
        assertTrue(hal.messagesText().contains("Welcome to the store."));
        for (int i = 0; i < hal.m_150109_().m_6643_(); i++) {
            assertFalse(hal.m_150109_().m_8020_(i).m_150930_(ModItems.FIELD_GUIDE.get()));
        }
    }
}
