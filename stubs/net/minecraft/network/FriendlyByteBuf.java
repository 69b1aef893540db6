// Stand-in for the host (Minecraft) class net.minecraft.network.FriendlyByteBuf, written from the mod's calls:
// a netty buffer (sharing the wrapped buffer's bytes) with the game's encodings on top.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.DuplicatedByteBuf;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    private static final int MAX_STRING_LENGTH = 32767;

    public FriendlyByteBuf(ByteBuf source) { super(source); }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & -128) != 0) {
            writeByte(value & 127 | 128);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0, shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 127) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 128) != 0);
        return value;
    }

    /** writeUtf(max length) */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        // Length errors here are IllegalStateException, where the game's buffer throws netty's
        // EncoderException. The game also rejects a string whose UTF-8 bytes are more than three
        // times the maximum length, a check this stub does not make.
        if (s.length() > maxLength) throw new IllegalStateException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        writeBytes(bytes);
        return this;
    }

    /** readUtf(max length) */
    public String m_130136_(int maxLength) {
        int length = m_130242_();
        // The game throws netty's DecoderException for these limits rather than
        // IllegalStateException.
        if (length > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        if (length < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        String s = toString(readerIndex(), length, StandardCharsets.UTF_8);
        readerIndex(readerIndex() + length);
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    /** writeNbt: a named root compound, or a single end byte for null */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) { writeByte(Tag.TAG_END); return this; }
        try { NbtIo.m_128941_(tag, new ByteBufOutputStream(this)); }
        catch (IOException e) { throw new IllegalStateException(e); }
        return this;
    }

    /** readNbt */
    public CompoundTag m_130260_() {
        int start = readerIndex();
        if (readByte() == Tag.TAG_END) return null;
        readerIndex(start);
        // This stub puts no size quota on the read; the game's readNbt caps it with an
        // NbtAccounter of 2097152 bytes.
        try { return NbtIo.m_128928_(new ByteBufInputStream(this)); }
        catch (IOException e) { throw new IllegalStateException(e); }
    }

    /** writeBlockPos */
    public FriendlyByteBuf m_130064_(BlockPos pos) { writeLong(pos.m_121878_()); return this; }
    /** readBlockPos */
    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }

    /** writeUUID */
    public FriendlyByteBuf m_130077_(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }
    /** readUUID */
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }
}
