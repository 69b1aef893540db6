/*
 * Tests the store manager, called by using a staff keycard on a service bell. It covers his
 * arrival, no damage during the intro, phases set by damage taken, the staff he calls, the ground
 * slam, blocking thrown hits, the contract dropped on defeat, leaving when alone, and the bell's
 * cooldown. The game runs him at 100 health and 4 damage with at most 2 staff. Players get 1000
 * health so the fights do not kill them.
 */
package com.brarovo.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import com.brarovo.block.StoreBlockType;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModItems;
import com.brarovo.store.StoreHours;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The Store Manager: paged at the service bell, fought through three phases, gone when alone (bell silent a minute). */
class StoreManagerTest {
    @TempDir static Path dir;
    static Game game;
    ServerPlayer player;

    @BeforeAll
    static void start() throws Exception {
        game = StoreArena.start(dir, "", "managerHealth = 100.0\nmanagerDamage = 4.0\nmanagerMaxStaff = 2");
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @AfterEach
    void clear() {
        for (Entity e : StoreHours.storeLevel(game.server()).entities()) if (!(e instanceof ServerPlayer)) e.m_146870_();
        game.server().m_6846_().remove(player);
        game.tick(1);
    }

    /** A player who can take a beating. */
    private ServerPlayer sturdy(String name) {
        ServerPlayer p = StoreArena.enter(game, name);
        // Max health and current health are both raised, so the 1000 is not capped.
        p.m_21051_(Attributes.f_22276_).m_22100_(1000.0);
        p.m_21153_(1000.0F);
        return p;
    }

    /**
     * Returns the first manager within 40 blocks of the player, or null.
     */
    private StoreManagerEntity manager() {
        return player.m_9236_().m_6443_(StoreManagerEntity.class, new AABB(player.m_20183_()).m_82400_(40), e -> true)
                .stream().findFirst().orElse(null);
    }

    private void ringBell(BlockPos bell) {
        // The keycard is used on the bell's top face.
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STAFF_KEYCARD.get()));
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(bell), Direction.UP, bell, false));
    }

    @Test
    void aPagedManagerFightsInThreePhasesAndDropsAContractOnDefeat() {
        player = sturdy("Challenger");
        ServerLevel store = player.m_284548_();
        // Six blocks south of the player.
        BlockPos bell = new BlockPos(34, 2, 24);
        store.m_7731_(bell, ModBlocks.get(StoreBlockType.SERVICE_BELL).m_49966_(), 3);
        ringBell(bell);
        assertTrue(player.messagesText().contains("Someone has called for the Store Manager..."), player.messagesText());
        // 81 ticks for the manager to arrive.
        game.tick(81);
        StoreManagerEntity boss = manager();
        assertNotNull(boss, "the manager arrives at the bell");
        player.m_5706_(boss);
        assertEquals(boss.m_21233_(), boss.m_21223_(), "untouchable during the intro");
        float health = player.m_21223_();
        // Waits up to 400 ticks for the first clipboard hit.
        for (int i = 0; i < 400 && player.m_21223_() == health; i++) game.tick(1);
        assertSame(player, boss.m_5448_());
        assertTrue(player.m_21223_() < health, "clipboards hit");
        assertTrue(player.m_21195_(MobEffects.f_19613_), "and weaken");
        // 100 - 45 = 55 puts him in phase 2.
        boss.m_6469_(boss.m_269291_().m_269075_(player), 45.0F);
        assertEquals(2, boss.phase());
        game.tick(100);
        // Counts the ordinary employees within 30 blocks, which must be exactly managerMaxStaff.
        assertEquals(2, player.m_9236_().m_6443_(EmployeeEntity.class, new AABB(player.m_20183_()).m_82400_(30),
                e -> e.variant().ordinary()).size(), "staff called, up to managerMaxStaff");
        // A slam misses a player caught mid-air or just hit by the staff, so he gets three tries.
        for (int slam = 0; slam == 0 || slam < 3 && player.m_21223_() > health - 6.0F; slam++) {
            // Three blocks east of him, inside the slam ring, with the baseline health reset on
            // the next line.
            player.m_6021_(boss.m_20185_() + 3, 2.0, boss.m_20189_());
            health = player.m_21223_();
            for (int i = 0; i < 200 && boss.move() != EliteMove.GROUND_SLAM; i++) game.tick(1);
            game.tick(30);
        }
        // 4 x 1.5 = 6.
        assertTrue(player.m_21223_() <= health - 6.0F, "the slam ring hits for 4 x 1.5");
        // 55 - 30 = 25 puts him in phase 3.
        boss.m_6469_(boss.m_269291_().m_269075_(player), 30.0F);
        assertEquals(3, boss.phase());
        boss.m_6469_(boss.m_269291_().m_269075_(player), 1000.0F);
        // Two ticks for the defeat message and the drop.
        game.tick(2);
        assertTrue(player.messagesText().contains("The Store Manager has been defeated."), player.messagesText());
        assertFalse(store.m_6443_(ItemEntity.class, new AABB(boss.m_20183_()).m_82400_(3),
                i -> i.m_32055_().m_150930_(ModItems.EMPLOYEE_CONTRACT.get())).isEmpty(), "a contract drops");
        // 25 ticks later no living employee is within 30 blocks.
        game.tick(25);
        assertTrue(store.m_6443_(EmployeeEntity.class, new AABB(player.m_20183_()).m_82400_(30), Entity::m_6084_).isEmpty(),
                "the staff leave with him");
    }

    @Test
    void theManagerBlocksThrownThingsAndLeavesWhenNobodyStays() {
        player = sturdy("Thrower");
        BlockPos bell = new BlockPos(30, 2, 28);
        player.m_284548_().m_7731_(bell, ModBlocks.get(StoreBlockType.SERVICE_BELL).m_49966_(), 3);
        ringBell(bell);
        game.tick(81);
        StoreManagerEntity boss = manager();
        // 61 more ticks to get past the intro.
        game.tick(61);
        for (int i = 0; i < 3; i++) {
            // Three thrown hits of 1, 11 ticks apart, lead him into his block move.
            boss.m_6469_(boss.m_269291_().m_269390_(player, player), 1.0F);
            game.tick(11);
        }
        for (int i = 0; i < 100 && boss.move() != EliteMove.BLOCK; i++) game.tick(1);
        assertEquals(EliteMove.BLOCK, boss.move());
        float health = boss.m_21223_();
        // A blocked hit returns false and leaves his health unchanged.
        assertFalse(boss.m_6469_(boss.m_269291_().m_269390_(player, player), 5.0F));
        assertEquals(health, boss.m_21223_(), "blocked");
        ServerLevel store = player.m_284548_();
        // The player leaves for the overworld, leaving the manager alone.
        player.m_8999_(game.server().m_129783_(), 0.5, 80.0, 0.5, 0, 0);
        // 620 ticks is 31 seconds, just past the thirty seconds alone.
        game.tick(620);
        assertTrue(boss.m_213877_(), "gone after thirty seconds alone");
        player.m_8999_(store, 30.5, 2.0, 26.5, 0, 0);
        // Ringing again straight away is refused while the bell's minute of silence runs.
        ringBell(bell);
        assertTrue(player.messagesText().contains("The bell is silent. Try again in 1 min."), player.messagesText());
    }
}
