// Stand-in for the host (Minecraft) class BlockItem, written from the mod's calls.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Places its block: getStateForPlacement, setBlock, then the block's setPlacedBy. */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public String getDescriptionId() {
        return block.m_7705_();
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        BlockPlaceContext place = new BlockPlaceContext(context);
        if (!place.canPlace()) return InteractionResult.FAIL;
        BlockState state = block.m_5573_(place);
        // Unlike Minecraft, no survival or collision check runs before placing, so any non-null
        // state is set.
        if (state == null || !placeBlock(place, state)) return InteractionResult.FAIL;
        Level level = place.m_43725_();
        Player player = place.m_43723_();
        ItemStack stack = place.m_43722_();
        BlockState placed = level.m_8055_(place.m_8083_());
        // Minecraft also plays the place sound here; this stub does not.
        if (placed.m_60713_(block)) block.m_6402_(level, place.m_8083_(), placed, player, stack);
        if (player == null || !player.m_7500_()) stack.m_41774_(1);
        return InteractionResult.m_19078_(level.m_5776_());
    }

    protected boolean placeBlock(BlockPlaceContext context, BlockState state) {
        return context.m_43725_().m_7731_(context.m_8083_(), state, 11);
    }
}
