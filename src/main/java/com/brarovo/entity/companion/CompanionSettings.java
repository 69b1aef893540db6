/*
 * Holds one companion's mutable settings and turns them into a compound tag and back. Loading
 * fills in defaults for missing keys and clamps stored values, and the radius helpers derive
 * working values from the raw field. Dimension-and-position pairs go through
 * writeGlobal/readGlobal, and describe formats one for display.
 */
package com.brarovo.entity.companion;

import com.brarovo.util.NbtCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Per-companion settings: home, storage, role, work radius, filters and experience.
 */
public final class CompanionSettings {

    /** Home and storage positions. */
    public GlobalPos home;
    public GlobalPos storage;

    public WorkRole role = WorkRole.COLLECTOR;
    /** <= 0 means "use the config maximum". */
    public int radius = -1;
    public int filters = WorkFilter.DEFAULT;

    /**
     * Load clamps this to the range 0 to Progression.MAX_XP.
     */
    public int xp;

    /** Radius steps a companion can progress through. */
    public static final int[] RADIUS_STEPS = {4, 6, 8, 12, 16};

    /**
     * The effective radius, clamped to what the config allows and never below 2.
     */
    public int radius(int configMax) {
        // A radius of -1 with a config maximum of 12 gives 12, and 20 also gives 12. The floor of
        // 2 wins even over a config maximum of 1.
        int r = radius <= 0 ? configMax : radius;
        return Math.max(2, Math.min(configMax, r));
    }

    /** The next radius step above the current one within the config maximum. */
    public int nextRadius(int configMax) {
        // With a current radius of 8 and a maximum of 12 this returns 12. At 12 with a maximum of
        // 12, no step is higher, so it wraps to 4.
        int cur = radius(configMax);
        for (int step : RADIUS_STEPS) {
            if (step > cur && step <= configMax) return step;
        }
        // Nothing higher is available: go back to the smallest step, capped at the maximum.
        return Math.min(RADIUS_STEPS[0], configMax);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // Unset positions are left out, and load turns a missing key back into null.
        if (home != null) tag.m_128365_("Home", writeGlobal(home));
        if (storage != null) tag.m_128365_("Storage", writeGlobal(storage));
        tag.m_128359_("Role", role.name());
        // The raw value is saved, so -1 ("use the config maximum") survives a save and reload.
        tag.m_128405_("Radius", radius);
        tag.m_128405_("Filters", filters);
        tag.m_128405_("Xp", xp);
        return tag;
    }

    public static CompanionSettings load(CompoundTag tag) {
        CompanionSettings s = new CompanionSettings();
        // readGlobal can also return null for a present but malformed tag.
        s.home = tag.m_128441_("Home") ? readGlobal(tag.m_128469_("Home")) : null;
        s.storage = tag.m_128441_("Storage") ? readGlobal(tag.m_128469_("Storage")) : null;
        s.role = WorkRole.byName(tag.m_128461_("Role"));
        s.radius = tag.m_128441_("Radius") ? tag.m_128451_("Radius") : -1;
        // A missing key restores the default, and a stored mask is passed through
        // WorkFilter.sanitize first.
        s.filters = tag.m_128441_("Filters") ? WorkFilter.sanitize(tag.m_128451_("Filters")) : WorkFilter.DEFAULT;
        s.xp = Math.max(0, Math.min(Progression.MAX_XP, tag.m_128451_("Xp")));
        return s;
    }

    public static CompoundTag writeGlobal(GlobalPos p) {
        CompoundTag t = new CompoundTag();
        t.m_128359_("dim", p.m_122640_().m_135782_().toString());
        t.m_128365_("pos", NbtCompat.writeBlockPos(p.m_122646_()));
        return t;
    }

    public static GlobalPos readGlobal(CompoundTag t) {
        ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("dim"));
        BlockPos pos = NbtCompat.readBlockPos(t, "pos").orElse(null);
        // An unparsable dimension id or a missing position gives null rather than a partial
        // position.
        if (id == null || pos == null) return null;
        ResourceKey<Level> dim = ResourceKey.m_135785_(Registries.f_256858_, id);
        return GlobalPos.m_122643_(dim, pos);
    }

    public static String describe(GlobalPos p) {
        if (p == null) return "";
        BlockPos b = p.m_122646_();
        // Only the path part of the dimension id is shown, without its namespace.
        return b.m_123341_() + ", " + b.m_123342_() + ", " + b.m_123343_() + " ("
                + p.m_122640_().m_135782_().m_135815_() + ")";
    }
}
