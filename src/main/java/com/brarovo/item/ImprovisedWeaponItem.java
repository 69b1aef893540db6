/*
 * A sword that can carry extra main-hand attribute modifiers on top of the tier's damage and
 * speed. withMainHandModifier calls append to a list and clear a cached multimap. The attribute
 * query for the main hand rebuilds that multimap from the sword's own modifiers plus each extra,
 * then returns the same immutable map until another modifier is added.
 */
package com.brarovo.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * An improvised weapon: a sword with optional extra main-hand attribute modifiers.
 */
public class ImprovisedWeaponItem extends SwordItem {

    /**
     * The attribute is held as a supplier and resolved only when the cached map is built, not when
     * the modifier is added.
     */
    private record Extra(Supplier<Attribute> attribute, UUID id, String name, double amount, AttributeModifier.Operation op) {}

    /**
     * Insertion order is kept, so extras appear in the order they were added.
     */
    private final List<Extra> extras = new ArrayList<>();
    // Main-hand modifiers, built lazily on first query and reset whenever a modifier is added.
    private @Nullable Multimap<Attribute, AttributeModifier> mainHand;

    public ImprovisedWeaponItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    /** Adds a main-hand modifier on top of whatever the tier and speed provide. */
    public ImprovisedWeaponItem withMainHandModifier(Supplier<Attribute> attribute, UUID id, String name,
                                                     double amount, AttributeModifier.Operation op) {
        extras.add(new Extra(attribute, id, name, amount, op));
        // Clearing the cache makes the next main-hand query include the new modifier.
        mainHand = null;
        return this;
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        Multimap<Attribute, AttributeModifier> base = super.m_7167_(slot);
        // Other slots, and swords without extras, get the inherited map unchanged and never touch
        // the cache.
        if (slot != EquipmentSlot.MAINHAND || extras.isEmpty()) return base;
        Multimap<Attribute, AttributeModifier> cached = mainHand;
        if (cached == null) {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            // The base entries go in first. A multimap keeps every value per key, so an extra on
            // the same attribute as a base modifier sits beside it rather than replacing it.
            builder.putAll(base);
            for (Extra e : extras) {
                builder.put(e.attribute().get(), new AttributeModifier(e.id(), e.name(), e.amount(), e.op()));
            }
            mainHand = cached = builder.build();
        }
        return cached;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Uses the shared TooltipItem lines, because this class extends SwordItem rather than
        // TooltipItem. The inherited tooltip method is not called, so no other lines are added.
        TooltipItem.addTooltip(stack, tooltip);
    }
}
