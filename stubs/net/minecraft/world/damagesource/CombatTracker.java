// Stand-in for the host (Minecraft) class CombatTracker, written from the mod's calls: the last damage taken, for
// the death message.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class CombatTracker {
    private final LivingEntity mob;
    @Nullable
    private DamageSource lastSource;

    public CombatTracker(LivingEntity mob) {
        this.mob = mob;
    }

    public void m_289194_(DamageSource source, float damage) {
        this.lastSource = source;
    }

    public Component m_19293_() {
        return lastSource == null ? Component.m_237110_("death.attack.generic", mob.m_5446_()) : lastSource.m_6157_(mob);
    }
}
