// Stand-in for the host (Minecraft) class net.minecraft.nbt.NumericTag, written from the mod's calls.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    /** Stand-in helper: the held number. */
    public abstract Number getAsNumber();

    /** getAsLong */
    public long m_7046_() { return getAsNumber().longValue(); }
    /** getAsInt */
    public int m_7047_() { return getAsNumber().intValue(); }
    /** getAsShort */
    public short m_7053_() { return getAsNumber().shortValue(); }
    /** getAsByte */
    public byte m_7063_() { return getAsNumber().byteValue(); }
    /** getAsDouble */
    public double m_7061_() { return getAsNumber().doubleValue(); }
    /** getAsFloat */
    public float m_7057_() { return getAsNumber().floatValue(); }

    @Override public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber());
    }
    @Override public int hashCode() { return getAsNumber().hashCode(); }
    @Override public Tag m_6426_() { return this; }
}
