// Stand-in for the host (Minecraft) class AreaEffectCloud, written from the mod's calls: a flat cloud that, after
// its wait time, gives its effects to living entities inside its radius every few ticks, growing or shrinking per
// tick and per use, until its duration runs out.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<Entity, Integer> victims = new HashMap<>();
    private float radius = 3.0F;
    private float radiusOnUse, radiusPerTick;
    private int duration = 600, waitTime = 20, reapplicationDelay = 20;
    @Nullable
    private ParticleOptions particle;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;

    public AreaEffectCloud(EntityType<? extends AreaEffectCloud> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    public AreaEffectCloud(Level level, double x, double y, double z) {
        this(EntityType.AREA_EFFECT_CLOUD, level);
        m_6034_(x, y, z);
    }

    /**
     * The game defines synced radius, color, waiting flag and particle here; this stub syncs none,
     * so clients never learn the radius.
     */
    @Override
    protected void m_8097_() {
    }

    public void m_19712_(float radius) { this.radius = radius; }
    public void m_19732_(float radiusOnUse) { this.radiusOnUse = radiusOnUse; }
    public void m_19738_(float radiusPerTick) { this.radiusPerTick = radiusPerTick; }
    public void m_19734_(int duration) { this.duration = duration; }
    public void m_19740_(int waitTime) { this.waitTime = waitTime; }
    public void m_19724_(ParticleOptions particle) { this.particle = particle; }
    public void m_19716_(MobEffectInstance effect) { effects.add(effect); }
    public void m_19718_(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    @Nullable
    public LivingEntity m_19749_() {
        if (owner == null && ownerUUID != null && m_9236_() instanceof ServerLevel level
                && level.m_8791_(ownerUUID) instanceof LivingEntity living) owner = living;
        return owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The game's client side spawns particles here; the stub does nothing off the server.
        if (m_9236_().m_5776_()) return;
        if (f_19797_ >= waitTime + duration) {
            m_146870_();
            return;
        }
        if (f_19797_ < waitTime) return;
        if (radiusPerTick != 0.0F) {
            radius += radiusPerTick;
            if (radius < 0.5F) {
                m_146870_();
                return;
            }
        }
        if (f_19797_ % 5 != 0) return;
        victims.entrySet().removeIf(e -> f_19797_ >= e.getValue());
        for (LivingEntity living : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82377_(radius, 0.5, radius))) {
            if (victims.containsKey(living)) continue;
            double dx = living.m_20185_() - m_20185_(), dz = living.m_20189_() - m_20189_();
            if (dx * dx + dz * dz > radius * radius) continue;
            victims.put(living, f_19797_ + reapplicationDelay);
            // Unlike the game, instant effects are not applied at once and entities that ignore
            // potions are not skipped; each effect is added as a timed copy.
            for (MobEffectInstance effect : effects) {
                living.m_147207_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_(),
                        effect.m_19571_(), effect.m_19572_()), this);
            }
            if (radiusOnUse != 0.0F) {
                radius += radiusOnUse;
                if (radius < 0.5F) {
                    m_146870_();
                    return;
                }
            }
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        f_19797_ = tag.m_128451_("Age");
        duration = tag.m_128451_("Duration");
        waitTime = tag.m_128451_("WaitTime");
        radius = tag.m_128457_("Radius");
        radiusOnUse = tag.m_128457_("RadiusOnUse");
        radiusPerTick = tag.m_128457_("RadiusPerTick");
        if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner");
        net.minecraft.nbt.ListTag list = tag.m_128437_("Effects", 10);
        for (int i = 0; i < list.size(); i++) {
            MobEffectInstance effect = MobEffectInstance.m_19560_(list.m_128728_(i));
            if (effect != null) effects.add(effect);
        }
    }

    /**
     * ReapplicationDelay and Particle are not saved here, though the game saves both.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Age", f_19797_);
        tag.m_128405_("Duration", duration);
        tag.m_128405_("WaitTime", waitTime);
        tag.m_128350_("Radius", radius);
        tag.m_128350_("RadiusOnUse", radiusOnUse);
        tag.m_128350_("RadiusPerTick", radiusPerTick);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        for (MobEffectInstance effect : effects) list.add(effect.m_19555_(new CompoundTag()));
        if (!list.isEmpty()) tag.m_128365_("Effects", list);
    }
}
