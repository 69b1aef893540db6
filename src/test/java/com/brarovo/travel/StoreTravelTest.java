/*
 * Plays a player through the store's two doors on a shared server. One helper places a door block
 * of a given type and uses it; another scans the inventory for an item. The tests follow one visit
 * in and out with a tamed employee, the refusals of each door on the wrong side or with an
 * unusable way back, and the exit's destination when the config does not send players back to
 * their entrance. The way back is kept in the player's data under a "return" key, which the tests
 * overwrite to force each case. Waits of 61 ticks let a door's cooldown lapse between uses.
 */
package com.brarovo.travel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.advancement.ModAdvancements;
import com.brarovo.block.StoreBlockType;
import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModEntities;
import com.brarovo.registry.ModItems;
import com.brarovo.store.StoreHours;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Entering through a Store Entrance and leaving through an Emergency Exit, as a player clicks them. */
class StoreTravelTest {

    @TempDir
    static Path dir;
    static Game game;
    static ServerLevel overworld;
    static ServerLevel store;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        overworld = game.server().m_129783_();
        store = StoreHours.storeLevel(game.server());
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    /**
     * Places the door of the given type at pos and uses it with the main hand on its top face at
     * the block's centre, the way a click reaches the block.
     */
    static void click(ServerPlayer player, StoreBlockType type, BlockPos pos) {
        player.m_9236_().m_7731_(pos, ModBlocks.state(type), 3);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    /**
     * Walks every inventory slot and stops at the first stack of the item; an inventory without it
     * gives false.
     */
    static boolean holds(ServerPlayer player, Item item) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            if (player.m_150109_().m_8020_(i).m_150930_(item)) return true;
        }
        return false;
    }

    @Test
    void entranceTakesPlayerAndFollowerInAndTheExitBringsThemBack() {
        ServerPlayer ana = game.join("Ana");
        // Kept so the exit can be checked to return the player to where they entered.
        Vec3 start = ana.m_20182_();
        // The clerk is spawned close by and tamed to ana, so it is a follower that the entrance
        // must carry along.
        EmployeeEntity clerk = ModEntities.EMPLOYEE.get().m_262496_(overworld, ana.m_20183_().m_7918_(2, 0, 2),
                MobSpawnType.SPAWN_EGG);
        clerk.tameBy(ana);

        click(ana, StoreBlockType.STORE_ENTRANCE, ana.m_20183_().m_7918_(0, 0, 1));
        assertSame(store, ana.m_9236_());
        // Arrival is within one block of x 34.5 and exactly at height 2, the arrival point the
        // spawner tests also use.
        assertEquals(34.5, ana.m_20185_(), 1.0);
        assertEquals(2.0, ana.m_20186_());
        assertTrue(ana.messagesText().contains("Welcome to the store."), ana.messagesText());
        // A first visit hands out the whole kit: both the field guide and the bottled water.
        assertTrue(holds(ana, ModItems.FIELD_GUIDE.get()) && holds(ana, ModItems.BOTTLED_WATER.get()));
        assertEquals(1, followers(store, ana));

        // Right after arriving the way out is on cooldown: nothing happens.
        BlockPos exit = ana.m_20183_().m_7918_(1, 0, 0);
        click(ana, StoreBlockType.EMERGENCY_EXIT, exit);
        assertSame(store, ana.m_9236_());

        // 61 ticks outlast the cooldown that arriving started, so the same exit now works.
        game.tick(61);
        click(ana, StoreBlockType.EMERGENCY_EXIT, exit);
        assertSame(overworld, ana.m_9236_());
        // The exit must put the player back on the starting position, within 0.01.
        assertTrue(ana.m_20182_().m_82557_(start) < 0.01, ana.m_20182_().toString());
        assertEquals(1, followers(overworld, ana));
        // The custom statistic registered for store escapes reads exactly 1 after this first
        // escape.
        assertEquals(1, ana.m_8951_().m_13015_(Stats.f_12988_.m_12902_(ModAdvancements.STORE_ESCAPES.get())));

        // A second visit gives no second kit.
        game.tick(61);
        // The inventory is emptied first so a guide left from the first kit cannot pass for a new
        // one.
        ana.m_150109_().m_6211_();
        click(ana, StoreBlockType.STORE_ENTRANCE, ana.m_20183_().m_7918_(0, 0, 1));
        assertSame(store, ana.m_9236_());
        assertTrue(!holds(ana, ModItems.FIELD_GUIDE.get()));
    }

    @Test
    void eachDoorRefusesTheWrongSideAndABlockedWayBack() {
        ServerPlayer bo = game.join("Bo");
        // Bo starts in the overworld, where the exit only answers with a message.
        click(bo, StoreBlockType.EMERGENCY_EXIT, bo.m_20183_().m_7918_(0, 0, 1));
        assertTrue(bo.messagesText().contains("This exit only works inside the store."), bo.messagesText());

        click(bo, StoreBlockType.STORE_ENTRANCE, bo.m_20183_().m_7918_(0, 0, 1));
        game.tick(61);
        // A second entrance used from inside the store is refused.
        click(bo, StoreBlockType.STORE_ENTRANCE, bo.m_20183_().m_7918_(1, 0, 0));
        assertTrue(bo.messagesText().contains("You are already inside the store."), bo.messagesText());

        // The way back now points above the build height, where no platform can be raised.
        StoreTravel.data(bo).m_128365_("return", new ReturnPoint(overworld.m_46472_(), 5.5, 400, 5.5, 0, 0,
                new BlockPos(5, 400, 5), new BlockPos(5, 400, 6)).save());
        click(bo, StoreBlockType.EMERGENCY_EXIT, bo.m_20183_().m_7918_(0, 0, 1));
        assertSame(store, bo.m_9236_());
        assertTrue(bo.messagesText().contains("Your way back is blocked."), bo.messagesText());

        // A way back into a spot filled with stone ends on a safe spot beside it.
        BlockPos front = new BlockPos(20, -60, 20);
        // The block is written at the recorded front position itself, so the exit must settle on a
        // safe spot no more than 2 blocks away.
        overworld.m_7731_(front, Blocks.f_50752_.m_49966_(), 3);
        StoreTravel.data(bo).m_128365_("return", new ReturnPoint(overworld.m_46472_(), 20.5, -60, 20.5, 0, 0,
                front, front.m_7918_(0, 0, 1)).save());
        click(bo, StoreBlockType.EMERGENCY_EXIT, bo.m_20183_().m_7918_(0, 0, 1));
        assertSame(overworld, bo.m_9236_());
        assertTrue(SafeSpot.safe(overworld, bo.m_20183_()) && bo.m_20183_().m_123333_(front) <= 2, bo.m_20183_().toString());

        // A way back high in the air, with no floor near it: a platform is raised there.
        game.tick(61);
        // Bo goes back in and waits out two cooldowns, so the exit is usable again before the sky
        // record is written.
        click(bo, StoreBlockType.STORE_ENTRANCE, bo.m_20183_().m_7918_(0, 0, 1));
        game.tick(61);
        BlockPos sky = new BlockPos(40, 100, 40);
        StoreTravel.data(bo).m_128365_("return", new ReturnPoint(overworld.m_46472_(), 40.5, 100, 40.5, 0, 0,
                sky, sky.m_7918_(0, 0, 1)).save());
        click(bo, StoreBlockType.EMERGENCY_EXIT, bo.m_20183_().m_7918_(0, 0, 1));
        assertSame(overworld, bo.m_9236_());
        // In the air the player lands exactly on the recorded block, and that spot must now be
        // safe because a platform was raised there.
        assertEquals(sky, bo.m_20183_());
        assertTrue(SafeSpot.safe(overworld, sky));
    }

    @Test
    void withoutTheEntranceOptionTheExitLeadsToTheScaledOverworldSpot() {
        ServerPlayer cy = game.join("Cy");
        click(cy, StoreBlockType.STORE_ENTRANCE, cy.m_20183_().m_7918_(0, 0, 1));
        game.tick(61);
        // Switched off only around the exit's use and restored in finally, so a failing step
        // cannot leave it off for the other tests.
        IkeaConfig.ESCAPE_TO_ENTRANCE.set(false);
        try {
            // The expected 800.5 and 408.5 below equal 8 times the exit block's x 100 and z 51,
            // plus half a block.
            cy.m_8999_(store, 100.5, 2, 50.5, 0, 0);
            click(cy, StoreBlockType.EMERGENCY_EXIT, new BlockPos(100, 2, 51));
        } finally {
            IkeaConfig.ESCAPE_TO_ENTRANCE.set(true);
        }
        assertSame(overworld, cy.m_9236_());
        assertEquals(800.5, cy.m_20185_(), 0.01);
        assertEquals(408.5, cy.m_20189_(), 0.01);
        assertTrue(SafeSpot.safe(overworld, cy.m_20183_()));
    }

    /**
     * Counts the employees near the owner in the given level that are tamed and owned by that
     * player, so one helper checks the follower on both sides of a door.
     */
    static int followers(ServerLevel level, ServerPlayer owner) {
        return level.m_6443_(EmployeeEntity.class, owner.m_20191_().m_82377_(16, 6, 16),
                e -> e.isTamed() && e.isOwnedBy(owner)).size();
    }
}
