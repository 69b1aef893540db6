package com.brarovo.entity.companion;

/**
 * The things a panel button can ask the server to do.
 */
public enum CompanionAction {
    FOLLOW, GUARD, WORK, STAY,
    INVENTORY,
    SET_HOME, CLEAR_HOME,
    MUTE,
    RADIUS, FILTER, ROLE,
    SET_STORAGE, CLEAR_STORAGE,
    RENAME, REFRESH;

    /**
     * Longest name accepted.
     */
    public static final int MAX_NAME = 32;

    /**
     * Ids are ordinals, so adding a constant shifts every later id. An id out of range gives null.
     */
    public static CompanionAction byId(int id) {
        CompanionAction[] v = values();
        return id < 0 || id >= v.length ? null : v[id];
    }

    /** The order an order-action carries. */
    public CompanionOrder order() {
        return switch (this) {
            case FOLLOW -> CompanionOrder.FOLLOW;
            case GUARD -> CompanionOrder.GUARD;
            case WORK -> CompanionOrder.WORK;
            case STAY -> CompanionOrder.STAY;
            // Actions that are not orders return null.
            default -> null;
        };
    }

    /**
     * Whether the action may be sent from a distance; only opening the inventory may not.
     */
    public boolean allowedRemotely() {
        return this != INVENTORY;
    }

    /**
     * Clean a rename: drop formatting codes and control characters, cap the length, trim.
     */
    public static String cleanName(String raw) {
        if (raw == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        // The cap counts kept characters before the trim, so the result may end up shorter than
        // 32. Skipped codes and control characters do not count toward it.
        for (int i = 0; i < raw.length() && b.length() < MAX_NAME; i++) {
            char ch = raw.charAt(i);
            // A section sign starts a formatting code, which a name must not carry.
            if (ch == '\u00a7') {
                // A section sign at the very end simply ends the loop.
                i++; // skip the code too, or "\u00a7x" survives as a typed "x"
                continue;
            }
            if (!Character.isISOControl(ch)) {
                b.append(ch);
            }
        }
        return b.toString().trim();
    }
}
