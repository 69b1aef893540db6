// Stand-in for the host (Minecraft) class Block, written from the mod's calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATES_BY_ID = new ArrayList<>();

    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    /** Gives a new state its numeric id. */
    public static synchronized int registerStateId(BlockState state) {
        STATES_BY_ID.add(state);
        return STATES_BY_ID.size() - 1;
    }

    public static int m_49956_(@Nullable BlockState state) {
        return state == null ? 0 : state.id();
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) {
        this.defaultState = state;
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    public StateDefinition<Block, BlockState> getStateDefinition() {
        return f_49792_;
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_();
    }

    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    }

    /** A player is about to break the block at pos (before it is removed). */
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
    }

    public String m_7705_() {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
        // An unregistered block gives "block.unregistered" here, where Minecraft gives
        // "block.unregistered_sadface" and caches the id.
        return id == null ? "block.unregistered" : "block." + id.m_135827_() + "." + id.m_135815_();
    }

    @Override
    public Item asItem() {
        return Item.BY_BLOCK.getOrDefault(this, Items.f_41852_);
    }

    /** A shape from a box given in sixteenths of a block. */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** Drops the stack as an item entity at the middle of the block. */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // The item lands exactly at the centre, with no random offset and no doTileDrops check as
        // in Minecraft's popResource.
        Containers.dropItemStack(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
    }

    /** What breaking the state gives: its loot table (blocks/<id>) read with the state and tool. */
    public static List<ItemStack> getDrops(BlockState state, Level level, BlockPos pos, @Nullable ItemStack tool) {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
        if (id == null) return List.of();
        LootTable table = LootTable.get(new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_()));
        // The loot context holds only the level's random source, state and tool; Minecraft's also
        // holds the origin and block entity.
        return table.getRandomItems(new LootTable.Context(level.m_213780_(), state, tool));
    }

    /** Drops what breaking the state gives (the level's destroyBlock with drops calls this). */
    public static void dropResources(BlockState state, Level level, BlockPos pos, @Nullable BlockEntity blockEntity,
                                     @Nullable Entity breaker, @Nullable ItemStack tool) {
        if (level.m_5776_()) return;
        // blockEntity and breaker are ignored here, whereas Minecraft passes them into the loot
        // context.
        for (ItemStack stack : getDrops(state, level, pos, tool)) m_49840_(level, pos, stack);
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }
}
