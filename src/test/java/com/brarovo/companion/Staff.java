/*
 * Helpers that act as a player in the game-based tests: they spawn and hire employees, set the
 * held item, place and use blocks, click a client screen's buttons and read chat and screen text.
 * The helpers keep no state of their own and work only on the objects passed in or on the current
 * Minecraft instance.
 */
package com.brarovo.companion;

import com.brarovo.block.StoreBlockType;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

/** What a player does in these tests: spawn and hire staff, click, use blocks. */
final class Staff {

    private Staff() {}

    static <T extends EmployeeEntity> T spawn(EntityType<T> type, ServerLevel level, double x, double y, double z) {
        // Creates the entity in the level, sets its position with zero rotations and adds it;
        // callers get the typed entity back so they can give it orders or read its state.
        T e = type.m_20615_(level);
        e.m_7678_(x, y, z, 0, 0);
        level.m_7967_(e);
        return e;
    }

    /** Spawns an employee dx blocks east of the player and hires it with a contract. */
    static EmployeeEntity hire(ServerPlayer p, EntityType<? extends EmployeeEntity> type, double dx) {
        EmployeeEntity e = spawn(type, p.m_284548_(), p.m_20185_() + dx, p.m_20186_(), p.m_20189_());
        // The contract is held only for the one interaction, and the hand is then emptied so that
        // later interactions by the player start with nothing held.
        hold(p, ModItems.EMPLOYEE_CONTRACT.get(), 1);
        p.m_36157_(e, InteractionHand.MAIN_HAND);
        hold(p, null, 0);
        return e;
    }

    static void hold(ServerPlayer p, Item item, int count) {
        // A null item means an empty hand, and count is then ignored; hire relies on this to clear
        // the contract.
        p.m_21008_(InteractionHand.MAIN_HAND, item == null ? ItemStack.f_41583_ : new ItemStack(item, count));
    }

    static BlockPos place(ServerLevel level, BlockPos pos, StoreBlockType type) {
        level.m_7731_(pos, ModBlocks.get(type).m_49966_(), 3);
        return pos;
    }

    static InteractionResult useBlock(ServerPlayer p, BlockPos pos) {
        return p.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(pos.m_252807_(), Direction.UP, pos, false));
    }

    /** Clicks the open screen's first widget whose label contains the text. */
    static void click(String label) {
        for (var w : Minecraft.m_91087_().f_91080_.m_6702_()) {
            if (w instanceof Button a && a.m_6035_().getString().contains(label)) {
                // The press lands one pixel inside the widget's top-left corner, so it hits the
                // button whatever its width. Only the first match is pressed, so when one label
                // contains another, the earlier widget wins.
                a.m_6375_(a.m_252754_() + 1, a.m_252907_() + 1, 0);
                return;
            }
        }
        // When nothing matches, the test fails and the message names the screen that was open
        // instead.
        throw new AssertionError("No widget " + label + " on " + Minecraft.m_91087_().f_91080_);
    }

    /** The translation keys of the messages the player got, oldest first; then forgets them. */
    static java.util.List<String> keys(ServerPlayer p) {
        // Translatable components report their key, so the assertions don't depend on the language
        // text; any other message falls back to its plain string.
        var keys = p.messages().stream().map(c -> c instanceof net.minecraft.network.chat.MutableComponent m ? m.key() : c.getString()).toList();
        // Clearing makes each call return only the messages since the previous call, which is why
        // tests call it once beforehand to throw away earlier chat.
        p.messages().clear();
        return keys;
    }

    static String screenText() {
        return Minecraft.m_91087_().render(0, 0, 0).allText();
    }
}
