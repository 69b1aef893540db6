/*
 * Sorts an item stack into one WorkFilter bucket, or into none, testing in a fixed order. The
 * order is: empty stacks and spawn eggs, then food and drinks, then weapons and ammunition, then
 * this mod's named materials, then any block item, then loot. An item reaches loot only if it is
 * from this mod's namespace or its full ID is listed in the config. The allowed check tests the
 * resulting bucket against a filter bitmask.
 */
package com.brarovo.entity.companion;

import com.brarovo.config.IkeaConfig;
import com.brarovo.item.ImprovisedWeaponItem;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.UseAnim;

/** Classifies loose items into {@link WorkFilter} buckets. */
public final class ItemCategories {

    private ItemCategories() {}

    /** Item paths of this mod that count as materials. */
    private static final Set<String> MATERIALS = Set.of(
            "wood_scrap", "screws", "metal_bracket", "fabric_scrap", "foam_padding",
            "electrical_component", "plastic_scrap");

    /** Filter bucket for a stack, or {@code null} if workers should never carry it. */
    public static WorkFilter categoryOf(ItemStack stack) {
        if (stack.m_41619_()) return null;
        Item item = stack.m_41720_();
        // Spawn eggs are never carried.
        if (item instanceof SpawnEggItem) return null;

        // Food, potions and anything that is drunk.
        if (stack.m_41614_()
                || item instanceof PotionItem
                || stack.m_41780_() == UseAnim.DRINK) {
            // Food is tested first, so an edible or drinkable item never lands in another bucket.
            return WorkFilter.FOOD;
        }

        // Weapons and ammunition.
        if (item instanceof SwordItem || item instanceof AxeItem
                || item instanceof ProjectileWeaponItem
                || item instanceof TridentItem
                || item instanceof ArrowItem
                || item instanceof ImprovisedWeaponItem) {
            return WorkFilter.WEAPONS;
        }

        // The item's registry ID; its namespace decides whether the item belongs to this mod.
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
        boolean ours = "infinite_ikea".equals(id.m_135827_());
        // This mod's named materials, then any block.
        if (ours && MATERIALS.contains(id.m_135815_())) return WorkFilter.MATERIALS;
        // Block items from any namespace count as materials.
        if (item instanceof BlockItem) return WorkFilter.MATERIALS;
        // Any other item outside this mod's namespace is carried only if its full ID appears in
        // the configured loot list.
        if (!ours && !extraLoot(id)) return null;
        return WorkFilter.LOOT;
    }

    public static boolean allowed(ItemStack stack, int filterMask) {
        WorkFilter f = categoryOf(stack);
        // A null bucket is refused under every mask; otherwise the bucket's bit must be set in
        // filterMask.
        return f != null && f.in(filterMask);
    }

    private static boolean extraLoot(ResourceLocation id) {
        // Before the common config has loaded, no extra loot IDs apply.
        if (!IkeaConfig.COMMON_SPEC.isLoaded()) return false;
        String text = id.toString();
        // Matches the full "namespace:path" text exactly.
        for (String entry : IkeaConfig.WORKER_LOOT_ITEMS.get()) {
            if (text.equals(entry)) return true;
        }
        return false;
    }
}
