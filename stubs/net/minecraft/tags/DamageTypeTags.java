// Stand-in for the host (Minecraft) interface net.minecraft.tags.DamageTypeTags, written from the mod's calls.
// Which damage types carry a tag is the damage types' part (net.minecraft.world.damagesource).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    /** BYPASSES_INVULNERABILITY */
    TagKey<DamageType> f_268738_ = create("bypasses_invulnerability");
    /** IS_PROJECTILE */
    TagKey<DamageType> f_268524_ = create("is_projectile");
    /** IS_EXPLOSION */
    TagKey<DamageType> f_268415_ = create("is_explosion");

    private static TagKey<DamageType> create(String name) { return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(name)); }
}
