/*
 * Checks the overworld store fronts on a server started with a fixed seed. One test searches a
 * cell of chunks for the piece the generator built and checks its door and materials. Another
 * rebuilds a piece from its saved tag and compares it block by block with the first build. The
 * last asks the structure for a site under different rarity settings and generators, and checks
 * the terrain rule on sample heights.
 */
package com.brarovo.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.block.StoreBlockType;
import com.brarovo.config.IkeaConfig;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModWorldgen;
import com.brarovo.store.StoreHours;
import com.brarovo.world.structure.EntranceRarity;
import com.brarovo.world.structure.StoreEntrancePiece;
import com.brarovo.world.structure.StoreEntranceStructure;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The abandoned store fronts in the overworld: their sites, their build and their saved pieces. */
class StoreEntranceTest {

    @TempDir
    static Path dir;
    static Game game;
    static ServerLevel overworld;

    @BeforeAll
    static void start() throws IOException {
        // A fixed seed whose structure cell (0, -1) holds an entrance.
        Files.createDirectories(dir.resolve("world"));
        Files.writeString(dir.resolve("world/seed"), "-5649803871294575934");
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        overworld = game.server().m_129783_();
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    static Block block(BlockPos pos) {
        return overworld.m_8055_(pos).m_60734_();
    }

    /**
     * The structure is parsed from JSON giving only its biomes, and getOrThrow throws if the parse
     * fails; the random source, seed and chunk (80, 80) are fixed, so only the generator and the
     * config differ between calls.
     */
    static boolean sited(ChunkGenerator generator) {
        StoreEntranceStructure structure = StoreEntranceStructure.CODEC.parse(JsonOps.INSTANCE,
                JsonParser.parseString("{\"biomes\": \"minecraft:plains\"}")).getOrThrow(false, e -> { });
        return structure.findGenerationPoint(new Structure.GenerationContext(generator, new RandomState(),
                RandomSource.m_216335_(7), 1L, new ChunkPos(80, 80), overworld)).isPresent();
    }

    @Test
    void entranceIsBuiltOnFlatGroundInItsCell() {
        // A piece starts at a chunk's corner, and its lowest layer replaces the top dirt (y -61).
        BlockPos corner = null;
        // Walks chunk corners at y -61 for chunk x 0..27 and z -40..-13, that is block x 0..432
        // and z -640..-208, and stops at the first corner whose block differs from the plain top
        // layer.
        for (int cx = 0; cx < 28 && corner == null; cx++)
            for (int cz = -40; cz < -12 && corner == null; cz++)
                if (block(new BlockPos(cx * 16, -61, cz * 16)) != Blocks.f_50493_) corner = new BlockPos(cx * 16, -61, cz * 16);
        assertNotNull(corner);

        Block entrance = ModBlocks.state(StoreBlockType.STORE_ENTRANCE).m_60734_();
        List<Block> built = new ArrayList<>();
        BlockPos door = null;
        // Scans 33 by 33 columns and 10 layers around that corner, keeping as the door the first
        // entrance block found.
        for (int x = -16; x <= 16; x++)
            for (int z = -16; z <= 16; z++)
                for (int y = 0; y < 10; y++) {
                    BlockPos p = corner.m_7918_(x, y, z);
                    built.add(block(p));
                    if (block(p) == entrance && door == null) door = p;
                }
        assertNotNull(door);
        // The door is more than one block: the neighbour given by m_7494_ must be an entrance too.
        assertEquals(entrance, block(door.m_7494_()));
        assertTrue(built.contains(Blocks.f_50185_), "glass panes of the shop front");
        assertTrue(built.contains(Blocks.f_50498_), "car-park paving");
        assertTrue(built.contains(ModBlocks.state(StoreBlockType.CHECKOUT_COUNTER).m_60734_()));
    }

    @Test
    void savedPieceRebuildsTheSameEntrance() {
        // A west-facing piece at (1600, -61, 1600) is built inside its own bounding box; every
        // block is then recorded and overwritten with one fixed state, so the second build starts
        // from the same space.
        StoreEntrancePiece piece = new StoreEntrancePiece(1600, -61, 1600, Direction.WEST);
        BoundingBox box = piece.m_73547_();
        piece.m_213694_(overworld, null, overworld.generator(), RandomSource.m_216335_(1), box, new ChunkPos(100, 100), null);
        List<BlockState> first = new ArrayList<>();
        for (int x = box.m_162395_(); x <= box.maxX(); x++)
            for (int z = box.m_162398_(); z <= box.maxZ(); z++)
                for (int y = box.minY(); y <= box.maxY(); y++) {
                    first.add(overworld.m_8055_(new BlockPos(x, y, z)));
                    overworld.m_7731_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_(), 18);
                }

        // The piece goes through its own tag and the registered piece type's loader, and the
        // reloaded piece is built with a different random source; identical blocks show that the
        // build follows only the saved fields.
        StructurePieceSerializationContext context = new StructurePieceSerializationContext();
        StructurePiece loaded = ModWorldgen.STORE_ENTRANCE_PIECE.get().load(context, piece.createTag(context));
        loaded.m_213694_(overworld, null, overworld.generator(), RandomSource.m_216335_(2), box, new ChunkPos(100, 100), null);
        // i walks the recorded list in the same x, z, y order in which it was filled.
        int i = 0;
        for (int x = box.m_162395_(); x <= box.maxX(); x++)
            for (int z = box.m_162398_(); z <= box.maxZ(); z++)
                for (int y = box.minY(); y <= box.maxY(); y++)
                    assertEquals(first.get(i++), overworld.m_8055_(new BlockPos(x, y, z)));
    }

    @Test
    void sitesFollowTheRarityAndTheGroundAndNeverTheStore() {
        // Set back to 2500 in finally, whichever assertion fails.
        IkeaConfig.ENTRANCE_RARITY.set(1600);
        try {
            // With rarity 1600 the overworld must offer a site and the store's generator must not;
            // with 0 the overworld offers none either.
            assertTrue(sited(overworld.generator()), "1600 puts an entrance in every cell");
            assertFalse(sited(StoreHours.storeLevel(game.server()).generator()), "never inside the store");
            IkeaConfig.ENTRANCE_RARITY.set(0);
            assertFalse(sited(overworld.generator()), "0 turns natural entrances off");
        } finally {
            IkeaConfig.ENTRANCE_RARITY.set(2500);
        }
        // Nine samples above sea level (62) with at most 5 blocks between them.
        assertTrue(EntranceRarity.suitable(new int[]{70, 70, 70, 70, 70, 70, 70, 70, 75}, 62, 5));
        // The arguments are nine heights, the sea level and the largest spread allowed: 70..75
        // spreads by 5 and passes, 70..76 spreads by 6 and fails, and a sample at 62 fails, so a
        // height equal to sea level does not count as above it.
        assertFalse(EntranceRarity.suitable(new int[]{70, 70, 70, 70, 70, 70, 70, 70, 76}, 62, 5));
        assertFalse(EntranceRarity.suitable(new int[]{70, 70, 70, 70, 62, 70, 70, 70, 70}, 62, 5));
    }
}
