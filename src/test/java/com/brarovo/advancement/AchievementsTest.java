/*
 * Starts one dedicated-server Game in a temporary folder for the whole class and checks
 * advancements by id on players who join it. One test tames three spawned employees one at a time
 * and checks that the counted advancement and the hire stat only reach their goal with the third.
 * The other test puts a creative player into the store level twice, first on a kitchen cell found
 * by scanning the store layout and then far out along x, and checks which exploration advancements
 * each spot grants after ticking the game.
 */
package com.brarovo.advancement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.BraroVo;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.registry.ModEntities;
import com.brarovo.store.StoreHours;
import com.brarovo.world.gen.StoreLayouts;
import com.brarovo.world.layout.Department;
import com.brarovo.world.layout.StoreLayout;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Advancements granted through the infinite_ikea:event trigger: counted ones with their min, and exploration. */
class AchievementsTest {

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

    static boolean has(ServerPlayer player, String advancement) {
        return PlayerAdvancements.has(player, BraroVo.id(advancement));
    }

    @Test
    void hiringCountsTheStatAndTheThirdHireMeetsTheMin() {
        ServerPlayer lee = game.join("Lee");
        ServerLevel overworld = lee.m_284548_();
        for (int i = 1; i <= 3; i++) {
            // Checked at the start of every round, so hire_3 is still missing after the first and
            // the second hire and can only come from the third.
            assertFalse(has(lee, "hire_3"));
            EmployeeEntity clerk = ModEntities.EMPLOYEE.get().m_262496_(overworld, lee.m_20183_().m_7918_(2 * i, 0, 2),
                    MobSpawnType.SPAWN_EGG);
            clerk.tameBy(lee);
            // The plain hire advancement is expected from the very first hire onward.
            assertTrue(has(lee, "hire"));
        }
        assertTrue(has(lee, "hire_3"));
        // The hire stat has counted all three tamings.
        assertEquals(3, lee.m_8951_().m_13015_(Stats.f_12988_.m_12902_(ModAdvancements.EMPLOYEES_HIRED.get())));
    }

    @Test
    void walkingTheStoreGrantsTheDepartmentVisitedAndTheDeepInventory() {
        ServerPlayer max = game.join("Max");
        max.m_143403_(GameType.CREATIVE);
        ServerLevel store = StoreHours.storeLevel(game.server());
        StoreLayout layout = StoreLayouts.forSeed(store.m_7328_());
        BlockPos kitchen = null;
        // Scans an 801 by 801 block square around the origin in steps of 4 and stops both loops at
        // the first kitchen cell; a layout with no kitchen in that range fails the assert below.
        for (int x = -400; x <= 400 && kitchen == null; x += 4) {
            for (int z = -400; z <= 400 && kitchen == null; z += 4) {
                if (layout.describe(x, z).department() == Department.KITCHEN) kitchen = new BlockPos(x, 2, z);
            }
        }
        assertNotNull(kitchen);
        // The player is set down at the middle of that cell, at y 2.
        max.m_8999_(store, kitchen.m_123341_() + 0.5, 2, kitchen.m_123343_() + 0.5, 0, 0);
        game.tick(40);
        assertTrue(has(max, "visit_kitchen"));
        // Visiting the kitchen alone does not grant deep_inventory.
        assertFalse(has(max, "deep_inventory"));

        // The second spot is at x 2134.5, more than 2000 blocks out along x, and only after it is
        // deep_inventory expected.
        max.m_8999_(store, 34.5 + 2100, 2, 18.5, 0, 0);
        game.tick(40);
        assertTrue(has(max, "deep_inventory"));
    }
}
