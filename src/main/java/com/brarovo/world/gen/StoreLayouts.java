package com.brarovo.world.gen;

import com.brarovo.config.IkeaConfig;
import com.brarovo.world.layout.LayoutSettings;
import com.brarovo.world.layout.StoreLayout;

/** Caches the StoreLayout for the current seed and layout settings. */
public final class StoreLayouts {

    private static volatile StoreLayout cached;

    private StoreLayouts() {
    }

    public static StoreLayout forSeed(long seed) {
        // The volatile field is read once, so the check and the return use the same instance.
        StoreLayout layout = cached;
        LayoutSettings settings = IkeaConfig.layoutSettings();
        // The layout is rebuilt whenever the seed or settings change. Concurrent callers may each
        // build one, and the last write wins.
        if (layout == null || layout.seed() != seed || !layout.settings().equals(settings)) {
            layout = new StoreLayout(seed, settings);
            cached = layout;
        }

        return layout;
    }

    /** Drop the cache so the next call rebuilds. */
    public static void reset() {
        cached = null;
    }
}
