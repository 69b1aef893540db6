package com.brarovo.store;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent store-clock state in the store level's data storage: the current
 * phase, how long it has run, whether the closing warning was given, and how
 * often the store has closed.
 */
public class StoreHoursData extends SavedData {

    public static final String NAME = "infinite_ikea_store_hours";

    private boolean open = true;
    private int ticksInPhase;
    private boolean warned;
    private long closings;

    public static StoreHoursData load(CompoundTag tag) {
        StoreHoursData data = new StoreHoursData();
        // A missing "open" flag means a fresh save, which starts open.
        data.open = !tag.m_128441_("open") || tag.m_128471_("open");
        // Negative saved tick counts are clamped to 0.
        data.ticksInPhase = Math.max(0, tag.m_128451_("ticks"));
        data.warned = tag.m_128471_("warned");
        data.closings = tag.m_128454_("closings");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("open", open);
        tag.m_128405_("ticks", ticksInPhase);
        tag.m_128379_("warned", warned);
        tag.m_128356_("closings", closings);
        return tag;
    }

    public boolean isOpen() {
        return open;
    }

    public int ticksInPhase() {
        return ticksInPhase;
    }

    public boolean warned() {
        return warned;
    }

    /** How many times the store has closed. */
    public long closings() {
        return closings;
    }

    // ---- Mutation; driven by StoreController. ----

    void tick() {
        // Marked dirty once a second, so a saved count can trail the live one by up to 19 ticks.
        ticksInPhase++;
        if (ticksInPhase % 20 == 0) {
            m_77762_();
        }
    }

    void markWarned() {
        warned = true;
        m_77762_();
    }

    void setPhase(boolean open) {
        // Count only actual open-to-closed transitions.
        if (this.open && !open) {
            closings++;
        }
        this.open = open;
        this.ticksInPhase = 0;
        this.warned = false;
        m_77762_();
    }
}
