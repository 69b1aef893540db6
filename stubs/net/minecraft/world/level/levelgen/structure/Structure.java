// Stand-in for the host (Minecraft) class net.minecraft.world.level.levelgen.structure.Structure, written from the mod's calls.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePiecesBuilder;

public abstract class Structure {
    /** The shared settings of a structure JSON: the biomes it may start in (an id or a #tag). */
    public record StructureSettings(String biomes) {
    }

    public record GenerationContext(ChunkGenerator f_226622_, RandomState f_226624_, RandomSource f_226626_,
                                    long seed, ChunkPos f_226628_, LevelHeightAccessor f_226629_) {
    }

    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {
        public StructurePiecesBuilder build() {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            generator.accept(builder);
            return builder;
        }
    }

    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) {
        this.settings = settings;
    }

    public StructureSettings settings() {
        return settings;
    }

    /** A codec of a structure that carries only the shared settings. */
    public static <S extends Structure> Codec<S> m_226607_(Function<StructureSettings, S> factory) {
        return Codec.STRING.fieldOf("biomes").codec().<StructureSettings>xmap(StructureSettings::new, StructureSettings::biomes)
                .xmap(factory, structure -> structure.settings);
    }

    protected abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    public Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        return m_214086_(context);
    }

    public abstract StructureType<?> m_213658_();
}
