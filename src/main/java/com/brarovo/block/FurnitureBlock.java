/*
 * Places and maintains furniture that spans several cells, as listed by its StoreBlockType. Each
 * world block stores its part index, style and facing, so any cell can find its origin and the
 * neighbors it expects. Placement checks that every cell is free, then the placer call fills the
 * other cells. Each part watches its expected neighbors and turns to air if one is missing or
 * mismatched, so losing one cell breaks up the whole piece. Interaction, chosen by the type's
 * kind, runs seating, respawn, travel, bell or station actions on the server.
 */
package com.brarovo.block;

import com.brarovo.entity.SeatEntity;
import com.brarovo.entity.companion.ManagementStation;
import com.brarovo.store.ManagerEncounters;
import com.brarovo.travel.StoreTravel;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Furniture built from a StoreBlockType with an origin frame (+x right, +z back,
 * horizontal facing), whose cells become blocks on the level grid. Every block
 * holds a part index and a style; rotation maps cells to world offsets. Part 0
 * is the origin.
 */
public class FurnitureBlock extends HorizontalDirectionalBlock {

    /**
     * Cached by count, so every type with the same part or style count shares one property
     * instance; counts must be at most 16.
     */
    private static final IntegerProperty[] PART = new IntegerProperty[17];
    private static final IntegerProperty[] STYLE = new IntegerProperty[17];

    /**
     * The vanilla Block constructor runs the state definition, which needs the
     * type. {@link #create} sets this for the duration of construction.
     */
    private static final ThreadLocal<StoreBlockType> CONSTRUCTING = new ThreadLocal<>();

    protected final StoreBlockType type;
    private final VoxelShape[][] shapes; // [part][horizontal facing]

    /**
     * The vanilla constructor builds the state definition inside super(), before this.type is
     * assigned, which is why m_7926_ reads the type from CONSTRUCTING. Shapes for every part and
     * facing are built once here, so lookups during play are array reads.
     */
    public FurnitureBlock(BlockBehaviour.Properties properties, StoreBlockType type) {
        super(properties);
        this.type = type;
        this.shapes = new VoxelShape[type.parts()][];
        for (int p = 0; p < type.parts(); p++) {
            shapes[p] = ShapeUtil.horizontalShapes(type.partBoxes(p));
        }
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    /** Constructs a block with its type available to the state definition. */
    public static <T extends Block> T create(StoreBlockType type, Supplier<T> factory) {
        // The finally clears the slot even if the factory throws, so a later block built on this
        // thread outside create() sees no stale type.
        CONSTRUCTING.set(type);
        try {
            return factory.get();
        } finally {
            CONSTRUCTING.remove();
        }
    }

    /**
     * One shared property per count, ranged 0..parts-1. It is synchronized so two threads cannot
     * create separate instances for the same count.
     */
    public static synchronized IntegerProperty partProperty(int parts) {
        if (PART[parts] == null) {
            PART[parts] = IntegerProperty.m_61631_("part", 0, parts - 1);
        }
        return PART[parts];
    }

    public static synchronized IntegerProperty styleProperty(int styles) {
        if (STYLE[styles] == null) {
            STYLE[styles] = IntegerProperty.m_61631_("style", 0, styles - 1);
        }
        return STYLE[styles];
    }

    public StoreBlockType storeType() {
        return type;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
        StoreBlockType t = CONSTRUCTING.get();
        if (t == null) {
            return; // constructed outside create(): facing only
        }
        // A property with a single value is left out, so one-part or one-style types keep states
        // with facing only, and part()/style() return 0 for them.
        if (t.parts() > 1) {
            builder.m_61104_(partProperty(t.parts()));
        }
        if (t.styles() > 1) {
            builder.m_61104_(styleProperty(t.styles()));
        }
    }

    public int part(BlockState state) {
        return type.parts() > 1 ? state.m_61143_(partProperty(type.parts())) : 0;
    }

    public BlockState withPart(BlockState state, int part) {
        return type.parts() > 1 ? state.m_61124_(partProperty(type.parts()), part) : state;
    }

    public int style(BlockState state) {
        return type.styles() > 1 ? state.m_61143_(styleProperty(type.styles())) : 0;
    }

    public BlockState withStyle(BlockState state, int style) {
        // floorMod wraps any int into range: with 3 styles, -1 gives 2 and 4 gives 1, so callers
        // can step styles by ±1 without bounds checks.
        return type.styles() > 1
                ? state.m_61124_(styleProperty(type.styles()), Math.floorMod(style, type.styles())) : state;
    }

    /** Offset in frame cells (right = +x, back = +z, up = +y) to a world position. */
    public static BlockPos offset(BlockPos origin, Direction facing, int right, int back, int up) {
        // Right is the facing turned clockwise and back is its opposite. Facing north, (right 1,
        // back 2) lands at x+1, z+2; facing east, the same cell lands at x-2, z+1.
        Direction r = facing.m_122427_();
        Direction b = facing.m_122424_();
        return origin.m_7918_(
                r.m_122429_() * right + b.m_122429_() * back,
                up,
                r.m_122431_() * right + b.m_122431_() * back);
    }

    /** World position of part 0, given the position of any part. */
    public BlockPos origin(BlockState state, BlockPos pos) {
        // Negating this part's cell under the same facing undoes partPos and returns to part 0.
        int[] c = type.cell(part(state));
        return offset(pos, state.m_61143_(f_54117_), -c[0], -c[1], -c[2]);
    }

    /** World position of {@code part} for a placement whose part 0 sits at {@code origin}. */
    public BlockPos partPos(BlockPos origin, Direction facing, int part) {
        int[] c = type.cell(part);
        return offset(origin, facing, c[0], c[1], c[2]);
    }

    /**
     * A neighbor belongs to the same piece only if it is this block and matches facing, expected
     * part and style, so adjacent pieces of one type are told apart unless all of these match.
     */
    protected boolean isPartner(BlockState self, BlockState other, int expectedPart) {
        return other.m_60713_(this)
                && other.m_61143_(f_54117_) == self.m_61143_(f_54117_)
                && part(other) == expectedPart
                && style(other) == style(self);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Opposite the player's look direction, so the piece faces the player.
        Direction facing = context.m_8125_().m_122424_();
        BlockState state = m_49966_().m_61124_(f_54117_, facing);
        if (type.parts() == 1) {
            return state;
        }

        Level level = context.m_43725_();
        BlockPos origin = context.m_8083_();
        // Every non-origin cell must lie inside the world border, below the build height and be
        // replaceable; returning null cancels placement, so no partial piece is left behind.
        for (int p = 1; p < type.parts(); p++) {
            BlockPos at = partPos(origin, facing, p);
            if (!level.m_6857_().m_61937_(at)
                    || at.m_123342_() >= level.m_151558_()
                    || !level.m_8055_(at).m_60629_(context)) {
                return null;
            }
        }
        return withPart(state, 0);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Only the server fills the other cells; each one comes from the origin's state, so it
        // keeps the same facing and style.
        if (!level.m_5776_() && type.parts() > 1) {
            Direction facing = state.m_61143_(f_54117_);
            for (int p = 1; p < type.parts(); p++) {
                level.m_7731_(partPos(pos, facing, p), withPart(state, p), 3);
            }
        }
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState,
                              LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (type.parts() > 1) {
            // Only neighbors that the frame assigns to this piece are checked. A mismatch turns
            // this cell to air, which updates its own neighbors in turn, so the piece comes apart
            // cell by cell.
            int expected = expectedPartAt(state, direction);
            if (expected >= 0 && !isPartner(state, neighborState, expected)) {
                return Blocks.f_50016_.m_49966_();
            }
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    /**
     * Moves this part's frame cell one step toward direction and asks the type which part sits
     * there. Facing north, an east neighbor (clockwise) raises right by 1. The final else is the
     * facing direction itself, the front. A negative result means no part is expected there.
     */
    private int expectedPartAt(BlockState state, Direction direction) {
        int[] c = type.cell(part(state));
        Direction facing = state.m_61143_(f_54117_);
        int right = c[0];
        int back = c[1];
        int up = c[2];
        if (direction == Direction.UP) {
            up++;
        } else if (direction == Direction.DOWN) {
            up--;
        } else if (direction == facing.m_122427_()) {
            right++;
        } else if (direction == facing.m_122428_()) {
            right--;
        } else if (direction == facing.m_122424_()) {
            back++;
        } else {
            back--;
        }
        return type.partAt(right, back, up);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // In creative, breaking a non-origin part removes the origin without drops.
        if (!level.m_5776_() && player.m_7500_() && type.parts() > 1 && part(state) != 0) {
            // Clearing the origin starts the neighbor checks that remove the other parts;
            // isPartner leaves an unrelated block at that position alone.
            BlockPos origin = origin(state, pos);
            BlockState o = level.m_8055_(origin);
            if (isPartner(state, o, 0)) {
                level.m_7731_(origin, Blocks.f_50016_.m_49966_(), 35);
                level.m_5898_(player, 2001, origin, Block.m_49956_(o));
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    /**
     * Removes every cell of this piece that still belongs to it, without drops.
     */
    public void removePiece(Level level, BlockPos pos, BlockState state) {
        BlockPos origin = origin(state, pos);
        Direction facing = state.m_61143_(f_54117_);
        for (int p = 0; p < type.parts(); p++) {
            // A one-part piece is just pos. Otherwise each cell is recomputed from the origin and
            // cleared only if it still matches this piece; pos itself is always cleared.
            BlockPos at = type.parts() == 1 ? pos : partPos(origin, facing, p);
            BlockState s = level.m_8055_(at);
            if (at.equals(pos) || isPartner(state, s, p)) {
                level.m_7731_(at, Blocks.f_50016_.m_49966_(), 35);
            }
        }
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return shapeFor(state);
    }

    protected VoxelShape shapeFor(BlockState state) {
        // Indexed by the facing's horizontal index, the same index ShapeUtil.horizontalShapes
        // fills, so the two must stay in step.
        return shapes[part(state)][state.m_61143_(f_54117_).m_122416_()];
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                     Player player, InteractionHand hand, BlockHitResult hit) {
        // Off-hand use passes, so one click does not trigger the action twice.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        // Each kind acts only on the server, while both sides return a result from the same
        // client-side flag so they agree the click was handled; kinds not listed pass.
        return switch (type.kind()) {
            case SEAT -> {
                // Side effects run only on the server. The result is taken from the same
                // client-side flag on both sides.
                if (!level.m_5776_()) {
                    SeatEntity.sit(level, pos, player, type.seatHeight());
                }
                yield InteractionResult.m_19078_(level.m_5776_());
            }
            case BED, DOUBLE_BED -> {
                if (!level.m_5776_() && player instanceof ServerPlayer sp) {
                    // Sets the respawn point in this dimension at the block above, keeping the
                    // player's yaw, then shows the confirmation on the action bar and seats the
                    // player at the type's seat height.
                    sp.m_9158_(level.m_46472_(), pos.m_7494_(),
                            sp.m_146908_(), true, false);
                    sp.m_5661_(
                            Component.m_237115_("message.infinite_ikea.bed_set"), true);
                    SeatEntity.sit(level, pos, player, type.seatHeight());
                }
                yield InteractionResult.m_19078_(level.m_5776_());
            }
            case ENTRANCE -> {
                if (!level.m_5776_() && player instanceof ServerPlayer sp) {
                    StoreTravel.useEntrance(sp, pos);
                }
                yield InteractionResult.m_19078_(level.m_5776_());
            }
            case SERVICE_BELL -> {
                if (!level.m_5776_() && player instanceof ServerPlayer sp) {
                    ManagerEncounters.ring(sp, pos);
                }
                yield InteractionResult.m_19078_(level.m_5776_());
            }
            case STATION -> {
                if (!level.m_5776_() && player instanceof ServerPlayer sp) {
                    ManagementStation.open(sp, pos);
                }
                yield InteractionResult.m_19078_(level.m_5776_());
            }
            case EMERGENCY_EXIT -> {
                if (!level.m_5776_() && player instanceof ServerPlayer sp) {
                    StoreTravel.useEmergencyExit(sp, pos);
                }
                yield InteractionResult.m_19078_(level.m_5776_());
            }
            default -> InteractionResult.PASS;
        };
    }
}
