// Stand-in for the host (Minecraft) class LookControl, written from the mod's calls: turns the mob's head towards
// the wanted point, within its turn speeds.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob f_24937_;
    protected float f_24938_, f_24939_;
    protected int f_186068_;
    protected double f_24941_, f_24942_, f_24943_;

    public LookControl(Mob mob) {
        this.f_24937_ = mob;
    }

    public void m_24964_(Vec3 pos) {
        m_24946_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_24960_(Entity entity, float yMax, float xMax) {
        m_24950_(entity.m_20185_(), eyeY(entity), entity.m_20189_(), yMax, xMax);
    }

    public void m_24946_(double x, double y, double z) {
        // Yaw step is fixed at 10 here; Minecraft uses the mob's head rotation speed.
        m_24950_(x, y, z, 10.0F, f_24937_.m_8132_());
    }

    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        this.f_24941_ = x;
        this.f_24942_ = y;
        this.f_24943_ = z;
        this.f_24938_ = yMax;
        this.f_24939_ = xMax;
        this.f_186068_ = 2;
    }

    private static double eyeY(Entity entity) {
        return entity instanceof LivingEntity ? entity.m_20188_() : (entity.m_20191_().f_82289_ + entity.m_20191_().f_82292_) / 2.0;
    }

    /**
     * Unlike Minecraft, pitch is not reset to zero first, and the head is clamped to the body
     * every tick, not only while navigating.
     */
    public void m_8128_() {
        if (f_186068_ > 0) {
            --f_186068_;
            double dx = f_24941_ - f_24937_.m_20185_(), dy = f_24942_ - f_24937_.m_20188_(), dz = f_24943_ - f_24937_.m_20189_();
            float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
            float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI);
            f_24937_.f_20885_ = turn(f_24937_.f_20885_, yaw, f_24938_);
            f_24937_.m_146926_(turn(f_24937_.m_146909_(), pitch, f_24939_));
        } else {
            f_24937_.f_20885_ = turn(f_24937_.f_20885_, f_24937_.f_20883_, 10.0F);
        }
        float diff = MoveControl.wrap(f_24937_.f_20885_ - f_24937_.f_20883_);
        float max = f_24937_.m_8085_();
        if (diff > max) f_24937_.f_20885_ = f_24937_.f_20883_ + max;
        if (diff < -max) f_24937_.f_20885_ = f_24937_.f_20883_ - max;
    }

    private static float turn(float from, float to, float max) {
        float diff = MoveControl.wrap(to - from);
        return from + Math.max(-max, Math.min(max, diff));
    }
}
