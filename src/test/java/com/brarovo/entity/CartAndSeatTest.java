/*
 * Tests shopping carts and seats inside the store level prepared by StoreArena, with one game for
 * the whole class. Each test enters a fresh Shopper. Afterwards every non-player entity in the
 * store level is removed and the player leaves, so carts and seats don't carry over. The cart test
 * follows one cart from its rack through pushing, a second would-be pusher, release, its basket,
 * the pusher being torn away and breaking. The seat tests sit on a chair and lie on a bed.
 */
package com.brarovo.entity;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import com.brarovo.block.entity.FurnitureStorageBlockEntity;
import com.brarovo.block.StoreBlockType;
import com.brarovo.entity.cart.ShoppingCartEntity;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModItems;
import com.brarovo.store.StoreHours;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The shopping cart taken from its rack and pushed about, and the seats of chairs and beds. */
class CartAndSeatTest {
    @TempDir static Path dir;
    static Game game;
    ServerPlayer player;
    ServerLevel store;

    @BeforeAll
    static void start() throws Exception {
        game = StoreArena.start(dir, "", "");
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @BeforeEach
    void enter() {
        player = StoreArena.enter(game, "Shopper");
        store = player.m_284548_();
    }

    @AfterEach
    void clear() {
        for (Entity e : StoreHours.storeLevel(game.server()).entities()) if (!(e instanceof ServerPlayer)) e.m_146870_();
        game.server().m_6846_().remove(player);
        // The extra tick lets the level drop the removed entities and the departed player before
        // the next test enters.
        game.tick(1);
    }

    private void useBlock(ServerPlayer p, BlockPos pos) {
        // The hand is emptied first, so the click is a bare-hand use of the block.
        p.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        p.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    @Test
    void aCartTakenFromItsBlockIsPushedKeepsItsBasketAndBreaksBackIntoAnItem() {
        BlockPos rack = new BlockPos(34, 2, 20);
        store.m_7731_(rack, ModBlocks.get(StoreBlockType.SHOPPING_CART).m_49966_(), 3);
        ((FurnitureStorageBlockEntity) store.m_7702_(rack)).m_6836_(0, new ItemStack(Items.f_42516_, 3));
        boolean[] refused = {true}; // first the level refuses the cart, as when its spawn is cancelled
        // The listener stays on the bus after this test, but it cancels nothing once refused[0] is
        // false; the one-element array lets the lambda see that later change.
        MinecraftForge.EVENT_BUS.addListener(EntityJoinLevelEvent.class, e -> e.setCanceled(refused[0] && e.getEntity() instanceof ShoppingCartEntity));
        player.m_20260_(true);
        useBlock(player, rack);
        refused[0] = false;
        // With the cart's spawn refused, the rack must stay a block and still hold its 3 items.
        assertEquals(3, ((FurnitureStorageBlockEntity) store.m_7702_(rack)).m_8020_(0).m_41613_(), "the rack keeps its block and items");
        double walk = player.m_21133_(Attributes.f_22279_);
        player.m_20260_(true);
        useBlock(player, rack);
        player.m_20260_(false);
        assertTrue(store.m_8055_(rack).m_60795_(), "the block becomes the cart");
        // The cart is searched for within one block around the former rack.
        ShoppingCartEntity cart = store.m_6443_(ShoppingCartEntity.class, new AABB(rack).m_82400_(1), c -> true).get(0);
        assertTrue(cart.isPushedBy(player));
        // Speed is expected at 85 % of its earlier value, and releasing the cart later restores
        // the value exactly.
        assertEquals(walk * 0.85, player.m_21133_(Attributes.f_22279_), 1e-6, "pushing slows the player");
        // 40 steps of 0.15, one per tick, move the player 6 blocks south. The 10 further ticks let
        // the cart settle 1.1 ahead on z, within 0.05.
        for (int i = 0; i < 40; i++) {
            player.m_6021_(34.5, 2.0, player.m_20189_() + 0.15); // walking south, the cart held ahead
            game.tick(1);
        }
        game.tick(10);
        assertEquals(player.m_20189_() + 1.1, cart.m_20189_(), 0.05, "the cart keeps to the pusher");
        ServerPlayer other = game.join("Other");
        other.m_8999_(store, cart.m_20185_() + 1, 2.0, cart.m_20189_(), 0, 0);
        other.m_36157_(cart, InteractionHand.MAIN_HAND);
        // A second player is turned away while the cart is pushed, then removed so it doesn't
        // linger in the store.
        assertTrue(other.messagesText().contains("Someone else is pushing this cart."), other.messagesText());
        game.server().m_6846_().remove(other);
        player.m_20260_(true);
        player.m_36157_(cart, InteractionHand.MAIN_HAND);
        player.m_20260_(false);
        assertFalse(cart.isPushed());
        assertEquals(walk, player.m_21133_(Attributes.f_22279_), 1e-6);
        player.m_36157_(cart, InteractionHand.MAIN_HAND);
        // A plain use on the released cart opens its basket, and slot 0 holds the rack's 3 items.
        assertEquals(3, player.f_36096_.slots.get(0).getItem().m_41613_(), "the basket holds what the rack held");
        player.m_6915_();
        player.m_20260_(true);
        player.m_36157_(cart, InteractionHand.MAIN_HAND);
        player.m_20260_(false);
        // Placing the player far off in one jump is what the message calls being torn away; the
        // cart reports being stuck and lets go.
        player.m_6021_(34.5, 2.0, 10.5);
        game.tick(1);
        assertTrue(player.messagesText().contains("The cart got stuck."), "let go when the pusher is torn away");
        assertFalse(cart.isPushed());
        // Five hits, one tick apart, break the cart; the drops within 2 blocks include the
        // basket's contents and the cart's own block item.
        for (int i = 0; i < 5; i++) {
            player.m_5706_(cart);
            game.tick(1);
        }
        assertTrue(cart.m_213877_());
        var drops = store.m_6443_(ItemEntity.class, new AABB(cart.m_20183_()).m_82400_(2), e -> true);
        assertTrue(drops.stream().anyMatch(d -> d.m_32055_().m_150930_(Items.f_42516_)));
        assertTrue(drops.stream().anyMatch(d -> d.m_32055_().m_150930_(ModItems.blockItem(StoreBlockType.SHOPPING_CART))));
    }

    @Test
    void aChairSeatsOnePlayerUntilTheyStandOrItBreaks() {
        BlockPos chair = new BlockPos(34, 2, 20);
        store.m_7731_(chair, ModBlocks.get(StoreBlockType.DINING_CHAIR).m_49966_(), 3);
        useBlock(player, chair);
        assertInstanceOf(SeatEntity.class, player.m_20202_());
        Entity seat = player.m_20202_();
        // The seat sits at the chair block's centre in x and z and half a block above its base:
        // 34.5, 2.5, 20.5 for the block at 34, 2, 20.
        assertEquals(new Vec3(34.5, 2.5, 20.5), seat.m_20182_());
        assertFalse(seat.m_20223_(new CompoundTag()), "a seat is never saved");
        ServerPlayer second = game.join("Second");
        second.m_8999_(store, 35.5, 2.0, 20.5, 0, 0);
        // The second player is placed one block east and uses the same chair, but stays unseated.
        useBlock(second, chair);
        assertFalse(second.m_20159_(), "the seat is taken");
        game.server().m_6846_().remove(second);
        player.m_20260_(true);
        // With m_20260_(true) held for 2 ticks, the player leaves the seat, and the empty seat is
        // removed.
        game.tick(2);
        player.m_20260_(false);
        assertFalse(player.m_20159_());
        assertTrue(seat.m_213877_(), "an empty seat goes");
        useBlock(player, chair);
        seat = player.m_20202_();
        // Replacing the chair with air removes the seat within 2 ticks and leaves the player
        // unseated.
        store.m_7731_(chair, Blocks.f_50016_.m_49966_(), 3);
        game.tick(2);
        assertTrue(seat.m_213877_(), "and so does one whose chair is gone");
        assertFalse(player.m_20159_());
    }

    @Test
    void lyingOnABedSetsTheRespawnPoint() {
        BlockPos bed = new BlockPos(34, 2, 20);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.blockItem(StoreBlockType.SINGLE_BED)));
        // The bed item is used on the top face of the block below 34, 2, 20, so the bed lands at
        // that position before it is used.
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(bed.m_7495_()), Direction.UP, bed.m_7495_(), false));
        useBlock(player, bed);
        assertTrue(player.messagesText().contains("Respawn point set."), player.messagesText());
        // The player's vehicle on the bed is at height 2.55, which is 0.55 above the base of the
        // bed block.
        assertEquals(2.55, player.m_20202_().m_20186_(), 1e-6);
    }
}
