/*
 * Tests the staff pager and companions changing dimension with their owner, in one
 * dedicated-server game that holds both the overworld and the store level. page puts a pager in
 * hand and uses it. find looks a companion up by its id in every level, because after a dimension
 * change the entity object a test still holds may be removed. The pager tests read the outcome
 * from the owner's first chat message and its arguments.
 */
package com.brarovo.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.BraroVo;
import com.brarovo.block.StoreBlockType;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.companion.CompanionOrder;
import com.brarovo.registry.ModEntities;
import com.brarovo.registry.ModItems;
import com.brarovo.world.ModDimensions;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The staff pager, and companions travelling with their owner through the store. */
class StaffPagerTest {

    @TempDir static Path dir;
    static Game game;
    static ServerLevel overworld;
    static ServerLevel store;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        overworld = game.server().m_129783_();
        store = game.server().m_129880_(ModDimensions.STORE_LEVEL);
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    static ServerPlayer page(ServerPlayer p) {
        // A single pager is put in hand and used; returning the player allows calls to be chained.
        Staff.hold(p, ModItems.STAFF_PAGER.get(), 1);
        p.useItem(InteractionHand.MAIN_HAND);
        return p;
    }

    /** The companion with this id, wherever it is now. */
    static EmployeeEntity find(EmployeeEntity e) {
        for (ServerLevel level : game.server().m_129785_()) {
            // Removed entities are skipped, so a copy left behind by a dimension change is never
            // returned; null means no level has a live companion with that id.
            if (level.m_8791_(e.m_20148_()) instanceof EmployeeEntity found && !found.m_213877_()) return found;
        }
        return null;
    }

    @Test
    void thePagerBringsEveryCompanionFromAnyDimension() {
        ServerPlayer p = game.join("Pager");
        Staff.keys(p);
        page(p);
        // With no companions at all, paging sends only pager_none.
        assertEquals(List.of("message.infinite_ikea.pager_none"), Staff.keys(p));

        Staff.hire(p, ModEntities.EMPLOYEE.get(), 5); // nearby: stays where it is
        EmployeeEntity far = Staff.hire(p, ModEntities.EMPLOYEE.get(), 40);
        EmployeeEntity away = Staff.spawn(ModEntities.EMPLOYEE.get(), store, 34.5, 2, 18.5);
        // tameBy gives the owner a companion that lives in the store level, which the pager must
        // bring across dimensions.
        away.tameBy(p);
        // The STAY order on the far one shows that the pager brings even a companion told to stay.
        far.giveOrder(CompanionOrder.STAY);
        Staff.keys(p);
        page(p);

        MutableComponent result = (MutableComponent) p.messages().get(0);
        assertEquals("message.infinite_ikea.pager_result", result.key());
        // The expected counts are 2, 0 and 1: far and away are brought, none are waited for, and 1
        // is the companion 5 blocks off that the hire comment says stays where it is.
        assertEquals(List.of(2, 0, 1), Arrays.asList(result.args()));
        assertTrue(find(far).m_20270_(p) < 12);
        assertEquals(overworld, find(away).m_9236_(), "brought across dimensions");
        assertTrue(find(away).m_20270_(p) < 12);
        assertTrue(PlayerAdvancements.has(p, BraroVo.id("page")));
        assertTrue(p.m_36335_().isOnCooldown(ModItems.STAFF_PAGER.get()));
    }

    @Test
    void anUnloadedCompanionIsWaitedForThenReportedMissing() {
        ServerPlayer p = game.join("Waiter");
        EmployeeEntity e = Staff.hire(p, ModEntities.EMPLOYEE.get(), 30);
        // Removed as unloaded to its chunk, the companion is gone from the level though still
        // owned. The pager reports it as waited for, with counts 0, 1, 0, and 101 ticks later
        // sends pager_missing.
        e.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        game.tick(1);
        Staff.keys(p);
        page(p);
        MutableComponent result = (MutableComponent) p.messages().get(0);
        assertEquals(List.of(0, 1, 0), Arrays.asList(result.args()));
        Staff.keys(p);
        game.tick(101);
        assertEquals(List.of("message.infinite_ikea.pager_missing"), Staff.keys(p));
    }

    @Test
    void followersTravelWithTheirOwnerIntoTheStoreAndOut() {
        ServerPlayer p = game.join("Shopper");
        p.m_6021_(200, p.m_20186_(), 0);
        EmployeeEntity follower = Staff.hire(p, ModEntities.EMPLOYEE.get(), 2);
        EmployeeEntity stayer = Staff.hire(p, ModEntities.EMPLOYEE.get(), -2);
        stayer.giveOrder(CompanionOrder.STAY);

        // Using an entrance placed 2 blocks off takes the owner into the store. The follower,
        // looked up anew, arrives in the same level within 4 blocks.
        Staff.useBlock(p, Staff.place(overworld, p.m_20183_().m_7918_(0, 0, 2), StoreBlockType.STORE_ENTRANCE));
        assertEquals(store, p.m_9236_());
        assertEquals(store, find(follower).m_9236_());
        assertTrue(find(follower).m_20270_(p) < 4);
        assertEquals(overworld, find(stayer).m_9236_(), "only followers come along");

        game.tick(80); // the doors' cooldown
        // The emergency exit, used after the cooldown, returns the owner to the overworld, and the
        // follower travels with them.
        Staff.useBlock(p, Staff.place(store, p.m_20183_().m_7918_(1, 0, 0), StoreBlockType.EMERGENCY_EXIT));
        assertEquals(overworld, p.m_9236_());
        assertEquals(overworld, find(follower).m_9236_());
    }
}
