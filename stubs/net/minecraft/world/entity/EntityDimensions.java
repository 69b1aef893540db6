// Stand-in for the host (Minecraft) class EntityDimensions, written from the mod's calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;

    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    /** scalable */
    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height);
    }

    /** scale */
    public EntityDimensions m_20390_(float width, float height) {
        return width == 1.0F && height == 1.0F ? this : m_20395_(f_20377_ * width, f_20378_ * height);
    }

    /** makeBoundingBox at a position: centred on x/z, standing on y. */
    public AABB m_20393_(Vec3 pos) {
        double half = f_20377_ / 2.0;
        return new AABB(pos.f_82479_ - half, pos.f_82480_, pos.f_82481_ - half,
                pos.f_82479_ + half, pos.f_82480_ + f_20378_, pos.f_82481_ + half);
    }
}
