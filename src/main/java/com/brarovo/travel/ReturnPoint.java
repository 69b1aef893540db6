package com.brarovo.travel;

import com.brarovo.util.NbtCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Where a shopper stood when they entered: dimension + position + facing.
 * <p>
 * Besides the exact position, a return point knows two blocks:
 * <ul>
 *   <li>the {@code front} - the block next to the entrance on the player's side;</li>
 *   <li>the {@code entrance} - the block that was used, or {@code null} for older records.</li>
 * </ul>
 */
public record ReturnPoint(ResourceKey<Level> dimension, double x, double y, double z, float yaw, float pitch,
        BlockPos front, BlockPos entrance) {

    /** The save format this writes. */
    private static final int VERSION = 2;

    /**
     * The front is one step from the entrance against the player's facing, so it lies on the side
     * they walked in from.
     */
    public static ReturnPoint record(ServerPlayer player, BlockPos entrance) {
        Direction facing = player.m_6350_();
        return new ReturnPoint(player.m_9236_().m_46472_(),
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                player.m_146908_(), player.m_146909_(),
                entrance.m_121945_(facing.m_122424_()).m_7949_(),
                entrance.m_7949_());
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // Load treats any version below 2 as the old shape, including a missing v, which reads as
        // 0.
        tag.m_128405_("v", VERSION);
        tag.m_128359_("dim", dimension.m_135782_().toString());
        tag.m_128347_("x", x);
        tag.m_128347_("y", y);
        tag.m_128347_("z", z);
        tag.m_128350_("yaw", yaw);
        tag.m_128350_("pitch", pitch);
        tag.m_128365_("front", NbtCompat.writeBlockPos(front));
        // A null entrance is left out, and load reads the missing key back as null.
        if (entrance != null) {
            tag.m_128365_("entrance", NbtCompat.writeBlockPos(entrance));
        }
        return tag;
    }

    public static ReturnPoint load(CompoundTag tag) {
        // Returns null for an absent tag or one without a dimension; callers must handle null.
        if (tag == null || !tag.m_128441_("dim")) {
            return null;
        }
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("dim"));
        // An unparseable dimension id also yields null.
        if (id == null) {
            return null;
        }
        ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, id);

        double x = tag.m_128459_("x");
        double y = tag.m_128459_("y");
        double z = tag.m_128459_("z");
        int version = tag.m_128451_("v");

        // Older records carry no pitch, front or entrance: the saved position stands in
        // for the front, and there is no entrance.
        if (version < VERSION) {
            return new ReturnPoint(dimension, x, y, z, tag.m_128457_("yaw"), 0f,
                    BlockPos.m_274561_(x, y, z), null);
        }

        // A current-format record without a front falls back to the saved position.
        BlockPos front = NbtCompat.readBlockPos(tag, "front").orElse(BlockPos.m_274561_(x, y, z));
        BlockPos entrance = NbtCompat.readBlockPos(tag, "entrance").orElse(null);
        return new ReturnPoint(dimension, x, y, z, tag.m_128457_("yaw"), tag.m_128457_("pitch"),
                front, entrance);
    }
}
