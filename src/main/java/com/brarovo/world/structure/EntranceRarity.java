package com.brarovo.world.structure;

/**
 * Rarity and siting checks for the store entrances, kept separate from
 * {@link StoreEntranceStructure} so the odds and the terrain test can be
 * exercised directly.
 */
public final class EntranceRarity {

    /** Side of a placement cell, in chunks. */
    public static final int SPACING = 40;

    /** Chunks covered by one placement cell. */
    public static final int CELL_CHUNKS = SPACING * SPACING;

    private EntranceRarity() {
    }

    /** Per-cell hosting probability implied by a chunks-per-entrance target. */
    public static double cellChance(int chunksPerEntrance) {
        // Zero or a negative target gives a chance of 0, which no roll passes.
        if (chunksPerEntrance <= 0) return 0;
        // Each cell covers 1600 chunks, so a target of 4000 gives 0.4. Targets at or below 1600
        // clamp to 1.
        return Math.min(1.0, CELL_CHUNKS / (double) chunksPerEntrance);
    }

    /** Whether a cell's hosting roll (0..1) passes for the given target. */
    public static boolean accept(double roll, int chunksPerEntrance) {
        return roll < cellChance(chunksPerEntrance);
    }

    /**
     * A site needs every sampled height above sea level and at most
     * {@code maxStep} of relief across its samples.
     */
    public static boolean suitable(int[] heights, int seaLevel, int maxStep) {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (int h : heights) {
            min = Math.min(min, h);
            max = Math.max(max, h);
        }
        // The length test is needed because an empty array leaves min at MAX_VALUE and max at
        // MIN_VALUE.
        return heights.length > 0 && min > seaLevel && max - min <= maxStep;
    }

    /** Rounded mean of the sampled heights. */
    public static int floor(int[] heights) {
        long sum = 0;
        for (int h : heights) sum += h;
        // An empty array gives NaN here, which rounds to 0.
        return (int) Math.round(sum / (double) heights.length);
    }
}
