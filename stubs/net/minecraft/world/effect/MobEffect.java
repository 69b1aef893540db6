// Stand-in for the host (Minecraft) class MobEffect, written from the mod's calls: a category, attribute modifiers
// scaled by the amplifier, and the tick work of regeneration and poison-like effects.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> modifiers = new LinkedHashMap<>();
    String descriptionId = "effect.unregistered";

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), descriptionId, amount, operation));
        return this;
    }

    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) {
            AttributeInstance instance = map.m_22146_(e.getKey());
            if (instance == null) continue;
            AttributeModifier m = e.getValue();
            instance.m_22120_(m.m_22209_());
            instance.m_22125_(new AttributeModifier(m.m_22209_(), m.m_22214_(), m.m_22218_() * (amplifier + 1), m.m_22217_()));
        }
    }

    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entrySet()) {
            AttributeInstance instance = map.m_22146_(e.getKey());
            if (instance != null) instance.m_22120_(e.getValue().m_22209_());
        }
    }

    /** applyEffectTick: regeneration heals. */
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Only regeneration acts here; vanilla also applies poison, wither, hunger and the instant
        // effects.
        if (this == MobEffects.f_19605_ && entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
    }

    /** isDurationEffectTick: regeneration works every 50 ticks, halved per amplifier level. */
    public boolean m_6584_(int duration, int amplifier) {
        // Vanilla also times poison and wither, and runs regeneration every tick once 50 >>
        // amplifier is 0 (amplifier 6 up), where this returns false.
        int interval = this == MobEffects.f_19605_ ? 50 >> amplifier : 0;
        return interval > 0 && duration % interval == 0;
    }

    public String m_19481_() { return descriptionId; }
}
