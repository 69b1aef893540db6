/*
 * Exercises hiring with the contract item on a dedicated-server game: a successful hire with its
 * messages and advancement, refusals that keep the contract, and saving and reloading a hired
 * employee's companion state. The Staff helpers spawn, hire and equip. Tests call Staff.keys once
 * before acting, so the next call lists only the message keys that action produced.
 */
package com.brarovo.companion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.BraroVo;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.companion.CompanionOrder;
import com.brarovo.entity.companion.WorkFilter;
import com.brarovo.registry.ModEntities;
import com.brarovo.registry.ModItems;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Hiring with an Employee Contract, its refusals, and the hired employee's saved state. */
class CompanionHiringTest {

    @TempDir static Path dir;
    static Game game;
    static ServerPlayer player;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        player = game.join("Boss");
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    /** Uses a stack of contracts on the target; answers what is left of the stack. */
    static int useContract(ServerPlayer p, EmployeeEntity target, int contracts) {
        // Fills the main hand with the given number of contracts, then interacts with the target;
        // the count left shows whether one was used.
        Staff.hold(p, ModItems.EMPLOYEE_CONTRACT.get(), contracts);
        p.m_36157_(target, InteractionHand.MAIN_HAND);
        return p.m_21205_().m_41613_();
    }

    @Test
    void aContractHiresAnOrdinaryEmployee() {
        EmployeeEntity e = Staff.spawn(ModEntities.FEMALE_EMPLOYEE.get(), player.m_284548_(), 3, player.m_20186_(), 0);
        Staff.keys(player);
        // Two contracts in, one left: a successful hire uses exactly one.
        assertEquals(1, useContract(player, e, 2));
        assertTrue(e.isOwnedBy(player));
        assertEquals(CompanionOrder.FOLLOW, e.order());
        assertEquals(List.of("message.infinite_ikea.contract_success", "message.infinite_ikea.contract_howto"),
                Staff.keys(player));
        assertTrue(PlayerAdvancements.has(player, BraroVo.id("hire")));

        // Creative mode is switched back to survival at the end of this test so later tests get a
        // survival player.
        player.m_143403_(GameType.CREATIVE);
        EmployeeEntity second = Staff.spawn(ModEntities.EMPLOYEE.get(), player.m_284548_(), -3, player.m_20186_(), 0);
        assertEquals(1, useContract(player, second, 1), "creative players keep their contract");
        assertTrue(second.isOwnedBy(player));
        player.m_143403_(GameType.SURVIVAL);
    }

    @Test
    void aContractIsRefusedWithTheReasonAndKept() {
        EmployeeEntity mine = Staff.hire(player, ModEntities.EMPLOYEE.get(), 2);
        ServerPlayer other = game.join("Rival");
        EmployeeEntity damaged = Staff.spawn(ModEntities.DAMAGED_EMPLOYEE.get(), player.m_284548_(), 0, player.m_20186_(), 4);
        EmployeeEntity janitor = Staff.spawn(ModEntities.NIGHT_JANITOR.get(), player.m_284548_(), 0, player.m_20186_(), -4);
        Staff.keys(player);

        // Each refusal leaves the single contract in hand: the owner's own hire, a rival's try on
        // someone else's hire, a damaged employee and a night janitor.
        assertEquals(1, useContract(player, mine, 1));
        assertEquals(1, useContract(other, mine, 1));
        assertEquals(1, useContract(player, damaged, 1));
        assertEquals(1, useContract(player, janitor, 1));
        // The owner's three refusals arrive in this order; the rival's reason goes only to the
        // rival.
        assertEquals(List.of("message.infinite_ikea.contract_already_yours", "message.infinite_ikea.contract_damaged",
                "message.infinite_ikea.contract_invalid"), Staff.keys(player));
        assertEquals(List.of("message.infinite_ikea.contract_already_hired"), Staff.keys(other));
        assertTrue(mine.isOwnedBy(player));
        assertFalse(damaged.isTamed() || janitor.isTamed());
    }

    @Test
    void theCompanionStateIsSavedAndLoaded() {
        EmployeeEntity e = Staff.hire(player, ModEntities.BUFF_EMPLOYEE.get(), 2);
        e.giveOrder(CompanionOrder.WORK);
        // Every part of the companion state gets a non-default value, so the snapshot comparison
        // catches any field not saved.
        e.companion().settings.radius = 4;
        e.companion().settings.filters = WorkFilter.toggle(e.companion().settings.filters, WorkFilter.FOOD);
        e.companion().settings.storage = GlobalPos.m_122643_(player.m_284548_().m_46472_(), e.m_20183_().m_7918_(1, 0, 0));
        e.companion().addXp(60);
        e.inventory().insert(new ItemStack(Items.f_42516_, 5));
        e.m_6593_(Component.m_237113_("Sven"));
        e.m_20225_(true);

        CompoundTag tag = new CompoundTag();
        // Writes to a tag and reads it into a new entity of the same type, as a save and load
        // would.
        e.m_20223_(tag);
        EmployeeEntity loaded = ModEntities.BUFF_EMPLOYEE.get().m_20615_(player.m_284548_());
        loaded.m_20258_(tag);

        assertTrue(loaded.isOwnedBy(player));
        assertEquals(e.companion().snapshot(), loaded.companion().snapshot());
        assertEquals(e.m_21233_(), loaded.m_21233_(), "the level 2 health bonus is applied again");
        assertEquals(e.companion().post, loaded.companion().post);
    }

    @Test
    void anOlderSaveReadsItsGuardOrder() {
        EmployeeEntity e = Staff.hire(player, ModEntities.EMPLOYEE.get(), -2);
        CompoundTag tag = new CompoundTag();
        e.m_20223_(tag);
        // Rewrites the tag to the older form, with Order set to 1 and no OrderVersion, which must
        // load as GUARD.
        tag.m_128405_("Order", 1);
        tag.m_128473_("OrderVersion");
        EmployeeEntity old = ModEntities.EMPLOYEE.get().m_20615_(player.m_284548_());
        old.m_20258_(tag);
        assertEquals(CompanionOrder.GUARD, old.order());
    }
}
