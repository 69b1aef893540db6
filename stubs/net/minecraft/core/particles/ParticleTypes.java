// Stand-in for the host (Minecraft) class net.minecraft.core.particles.ParticleTypes, written from the mod's calls.
// The types the mod names; each is registered under its vanilla id where the mod's use makes it clear, else under its
// field name.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    private ParticleTypes() {}

    /**
     * This one and four others are registered under their field names rather than the game's ids,
     * and the game's registry holds many more particle types than the few listed here.
     */
    public static final SimpleParticleType f_123747_ = register("f_123747_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123748_ = register("happy_villager", new SimpleParticleType(false));
    public static final SimpleParticleType f_123750_ = register("heart", new SimpleParticleType(false));
    public static final SimpleParticleType f_123759_ = register("poof", new SimpleParticleType(false));
    public static final SimpleParticleType f_123762_ = register("smoke", new SimpleParticleType(false));
    public static final SimpleParticleType f_123769_ = register("f_123769_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123792_ = register("f_123792_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123796_ = register("cloud", new SimpleParticleType(false));
    public static final SimpleParticleType f_123797_ = register("crit", new SimpleParticleType(false));
    public static final SimpleParticleType f_123804_ = register("f_123804_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123810_ = register("f_123810_", new SimpleParticleType(false));
    public static final SimpleParticleType f_123812_ = register("explosion_emitter", new SimpleParticleType(false));
    public static final SimpleParticleType f_123813_ = register("explosion", new SimpleParticleType(false));
    /** ITEM */
    public static final ParticleType<ItemParticleOption> f_123752_ = register("item", new ParticleType<>(false));
    /** BLOCK */
    public static final ParticleType<BlockParticleOption> f_123794_ = register("block", new ParticleType<>(false));
    /** DUST */
    public static final ParticleType<DustParticleOptions> f_123811_ = register("dust", new ParticleType<>(false));

    private static <T extends ParticleType<?>> T register(String id, T type) { return BuiltInRegistries.f_257034_.register(new ResourceLocation(id), type); }
}
