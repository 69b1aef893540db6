// Stand-in for the host (Minecraft) class net.minecraft.nbt.CollectionTag, written from the mod's calls.
package net.minecraft.nbt;

import java.util.AbstractList;

public abstract class CollectionTag<T extends Tag> extends AbstractList<T> implements Tag {
    /** getElementType */
    public abstract byte m_7264_();
}
