/*
 * Catalogues each employee variant as an immutable row of tuning values: entity id and texture
 * name, hitbox size and eye height, combat and movement multipliers, detection and follow scales,
 * timing values, head yaw limit and voice pitch. Callers read these through plain accessors, while
 * role, ordinary, usesTallConfig and headroom derive classifications and clearance from the
 * constant itself or its height. Every constant is fixed at class load, so changing a variant
 * means editing its table row in constructor argument order.
 */
package com.brarovo.entity;

public enum EmployeeVariant {
    /**
     * Each row's arguments follow the constructor's parameter order exactly; swapping two adjacent
     * doubles still compiles but silently moves values between stats, so keep the columns aligned
     * when editing.
     */
    STANDARD("employee", "standard", 0.7f, 2.85f, 2.62f, 1.0, 1.0, 0.26, 2.0, 0.0, 6, 1.0, 1.0, 30, 0.15, 6, 75, 1.0f),
    FEMALE("female_employee", "female", 0.65f, 2.90f, 2.68f, 0.90, 0.90, 0.28, 2.0, 0.0, 6, 1.15, 1.0, 30, 0.10, 5, 85, 1.08f),
    CURVY_FEMALE("curvy_female_employee", "curvy_female", 0.75f, 2.95f, 2.70f, 1.0, 0.95, 0.27, 2.0, 0.10, 6, 1.05, 1.05, 28, 0.15, 7, 85, 1.0f),
    BUFF("buff_employee", "buff", 0.95f, 3.05f, 2.78f, 1.4, 1.5, 0.25, 5.0, 0.30, 10, 1.0, 1.1, 20, 0.25, 9, 60, 0.82f),
    TALL_THIN("tall_employee", "tall_thin", 0.6f, 3.45f, 3.20f, 1.0, 1.0, 0.27, 4.0, 0.50, 12, 1.5, 1.3, 30, 0.45, 8, 110, 0.9f),
    HEAVY("heavy_employee", "heavy", 0.98f, 3.10f, 2.84f, 1.9, 1.6, 0.21, 6.0, 0.70, 12, 0.85, 1.0, 24, 0.30, 12, 55, 0.72f),
    DAMAGED("damaged_employee", "damaged", 0.7f, 2.85f, 2.60f, 0.75, 1.0, 0.29, 0.0, 0.0, 6, 0.90, 1.1, 36, 0.15, 7, 95, 1.05f),
    JANITOR("night_janitor", "janitor", 0.7f, 2.85f, 2.62f, 2.6, 1.4, 0.23, 3.0, 0.30, 25, 1.25, 1.4, 24, 0.55, 10, 80, 0.86f),
    GUARD("security_guard", "guard", 0.75f, 3.05f, 2.72f, 3.0, 1.5, 0.27, 8.0, 0.45, 30, 1.3, 1.5, 22, 0.25, 7, 70, 0.95f),
    MANAGER("store_manager", "manager", 0.85f, 3.50f, 3.20f, 12.5, 2.0, 0.26, 10.0, 0.85, 150, 2.0, 2.5, 12, 0.45, 12, 90, 0.78f);

    /**
     * Three tiers used by role(): ordinary staff, the two elites and the single boss.
     */
    public enum Role { ORDINARY, ELITE, BOSS }

    private final String entityId;
    private final String texture;
    private final float width;
    private final float height;
    private final float eyeHeight;
    private final double healthMultiplier;
    private final double damageMultiplier;
    private final double speed;
    private final double armor;
    private final double knockbackResistance;
    private final int xp;
    private final double detectionMultiplier;
    private final double followMultiplier;
    private final int barricadeInterval;
    private final double reachInflate;
    private final int swingDuration;
    private final int maxHeadYaw;
    private final float voicePitch;

    /**
     * Stores every argument unchanged with no range checks, so a zero or negative value reaches
     * the accessors as written.
     */
    EmployeeVariant(String entityId, String texture, float width, float height, float eyeHeight,
                        double healthMultiplier, double damageMultiplier, double speed,
                        double armor, double knockbackResistance, int xp, double detectionMultiplier,
                        double followMultiplier, int barricadeInterval, double reachInflate,
                        int swingDuration, int maxHeadYaw, float voicePitch) {
        this.entityId = entityId;
        this.texture = texture;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        this.healthMultiplier = healthMultiplier;
        this.damageMultiplier = damageMultiplier;
        this.speed = speed;
        this.armor = armor;
        this.knockbackResistance = knockbackResistance;
        this.xp = xp;
        this.detectionMultiplier = detectionMultiplier;
        this.followMultiplier = followMultiplier;
        this.barricadeInterval = barricadeInterval;
        this.reachInflate = reachInflate;
        this.swingDuration = swingDuration;
        this.maxHeadYaw = maxHeadYaw;
        this.voicePitch = voicePitch;
    }

    public String entityId() { return entityId; }
    public String texture() { return texture; }
    public float width() { return width; }
    public float height() { return height; }
    public float eyeHeight() { return eyeHeight; }

    /**
     * Only TALL_THIN answers true; MANAGER is taller at 3.50 but still returns false, since the
     * test is on identity, not height.
     */
    public boolean usesTallConfig() { return this == TALL_THIN; }

    public double healthMultiplier() { return healthMultiplier; }
    public double damageMultiplier() { return damageMultiplier; }
    public double speed() { return speed; }
    public double armor() { return armor; }
    public double knockbackResistance() { return knockbackResistance; }
    public int xp() { return xp; }
    public double detectionMultiplier() { return detectionMultiplier; }
    public double followMultiplier() { return followMultiplier; }
    public int barricadeInterval() { return barricadeInterval; }
    public double reachInflate() { return reachInflate; }
    public int swingDuration() { return swingDuration; }
    public int maxHeadYaw() { return maxHeadYaw; }
    public float voicePitch() { return voicePitch; }

    /**
     * JANITOR and GUARD are elites and MANAGER is the boss; the default branch means any newly
     * added constant is ordinary unless it is listed here.
     */
    public Role role() {
        return switch (this) {
            case JANITOR, GUARD -> Role.ELITE;
            case MANAGER -> Role.BOSS;
            default -> Role.ORDINARY;
        };
    }

    /**
     * True for seven of the ten constants, every one outside the two elites and the boss.
     */
    public boolean ordinary() {
        return role() == Role.ORDINARY;
    }

    /**
     * Blocks of vertical clearance the variant needs, from its height alone.
     */
    public int headroom() {
        // Rounds up so any fraction of a block counts: STANDARD at 2.85 needs 3, while TALL_THIN
        // at 3.45 and MANAGER at 3.50 both need 4.
        return (int) Math.ceil(height);
    }
}
