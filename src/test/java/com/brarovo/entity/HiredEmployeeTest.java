/*
 * Checks that an employee hired with a contract survives two removals that take away a wild
 * employee: the peaceful difficulty check and being far from every player. It also checks that the
 * owner is told of its level-up and of its death. The game uses the default staff config with
 * store spawns off. Cleanup removes non-player entities only, so each test removes its own
 * players.
 */
package com.brarovo.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import com.brarovo.registry.ModItems;
import com.brarovo.store.StoreHours;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Hired employees stay on peaceful and far from players, announce their level-ups and are mourned by their owner. */
class HiredEmployeeTest {
    @TempDir static Path dir;
    static Game game;

    @BeforeAll
    static void start() throws Exception {
        // Both sections are left empty, so only the store's own spawns are turned off.
        game = StoreArena.start(dir, "", "");
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @AfterEach
    void clear() {
        for (Entity e : StoreHours.storeLevel(game.server()).entities()) if (!(e instanceof ServerPlayer)) e.m_146870_();
        game.tick(1);
    }

    /**
     * Spawns an employee and right-clicks it with a contract. The assertion makes a failed hire
     * fail here rather than at a later check.
     */
    private static EmployeeEntity hire(ServerPlayer owner, int x, int z) {
        EmployeeEntity e = StoreArena.use(owner, ModItems.EMPLOYEE_SPAWN_EGG.get(), x, z, EmployeeEntity.class);
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.EMPLOYEE_CONTRACT.get()));
        owner.m_36157_(e, InteractionHand.MAIN_HAND);
        assertTrue(e.isTamed());
        return e;
    }

    @Test
    void aHiredEmployeeStaysAnnouncesItsLevelUpAndIsMournedByItsOwner() {
        ServerPlayer owner = StoreArena.enter(game, "Boss");
        ServerLevel store = owner.m_284548_();
        EmployeeEntity hired = hire(owner, 36, 20);
        EmployeeEntity wild = StoreArena.use(owner, ModItems.EMPLOYEE_SPAWN_EGG.get(), 30, 20, EmployeeEntity.class);
        // A single tick on peaceful is enough to test despawning. Difficulty goes back to normal
        // before anything else, so later steps are not affected.
        store.setDifficulty(Difficulty.PEACEFUL);
        game.tick(1);
        store.setDifficulty(Difficulty.NORMAL);
        assertFalse(hired.m_213877_(), "no despawn on peaceful");
        // The wild employee is the control case: it does go on peaceful.
        assertTrue(wild.m_213877_());
        // The owner spends one tick 282 blocks away, then returns.
        owner.m_8999_(store, 34.5, 2.0, 300.5, 0, 0);
        game.tick(1);
        owner.m_8999_(store, 34.5, 2.0, 18.5, 0, 0);
        assertFalse(hired.m_213877_(), "nor far from every player");

        // 60 xp raises the companion to the level the owner is told about.
        hired.companion().addXp(60);
        assertTrue(owner.messagesText().contains("Employee is now Experienced!"), owner.messagesText());

        // 1000 from the wild employee's mob attack is sure to kill, so the owner gets the death
        // message keyed as a mob attack.
        hired.m_6469_(wild.m_269291_().m_269333_(wild), 1000.0F);
        assertTrue(owner.messagesText().contains("death.attack.mob"), owner.messagesText());
        // clear leaves players in place, so the owner is removed here.
        game.server().m_6846_().remove(owner);
    }
}
