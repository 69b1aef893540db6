// Stand-in for the host (Minecraft) class OpenDoorGoal, written from the mod's calls: a mob that may open doors
// opens a wooden door it walks into (and, when asked, closes it again after passing).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

public class OpenDoorGoal extends Goal {
    private final Mob mob;
    private final boolean closeDoor;
    private BlockPos doorPos;
    private int forgetTime;

    public OpenDoorGoal(Mob mob, boolean closeDoor) {
        this.mob = mob;
        this.closeDoor = closeDoor;
    }

    @Override
    public boolean m_8036_() {
        if (!mob.f_19862_ || !(mob.m_21573_() instanceof GroundPathNavigation nav) || !nav.m_26576_()) return false;
        // The host searches the nodes of the mob's current path for a door; this stub checks only
        // the block ahead in the facing direction and the one above it.
        BlockPos front = mob.m_20183_().m_121945_(mob.m_6350_());
        for (BlockPos pos : new BlockPos[] {front, front.m_7494_()}) {
            BlockState state = mob.m_9236_().m_8055_(pos);
            if (state.m_60734_() instanceof DoorBlock door && door.type().canOpenByHand() && !DoorBlock.isOpen(state)) {
                doorPos = pos;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        return closeDoor && forgetTime > 0;
    }

    @Override
    public void m_8056_() {
        forgetTime = 20;
        setOpen(true);
    }

    @Override
    public void m_8041_() {
        if (closeDoor) setOpen(false);
    }

    @Override
    public void m_8037_() {
        --forgetTime;
    }

    private void setOpen(boolean open) {
        BlockState state = mob.m_9236_().m_8055_(doorPos);
        if (state.m_60734_() instanceof DoorBlock door) door.setOpen(mob, mob.m_9236_(), state, doorPos, open);
    }
}
