// Stand-in for the host (Minecraft) class DamageSource, written from the mod's calls: a damage type, the direct
// and the causing entity, and the damage-type tags it carries.
package net.minecraft.world.damagesource;

import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final DamageType type;
    private final Set<TagKey<DamageType>> tags;
    @Nullable
    private final Entity directEntity, causingEntity;

    public DamageSource(DamageType type, Set<TagKey<DamageType>> tags, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.tags = tags;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    @Nullable
    public Entity m_7639_() { return causingEntity; }
    @Nullable
    public Entity m_7640_() { return directEntity; }
    public boolean m_269533_(TagKey<DamageType> tag) { return tags.contains(tag); }

    /** getLocalizedDeathMessage: "death.attack.<id>" with the victim, and the killer when there is one. */
    public Component m_6157_(LivingEntity victim) {
        String key = "death.attack." + type.msgId();
        Entity killer = causingEntity != null ? causingEntity : directEntity;
        return killer == null ? Component.m_237110_(key, victim.m_5446_())
                : Component.m_237110_(key, victim.m_5446_(), killer.m_5446_());
    }

    @Override
    public String toString() {
        return "DamageSource (" + type.msgId() + ")";
    }
}
