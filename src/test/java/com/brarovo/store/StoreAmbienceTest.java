/*
 * Puts creative-mode players in the store with elites off and both employee caps at zero, so only
 * what each test spawns is present. One test sets the ambient interval and checks that a hum is
 * heard over 1200 open ticks. The other spawns a Night Janitor beside a shopper while the store is
 * closed and checks that it hears a jump within 20 ticks. It then checks that a janitor in a
 * second world, started in a subdirectory, begins with nothing heard.
 */
package com.brarovo.store;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.NightJanitorEntity;
import com.brarovo.registry.ModEntities;
import com.brarovo.registry.ModSounds;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** What a shopper hears in the store, and what the Night Janitor hears of the shopper (in this world only). */
class StoreAmbienceTest {

    @TempDir
    static Path dir;
    static Game game;
    static ServerLevel store;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        store = StoreHours.storeLevel(game.server());
        // These config values are set once after start and hold for both tests.
        IkeaConfig.ELITES_ENABLED.set(false);
        IkeaConfig.MAX_EMPLOYEES_OPEN.set(0);
        IkeaConfig.MAX_EMPLOYEES_CLOSED.set(0);
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    static ServerPlayer shopperInStore(String name) {
        ServerPlayer player = game.join(name);
        // Creative mode keeps the shopper alive whatever the store contains.
        player.m_143403_(GameType.CREATIVE);
        store.m_6325_(2, 1);
        player.m_8999_(store, 34.5, 2, 18.5, 0, 0);
        return player;
    }

    @Test
    void openHoursHumAroundEachShopperAtTheConfiguredInterval() {
        IkeaConfig.AMBIENT_INTERVAL.set(100);
        ServerPlayer jo = shopperInStore("Jo");
        game.runCommand("infinite_ikea store open");
        // At an interval of 100, 1200 ticks give many chances for the hum to play.
        game.tick(1200);
        assertTrue(jo.heardSounds().contains(ModSounds.AMBIENT_HUM.get()), jo.heardSounds().toString());
        // The shopper is removed from the player list so the next test has only its own.
        game.server().m_6846_().remove(jo);
    }

    @Test
    void theNightJanitorHearsAShopperJumpInThisWorldOnly() {
        ServerPlayer kit = shopperInStore("Kit");
        game.runCommand("infinite_ikea store close");
        game.tick(1);
        NightJanitorEntity janitor = ModEntities.NIGHT_JANITOR.get().m_262496_(store,
                kit.m_20183_().m_7918_(4, 0, 0), MobSpawnType.EVENT);
        assertNotNull(janitor);
        game.tick(20);
        // After 20 ticks with the shopper standing still, the janitor has heard nothing.
        assertNull(janitor.heardAt());

        kit.m_6862_(true);
        game.tick(20);
        assertNotNull(janitor.heardAt());
        // Comparing against 4 bounds how far the heard point may lie from the shopper's position.
        assertTrue(janitor.heardAt().m_82557_(kit.m_20182_()) < 4, janitor.heardAt() + " vs " + kit.m_20182_());

        // The server stops and another world starts: its janitor hears nothing of the last one.
        game.stop();
        // A fresh subdirectory gives a new world rather than reloading the first.
        game = Game.start(Dist.DEDICATED_SERVER, dir.resolve("next"));
        store = StoreHours.storeLevel(game.server());
        game.runCommand("infinite_ikea store close");
        store.m_6325_(2, 1);
        // The new janitor stands where the old one did, so only state carried over from the first
        // world could make it hear anything.
        NightJanitorEntity next = ModEntities.NIGHT_JANITOR.get().m_262496_(store, janitor.m_20183_(), MobSpawnType.EVENT);
        game.tick(20);
        assertNull(next.heardAt());
    }
}
