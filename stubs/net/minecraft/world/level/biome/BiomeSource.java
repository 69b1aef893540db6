// Stand-in for the host (Minecraft) class net.minecraft.world.level.biome.BiomeSource, written from the mod's calls.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;

/** Which biome is where, by quart coordinates (block >> 2). */
public abstract class BiomeSource {
    /** Reads a biome source by its "type"; the stand-in knows minecraft:fixed. */
    public static final Codec<BiomeSource> f_47888_ = ResourceLocation.f_135803_.dispatch("type", BiomeSource::type, BiomeSource::codecOf);

    private static Codec<? extends BiomeSource> codecOf(ResourceLocation type) {
        if (type.equals(FixedBiomeSource.TYPE)) return FixedBiomeSource.CODEC;
        throw new IllegalArgumentException("Unknown biome source type " + type);
    }

    protected abstract ResourceLocation type();

    public abstract ResourceLocation getBiome(int qx, int qy, int qz);
}
