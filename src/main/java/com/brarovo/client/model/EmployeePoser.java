package com.brarovo.client.model;

import com.brarovo.entity.EliteMove;
import com.brarovo.entity.EmployeeVariant;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/**
 * Shared procedural animation for the employee family. Everyone runs the same
 * rig; what changes between variants is the {@link Style} data: how they step,
 * where their weight sits, and how they carry themselves.
 */
public final class EmployeePoser {
	/**
	 * Degrees-to-radians factor (pi / 180). Head yaw and pitch arrive in degrees.
	 */
	private static final float DEG = 0.017453292F;

	private EmployeePoser() {
	}

	public record Input(float limbSwing, float limbAmount, float age, float headYaw, float headPitch,
						float attack, float hostile, float reach, float alert, float hurt, float death,
						int seed, EliteMove move, float moveProgress) {
		/**
		 * Convenience form for callers without an elite move: NONE with zero progress.
		 */
		public Input(float limbSwing, float limbAmount, float age, float headYaw, float headPitch,
					 float attack, float hostile, float reach, float alert, float hurt, float death, int seed) {
			this(limbSwing, limbAmount, age, headYaw, headPitch, attack, hostile, reach, alert, hurt, death, seed,
					EliteMove.NONE, 0.0F);
		}
	}

	enum Attack { SWIPE, SMASH, JAB, GRAB, SWEEP, SLAM, FLAIL }

	/**
	 * Per-variant motion parameters. Angles are in radians; {@code cadence} scales the stride
	 * frequency.
	 */
	record Style(float cadence, float legSwing, float kneeLift, float restKnee, float stance, float bob,
				 float sway, float hipRoll, float twist, float stutter,
				 float armSwing, float elbowRest, float elbowSwing, float armOut, float hunch, float hostileHunch,
				 float neckForward, float headLevel, float tilt, float flinch,
				 float twitch, float reachShoulder, float reachOut, float reachElbow, float reachWrist,
				 float reachCurl, float leftReach, Attack attack) {
	}

	/**
	 * Arguments are positional in Style's field order. A leftReach of 1.0 means the left arm
	 * reaches as fully as the right one.
	 */
	private static final Style STANDARD = new Style(0.95F, 0.55F, 0.90F, 0.03F,
			0.0F, 0.0F, 0.0F, 0.0F, 0.08F, 0.0F,
			0.45F, 0.12F, 0.35F, 0.05F, 0.20F, 0.18F, 0.15F, 0.75F, 0.10F, 1.0F,
			0.25F, -1.10F, 0.1F, -0.3F, 0.45F, 0.6F, 1.0F, Attack.SWIPE);

	// Fashion-model strut: rolling hips, arms held a little out, head level.
	private static final Style FEMALE = new Style(1.0F, 0.50F, 0.85F, 0.02F,
			-0.02F, 0.0F, 0.0F, 0.07F, 0.10F, 0.0F,
			0.35F, 0.18F, 0.30F, 0.17F, 0.06F, 0.15F, 0.06F, 0.85F, -0.06F, 1.10F,
			0.20F, -1.35F, 0.08F, -0.15F, 0.25F, 0.35F, 0.30F, Attack.JAB);

	// Same strut as FEMALE with more hip sway and roll.
	private static final Style CURVY_FEMALE = new Style(0.95F, 0.50F, 0.85F, 0.03F,
			-0.01F, 0.0F, 0.25F, 0.10F, 0.12F, 0.0F,
			0.35F, 0.20F, 0.30F, 0.24F, 0.08F, 0.16F, 0.08F, 0.85F, 0.07F, 1.0F,
			0.22F, -1.20F, 0.14F, -0.35F, 0.30F, 0.7F, 1.0F, Attack.GRAB);

	private static final Style BUFF = new Style(0.85F, 0.45F, 0.70F, 0.06F,
			0.05F, 0.6F, 0.0F, 0.03F, 0.16F, 0.0F,
			0.40F, 0.30F, 0.30F, 0.14F, 0.08F, 0.12F, 0.10F, 0.8F, 0.0F, 0.55F,
			0.12F, -0.75F, 0.4F, -1.05F, 0.0F, 1.5F, 1.0F, Attack.SMASH);

	private static final Style TALL_THIN = new Style(0.80F, 0.68F, 1.05F, 0.05F,
			0.02F, 0.0F, 0.0F, 0.0F, 0.05F, 0.35F,
			0.30F, 0.08F, 0.20F, 0.07F, 0.30F, 0.25F, 0.35F, 0.65F, 0.18F, 0.8F,
			0.45F, -0.60F, 0.55F, -0.9F, 0.6F, -0.3F, 1.0F, Attack.SWEEP);

	private static final Style HEAVY = new Style(0.75F, 0.35F, 0.60F, 0.16F,
			0.07F, 0.9F, 0.7F, 0.05F, 0.06F, 0.0F,
			0.25F, 0.25F, 0.20F, 0.12F, 0.14F, 0.12F, 0.05F, 0.8F, 0.0F, 0.40F,
			0.10F, -0.85F, 0.25F, -0.6F, 0.2F, 1.1F, 1.0F, Attack.SLAM);

	// A worn-out standard: heavier hunch, tilted head and a limp.
	private static final Style DAMAGED = new Style(0.90F, 0.50F, 0.85F, 0.05F,
			0.0F, 0.0F, 0.0F, 0.04F, 0.07F, 0.0F,
			0.40F, 0.10F, 0.30F, 0.05F, 0.32F, 0.15F, 0.20F, 0.60F, 0.38F, 1.2F,
			0.60F, -1.30F, 0.15F, -0.20F, 0.3F, 0.9F, 0.0F, Attack.FLAIL);

	private static final Style JANITOR = new Style(0.85F, 0.45F, 0.70F, 0.08F,
			0.02F, 0.2F, 0.0F, 0.03F, 0.06F, 0.0F,
			0.18F, 0.30F, 0.15F, 0.06F, 0.30F, 0.20F, 0.25F, 0.70F, 0.12F, 0.9F,
			0.15F, -0.9F, 0.15F, -0.55F, 0.2F, 0.9F, 0.6F, Attack.SWEEP);

	private static final Style GUARD = new Style(0.95F, 0.50F, 0.80F, 0.03F,
			0.03F, 0.0F, 0.0F, 0.02F, 0.05F, 0.0F,
			0.30F, 0.35F, 0.25F, 0.10F, 0.02F, 0.10F, 0.05F, 0.90F, 0.0F, 0.6F,
			0.05F, -1.0F, 0.1F, -0.5F, 0.1F, 1.2F, 0.4F, Attack.SWIPE);

	private static final Style MANAGER = new Style(0.80F, 0.50F, 0.75F, 0.02F,
			0.01F, 0.0F, 0.0F, 0.01F, 0.04F, 0.0F,
			0.20F, 0.40F, 0.10F, 0.06F, 0.0F, 0.20F, 0.08F, 0.95F, 0.0F, 0.4F,
			0.08F, -1.25F, 0.12F, -0.25F, 0.2F, 0.7F, 0.2F, Attack.SWEEP);

	static Style style(EmployeeVariant v) {
		// Switch expressions over an enum must be exhaustive, so a new EmployeeVariant fails to
		// compile until it gets a case here.
		return switch (v) {
			case STANDARD -> STANDARD;
			case FEMALE -> FEMALE;
			case CURVY_FEMALE -> CURVY_FEMALE;
			case BUFF -> BUFF;
			case TALL_THIN -> TALL_THIN;
			case HEAVY -> HEAVY;
			case DAMAGED -> DAMAGED;
			case JANITOR -> JANITOR;
			case GUARD -> GUARD;
			case MANAGER -> MANAGER;
		};
	}

	/**
	 * Parts are reset first because the hips and body offsets below are added with += rather than
	 * assigned; without the reset those additions would pile up from frame to frame.
	 */
	public static void pose(EmployeeParts p, EmployeeVariant v, EmployeeModelLayers.Dims d, Input in) {
		p.reset();
		Style s = style(v);
		float t = in.age();

		// Clamped animation inputs.
		float amt = Mth.m_14036_(in.limbAmount(), 0.0F, 1.0F);
		float hostile = Mth.m_14036_(in.hostile(), 0.0F, 1.0F);
		// Reach only means something while there is a pursuit to be engaged in.
		float reach = Mth.m_14036_(in.reach(), 0.0F, 1.0F) * hostile;
		float run = smooth(0.6F, 1.0F, amt) * hostile;
		// Idle is 1 at a standstill and reaches 0 once limbAmount passes 0.3.
		float idle = 1.0F - smooth(0.05F, 0.3F, amt);

		// Per-entity phase offset from the seed via a golden-ratio hash, so neighbouring seeds
		// spread out instead of clustering.
		float seed = (in.seed() * 0.618034F) % 1.0F * 100.0F;

		boolean damaged = v == EmployeeVariant.DAMAGED;
		boolean stutters = s.stutter() > 0.0F;

		// Gait phase. Cadence scales the stride frequency; the stutter warps the phase so the
		// limb holds and then lurches.
		float ph = in.limbSwing() * 0.6662F * s.cadence();
		if (stutters) {
			ph += s.stutter() * Mth.m_14031_(ph * 2.0F);
		}
		float c = Mth.m_14089_(ph);
		float sn = Mth.m_14031_(ph);

		float swing = s.legSwing() * amt * (1.0F + 0.2F * run);
		// The damaged right leg swings at 55%, and its knee lift uses limp squared, about 0.30.
		float limp = damaged ? 0.55F : 1.0F;
		float thR = swing * c * limp;
		float thL = -swing * c;

		// Knee lifts on one half of the stride, with a small bend on the other half.
		float kR = s.restKnee() + s.kneeLift() * amt * Math.max(0.0F, sn) * limp * limp
				+ 0.12F * amt * Math.max(0.0F, -sn);
		float kL = s.restKnee() + s.kneeLift() * amt * Math.max(0.0F, -sn)
				+ 0.12F * amt * Math.max(0.0F, sn);
		// At rest the female variants settle their weight onto one leg.
		if (v == EmployeeVariant.FEMALE) {
			kL += 0.16F * idle;
		} else if (v == EmployeeVariant.CURVY_FEMALE) {
			kR += 0.18F * idle;
		}

		// Hip sway and roll while walking, plus the idle weight shift.
		float idleShift = v == EmployeeVariant.FEMALE ? -0.45F : v == EmployeeVariant.CURVY_FEMALE ? 0.5F : 0.0F;
		float hipShift = s.sway() * amt * sn + idleShift * idle;
		float hipRoll = s.hipRoll() * amt * sn + (v == EmployeeVariant.CURVY_FEMALE ? 0.045F * idle : 0.0F);
		float bob = s.bob() * amt * c * c;

		// Slow breathing.
		float breath = Mth.m_14031_(t * 0.08F + seed);

		float bodyPitch = s.hunch() + s.hostileHunch() * hostile + 0.22F * run + 0.015F * breath;
		float bodyYaw = s.twist() * amt * c * 1.8F;
		float bodyRoll = -hipRoll * 1.3F - hipShift * 0.03F;
		float hipYaw = -s.twist() * amt * c;

		float yaw = in.headYaw() * DEG;
		float pitch = in.headPitch() * DEG;
		// Hostile stuttering variants snap the head yaw to steps and update head motion in
		// three-tick jumps.
		float headT = t;
		if (stutters && hostile > 0.5F) {
			// Snaps yaw to 0.17 rad steps. headT only changes on multiples of 3, so the twitch and
			// the idle head roll jump too.
			yaw = Math.round(yaw / 0.17F) * 0.17F;
			headT = (float) Math.floor(t / 3.0F) * 3.0F;
		}
		// The neck juts further forward when hostile.
		float neckPitch = s.neckForward() * (1.0F + 0.6F * hostile);
		// The twitch: every so often the head jerks to one side and springs back. Per-entity phase
		// so a crowd does not twitch in unison.
		float tw = twitch(headT, seed, s.twitch() * (0.4F + hostile));
		float headRoll = s.tilt() * (1.0F + 0.5F * hostile) + 0.06F * Mth.m_14031_(headT * 0.025F + seed) * idle
				+ 0.35F * tw;
		float headYaw = yaw * 0.55F + 0.2F * tw;
		float neckYaw = yaw * 0.3F;
		bodyYaw += yaw * 0.15F;

		// Arm swing, damped while reaching, with a small idle sway.
		float armSwing = s.armSwing() * amt * (1.0F - 0.6F * reach);
		float sway = 0.04F * idle;
		Joint r = new Joint();
		Joint l = new Joint();
		r.sh = -armSwing * c + sway * Mth.m_14031_(t * 0.05F + seed);
		l.sh = armSwing * c + sway * Mth.m_14031_(t * 0.05F + seed + 1.7F);
		// Stuttering variants bend the elbows on a phase-shifted beat.
		if (stutters) {
			r.el = -s.elbowRest() - s.elbowSwing() * amt * Math.max(0.0F, Mth.m_14089_(ph - 0.9F));
			l.el = -s.elbowRest() - s.elbowSwing() * amt * Math.max(0.0F, -Mth.m_14089_(ph - 0.9F));
		} else {
			r.el = -s.elbowRest() - s.elbowSwing() * amt * Math.max(0.0F, c);
			l.el = -s.elbowRest() - s.elbowSwing() * amt * Math.max(0.0F, -c);
		}

		// Breathing lifts the arms slightly.
		float breathOut = 0.025F * breath;
		r.out = s.armOut() + breathOut;
		l.out = s.armOut() + breathOut;
		// Neutral wrist and finger curl.
		l.wrist = 0.08F;
		r.wrist = 0.08F;
		l.curl = 0.25F;
		r.curl = 0.25F;

		// Hostile but not reaching: the arms come up and the fingers curl.
		float menace = hostile * (1.0F - reach);
		r.sh -= 0.25F * menace;
		l.sh -= 0.2F * menace;
		r.curl += 0.35F * menace;
		l.curl += 0.35F * menace;

		// Blend the arms toward the reach pose; the left arm reaches by the style's share.
		float chaseSwing = 0.12F * amt * c;
		r.blend(reach, s.reachShoulder() + chaseSwing, s.reachOut(), s.reachElbow(), s.reachWrist(), s.reachCurl());
		float lr = reach * s.leftReach();
		l.blend(lr, s.reachShoulder() * 0.95F - chaseSwing, s.reachOut(), s.reachElbow(), s.reachWrist(), s.reachCurl());

		if (damaged) {
			// The left arm hangs limp at the side and dangles with the stride.
			l.sh = 0.06F + 0.18F * amt * Mth.m_14089_(ph - 1.2F) + 0.05F * Mth.m_14031_(t * 0.07F);
			l.el = -0.05F;
			l.out = 0.1F;
			l.curl = 0.5F;
			l.wrist = 0.25F;
		}

		// Startle: straighten up, arms out, fingers open.
		float al = in.alert();
		if (al > 0.0F) {
			float snap = al * al;
			bodyPitch -= 0.28F * snap;
			neckPitch -= 0.2F * snap;
			headRoll += 0.4F * snap * Mth.m_14031_(al * (float) Math.PI * 3.0F);
			r.out += 0.3F * snap;
			l.out += 0.3F * snap;
			r.curl -= 0.5F * snap;
			l.curl -= 0.5F * snap;
		}

		float hu = in.hurt() * s.flinch();
		if (hu > 0.0F) {
			bodyPitch -= 0.3F * hu;
			neckPitch -= 0.15F * hu;
			pitch -= 0.25F * hu;
			r.out += 0.25F * hu;
			l.out += 0.25F * hu;
			r.el -= 0.3F * hu;
			l.el -= 0.3F * hu;
		}

		// Melee attack: wind-up, strike, then recovery.
		float a = in.attack();
		// No melee pose while dying, so the collapse below starts from the locomotion pose.
		if (a > 0.0F && in.death() <= 0.0F) {
			float wind;
			float strike;
			// Melee phases: wind-up over [0, 0.3), hand-over over [0.3, 0.5) where wind = 1 -
			// strike, and strike decay over [0.5, 1]. wind + strike never exceeds 1, so mix's rest
			// weight stays in [0, 1]. At a = 0.4 both are 0.5.
			if (a < 0.3F) {
				wind = smooth(0.0F, 0.3F, a);
				strike = 0.0F;
			} else if (a < 0.5F) {
				strike = smooth(0.3F, 0.5F, a);
				wind = 1.0F - strike;
			} else {
				wind = 0.0F;
				strike = 1.0F - smooth(0.5F, 1.0F, a);
			}

			// Overhead and swinging styles pull the arm in during the wind-up.
			if (s.attack() != Attack.JAB && s.attack() != Attack.SWEEP && s.attack() != Attack.GRAB) {
				r.out = Mth.m_14179_(wind, r.out, -0.15F);
			}
			if (s.attack() == Attack.SMASH || s.attack() == Attack.SLAM) {
				l.out = Mth.m_14179_(wind, l.out, -0.15F);
			}

			switch (s.attack()) {
				case SWIPE -> {
					r.mix(wind, strike, -2.6F, -0.8F, 0.35F, -0.35F, -0.7F, -0.15F, -0.2F, 1.0F);
					bodyYaw += 0.3F * wind - 0.4F * strike;
					bodyPitch += 0.15F * strike;
				}
				case SMASH -> {
					r.mix(wind, strike, -2.75F, -0.45F, 0F, -0.25F, -1.1F, -0.15F, 1.5F, 1.5F);
					l.mix(wind, strike, -2.75F, -0.45F, 0F, 0.25F, -1.1F, -0.15F, 1.5F, 1.5F);
					bodyPitch += -0.2F * wind + 0.4F * strike;
					kR += 0.35F * strike;
					kL += 0.35F * strike;
					thR -= 0.2F * strike;
					thL -= 0.2F * strike;
				}
				case JAB -> {
					r.mix(wind, strike, -0.7F, -1.6F, 0.1F, -0.15F, -1.6F, -0.05F, 0.2F, 0.4F);
					l.mix(wind, strike, -0.4F, 0.3F, 0F, 0F, -0.8F, -0.3F, 0.6F, 0.6F);
					bodyYaw += 0.35F * wind - 0.45F * strike;
					bodyPitch += 0.25F * strike;
					thR -= 0.35F * strike;
					thL += 0.25F * strike;
					kL += 0.2F * strike;
				}
				case GRAB -> {
					r.mix(wind, strike, -0.5F, -1.5F, 0.45F, -0.08F, -1.2F, -0.15F, -0.3F, 1.4F);
					l.mix(wind, strike, -0.5F, -1.5F, 0.45F, -0.08F, -1.2F, -0.15F, -0.3F, 1.4F);
					bodyPitch += -0.12F * wind + 0.3F * strike;
					thR -= 0.3F * strike;
					kL += 0.15F * strike;
				}
				case SWEEP -> {
					r.mix(wind, strike, -1.5F, -1.35F, 1.15F, -0.95F, -0.2F, -0.35F, -0.35F, 0.6F);
					l.mix(wind, strike, -0.4F, -0.8F, 0F, 0.2F, -0.6F, -0.5F, 0.3F, 0.4F);
					bodyYaw += 0.45F * wind - 0.55F * strike;
				}
				case SLAM -> {
					r.mix(wind, strike, -2.6F, -0.7F, -0.15F, -0.3F, -0.5F, -0.1F, 1.3F, 1.3F);
					l.mix(wind, strike, -2.6F, -0.7F, 0.15F, 0.3F, -0.5F, -0.1F, 1.3F, 1.3F);
					bodyPitch += -0.15F * wind + 0.45F * strike;
					kR += 0.4F * strike;
					kL += 0.4F * strike;
					thR -= 0.22F * strike;
					thL -= 0.22F * strike;
				}
				case FLAIL -> {
					// An uncontrolled swing with jitter.
					float jitter = Mth.m_14031_(a * 21.0F) * 0.3F;
					r.mix(wind, strike, -2.2F + jitter, -0.6F - jitter, 0.2F, -0.4F, -0.6F, -0.2F, 0.9F, 0.9F);
					l.sh += -0.7F * strike + jitter * strike;
					headRoll += 0.3F * strike;
					bodyYaw += 0.2F * wind - 0.3F * strike;
				}
			}
		}

		// Elite abilities have their own hand-authored poses rather than blending from the melee rig.
		var mv = in.move();
		// Runs after melee, alert and hurt, so full-weight sets here override those arm poses.
		// Death suppresses it, as it does the melee block.
		if (mv != null && mv != EliteMove.NONE && in.death() <= 0.0F) {
			float q = Mth.m_14036_(in.moveProgress(), 0.0F, 1.0F);
			// Hit window as fractions of the move. With duration 20, hitStart 8 and hitEnd 12, hs
			// = 0.4 and he = 0.6. Wind rises over [0, 0.4), strike holds at 1 over [0.4, 0.68],
			// and back falls from 1 to 0 over (0.6, 1], so strike and back overlap just past he. q
			// is clamped to [0, 1], so q < hs is false when hs is 0 and q > he is false when he is
			// 1. Neither smooth call can then see equal edges.
			float hs = mv.duration() > 0 ? (float) mv.hitStart() / mv.duration() : 0.0F;
			float he = mv.duration() > 0 ? (float) mv.hitEnd() / mv.duration() : 0.0F;
			float wind = q < hs ? smooth(0.0F, hs, q) : 0.0F;
			float strike = q >= hs && q <= he + 0.08F ? 1.0F : 0.0F;
			float back = q > he ? 1.0F - smooth(he, 1.0F, q) : 0.0F;
			float shake = Mth.m_14031_(t * 2.3F) * 0.06F;

			switch (mv) {
				case MOP_SWEEP -> {
					// The mop goes across the corridor, head low and out; the strike is a sideways sweep.
					r.set(Math.max(wind, back), -2.3F, 0.90F, 0.35F, -0.40F, 0.10F, 1.20F);
					// While only back is active, strike is 0 and this set leaves the pose
					// unchanged, so the recovery fades out of the wind pose set just above.
					if (strike > 0.0F || back > 0.0F) r.set(strike, -1.25F, -1.15F, 0.15F, -0.15F, 0.0F, 1.20F);
					l.set(Math.max(wind, strike), -1.10F, -0.50F, 0.20F, -0.90F, 0.10F, 1.00F);
					bodyYaw += 0.55F * wind - 0.70F * strike;
					bodyPitch += 0.15F * strike;
					kR += 0.25F * strike;
					kL += 0.25F * strike;
				}
				case WET_FLOOR -> {
					// The left arm swings back, then brings the sign forward and sets it down.
					l.set(wind, 0.70F, 0.0F, 0.20F, -0.20F, 0.0F, 1.30F);
					l.set(Math.max(strike, back), -1.70F, 0.0F, 0.15F, -0.30F, -0.20F, 1.30F);
					bodyPitch += -0.10F * wind + 0.30F * strike;
					thL -= 0.25F * strike;
				}
				case CHARGE_WINDUP -> {
					// Coil the legs and lean in, head trembling.
					float w = Math.max(wind, strike);
					bodyPitch += 0.50F * w;
					kR += 0.60F * w;
					kL += 0.60F * w;
					thR -= 0.45F * w;
					thL -= 0.45F * w;
					r.set(w, 0.55F, 0.0F, 0.25F, -0.50F, 0.0F, 1.40F);
					l.set(w, -1.45F, 0.0F, 0.05F, -0.05F, 0.0F, 0.80F);
					headRoll += shake * w;
				}
				case CHARGE -> {
					// Launched forward: lean far in with both arms out front.
					bodyPitch += 0.55F;
					r.set(1.0F, -1.35F, 0.0F, 0.25F, -0.4F, 0.0F, 1.4F);
					l.set(1.0F, -1.35F, 0.0F, 0.25F, -0.4F, 0.0F, 1.2F);
					neckPitch -= 0.25F;
				}
				case STUNNED -> {
					// Dazed rocking with the arms hanging and the knees bent.
					float daze = Mth.m_14031_(t * 0.35F);
					headRoll += 0.35F * daze;
					bodyRoll += 0.08F * daze;
					bodyPitch += 0.25F;
					kR += 0.25F;
					kL += 0.25F;
					r.set(1.0F, 0.15F, 0.0F, 0.2F, -0.10F, 0.4F, 0.4F);
					l.set(1.0F, 0.10F, 0.0F, 0.2F, -0.10F, 0.4F, 0.4F);
				}
				case RADIO -> {
					// Left hand raised to the ear, head tilted toward it.
					float w = Math.max(wind, Math.max(strike, back));
					l.set(w, -0.9F, 0.0F, -0.55F, -2.1F, 0.2F, 1.0F);
					headRoll -= 0.3F * w;
					pitch += 0.3F * w;
				}
				case CLIPBOARD_THROW -> {
					// Wind up overhead and throw with the left arm.
					l.set(wind, -2.7F, -0.30F, 0.30F, -1.20F, 0.0F, 1.0F);
					l.set(Math.max(strike, back * 0.5F), -0.9F, 0.2F, 0.1F, -0.1F, 0.0F, 0.2F);
					bodyYaw += -0.40F * wind + 0.45F * strike;
					bodyPitch += -0.12F * wind + 0.25F * strike;
				}
				case GROUND_SLAM, FINAL_NOTICE -> {
					// Both slams raise the arms overhead; FINAL_NOTICE trembles during the wind-up.
					float tremble = mv == EliteMove.FINAL_NOTICE ? shake * 2.0F * wind : 0.0F;
					r.set(wind, -2.9F + tremble, 0.0F, -0.10F, -0.30F, 0.0F, 1.2F);
					l.set(wind, -2.9F - tremble, 0.0F, -0.10F, -0.30F, 0.0F, 1.2F);
					bodyPitch += -0.25F * wind;
					// Impact: bend deep, drive the fists down.
					float down = Math.max(strike, back);
					r.set(down, -0.55F, 0.0F, 0.10F, -0.20F, 0.0F, 1.2F);
					l.set(down, -0.55F, 0.0F, 0.10F, -0.20F, 0.0F, 1.2F);
					bodyPitch += 0.60F * down;
					kR += 0.55F * down;
					kL += 0.55F * down;
					thR -= 0.40F * down;
					thL -= 0.40F * down;
				}
				case CALL_STAFF -> {
					// Right hand raised with the fingers beckoning.
					float w = Math.max(wind, Math.max(strike, back));
					r.set(w, -2.4F, 0.4F, 0.4F, -1.0F, 0.0F, -0.4F);
					r.curl += 0.6F * Mth.m_14031_(t * 0.6F) * w;
					l.set(w, -0.60F, 0.0F, 0.60F, -0.40F, 0.0F, 1.0F);
					pitch -= 0.3F * w;
				}
				case BLOCK -> {
					// Left arm held up across the front as a guard.
					l.set(1.0F, -1.45F, -0.75F, 0.10F, -1.55F, 0.0F, 1.0F);
					bodyPitch += 0.10F;
				}
				default -> { }
			}
		}

		float fR = 0.0F;
		float fL = 0.0F;
		float headPitchOut = pitch * 0.8F;

		// Death: collapse onto the knees with the arms hanging.
		float dd = in.death();
		// e reaches 1 at dd = 0.8, so the last fifth of the death progress holds the full collapse
		// pose.
		float e = dd > 0.0F ? smooth(0.0F, 0.8F, dd) : 0.0F;
		if (dd > 0.0F) {
			boolean bulky = v == EmployeeVariant.BUFF || v == EmployeeVariant.HEAVY;
			thR = Mth.m_14179_(e, thR, bulky ? -0.95F : -1.1F);
			thL = Mth.m_14179_(e, thL, bulky ? -0.90F : -1.05F);
			kR = Mth.m_14179_(e, kR, 2.4F);
			kL = Mth.m_14179_(e, kL, 2.35F);
			bodyPitch = Mth.m_14179_(e, bodyPitch, bulky ? 0.5F : 0.75F);
			bodyYaw = Mth.m_14179_(e, bodyYaw, 0.0F);
			neckPitch = Mth.m_14179_(e, neckPitch, 0.45F);
			headPitchOut = Mth.m_14179_(e, headPitchOut, 0.5F);
			headYaw = Mth.m_14179_(e, headYaw, 0.0F);
			neckYaw = Mth.m_14179_(e, neckYaw, 0.0F);
			headRoll = Mth.m_14179_(e, headRoll, 0.3F);
			hipShift *= 1.0F - e;
			hipRoll *= 1.0F - e;
			bob *= 1.0F - e;
			// Counters the body's pitch so the arms hang roughly straight down however far the
			// torso folds.
			float hang = -bodyPitch + 0.1F;
			r.set(e, hang, 0.0F, 0.12F, -1.45F, 0.3F, 0.7F);
			l.set(e, hang + 0.05F, 0.0F, 0.12F, -1.4F, 0.3F, 0.7F);
			fR = 1.5F * e;
			fL = 1.5F * e;
		}

		float foot = 1.0F - e;
		float toeR = 0.2F * amt * Math.max(0.0F, sn);
		float toeL = 0.2F * amt * Math.max(0.0F, -sn);
		// The foot cancels thigh + knee, so while alive the sole's total angle is only the toe
		// flex and stays flat on the ground. In death this cancelling fades out with e and fR/fL
		// take over.
		fR += foot * (-(thR + kR) + toeR);
		fL += foot * (-(thL + kL) + toeL);

		// Hip height is set from the deeper-reaching leg so its lowest point stays on the ground.
		float legLength = d.thigh() + d.shin() + d.ankle();
		// The hips slide sideways by hipShift, and this small roll (shift over leg length) angles
		// both legs so the feet stay under the original stance. A shift of 0.5 on a 12-unit leg
		// gives about 0.042 rad.
		float stanceComp = hipShift / legLength;
		applyLeg(p.rightLeg, thR, kR, fR, s.stance() + stanceComp - hipRoll);
		applyLeg(p.leftLeg, thL, kL, fL, -s.stance() + stanceComp - hipRoll);

		float vr = legReach(d, thR, kR, fR, s.stance() + stanceComp - hipRoll);
		float vl = legReach(d, thL, kL, fL, -s.stance() + stanceComp - hipRoll);

		ModelPart hips = p.hips;
		// legReach of a straight leg is exactly legLength (knee at thigh, ankle at thigh+shin,
		// sole one ankle further), so a straight stance leaves the hips at hipY. Any bend shortens
		// the reach, and the deeper leg's shortfall is added to the offset. With a 12-unit leg
		// reaching 11.4, the offset grows by 0.6.
		hips.f_104201_ = d.hipY() + (legLength - Math.max(vr, vl));
		hips.f_104200_ += hipShift;
		hips.f_104204_ = hipYaw;
		hips.f_104205_ = hipRoll;

		// The head counters body and neck pitch by the style's headLevel so the gaze stays level;
		// while dying that compensation fades out.
		p.body.f_104201_ += bob * 0.4F;
		p.body.f_104203_ = bodyPitch;
		p.body.f_104204_ = bodyYaw - hipYaw;
		p.body.f_104205_ = bodyRoll;

		p.neck.f_104203_ = neckPitch;
		p.neck.f_104204_ = neckYaw;
		// headLevel cancels that share of body plus neck pitch, which is 0.75 for STANDARD.
		// Multiplying by (1 - e) lets the head drop with the body while dying.
		p.head.f_104203_ = headPitchOut - (bodyPitch + neckPitch) * s.headLevel() * (1.0F - e);
		p.head.f_104204_ = headYaw;
		p.head.f_104205_ = headRoll;

		applyArm(p.rightArm, r, 1.0F);
		applyArm(p.leftArm, l, -1.0F);

		// The apron follows the forward-most thigh; the hem flap sways with time and pace.
		if (p.apron != null) {
			// Only a negative thigh pitch moves the apron; otherwise it rests at -0.03.
			p.apron.f_104203_ = Math.min(0.0F, Math.min(thR, thL)) * 0.95F - 0.03F;
		}
		if (p.hemFlap != null) {
			p.hemFlap.f_104203_ = 0.12F + 0.08F * Mth.m_14031_(t * 0.11F + seed) + 0.3F * amt * Math.abs(sn);
			p.hemFlap.f_104205_ = -0.1F + 0.05F * Mth.m_14031_(t * 0.07F);
		}
	}

	/**
	 * Absolute joint angles for one arm, built up as the drives stack (swing, alert flinch,
	 * hurt reaction, strike windup, death) and applied once.
	 */
	private static final class Joint {
		float sh, yaw, out, el, wrist, curl;

		/** Blend this joint toward a target pose by weight w. */
		void blend(float w, float shT, float outT, float elT, float wristT, float curlT) {
			this.sh = Mth.m_14179_(w, this.sh, shT);
			this.out = Mth.m_14179_(w, this.out, outT);
			this.el = Mth.m_14179_(w, this.el, elT);
			this.wrist = Mth.m_14179_(w, this.wrist, wristT);
			this.curl = Mth.m_14179_(w, this.curl, curlT);
		}

		/**
		 * Blend from the current pose toward two authored phase poses (wind and strike); the
		 * current pose keeps whatever weight the two leave, clamped at zero. Yaw carries the
		 * twist that turns a chop into a sweep.
		 */
		void mix(float wind, float strike,
				 float shWind, float shStrike, float yawWind, float yawStrike,
				 float elWind, float elStrike, float curlWind, float curlStrike) {
			// When wind + strike is 1 the current pose drops out entirely. When both are 0 it is
			// untouched.
			float rest = 1.0F - Math.min(1.0F, wind + strike);
			this.sh = this.sh * rest + shWind * wind + shStrike * strike;
			this.yaw = this.yaw * rest + yawWind * wind + yawStrike * strike;
			this.el = this.el * rest + elWind * wind + elStrike * strike;
			this.curl = this.curl * rest + curlWind * wind + curlStrike * strike;
		}

		/**
		 * Lerps every channel by w. Successive set calls stack, so a later call at weight 1
		 * replaces an earlier one. The order of calls inside each case decides which pose wins.
		 */
		void set(float w, float shT, float yawT, float outT, float elT, float wristT, float curlT) {
			this.sh = Mth.m_14179_(w, this.sh, shT);
			this.yaw = Mth.m_14179_(w, this.yaw, yawT);
			this.out = Mth.m_14179_(w, this.out, outT);
			this.el = Mth.m_14179_(w, this.el, elT);
			this.wrist = Mth.m_14179_(w, this.wrist, wristT);
			this.curl = Mth.m_14179_(w, this.curl, curlT);
		}
	}

	private static void applyArm(EmployeeParts.Arm arm, Joint j, float side) {
		arm.shoulder().f_104203_ = j.sh;
		// Yaw and out are mirrored for the left arm so both sides move symmetrically. Pitch is
		// shared.
		arm.shoulder().f_104204_ = j.yaw * side;
		arm.shoulder().f_104205_ = j.out * side;
		arm.forearm().f_104203_ = j.el;
		arm.hand().f_104203_ = j.wrist;
		// Mirrored, so the curl bends the same way on both sides.
		arm.fingers().f_104205_ = -j.curl * side;
	}

	private static void applyLeg(EmployeeParts.Leg leg, float thigh, float knee, float foot, float roll) {
		leg.thigh().f_104203_ = thigh;
		leg.thigh().f_104205_ = roll;
		leg.shin().f_104203_ = knee;
		leg.foot().f_104203_ = foot;
	}

	/**
	 * How far below the hip this leg reaches at this pose: the lowest of the thigh's corner,
	 * the shin's lower edge and the sole (ankle plus toe or heel), scaled by the leg's roll.
	 */
	static float legReach(EmployeeModelLayers.Dims d, float thigh, float knee, float foot, float roll) {
		float rc = Mth.m_14089_(roll);
		float shinAngle = thigh + knee;
		float kneeY = d.thigh() * Mth.m_14089_(thigh);
		float ankleY = kneeY + d.shin() * Mth.m_14089_(shinAngle);
		float thighCorner = kneeY + d.thighDepth() * 0.5F * Math.abs(Mth.m_14031_(thigh));
		float shinSide = d.shinDepth() * 0.5F * Math.abs(Mth.m_14031_(shinAngle));
		float shinLow = Math.max(kneeY, ankleY) + shinSide;
		float total = shinAngle + foot;
		float sn = Mth.m_14031_(total);
		// The sole contributes whichever of the toe or the heel dips lower at the foot's total
		// angle.
		float soleY = ankleY + Math.max(0.0F, d.ankle() * Mth.m_14089_(total))
				+ Math.max(d.footFront() * sn, -d.heel() * sn);
		// Roll tilts the whole leg sideways, shortening its vertical reach by cos(roll).
		return Math.max(Math.max(soleY, shinLow), thighCorner) * rc;
	}

	/**
	 * The twitch. Time is split into 47-tick slots offset by the seed; a hash of the slot decides
	 * against {@code chance} whether it twitches, and to which side. A twitch is a half sine over
	 * the first four ticks of the slot.
	 */
	static float twitch(float t, float seed, float chance) {
		// Slots are 47 ticks long. A slot twitches when r < chance, where chance is twitch * (0.4
		// + hostile). For STANDARD that is 0.1 at rest, about one slot in ten, and 0.35 when fully
		// hostile. local always lies in [0, 47) because idx comes from floor, even for negative
		// tt.
		float window = 47.0F;
		float tt = t + seed * 13.0F;
		int idx = (int) Math.floor(tt / window);
		float local = tt - idx * window;
		if (local > 4.0F) {
			return 0.0F;
		}
		// int multiplies wrap on overflow by Java rules, and the xor-shifts then mix the wrapped
		// bits. The low 16 bits give r in [0, 1), and bit 16 picks the side, so the chance and the
		// direction are independent.
		int h = idx * 668265261 ^ (int) (seed * 1000.0F);
		h ^= h >>> 15;
		h *= 739982445;
		h ^= h >>> 12;
		float r = (h & 0xFFFF) / 65536.0F;
		if (r >= chance) {
			return 0.0F;
		}
		float sign = ((h >>> 16) & 1) == 0 ? 1.0F : -1.0F;
		return sign * Mth.m_14031_(local / 4.0F * (float) Math.PI);
	}

	/** Hermite smooth-step between edges. */
	static float smooth(float edge0, float edge1, float x) {
		// The caller must keep edge0 and edge1 distinct. Inputs outside the edges clamp to 0 or 1.
		float t = Mth.m_14036_((x - edge0) / (edge1 - edge0), 0.0F, 1.0F);
		return t * t * (3.0F - 2.0F * t);
	}
}
