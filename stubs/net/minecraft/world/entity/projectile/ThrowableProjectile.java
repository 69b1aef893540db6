// Stand-in for the host (Minecraft) class ThrowableProjectile, written from the mod's calls: flies by its motion
// with drag and gravity, and hits the first block or hittable entity on its way.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
    }

    protected float m_7139_() {
        return 0.03F;
    }

    /**
     * Unlike Minecraft, this tick fires no Forge ProjectileImpactEvent before the hit, does no
     * portal or inside-block checks, does not update rotation and does not use the slower 0.8 drag
     * in water.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_();
        Vec3 motion = m_20184_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        EntityHitResult entityHit = entityOnTheWay(from, to);
        if (entityHit != null) hit = entityHit;
        if (hit.m_6662_() != HitResult.Type.MISS) {
            m_6532_(hit);
            if (m_213877_()) return;
        }
        m_6034_(from.f_82479_ + motion.f_82479_, from.f_82480_ + motion.f_82480_, from.f_82481_ + motion.f_82481_);
        m_20256_(motion.m_82490_(0.99));
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -m_7139_(), 0));
    }

    @Nullable
    private EntityHitResult entityOnTheWay(Vec3 from, Vec3 to) {
        AABB box = m_20191_();
        AABB swept = new AABB(Math.min(box.f_82288_, box.f_82288_ + to.f_82479_ - from.f_82479_) - 1,
                Math.min(box.f_82289_, box.f_82289_ + to.f_82480_ - from.f_82480_) - 1,
                Math.min(box.f_82290_, box.f_82290_ + to.f_82481_ - from.f_82481_) - 1,
                Math.max(box.f_82291_, box.f_82291_ + to.f_82479_ - from.f_82479_) + 1,
                Math.max(box.f_82292_, box.f_82292_ + to.f_82480_ - from.f_82480_) + 1,
                Math.max(box.f_82293_, box.f_82293_ + to.f_82481_ - from.f_82481_) + 1);
        Entity best = null;
        double bestT = Double.MAX_VALUE;
        for (Entity e : m_9236_().m_6249_(this, swept, this::m_5603_)) {
            double t = clip(e.m_20191_().m_82400_(0.3), from, to);
            if (t >= 0 && t < bestT) {
                bestT = t;
                best = e;
            }
        }
        return best == null ? null : new EntityHitResult(best, from.m_82549_(to.m_82546_(from).m_82490_(bestT)));
    }

    /** Where along from->to (0..1) the segment enters the box, or -1 when it misses. */
    private static double clip(AABB b, Vec3 from, Vec3 to) {
        double[] min = {b.f_82288_, b.f_82289_, b.f_82290_}, max = {b.f_82291_, b.f_82292_, b.f_82293_};
        double[] p = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double enter = 0, exit = 1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1.0E-9) {
                if (p[i] < min[i] || p[i] > max[i]) return -1;
                continue;
            }
            double t1 = (min[i] - p[i]) / d[i], t2 = (max[i] - p[i]) / d[i];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return -1;
        }
        return enter;
    }
}
