package com.brarovo.entity.companion;

import java.util.Locale;

/** What a co-worker does during the {@link CompanionOrder#WORK} order. */
public enum WorkRole {
    /** Picks up loose items. */
    COLLECTOR;

    /**
     * Matching ignores case. No match, including null, gives COLLECTOR.
     */
    public static WorkRole byName(String name) {
        for (WorkRole role : values()) {
            if (role.name().equalsIgnoreCase(name)) {
                return role;
            }
        }
        return COLLECTOR;
    }

    public String translationKey() {
        return "companion.infinite_ikea.role." + name().toLowerCase(Locale.ROOT);
    }
}
