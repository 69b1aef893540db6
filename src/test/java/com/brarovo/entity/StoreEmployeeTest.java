/*
 * Exercises wild employees: spawn eggs with their configured stats, targeting as the store opens
 * and closes, sight range by light and crouching, rousing idle staff, breaking barricades, and
 * detours. The game starts once with standard employees at 30 health and 5 damage and guards at 50
 * health. Each test opens the store and enters a fresh player at (34, 18). Cleanup removes
 * non-player entities and that player.
 */
package com.brarovo.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import com.brarovo.block.BarricadeBlock;
import com.brarovo.block.StoreBlockType;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModItems;
import com.brarovo.store.StoreHours;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Wild employees in the store: made by spawn eggs with config stats, friendly by day, hunting at closing time. */
class StoreEmployeeTest {
    @TempDir static Path dir;
    static Game game;
    ServerPlayer player;

    @BeforeAll
    static void start() throws Exception {
        // These values are what the stats test asserts, and 5 is the hit size the closing-time
        // test checks.
        game = StoreArena.start(dir, "standardHealth = 30.0\nstandardDamage = 5.0", "guardHealth = 50.0");
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @BeforeEach
    void enter() {
        // Opened first, so every test starts in an open store whatever the last one left.
        game.runCommand("infinite_ikea store open");
        player = StoreArena.enter(game, "Shopper");
    }

    @AfterEach
    void clear() {
        for (Entity e : StoreHours.storeLevel(game.server()).entities()) if (!(e instanceof ServerPlayer)) e.m_146870_();
        game.server().m_6846_().remove(player);
        game.tick(1);
    }

    @Test
    void spawnEggsMakeEveryStaffTypeWithItsConfiguredStats() {
        // All eleven eggs, each expected to make the entity type named after it.
        RegistryObject<?>[] eggs = {ModItems.EMPLOYEE_SPAWN_EGG, ModItems.FEMALE_EMPLOYEE_SPAWN_EGG,
                ModItems.CURVY_FEMALE_EMPLOYEE_SPAWN_EGG, ModItems.BUFF_EMPLOYEE_SPAWN_EGG, ModItems.HEAVY_EMPLOYEE_SPAWN_EGG,
                ModItems.DAMAGED_EMPLOYEE_SPAWN_EGG, ModItems.TALL_EMPLOYEE_SPAWN_EGG, ModItems.NIGHT_JANITOR_SPAWN_EGG,
                ModItems.SECURITY_GUARD_SPAWN_EGG, ModItems.STORE_MANAGER_SPAWN_EGG, ModItems.FLAT_PACK_MIMIC_SPAWN_EGG};
        // Eleven eggs 2 blocks apart use x 22 to 42, leaving x 44 and 46 free for the stat checks
        // below.
        int x = 22;
        for (RegistryObject<?> egg : eggs) {
            LivingEntity mob = StoreArena.use(player, (Item) egg.get(), x, 30, LivingEntity.class);
            // The entity type's path must equal the egg's path without "_spawn_egg"; for example,
            // employee_spawn_egg must make employee.
            assertEquals(egg.getId().m_135815_().replace("_spawn_egg", ""), net.minecraft.world.entity.EntityType.m_20613_(mob.m_6095_()).m_135815_());
            // Each mob starts at full health.
            assertEquals(mob.m_21233_(), mob.m_21223_());
            x += 2;
        }
        EmployeeEntity standard = StoreArena.use(player, ModItems.EMPLOYEE_SPAWN_EGG.get(), 44, 10, EmployeeEntity.class);
        assertEquals(30.0, standard.m_21233_(), 1e-6);
        assertEquals(5.0, standard.m_21133_(Attributes.f_22281_), 1e-6);
        assertEquals(50.0, StoreArena.use(player, ModItems.SECURITY_GUARD_SPAWN_EGG.get(), 46, 10, LivingEntity.class).m_21233_(), 1e-6);
        // Each use puts a fresh stack of one egg in the hand, so after the last use the hand is
        // empty.
        assertTrue(player.m_21205_().m_41619_(), "a survival player uses the egg up");
    }

    @Test
    void friendlyWhileOpenThenChasesAndHitsAtClosingTime() {
        // Spawned 10 blocks south of the player.
        EmployeeEntity e = StoreArena.use(player, ModItems.EMPLOYEE_SPAWN_EGG.get(), 34, 28, EmployeeEntity.class);
        game.tick(60);
        assertNull(e.m_5448_());
        assertFalse(e.isHostile());
        e.m_6021_(34.5, 2.0, 24.5); // well inside the 12 blocks it sees in the dark, should it stroll off
        assertEquals(20.0F, player.m_21223_());
        game.runCommand("infinite_ikea store close");
        // Waits up to 100 ticks for a target after closing, then up to 200 ticks for the first
        // hit.
        for (int i = 0; i < 100 && e.m_5448_() == null; i++) game.tick(1);
        assertSame(player, e.m_5448_());
        for (int i = 0; i < 200 && player.m_21223_() == 20.0F; i++) game.tick(1);
        assertTrue(e.isHostile());
        assertTrue(player.m_21223_() < 20.0F);
        // Damage is a multiple of 5: one hit leaves 15, and 20 - 15 = 5.
        assertEquals(0, (20 - (int) player.m_21223_()) % 5, "hit for the configured 5");
        game.runCommand("infinite_ikea store open");
        game.tick(20);
        assertNull(e.m_5448_(), "opening time calms it");
    }

    @Test
    void aHitProvokesItWhileTheStoreIsOpen() {
        EmployeeEntity e = StoreArena.use(player, ModItems.EMPLOYEE_SPAWN_EGG.get(), 34, 20, EmployeeEntity.class);
        // Two blocks from the player, within reach of the punch below.
        e.m_6021_(34.5, 2.0, 20.5);
        player.m_5706_(e);
        for (int i = 0; i < 40 && e.m_5448_() == null; i++) game.tick(1);
        assertSame(player, e.m_5448_());
        game.tick(10);
        assertTrue(e.isHostile());
        // 200 ticks is ten seconds at 20 ticks a second.
        game.tick(200);
        assertNull(e.m_5448_(), "calm again after ten seconds");
    }

    @Test
    void spottingAPlayerRousesIdleStaffToSearch() {
        game.runCommand("infinite_ikea store close");
        player.m_20260_(true); // crouching: seen at 4 blocks, not at 12
        // Spawned 3.5 blocks from the crouching player, inside the 4 blocks.
        EmployeeEntity near = StoreArena.use(player, ModItems.EMPLOYEE_SPAWN_EGG.get(), 34, 22, EmployeeEntity.class);
        near.m_21051_(Attributes.f_22279_).m_22100_(0.0); // it stays within the 6 blocks it sees a crouching player in the dark
        // 12.5 blocks off, beyond crouching sight, so anything it learns comes from the colleague.
        EmployeeEntity idle = StoreArena.use(player, ModItems.EMPLOYEE_SPAWN_EGG.get(), 34, 31, EmployeeEntity.class);
        for (int i = 0; i < 100 && near.m_5448_() == null; i++) game.tick(1);
        assertSame(player, near.m_5448_());
        assertNull(idle.m_5448_());
        assertNotNull(idle.lastKnownTarget(), "roused to search where the player stood");
        game.tick(30);
        // It started at z 31, so dropping below 29 means it moved towards the player.
        assertTrue(idle.m_20189_() < 29.0, "and walks there");
    }

    @Test
    void aPlayerIsSeenFartherInTheLightAndNearerCrouching() {
        game.runCommand("infinite_ikea store close");
        EmployeeEntity e = StoreArena.use(player, ModItems.EMPLOYEE_SPAWN_EGG.get(), 34, 33, EmployeeEntity.class);
        e.m_21051_(Attributes.f_22279_).m_22100_(0.0); // it watches from 14.5 blocks
        // One block above and east of the player, lighting the spot the player stands on.
        BlockPos lamp = new BlockPos(35, 3, 18);
        player.m_284548_().m_7731_(lamp, ModBlocks.get(StoreBlockType.EXIT_SIGN).m_49966_(), 3);
        player.m_20260_(true);
        game.tick(60);
        // The checks run from shortest range to longest: crouching in light is 10, standing in
        // dark is 12, standing in light is 20. Only the last reaches the watcher.
        assertNull(e.m_5448_(), "crouching in the light: seen within 10");
        player.m_284548_().m_7731_(lamp, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        player.m_20260_(false);
        game.tick(60);
        assertNull(e.m_5448_(), "standing in the dark: seen within 12");
        player.m_284548_().m_7731_(lamp, ModBlocks.get(StoreBlockType.EXIT_SIGN).m_49966_(), 3);
        for (int i = 0; i < 100 && e.m_5448_() == null; i++) game.tick(1);
        assertSame(player, e.m_5448_(), "standing in the light: seen within 20");
    }

    @Test
    void theTallEmployeeDarkensThePlayerItSpots() {
        game.runCommand("infinite_ikea store close");
        TallEmployeeEntity tall = StoreArena.use(player, ModItems.TALL_EMPLOYEE_SPAWN_EGG.get(), 34, 26, TallEmployeeEntity.class);
        for (int i = 0; i < 100 && tall.m_5448_() == null; i++) game.tick(1);
        // One more tick so the effect applied after spotting is in place.
        game.tick(1);
        assertTrue(player.m_21195_(MobEffects.f_216964_), "Darkness on the player");
    }

    @Test
    void aBlockedEmployeeBattersTheBarricadeDown() {
        ServerLevel store = player.m_284548_();
        BlockPos wall = new BlockPos(34, 2, 24);
        // A wall 6 high along z 24 across the patch cuts the employee off from the player.
        for (int x = 20; x < 50; x++) for (int y = 2; y < 8; y++) store.m_7731_(new BlockPos(x, y, 24), net.minecraft.world.level.block.Blocks.f_50752_.m_49966_(), 2);
        // Cuts a two-high gap at x 34 and fills it with barricade blocks, leaving that as the only
        // way through.
        store.m_7731_(wall, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 2);
        store.m_7731_(wall.m_7494_(), net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 2);
        store.m_7731_(wall, ModBlocks.get(StoreBlockType.FURNITURE_BARRICADE).m_49966_(), 3);
        store.m_7731_(wall.m_7494_(), ModBlocks.get(StoreBlockType.FURNITURE_BARRICADE).m_49966_(), 3);
        // Spawned at z 27, on the far side of the wall from the player.
        EmployeeEntity e = StoreArena.use(player, ModItems.EMPLOYEE_SPAWN_EGG.get(), 34, 27, EmployeeEntity.class);
        e.alertTo(player);
        game.runCommand("infinite_ikea store close");
        // 400 ticks is twenty seconds to break through.
        game.tick(400);
        // The check passes once either of the two barricade blocks is gone.
        assertFalse(store.m_8055_(wall).m_60734_() instanceof BarricadeBlock && store.m_8055_(wall.m_7494_()).m_60734_() instanceof BarricadeBlock,
                "a way through is battered open");
    }

    /** An employee in a room at closing time, roused towards the player outside it. */
    private EmployeeEntity alertedBehindAWindow() {
        ServerLevel store = player.m_284548_();
        var block = net.minecraft.world.level.block.Blocks.f_50752_.m_49966_();
        for (int x = 19; x < 49; x++) { // a room 3 high; its wall towards the player, 2 thick, has a window 1 high
            // Blocks at y 2 and 4 on z 23 and 24 leave the one-high window at y 3.
            for (int z = 23; z < 25; z++) for (int y = 2; y < 5; y += 2) store.m_7731_(new BlockPos(x, y, z), block, 2);
            // The roof at y 5 covers z 25 to 33.
            for (int z = 25; z < 34; z++) store.m_7731_(new BlockPos(x, 5, z), block, 2);
        }
        // Spawned at z 28, inside the room.
        EmployeeEntity e = StoreArena.use(player, ModItems.EMPLOYEE_SPAWN_EGG.get(), 34, 28, EmployeeEntity.class);
        game.runCommand("infinite_ikea store close");
        e.alertTo(player); // roused by a colleague; it sets off through the window as if up a step
        return e;
    }

    @Test
    void anEmployeeThatCannotGetThroughDetoursThenGivesUpTheUnseenPlayer() {
        EmployeeEntity e = alertedBehindAWindow();
        game.tick(120);
        assertSame(player, e.m_5448_());
        // After 120 ticks its path is not finished, so it is still pushing at the wall.
        assertFalse(e.m_21573_().m_26571_(), "still walking into the wall");
        boolean detoured = false;
        // Runs until the target is dropped, at most 300 ticks, recording whether a detour was ever
        // seen.
        for (int i = 0; i < 300 && e.m_5448_() != null; i++) {
            game.tick(1);
            detoured |= e.detouring();
        }
        assertTrue(detoured, "a sideways detour first");
        assertNull(e.m_5448_(), "then it gives up the player it cannot see");
        assertTrue(e.m_21573_().m_26571_(), "and stops");
        // The roof starts at z 25, so it is still inside.
        assertTrue(e.m_20189_() > 25.0, "without getting through");
    }

    @Test
    void aDetouringEmployeeKeepsSwingingAtThePlayerBesideIt() {
        EmployeeEntity e = alertedBehindAWindow();
        // Waits up to 400 ticks for the detour to begin.
        for (int i = 0; i < 400 && !e.detouring(); i++) game.tick(1);
        assertTrue(e.detouring());
        e.m_21051_(Attributes.f_22279_).m_22100_(0.0); // it stays on its detour
        int hits = 0;
        for (int i = 0; i < 50 && e.detouring(); i++) { // the player stands beside it, knocked back or not
            // Each tick the player is put back 1 block east of the employee.
            player.m_6021_(e.m_20185_() + 1.0, e.m_20186_(), e.m_20189_());
            float before = player.m_21223_();
            game.tick(1);
            if (player.m_21223_() < before) hits++;
        }
        // More than one hit means the attack repeats after its cooldown.
        assertTrue(hits > 1, "a swing, then more when the cooldown is over");
    }
}
