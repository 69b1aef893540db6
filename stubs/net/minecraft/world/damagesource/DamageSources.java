// Stand-in for the host (Minecraft) class DamageSources, written from the mod's calls: the sources the mod and the
// stand-in deal damage with, each with the damage-type tags of its vanilla type.
package net.minecraft.world.damagesource;

import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static final DamageType MOB = new DamageType("mob", 0.1F);
    private static final DamageType PLAYER = new DamageType("player", 0.1F);
    private static final DamageType THROWN = new DamageType("thrown", 0.1F);

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(MOB, Set.of(), mob, mob); }
    public DamageSource m_269075_(Player player) { return new DamageSource(PLAYER, Set.of(), player, player); }
    public DamageSource m_269390_(Entity projectile, @Nullable Entity thrower) {
        return new DamageSource(THROWN, Set.of(DamageTypeTags.f_268524_), projectile, thrower);
    }
}
