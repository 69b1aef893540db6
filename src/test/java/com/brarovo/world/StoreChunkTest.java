/*
 * Inspects the store level as it is generated on a server started with a fixed seed, so every
 * coordinate the tests name holds a known part of the layout. Helpers read block types, look up
 * zones in the seeded layout, collect the storage furniture of one 128 by 128 region, and load
 * loot table JSON from the classpath for comparison. The tests cover the generator and its debug
 * line, the shell's column and its repeatability in a second level, furnishing, loot and the
 * abundance setting, the directory item and the nearest exit, staff doorways, and the settlement
 * chance. The after-all hook also checks that stopping the server drops the cached layout.
 */
package com.brarovo.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.block.StoreBlockType;
import com.brarovo.block.entity.FurnitureStorageBlockEntity;
import com.brarovo.config.IkeaConfig;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModItems;
import com.brarovo.store.StoreHours;
import com.brarovo.world.gen.StoreChunkGenerator;
import com.brarovo.world.gen.StoreLayouts;
import com.brarovo.world.layout.StoreLayout;
import com.brarovo.world.layout.Zone;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The store level as its generator writes it: shell, furnishing, loot, layout answers and config. */
class StoreChunkTest {

    @TempDir
    static Path dir;
    static Game game;
    static ServerLevel store;

    @BeforeAll
    static void start() throws IOException {
        // A fixed seed: with it, staff block (0, 0) of region (1, 2) splits north/south, so it has
        // a doorway facing east and one facing south.
        Files.createDirectories(dir.resolve("world"));
        Files.writeString(dir.resolve("world/seed"), "-5649803871294575934");
        game = Game.start(Dist.DEDICATED_SERVER, dir);
        store = StoreHours.storeLevel(game.server());
    }

    @AfterAll
    static void stop() {
        // Layouts are compared by identity: once the stop has cleared the cache, the same seed
        // must give a different object.
        StoreLayout before = layout();
        game.stop();
        assertNotSame(before, layout(), "the server's stop drops the cached layout");
    }

    static StoreLayout layout() {
        // Each call asks StoreLayouts for the seed's layout rather than keeping one, so the
        // after-all hook can compare two lookups.
        return StoreLayouts.forSeed(store.m_7328_());
    }

    static Block block(int x, int y, int z) {
        return store.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    static Block block(StoreBlockType type) {
        return ModBlocks.state(type).m_60734_();
    }

    static Zone zone(int x, int z) {
        return layout().describe(x, z).zone();
    }

    /** The storage furniture of a region's 128 x 128 blocks. */
    static List<FurnitureStorageBlockEntity> containers(int rx, int rz) {
        // Only y 2 to 4 are scanned, the three layers above the floor; region (rx, rz) spans x rx
        // × 128 to rx × 128 + 127 and z likewise, so region (0, 1) is x 0..127, z 128..255.
        List<FurnitureStorageBlockEntity> found = new ArrayList<>();
        for (int x = rx * 128; x < rx * 128 + 128; x++)
            for (int z = rz * 128; z < rz * 128 + 128; z++)
                for (int y = 2; y <= 4; y++)
                    if (store.m_7702_(new BlockPos(x, y, z)) instanceof FurnitureStorageBlockEntity c) found.add(c);
        return found;
    }

    @Test
    void storeLevelIsMadeFromTheDimensionDataAndNamesItsAisleOnTheDebugScreen() {
        assertInstanceOf(StoreChunkGenerator.class, store.generator());
        // 16 blocks tall, matching the shell of y 0 to 15 that is checked below.
        assertEquals(16, store.getHeight());
        List<String> f3 = new ArrayList<>();
        // Block (200, -10) lies in region (1, -1), because 200 / 128 floors to 1 and -10 / 128
        // floors to -1.
        store.generator().m_213600_(f3, null, new BlockPos(200, 2, -10));
        assertEquals(List.of("Infinite Store: Aisle 3, Row 2 (region 1, -1)"), f3);
    }

    @Test
    void chunkHasTheShellColumnAndTheSameSeedGivesTheSameChunk() {
        // x 3 lies in the west main aisle.
        assertEquals(Blocks.f_50752_, block(3, 0, 60));
        assertEquals(block(StoreBlockType.AISLE_FLOOR), block(3, 1, 60));
        // Eight open layers between the floor at y 1 and the ceiling at y 10.
        for (int y = 2; y <= 9; y++) assertEquals(Blocks.f_50016_, block(3, y, 60));
        assertEquals(block(StoreBlockType.CEILING_TILE), block(3, 10, 60));
        for (int y = 11; y < 16; y++) assertEquals(Blocks.f_50752_, block(3, y, 60));

        // A second level with the same dimension, type, generator and seed but its own folder must
        // generate chunk x 32..47, z 16..31 block for block the same.
        ServerLevel twin = new ServerLevel(game.server(), store.m_46472_(), store.m_6042_(), store.generator(),
                store.m_7328_(), List.of(), dir.resolve("twin").toFile());
        for (int x = 32; x < 48; x++)
            for (int z = 16; z < 32; z++)
                for (int y = 0; y < 16; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    assertEquals(store.m_8055_(pos), twin.m_8055_(pos), pos::toString);
                }
    }

    @Test
    void chunksAreFurnishedFromTheSeededLayout() {
        // The arrival point is open lobby floor.
        assertEquals(Blocks.f_50016_, block(34, 2, 18));
        assertEquals(Blocks.f_50016_, block(34, 3, 18));
        // The bay ends of the first east bay (x 68..127, z 6..31): a partition at the centre row
        // with a store sign on its outer face, two blocks up.
        for (int y = 2; y <= 4; y++) assertEquals(block(StoreBlockType.STORE_WALL), block(70, y, 18));
        assertEquals(block(StoreBlockType.STORE_SIGN), block(69, 4, 18));
        assertEquals(block(StoreBlockType.STORE_SIGN), block(126, 4, 18));
        // The hanging sign over the vertical aisle at the first cross aisle.
        SignBlockEntity sign = (SignBlockEntity) store.m_7702_(new BlockPos(65, 9, 33));
        assertEquals("Room-sets", sign.getFrontText().getMessage(1).getString());
        assertEquals("Aisle 1", sign.getFrontText().getMessage(2).getString());
        // The service bell on the checkout region's counter; region (3, 3) is the checkout.
        assertEquals(block(StoreBlockType.SERVICE_BELL),
                block(3 * 128 + StoreLayout.SERVICE_BELL_X, 2, 3 * 128 + StoreLayout.SERVICE_BELL_Z));

        // Collects every block from y 2 to 9 of region (0, 0), so each furnishing type only has to
        // occur somewhere in it.
        List<Block> seen = new ArrayList<>();
        for (int x = 0; x < 128; x++)
            for (int z = 0; z < 128; z++)
                for (int y = 2; y <= 9; y++) seen.add(block(x, y, z));
        for (StoreBlockType t : new StoreBlockType[]{StoreBlockType.STORE_PILLAR, StoreBlockType.SOFA,
                StoreBlockType.FLOOR_LAMP, StoreBlockType.CEILING_LIGHT, StoreBlockType.EMERGENCY_LIGHT}) {
            assertTrue(seen.contains(block(t)), t::name);
        }
        // Rugs and the crafting table are vanilla blocks named by id.
        assertTrue(seen.stream().anyMatch(b -> BuiltInRegistries.f_256975_.m_7981_(b).m_135815_().endsWith("_carpet")));
    }

    @Test
    void containersHoldTheLootOfTheirKindAndAbundanceZeroLeavesThemEmpty() throws IOException {
        // Each item id is looked up in quotes anywhere in the raw JSON, so an item counts as
        // allowed if its id appears in the table file at all.
        String showroom = resource("showroom"), hidden = resource("hidden_room");
        int stocked = 0;
        for (FurnitureStorageBlockEntity c : containers(0, 0)) {
            BlockPos p = c.getBlockPos();
            // Containers in sealed zones are checked against the hidden room table, all others
            // against the showroom table.
            String table = zone(p.m_123341_(), p.m_123343_()) == Zone.SEALED ? hidden : showroom;
            if (!c.isEmpty()) stocked++;
            for (int i = 0; i < c.m_6643_(); i++) {
                if (c.m_8020_(i).m_41619_()) continue;
                String id = BuiltInRegistries.f_257033_.m_7981_(c.m_8020_(i).m_41720_()).toString();
                assertTrue(table.contains("\"" + id + "\""), id);
            }
        }
        // At least one container must be stocked, or the loop above could pass with no item
        // checked.
        assertTrue(stocked > 0);

        // Set back to 1.0 in finally so that later generation gets normal stock.
        IkeaConfig.LOOT_ABUNDANCE.set(0.0);
        try {
            // Region (0, 1) is generated now; only its sealed rooms' guaranteed stock is left.
            for (FurnitureStorageBlockEntity c : containers(0, 1)) {
                BlockPos p = c.getBlockPos();
                if (zone(p.m_123341_(), p.m_123343_()) != Zone.SEALED) assertTrue(c.isEmpty(), p::toString);
            }
        } finally {
            IkeaConfig.LOOT_ABUNDANCE.set(1.0);
        }
    }

    /**
     * Reads the whole table from the test classpath as UTF-8; try-with-resources closes the
     * stream.
     */
    static String resource(String table) throws IOException {
        try (InputStream in = StoreChunkTest.class.getResourceAsStream(
                "/data/infinite_ikea/loot_tables/chests/" + table + ".json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void directoryTellsThePlaceAndTheNearestExitHasItsDoor() {
        ServerPlayer ana = game.join("Ana");
        // Placed in the lobby near the arrival point, where using the directory reports zone,
        // department, aisle and row.
        ana.m_8999_(store, 40.5, 2, 18.5, 0, 0);
        ana.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.STORE_DIRECTORY.get()));
        ana.useItem(InteractionHand.MAIN_HAND);
        assertTrue(ana.messagesText().contains("You are here: Entrance, Entrance Lobby (aisle 1, row 1)"),
                ana.messagesText());

        // Region (1, 2) is back of house, where the emergency exits are.
        int[] exit = layout().nearestExit(192, 320, 400);
        // The result is an x and z at which the exit block must stand on floor level y 2.
        assertNotNull(exit);
        assertEquals(block(StoreBlockType.EMERGENCY_EXIT), block(exit[0], 2, exit[1]));
        // From the lobby corner with the last argument at 64 the search must find nothing.
        assertNull(layout().nearestExit(0, 0, 64), "no exit within 128 blocks of the lobby");
    }

    @Test
    void staffDoorwaysFacingSouthOrEastZoneTwoInsideRowsAsCorridor() {
        // Staff block (0, 0) of region (1, 2): x 135..161, z 263..289; its south wall is z 289 and
        // its east wall x 161.
        int south = 0, east = 0;
        // i runs over the 26 values 263..288 along the block's side; the south wall is walked at x
        // i - 128, that is 135..160, and the east wall at z i.
        for (int i = 263; i < 289; i++) {
            // Each corridor cell in a wall must be open at y 2 and have two more corridor cells
            // behind it inside the block.
            if (zone(i - 128, 289) == Zone.STAFF_CORRIDOR) {
                south++;
                assertEquals(Blocks.f_50016_, block(i - 128, 2, 289));
                assertEquals(Zone.STAFF_CORRIDOR, zone(i - 128, 288));
                assertEquals(Zone.STAFF_CORRIDOR, zone(i - 128, 287));
            }
            if (zone(161, i) == Zone.STAFF_CORRIDOR) {
                east++;
                assertEquals(Blocks.f_50016_, block(161, 2, i));
                assertEquals(Zone.STAFF_CORRIDOR, zone(160, i));
                assertEquals(Zone.STAFF_CORRIDOR, zone(159, i));
            }
        }
        // Each wall holds exactly three corridor cells.
        assertEquals(3, south);
        assertEquals(3, east);
    }

    @Test
    void layoutSettingsFromTheConfigChangeTheLayout() {
        try {
            // With chance 0 no settlement cell may appear in region (1, 0); with 0.25 at least one
            // must.
            for (double chance : new double[]{0.0, 0.25}) {
                IkeaConfig.SETTLEMENT_CHANCE.set(chance);
                int settled = 0;
                // Region (1, 0) is a showroom.
                for (int x = 128; x < 256; x++)
                    for (int z = 0; z < 128; z++) if (zone(x, z) == Zone.SETTLEMENT) settled++;
                assertEquals(chance > 0, settled > 0, "settlement cells at " + chance);
            }
        } finally {
            // Set back to 0.012 in finally so the other tests keep that chance.
            IkeaConfig.SETTLEMENT_CHANCE.set(0.012);
        }
    }
}
