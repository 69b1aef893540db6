/*
 * Checks how staff spawn around one creative-mode shopper in the store, on a server and store
 * level that all tests share. Each test sets the config values it needs at its start, then drives
 * time with ticks and the admin commands. Before each test a new shopper joins and is moved to the
 * store's arrival point. After each test the shopper is removed, so the next test's spawns gather
 * around a single player. Two helpers count the untamed employees and the janitors that pass a
 * check, each in a box around the shopper.
 */
package com.brarovo.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.EmployeeVariant;
import com.brarovo.entity.NightJanitorEntity;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Employees and elites spawning around a shopper in the store, by the config's caps, weights and cooldowns. */
class StoreSpawnersTest {

    @TempDir
    static Path dir;
    static Game game;
    static ServerLevel store;
    ServerPlayer shopper;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        store = StoreHours.storeLevel(game.server());
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @BeforeEach
    void enter() {
        // The name carries the last three digits of the nanosecond clock, so each test usually
        // gets a player of its own.
        shopper = game.join("Ivy" + System.nanoTime() % 1000);
        shopper.m_143403_(GameType.CREATIVE);
        store.m_6325_(2, 1);
        shopper.m_8999_(store, 34.5, 2, 18.5, 0, 0);
    }

    @AfterEach
    void leave() {
        game.server().m_6846_().remove(shopper);
    }

    /**
     * Tamed employees are left out, so followers brought in by a player are not counted as spawned
     * staff.
     */
    List<EmployeeEntity> staffAround() {
        return store.m_6443_(EmployeeEntity.class, shopper.m_20191_().m_82377_(48, 8, 48), e -> !e.isTamed());
    }

    List<NightJanitorEntity> janitorsAround() {
        return store.m_6443_(NightJanitorEntity.class, shopper.m_20191_().m_82377_(64, 12, 64), e -> e.m_6084_());
    }

    @Test
    void employeesSpawnUpToTheCapWithTheWeightedVariantAndNotOnPeaceful() {
        // Elites are off so only ordinary employees appear, and every variant weight except the
        // buff chance is zero, which leaves buff and standard as the only variants the last
        // assertion accepts.
        IkeaConfig.ELITES_ENABLED.set(false);
        IkeaConfig.MAX_EMPLOYEES_OPEN.set(2);
        for (var weight : List.of(IkeaConfig.TALL_CHANCE, IkeaConfig.FEMALE_CHANCE, IkeaConfig.HEAVY_CHANCE,
                IkeaConfig.DAMAGED_CHANCE, IkeaConfig.CURVY_FEMALE_CHANCE)) {
            weight.set(0.0);
        }
        IkeaConfig.BUFF_CHANCE.set(1.0);
        // On peaceful not one employee may appear in 400 ticks, that is 20 seconds.
        store.setDifficulty(Difficulty.PEACEFUL);
        game.tick(400);
        assertEquals(0, staffAround().size());

        store.setDifficulty(Difficulty.NORMAL);
        // Then 800 ticks on normal must give at least one employee and no more than the cap of
        // two.
        game.tick(800);
        List<EmployeeEntity> staff = staffAround();
        assertTrue(staff.size() >= 1 && staff.size() <= 2, staff.toString());
        assertTrue(staff.stream().anyMatch(e -> e.variant() == EmployeeVariant.BUFF));
        assertTrue(staff.stream().allMatch(e -> e.variant() == EmployeeVariant.BUFF || e.variant() == EmployeeVariant.STANDARD));
    }

    @Test
    void aJanitorComesAfterClosingAndKillingItRestartsTheCooldown() {
        // Employee caps of zero for open and closed hours leave only elites, and a janitor chance
        // of 1 with guard and mimic at 0 makes every elite a janitor.
        IkeaConfig.ELITES_ENABLED.set(true);
        IkeaConfig.MAX_EMPLOYEES_OPEN.set(0);
        IkeaConfig.MAX_EMPLOYEES_CLOSED.set(0);
        IkeaConfig.JANITOR_CHANCE.set(1.0);
        IkeaConfig.GUARD_CHANCE.set(0.0);
        IkeaConfig.MIMIC_CHANCE.set(0.0);
        store.setDifficulty(Difficulty.NORMAL);
        game.runCommand("infinite_ikea store close");
        // Waits in steps of 100 ticks, up to 1000 ticks, and stops as soon as a janitor is around.
        for (int i = 0; i < 10 && janitorsAround().isEmpty(); i++) game.tick(100);
        assertEquals(1, janitorsAround().size());

        // Reset the cooldown its spawn started: from here only the kill holds the next one back.
        game.runCommand("infinite_ikea elites reset");
        NightJanitorEntity janitor = janitorsAround().get(0);
        // After this hit from the shopper and a further 300 ticks, no janitor may pass the
        // helper's check.
        janitor.m_6469_(janitor.m_269291_().m_269075_(shopper), 100000f);
        game.tick(300);
        assertTrue(janitorsAround().isEmpty());

        // A second reset clears the cooldown that the kill started, so another janitor must come
        // within the same ten-step wait.
        game.runCommand("infinite_ikea elites reset");
        for (int i = 0; i < 10 && janitorsAround().isEmpty(); i++) game.tick(100);
        assertEquals(1, janitorsAround().size());
    }
}
