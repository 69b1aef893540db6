/*
 * Exercises the store's non-block items through one shared player on a dedicated server. It covers
 * loading an old save into a crate, timed medical and drink use, held-weapon attribute and
 * knockback changes, tooltip and burn time, and the creative tab's contents. Tests share the
 * player's health, effects and held item, so each sets the state it relies on. hold() swaps the
 * main-hand stack and returns that same stack so counts can be read after use. knockedBack()
 * spawns a fresh employee on each call, so two hits can be compared under the same conditions.
 */
package com.brarovo.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.block.StoreBlockType;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModCreativeTabs;
import com.brarovo.registry.ModEntities;
import com.brarovo.registry.ModItems;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The store's items as a player uses them: food, medical supplies, weapons, tooltips, and old worlds' ids. */
class ItemsTest {

    @TempDir
    static Path dir;
    static Game game;
    static ServerPlayer player;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        player = game.join("Tester");
        level = player.m_284548_();
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @Test
    void woodPanelsSavedInAnOldWorldLoadAsWoodScrap() {
        BlockPos pos = new BlockPos(40, 100, 40);
        // The crate is placed first so the position has a block entity that can read the saved
        // tag.
        level.m_7731_(pos, ModBlocks.state(StoreBlockType.STORAGE_CRATE), 3);
        CompoundTag saved = new CompoundTag();
        CompoundTag slot = new CompoundTag();
        slot.m_128344_("Slot", (byte) 0);
        // The slot carries the old wood_panel id; loading must remap it to wood scrap and keep the
        // count of 5.
        slot.m_128359_("id", "infinite_ikea:wood_panel");
        slot.m_128344_("Count", (byte) 5);
        ListTag items = new ListTag();
        items.add(slot);
        saved.m_128365_("Items", items);
        BlockEntity crate = level.m_7702_(pos);
        crate.m_142466_(saved);
        assertEquals(ModItems.WOOD_SCRAP.get(), ((Container) crate).m_8020_(0).m_41720_());
        assertEquals(5, ((Container) crate).m_8020_(0).m_41613_());
    }

    static ItemStack hold(ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    @Test
    void aBandageHealsAHurtPlayerOverTimeAndIsUsedUpButNotAtFullHealth() {
        ItemStack bandages = hold(new ItemStack(ModItems.BANDAGE.get(), 2));
        player.m_21153_(player.m_21233_());
        // At full health the bandage refuses to start, so no use is in progress.
        player.useItem(InteractionHand.MAIN_HAND);
        assertFalse(player.m_6117_());

        player.m_21153_(10f);
        player.useItem(InteractionHand.MAIN_HAND);
        // Healing lands only when the use completes: health is still 10 after 29 ticks, rises by 4
        // to 14 on the 30th, and one of the two bandages is spent.
        game.tick(29);
        assertEquals(10f, player.m_21223_());
        game.tick(1);
        assertEquals(14f, player.m_21223_());
        assertEquals(1, bandages.m_41613_());
    }

    @Test
    void aFirstAidKitCuresTheStoresAfflictionsEvenAtFullHealth() {
        ItemStack kit = hold(new ItemStack(ModItems.FIRST_AID_KIT.get(), 1));
        // Full health on purpose: the kit must still be usable because the effect it cures is
        // present.
        player.m_21153_(player.m_21233_());
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 600, 1));
        player.useItem(InteractionHand.MAIN_HAND);
        // After 60 ticks the effect is gone and the single kit is spent, leaving an empty stack.
        game.tick(60);
        assertFalse(player.m_21023_(MobEffects.f_19597_));
        assertTrue(kit.m_41619_());
    }

    @Test
    void drinksCanBeDrunkWhenFullAndGiveTheirBonuses() {
        ItemStack coffee = hold(new ItemStack(ModItems.COFFEE.get(), 2));
        // The player is not made hungry first, so the drink must be drinkable regardless; 32 ticks
        // complete it and consume one of the two coffees.
        player.useItem(InteractionHand.MAIN_HAND);
        game.tick(32);
        assertTrue(player.m_21023_(MobEffects.f_19596_) && player.m_21023_(MobEffects.f_19598_));
        assertEquals(1, coffee.m_41613_());

        // Two effects are applied before the water, and drinking it must remove both.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 600, 0));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 600, 0));
        hold(new ItemStack(ModItems.BOTTLED_WATER.get()));
        player.useItem(InteractionHand.MAIN_HAND);
        game.tick(32);
        assertFalse(player.m_21023_(MobEffects.f_19612_) || player.m_21023_(MobEffects.f_19604_));
    }

    /** The speed away from the player of a fresh employee two blocks ahead, hit with what the player holds. */
    static double knockedBack() {
        EmployeeEntity target = ModEntities.EMPLOYEE.get().m_20615_(level);
        // With the angle set to 0 and the target placed 2 blocks further along z, the push away
        // from the player shows in the z component of the target's motion.
        player.m_146922_(0f);
        target.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_() + 2);
        level.m_7967_(target);
        player.m_5706_(target);
        target.m_146870_();
        return target.m_20184_().f_82481_;
    }

    @Test
    void theMopReachesFurtherAndKnocksBackHarderAndTheBatonHitsAsAnIronWeapon() {
        double reach = player.m_21133_(ForgeMod.ENTITY_REACH.get());
        hold(new ItemStack(ModItems.JANITORS_MOP.get()));
        // One tick lets the held item's attribute changes apply before reach is read.
        game.tick(1);
        // The mop adds exactly 1.5 to entity reach over the empty-hand value read at the start.
        assertEquals(reach + 1.5, player.m_21133_(ForgeMod.ENTITY_REACH.get()), 1e-9);
        double mopped = knockedBack();
        hold(ItemStack.f_41583_);
        game.tick(1);
        // The empty-hand hit is the baseline that the mop's extra knockback is compared against.
        assertTrue(mopped > knockedBack(), "the mop's knockback adds to the hit's");

        hold(new ItemStack(ModItems.SECURITY_BATON.get()));
        game.tick(1);
        // Switching to the baton drops the mop's reach bonus back to the empty-hand value.
        assertEquals(reach, player.m_21133_(ForgeMod.ENTITY_REACH.get()), 1e-9);
        assertEquals(6, player.m_21133_(Attributes.f_22281_), 1e-6); // fist 1, baton 3, iron 2
        // Emptying the hand leaves any test that runs afterwards without the baton's attribute
        // changes.
        hold(ItemStack.f_41583_);
    }

    @Test
    void materialsShowTheirTooltipAndWoodScrapBurns() {
        List<Component> tooltip = new ArrayList<>();
        ItemStack scrap = new ItemStack(ModItems.WOOD_SCRAP.get());
        // The tooltip must be exactly one line, the translated wood scrap tooltip.
        scrap.m_41720_().m_7373_(scrap, level, tooltip, TooltipFlag.NORMAL);
        assertEquals(List.of(Component.m_237115_("item.infinite_ikea.wood_scrap.tooltip").getString()),
                tooltip.stream().map(Component::getString).toList());
        // Wood scrap burns for 150 ticks, asked with a null recipe type.
        assertEquals(150, scrap.m_41720_().getBurnTime(scrap, null));
    }

    @Test
    void theCreativeTabListsItemsThenEveryBlockAfterTheSpawnEggs() {
        CreativeModeTab tab = ModCreativeTabs.MAIN.get();
        // The tab sorts after exactly one vanilla tab.
        assertEquals(List.of(CreativeModeTabs.f_256731_), tab.getTabsBefore());
        List<Item> shown = tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList();
        assertEquals(ModItems.FIELD_GUIDE.get(), shown.get(0));
        // The size equals the non-block items plus one per block type, and containsAll then finds
        // every block item among them, so the list has no room for anything else.
        assertEquals(ModItems.NON_BLOCK_ITEMS.size() + StoreBlockType.values().length, shown.size());
        assertTrue(shown.containsAll(Arrays.stream(StoreBlockType.values()).map(ModItems::blockItem).toList()));
    }
}
