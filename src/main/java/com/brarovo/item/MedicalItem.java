package com.brarovo.item;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Medical supplies: held in use for {@code useTicks}, then heal the user by {@code healAmount}.
 * A kit that cures also clears the store's afflictions (slowness, weakness, darkness). Owners
 * spend the same items on their companions, and companions on themselves.
 *
 * <p>One is used up only when it healed or cured something.
 */
public class MedicalItem extends TooltipItem {

    private final float healAmount;
    private final int useTicks;
    private final boolean cures;

    public MedicalItem(Item.Properties properties, float healAmount, int useTicks, boolean cures) {
        super(properties);
        this.healAmount = healAmount;
        this.useTicks = useTicks;
        this.cures = cures;
    }

    public float healAmount() {
        return healAmount;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return useTicks;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // A kit that cures can be used at full health; a bandage only when hurt.
        if (!cures && player.m_21223_() >= player.m_21233_()) {
            return InteractionResultHolder.m_19100_(stack);
        }
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity user) {
        if (level.m_5776_()) return stack;
        float before = user.m_21223_();
        user.m_5634_(healAmount);
        boolean cured = false;
        if (cures) {
            // Each removal runs; the flag only records whether any took.
            cured |= user.m_21195_(MobEffects.f_19597_);
            cured |= user.m_21195_(MobEffects.f_19613_);
            cured |= user.m_21195_(MobEffects.f_216964_);
        }
        if (user.m_21223_() > before || cured) {
            level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(),
                    SoundEvents.f_11678_, SoundSource.PLAYERS, 0.8f, 1.2f);
            if (!(user instanceof Player player && player.m_150110_().f_35937_)) {
                stack.m_41774_(1);
            }
        }
        return stack;
    }
}
