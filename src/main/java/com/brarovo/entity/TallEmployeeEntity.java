/*
 * A tall employee that plays a sound when he spots a player and, if that player is within 16
 * blocks, gives them the f_216964_ effect for 80 ticks. He then waits 400 ticks before doing it
 * again. intimidateCooldown counts down in the per-tick method only when m_5776_ is false.
 */
package com.brarovo.entity;

import com.brarovo.registry.ModSounds;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The tall, thin employee. Unsettles players he spots. */
public class TallEmployeeEntity extends EmployeeEntity {

    /**
     * Starts at 0, so the first player he spots is always intimidated.
     */
    private int intimidateCooldown;

    public TallEmployeeEntity(EntityType<? extends TallEmployeeEntity> type, Level level) {
        super(type, level, EmployeeVariant.TALL_THIN);
    }

    public static AttributeSupplier.Builder createTallAttributes() {
        return createAttributes(EmployeeVariant.TALL_THIN);
    }

    @Override protected void onSpotted(Player player) {
        if (intimidateCooldown <= 0) {
            m_5496_(ModSounds.TALL_SPOT.get(), 2.0F, 0.9F + f_19796_.m_188501_() * 0.1F);
            // Short effect on players within 16 blocks when spotted.
            if (m_20280_(player) < 16 * 16)
                player.m_147207_(new MobEffectInstance(MobEffects.f_216964_, 80, 0, false, false), this);
            // The cooldown starts even when the player was too far away to get the effect.
            intimidateCooldown = 400;
        }
    }

    @Override public void m_8107_() {
        super.m_8107_();
        if (!m_9236_().m_5776_() && intimidateCooldown > 0) intimidateCooldown--;
    }
}
