// Stand-in for the host (Minecraft) class MoveControl, written from the mod's calls: turns the mob towards the
// wanted position and walks it there at the wanted speed, jumping when a step is too high.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_;
    protected double f_24975_, f_24976_, f_24977_;
    protected double f_24978_;
    private boolean moving;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        this.f_24975_ = x;
        this.f_24976_ = y;
        this.f_24977_ = z;
        this.f_24978_ = speed;
        this.moving = true;
    }

    /** Stand-in: the mob stops walking (its navigation reached the target or stopped). */
    public void stop() {
        this.moving = false;
        f_24974_.m_21564_(0.0F);
    }

    public void m_8126_() {
        if (!moving) {
            f_24974_.m_21564_(0.0F);
            return;
        }
        if (f_24974_.m_21573_().m_26571_()) {
            stop();
            return;
        }
        double dx = f_24975_ - f_24974_.m_20185_(), dz = f_24977_ - f_24974_.m_20189_(), dy = f_24976_ - f_24974_.m_20186_();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
            f_24974_.m_21564_(0.0F);
            return;
        }
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        f_24974_.m_146922_(m_24991_(f_24974_.m_146908_(), yaw, 90.0F));
        f_24974_.f_20883_ = f_24974_.m_146908_();
        f_24974_.m_7910_((float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_)));
        if (f_24974_.f_19862_ && f_24974_.m_20096_() || dy > f_24974_.m_274421_() && dx * dx + dz * dz < Math.max(1.0F, f_24974_.m_20205_())) {
            f_24974_.m_21569_().m_24901_();
        }
    }

    /** rotlerp: turns from one angle towards another by at most the given step. */
    protected float m_24991_(float from, float to, float max) {
        float diff = wrap(to - from);
        diff = Math.max(-max, Math.min(max, diff));
        float result = from + diff;
        return result < 0 ? result + 360.0F : result > 360.0F ? result - 360.0F : result;
    }

    static float wrap(float angle) {
        float a = angle % 360.0F;
        if (a >= 180.0F) a -= 360.0F;
        if (a < -180.0F) a += 360.0F;
        return a;
    }
}
