// Stand-in for the host (Minecraft) class net.minecraft.world.level.biome.FixedBiomeSource (type minecraft:fixed),
// written from the data the mod ships.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceLocation;

/** One biome everywhere. */
public class FixedBiomeSource extends BiomeSource {
    static final ResourceLocation TYPE = new ResourceLocation("minecraft", "fixed");
    static final Codec<FixedBiomeSource> CODEC = ResourceLocation.f_135803_.fieldOf("biome").codec()
            .xmap(FixedBiomeSource::new, s -> s.biome);

    private final ResourceLocation biome;

    public FixedBiomeSource(ResourceLocation biome) {
        this.biome = biome;
    }

    @Override
    protected ResourceLocation type() {
        return TYPE;
    }

    @Override
    public ResourceLocation getBiome(int qx, int qy, int qz) {
        return biome;
    }
}
