// Stand-in for the host (Forge) class EntityJoinLevelEvent: posted as an entity is added to a level; cancelling
// it keeps the entity out.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityJoinLevelEvent extends EntityEvent {
    public EntityJoinLevelEvent(Entity entity) {
        super(entity);
    }
}
