// Stand-in for the host (Minecraft) class BlockPlaceContext, written from the mod's calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Where a block item places: the clicked block when it can be replaced, else the cell in front of the face. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos pos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.m_43724_(), context.m_43722_(), context.getHitResult());
        BlockPos clicked = context.m_8083_();
        this.replaceClicked = m_43725_().m_8055_(clicked).m_60629_(this);
        this.pos = replaceClicked ? clicked : clicked.m_121945_(getClickedFace());
    }

    @Override
    public BlockPos m_8083_() {
        return pos;
    }

    public boolean canPlace() {
        return replaceClicked || m_43725_().m_8055_(pos).m_60629_(this);
    }
}
