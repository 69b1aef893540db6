/*
 * Projectile carrying the Clipboard item; the thrower's constructor sets its damage, otherwise it
 * keeps 6. An entity hit hurts anything except the owner and wild Employees, and adds a 100-tick
 * effect only when the hurt call succeeds on a living target. Any hit, on an entity or a block,
 * then runs the server-side particles and sound before m_146870_.
 */
package com.brarovo.entity;

import com.brarovo.registry.ModEntities;
import com.brarovo.registry.ModItems;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * A thrown Clipboard. It deals a fixed amount of damage and applies a short
 * effect to living targets it hurts; wild Employees are passed through.
 */
public class ThrownClipboard extends ThrowableItemProjectile {
    /**
     * Default for the EntityType constructor, which has no thrower to supply a value.
     */
    private float damage = 6.0F;

    public ThrownClipboard(EntityType<? extends ThrownClipboard> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * The user becomes the owner, whom the hit handler skips and credits with the damage and
     * effect.
     */
    public ThrownClipboard(Level level, LivingEntity user, float damage) {
        super(ModEntities.THROWN_CLIPBOARD.get(), user, level);
        this.damage = damage;
    }

    @Override
    protected Item m_7881_() {
        return ModItems.CLIPBOARD.get();
    }

    @Override
    protected float m_7139_() {
        return 0.02F;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);

        Entity target = result.m_82443_();
        Entity owner = m_19749_();

        // super runs first, so the base hit handling still happens even when the owner or a wild
        // Employee is skipped here.
        if (target == owner || EmployeeEntity.isWildEmployee(target)) {
            return;
        }

        // If m_6469_ returns false the effect is skipped, and a target that is not living can only
        // take the damage.
        if (target.m_6469_(m_269291_().m_269390_(this, owner), damage)
                && target instanceof LivingEntity living) {
            living.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 100, 0), owner);
        }
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // Wild Employees are rejected before the superclass is asked.
        return !EmployeeEntity.isWildEmployee(target) && super.m_5603_(target);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().m_5776_()) {
            if (m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        new ItemParticleOption(ParticleTypes.f_123752_,
                                new ItemStack(Items.f_42516_)),
                        m_20185_(), m_20186_(), m_20189_(),
                        8, 0.15, 0.15, 0.15, 0.08);
            }
            m_5496_(SoundEvents.f_11714_, 1.0F, 1.2F);
            m_146870_();
        }
    }
}
