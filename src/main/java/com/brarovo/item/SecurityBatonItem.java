package com.brarovo.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;

/** The security guard's baton: a melee weapon with the shared tooltip. */
public class SecurityBatonItem extends ImprovisedWeaponItem {

    public SecurityBatonItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }
}
