package com.brarovo.util;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;

/**
 * Tiny NBT helpers for block positions.
 */
public final class NbtCompat {

    private NbtCompat() {
    }

    /** Store a block position in NBT (a compound holding X/Y/Z). */
    public static Tag writeBlockPos(BlockPos pos) {
        return NbtUtils.m_129224_(pos);
    }

    /** Read a block position. Accepts the compound form and the int-array form. */
    public static Optional<BlockPos> readBlockPos(CompoundTag tag, String key) {
        if (tag.m_128425_(key, Tag.TAG_COMPOUND)) {
            CompoundTag c = tag.m_128469_(key);
            // A compound missing any axis gives empty rather than a partly read position.
            if (c.m_128441_("X") && c.m_128441_("Y") && c.m_128441_("Z")) {
                return Optional.of(NbtUtils.m_129239_(c));
            }
            // A compound under the key never falls through to the int-array form.
            return Optional.empty();
        }

        if (tag.m_128423_(key) instanceof IntArrayTag array) {
            int[] v = array.m_128648_();
            // Order is X, Y, Z; an array of any other length gives empty.
            if (v.length == 3) {
                return Optional.of(new BlockPos(v[0], v[1], v[2]));
            }
        }

        return Optional.empty();
    }
}
