// Stand-in for the host (Minecraft) class net.minecraft.nbt.ByteTag, written from the mod's calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte data;

    /**
     * valueOf above builds a new tag on each call, whereas the game's valueOf hands out shared
     * cached instances.
     */
    public ByteTag(byte data) { this.data = data; }

    /** valueOf */
    public static ByteTag m_128266_(byte data) { return new ByteTag(data); }

    /** valueOf(boolean) */
    public static ByteTag m_128273_(boolean b) { return new ByteTag((byte) (b ? 1 : 0)); }

    @Override public Number getAsNumber() { return data; }
    @Override public byte m_7060_() { return TAG_BYTE; }
    @Override public void m_6434_(DataOutput out) throws IOException { out.writeByte(data); }
    @Override public String toString() { return data + "b"; }
}
