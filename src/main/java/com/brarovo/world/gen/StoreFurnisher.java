/*
 * Fills one chunk from the plan of the region that contains it. furnish gets the layout for the
 * world seed, picks the region holding the chunk and gives a Writer the chunk's offset inside that
 * region. The Writer works in a fixed order: flooring and structure for all 256 columns, then the
 * chunk's placements with container loot, then ceiling lights, then signs. Plan coordinates are
 * region-local and are turned into world coordinates only in set. The random source is seeded from
 * a layout hash of the chunk position, so regenerating a chunk repeats the same loot rolls.
 */
package com.brarovo.world.gen;

import com.brarovo.BraroVo;
import com.brarovo.block.FloorLampBlock;
import com.brarovo.block.FurnitureBlock;
import com.brarovo.block.LightMode;
import com.brarovo.block.StoreBlockType;
import com.brarovo.config.IkeaConfig;
import com.brarovo.registry.ModBlocks;
import com.brarovo.world.layout.Facing;
import com.brarovo.world.layout.Loot;
import com.brarovo.world.layout.RegionPlan;
import com.brarovo.world.layout.StoreLayout;
import com.brarovo.world.layout.Surface;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoorHingeSide;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * Writes a chunk's slice of its region's {@link RegionPlan}: per-tile flooring, walls,
 * partitions and pillars, furniture, ceiling lights, signs, and loot in the containers.
 *
 * Deterministic: the plan and the random source are derived from the seed and chunk position.
 * All writes use flag 2 (send to clients, no block updates).
 */
public final class StoreFurnisher {

    private static final int FLAGS = 2; // send to clients, no neighbour block updates
    /**
     * Set after the first failed sign write so the warning is logged once rather than once per
     * sign; it is volatile so the flag is visible across threads.
     */
    private static volatile boolean signWarned;

    private StoreFurnisher() {
    }

    /**
     * Maps each loot kind to the table id chests/<lowercase enum name> under the mod namespace,
     * filled once in the static block below.
     */
    private static final Map<Loot, ResourceLocation> LOOT = new EnumMap<>(Loot.class);

    static {
        for (Loot l : Loot.values()) {
            LOOT.put(l, BraroVo.id("chests/" + l.name().toLowerCase(Locale.ROOT)));
        }
    }

    public static void furnish(WorldGenLevel level, ChunkAccess chunk) {
        // The layout is cached per seed and per settings, so neighbouring chunks normally reuse
        // the same instance.
        StoreLayout layout = StoreLayouts.forSeed(level.m_7328_());
        int cx = chunk.m_7697_().f_45578_;
        int cz = chunk.m_7697_().f_45579_;
        // 8 chunks per region
        int rx = Math.floorDiv(cx, RegionPlan.CHUNKS);
        int rz = Math.floorDiv(cz, RegionPlan.CHUNKS);
        RegionPlan plan = layout.region(rx, rz);

        // Gives the chunk's index inside its region, always 0..CHUNKS-1 thanks to floorDiv. For
        // example, with 8 chunks per region, cx = -3 gives rx = -1 and lcx = 5.
        int lcx = cx - rx * RegionPlan.CHUNKS;
        int lcz = cz - rz * RegionPlan.CHUNKS;
        // Passes the chunk's world origin (cx*16) and its region-local origin (lcx*16) so set can
        // translate plan coordinates. The random seed comes from the layout's hash of the chunk
        // position and a fixed constant.
        new Writer(level, plan, cx * 16, cz * 16, lcx * 16, lcz * 16,
                RandomSource.m_216335_(layout.hash(cx, cz, 356364L))).build(lcx, lcz);
    }

    /**
     * Holds the state of one furnish call and is used once. Its mutable pos is reused for every
     * write and block-entity lookup, so each call needs its own instance.
     */
    private static final class Writer {
        final WorldGenLevel level;
        final RegionPlan plan;
        final int wx0;
        final int wz0;
        /**
         * px0 and pz0 are the region-local block coordinates of the chunk's corner; wx0 and wz0
         * are the matching world coordinates.
         */
        final int px0;
        final int pz0;
        final RandomSource random;
        /**
         * Read once per chunk from config. A placement without guaranteed loot is stocked when the
         * random double drawn falls below this value.
         */
        final double stockChance = IkeaConfig.lootStockChance();
        final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        Writer(WorldGenLevel level, RegionPlan plan, int wx0, int wz0, int px0, int pz0, RandomSource random) {
            this.level = level;
            this.plan = plan;
            this.wx0 = wx0;
            this.wz0 = wz0;
            this.px0 = px0;
            this.pz0 = pz0;
            this.random = random;
        }

        void set(int px, int y, int pz, BlockState state) {
            // Converts region-local plan coordinates to world coordinates. For example, px0 = 80
            // and wx0 = -48 map px 83 to world x -45.
            level.m_7731_(pos.m_122178_(wx0 + px - px0, y, wz0 + pz - pz0), state, FLAGS);
        }

        /**
         * The order matters: structure runs first, so placements, lights and signs written
         * afterwards replace any wall or floor block at the same position.
         */
        void build(int lcx, int lcz) {
            structure();
            for (RegionPlan.Placement p : plan.placementsInChunk(lcx, lcz)) {
                place(p);
            }

            // Lights go at LIGHT_Y (9), the top of the open space under the ceiling, and can
            // replace the top block of a full-height wall there.
            BlockState on = ModBlocks.ceilingLight(LightMode.ON);
            BlockState emergency = ModBlocks.state(StoreBlockType.EMERGENCY_LIGHT);
            for (RegionPlan.Light l : plan.lightsInChunk(lcx, lcz)) {
                set(l.x(), StoreGeometry.LIGHT_Y, l.z(), l.emergency() ? emergency : on);
            }
            for (RegionPlan.Sign s : plan.signsInChunk(lcx, lcz)) {
                sign(s);
            }
        }

        /**
         * Visits all 256 columns of the chunk. The STORE surface is skipped because the shell
         * column already laid the store floor.
         */
        void structure() {
            BlockState wall = ModBlocks.state(StoreBlockType.STORE_WALL);
            BlockState staff = ModBlocks.state(StoreBlockType.MAINTENANCE_WALL);
            BlockState pillar = ModBlocks.state(StoreBlockType.STORE_PILLAR);
            for (int x = 0; x < 16; x++) {
                for (int z = 0; z < 16; z++) {
                    int px = px0 + x;
                    int pz = pz0 + z;
                    Surface s = plan.surface(px, pz);
                    if (s != Surface.STORE) {
                        set(px, StoreGeometry.FLOOR_Y, pz, ModBlocks.state(floor(s)));
                    }

                    // OPEN means no structure; any other code fills the column from WALK_Y upward.
                    byte st = plan.structure(px, pz);
                    if (st == RegionPlan.OPEN) {
                        continue;
                    }

                    // Any code other than STAFF_WALL or PILLAR, including PARTITION, falls back to
                    // the plain store wall block.
                    BlockState b = st == RegionPlan.STAFF_WALL ? staff : st == RegionPlan.PILLAR ? pillar : wall;
                    // Partitions stop at PARTITION_TOP_Y (4), three blocks up from WALK_Y (2).
                    // Every other structure reaches WALL_TOP_Y (9), just under the ceiling.
                    int top = st == RegionPlan.PARTITION ? StoreGeometry.PARTITION_TOP_Y : StoreGeometry.WALL_TOP_Y;
                    for (int y = StoreGeometry.WALK_Y; y <= top; y++) {
                        set(px, y, pz, b);
                    }
                }
            }
        }

        /**
         * This is an exhaustive switch expression, so adding a Surface constant without a case
         * stops compilation; the same holds for dir below.
         */
        static StoreBlockType floor(Surface s) {
            return switch (s) {
                case STORE -> StoreBlockType.STORE_FLOOR;
                case AISLE -> StoreBlockType.AISLE_FLOOR;
                case WAREHOUSE -> StoreBlockType.WAREHOUSE_FLOOR;
                case CAFETERIA -> StoreBlockType.CAFETERIA_FLOOR;
                case KIDS -> StoreBlockType.KIDS_FLOOR;
            };
        }

        static Direction dir(Facing f) {
            return switch (f) {
                case NORTH -> Direction.NORTH;
                case EAST -> Direction.EAST;
                case SOUTH -> Direction.SOUTH;
                case WEST -> Direction.WEST;
            };
        }

        /**
         * A placement either names a vanilla block by id, used in its default state, or a mod
         * block that takes facing, door, lamp and furniture properties from the placement's
         * fields.
         */
        void place(RegionPlan.Placement p) {
            BlockState state;
            if (p.vanilla() != null) {
                // Only the default state is used, so facing, data, part and style are ignored for
                // vanilla ids.
                state = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(p.vanilla())).m_49966_();
            } else {
                StoreBlockType t = p.block();
                state = ModBlocks.state(t);
                Direction facing = dir(p.facing());
                if (t == StoreBlockType.STORE_DOOR) {
                    // data bit 0: right hinge, bit 1: upper half
                    state = state.m_61124_(DoorBlock.f_52726_, facing)
                            .m_61124_(DoorBlock.f_52728_, (p.data() & 1) != 0 ? DoorHingeSide.RIGHT : DoorHingeSide.LEFT)
                            .m_61124_(DoorBlock.f_52730_, (p.data() & 2) != 0 ? DoubleBlockHalf.UPPER : DoubleBlockHalf.LOWER);
                } else if (state.m_61138_(HorizontalDirectionalBlock.f_54117_)) {
                    // Any other block with a horizontal facing property gets the placement's
                    // facing; blocks without that property keep their default.
                    state = state.m_61124_(HorizontalDirectionalBlock.f_54117_, facing);
                }

                if (t == StoreBlockType.FLOOR_LAMP) {
                    state = state.m_61124_(FloorLampBlock.LIT, (p.data() & 1) != 0);
                }
                // the placement's part and style select this block's piece of the furniture
                if (state.m_60734_() instanceof FurnitureBlock furniture) {
                    state = furniture.withStyle(furniture.withPart(state, p.part()), p.style());
                }
            }
            // dy lifts the block above WALK_Y; for example, dy 1 puts a stacked piece at Y 3.
            int y = StoreGeometry.WALK_Y + p.dy();
            set(p.x(), y, p.z(), state);

            // Loot needs a loot kind plus either the guaranteed flag or a successful roll.
            // Guaranteed placements skip the roll, so they don't advance the random sequence. The
            // block entity is looked up after the write, and blocks that aren't randomizable
            // containers are skipped.
            if (p.loot() != null && (p.guaranteed() || random.m_188500_() < stockChance)
                    && level.m_7702_(pos.m_122178_(wx0 + p.x() - px0, y, wz0 + p.z() - pz0))
                        instanceof RandomizableContainerBlockEntity c) {
                // Stores the table id with a seed drawn from the chunk's random, so the contents
                // follow the chunk's seeded sequence.
                c.m_59626_(LOOT.get(p.loot()), random.m_188505_());
            }
        }

        void sign(RegionPlan.Sign s) {
            // Hanging signs go at WALL_TOP_Y (9), under the ceiling; wall signs sit at WALK_Y plus
            // the sign's own y offset.
            int y = s.hanging() ? StoreGeometry.WALL_TOP_Y : StoreGeometry.WALK_Y + s.y();
            Direction facing = dir(s.facing());
            // RotationSegment turns the horizontal facing into the segmented rotation value that
            // the hanging sign's property takes.
            BlockState state = s.hanging()
                    ? Blocks.f_243890_.m_49966_().m_61124_(CeilingHangingSignBlock.f_244083_,
                            RotationSegment.m_245225_(facing))
                    : Blocks.f_50160_.m_49966_().m_61124_(WallSignBlock.f_58064_, facing);
            set(s.x(), y, s.z(), state);
            // The text is applied through the block entity's NBT load, with front_text and
            // back_text built by the SignText codec. If encoding fails for one side, that side is
            // left out of the tag.
            if (level.m_7702_(pos.m_122178_(wx0 + s.x() - px0, y, wz0 + s.z() - pz0))
                    instanceof SignBlockEntity sign) {
                try {
                    CompoundTag tag = new CompoundTag();
                    SignText.f_276558_.encodeStart(NbtOps.f_128958_, text(s.front())).result()
                            .ifPresent(t -> tag.m_128365_("front_text", t));
                    SignText.f_276558_.encodeStart(NbtOps.f_128958_, text(s.back())).result()
                            .ifPresent(t -> tag.m_128365_("back_text", t));
                    // is_waxed is set so players can't edit the text.
                    tag.m_128379_("is_waxed", true);
                    sign.m_142466_(tag);
                } catch (RuntimeException e) {
                    // A runtime failure leaves the sign without text. Only the first failure is
                    // logged, with pos still holding this sign's position.
                    if (!signWarned) {
                        signWarned = true;
                        BraroVo.LOGGER.warn("Could not write store sign text at {}", pos, e);
                    }
                }
            }
        }

        static SignText text(List<String> lines) {
            SignText t = new SignText().m_276901_(DyeColor.BLUE);
            // At most four lines are used, the number a sign side holds: extra lines are dropped,
            // and with fewer lines the rest stay blank.
            for (int i = 0; i < Math.min(4, lines.size()); i++) {
                t = t.m_276913_(i, Component.m_237113_(lines.get(i)));
            }

            return t;
        }
    }
}
