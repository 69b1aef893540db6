// Stand-in for the host (Minecraft) class net.minecraft.world.level.StructureManager, written from the mod's calls.
package net.minecraft.world.level;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;

/**
 * The structures of one level: each structure set (random_spread) picks one start chunk per
 * spacing x spacing cell; the structure is asked there for its generation point, and its pieces
 * are placed on every chunk they touch.
 */
public class StructureManager {
    /** A structure set entry: the structure and its random_spread placement. */
    public record Placement(Structure structure, int spacing, int separation, int salt) {
    }

    private final LevelHeightAccessor heights;
    private final long seed;
    private final RandomState randomState;
    private final List<Placement> placements;
    private final Map<String, List<StructurePiece>> starts = new HashMap<>();

    public StructureManager(LevelHeightAccessor heights, long seed, RandomState randomState, List<Placement> placements) {
        this.heights = heights;
        this.seed = seed;
        this.randomState = randomState;
        this.placements = placements;
    }

    /** Places the pieces of every structure start that touch the chunk (the FEATURES step). */
    public void placeStructures(WorldGenLevel level, ChunkAccess chunk, ChunkGenerator generator) {
        ChunkPos cp = chunk.m_7697_();
        BoundingBox box = new BoundingBox(cp.m_45604_(), heights.getMinBuildHeight(), cp.m_45605_(),
                cp.m_45604_() + 15, heights.m_151558_() - 1, cp.m_45605_() + 15);
        for (int p = 0; p < placements.size(); p++) {
            Placement placement = placements.get(p);
            int reach = 4;
            for (int cx = Math.floorDiv(cp.f_45578_ - reach, placement.spacing()); cx <= Math.floorDiv(cp.f_45578_, placement.spacing()); cx++) {
                for (int cz = Math.floorDiv(cp.f_45579_ - reach, placement.spacing()); cz <= Math.floorDiv(cp.f_45579_, placement.spacing()); cz++) {
                    for (StructurePiece piece : start(p, cx, cz, generator, level)) {
                        if (piece.m_73547_().intersects(box)) {
                            RandomSource random = RandomSource.m_216335_(seed ^ cp.m_45588_() * 0x9E3779B97F4A7C15L);
                            BoundingBox b = piece.m_73547_();
                            piece.m_213694_(level, this, generator, random, box, cp,
                                    new BlockPos(b.m_162395_(), b.minY(), b.m_162398_()));
                        }
                    }
                }
            }
        }
    }

    /** The pieces of the start in cell (cx, cz) of the placement, worked out once. */
    private List<StructurePiece> start(int index, int cx, int cz, ChunkGenerator generator, WorldGenLevel level) {
        return starts.computeIfAbsent(index + ":" + cx + ":" + cz, k -> {
            Placement p = placements.get(index);
            RandomSource cell = RandomSource.m_216335_(seed ^ cx * 341873128712L ^ cz * 132897987541L ^ p.salt());
            int room = Math.max(1, p.spacing() - p.separation());
            ChunkPos at = new ChunkPos(cx * p.spacing() + cell.m_188503_(room), cz * p.spacing() + cell.m_188503_(room));
            ResourceLocation biome = generator.m_62218_().getBiome((at.m_45604_() + 8) >> 2, 0, (at.m_45605_() + 8) >> 2);
            if (!biomeMatches(p.structure().settings().biomes(), biome)) return List.of();
            RandomSource random = RandomSource.m_216335_(seed ^ at.m_45588_() * 0xC2B2AE3D27D4EB4FL);
            return p.structure().findGenerationPoint(new Structure.GenerationContext(generator, randomState, random,
                    seed, at, heights)).map(stub -> stub.build().pieces()).orElse(List.of());
        });
    }

    /** True when the biome is the id named, or is listed in the #tag (data/NS/tags/worldgen/biome/PATH.json). */
    static boolean biomeMatches(String biomes, ResourceLocation biome) {
        if (biomes == null) return true;
        if (!biomes.startsWith("#")) return new ResourceLocation(biomes).equals(biome);
        ResourceLocation tag = new ResourceLocation(biomes.substring(1));
        String path = "data/" + tag.m_135827_() + "/tags/worldgen/biome/" + tag.m_135815_() + ".json";
        try (InputStream in = StructureManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return false;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : json.getAsJsonArray("values")) {
                String id = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
                if (id.startsWith("#") ? biomeMatches(id, biome) : new ResourceLocation(id).equals(biome)) return true;
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return false;
    }
}
