/*
 * Food or drink items whose animation and sound depend on the drink flag. The inherited eating
 * logic runs first when the item is finished. On the server the chosen bonus then adds or removes
 * effects.
 */
package com.brarovo.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Store food and drinks. Some carry a short bonus effect.
 *
 * <p>Bonuses are applied when the item is finished, so interrupting the use
 * denies them.
 */
public class StoreFoodItem extends TooltipItem {

    public enum Bonus { NONE, SUGAR_RUSH, REGENERATION, CAFFEINE, REFRESH }

    /**
     * Chooses the drink animation and sound over the eating ones.
     */
    private final boolean drink;
    private final Bonus bonus;

    public StoreFoodItem(Item.Properties properties, boolean drink, Bonus bonus) {
        super(properties);
        this.drink = drink;
        this.bonus = bonus;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return drink ? UseAnim.DRINK : UseAnim.EAT;
    }

    @Override
    public SoundEvent m_6061_() {
        // For drinks the eating-sound query returns the drinking sound instead.
        return drink ? m_6023_() : super.m_6061_();
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // The inherited finish runs before any bonus, and its returned stack is what this method
        // hands back.
        ItemStack result = super.m_5922_(stack, level, entity);
        // Effects are only changed on the server side.
        if (!level.m_5776_()) {
            switch (bonus) {
                // The duration is 200 ticks, ten seconds, at amplifier 0, the lowest level.
                case SUGAR_RUSH -> entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0));
                case REGENERATION -> entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 0));
                case CAFFEINE -> {
                    // Each of the two effects lasts 600 ticks, thirty seconds.
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 600, 0));
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 600, 0));
                }
                case REFRESH -> {
                    // Only removes the two effects and grants none; an effect that is not present
                    // is simply not removed.
                    entity.m_21195_(MobEffects.f_19612_);
                    entity.m_21195_(MobEffects.f_19604_);
                }
                case NONE -> {}
            }
        }
        return result;
    }
}
