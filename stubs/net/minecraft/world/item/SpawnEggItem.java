// Stand-in for the host (Minecraft) class SpawnEggItem, written from the mod's calls.
package net.minecraft.world.item;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.context.UseOnContext;

/** Used on a block, spawns its mob on the clicked face. */
public class SpawnEggItem extends Item {
    @Nullable
    private final EntityType<? extends Mob> type;

    public SpawnEggItem(@Nullable EntityType<? extends Mob> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(properties);
        this.type = type;
    }

    /** The mob this egg spawns (Forge's egg answers from its supplier). */
    public EntityType<?> getType() {
        return type;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (!(context.m_43725_() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        BlockPos pos = context.m_8083_().m_121945_(context.getClickedFace());
        if (getType().m_262496_(level, pos, MobSpawnType.SPAWN_EGG) != null) {
            if (context.m_43723_() == null || !context.m_43723_().m_7500_()) context.m_43722_().m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }
}
