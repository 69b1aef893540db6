// Stand-in for the host (Minecraft) class net.minecraft.world.level.dimension.DimensionType, written from the data the mod ships.
package net.minecraft.world.level.dimension;

import com.google.gson.JsonObject;
import java.util.OptionalLong;

/** What a level of this type is: its build range, sky light and a fixed time of day if any. */
public record DimensionType(int minY, int height, boolean hasSkyLight, OptionalLong fixedTime) {
    public static final DimensionType OVERWORLD = new DimensionType(-64, 384, true, OptionalLong.empty());

    /** Reads data/NS/dimension_type/PATH.json. */
    public static DimensionType fromJson(JsonObject json) {
        return new DimensionType(json.get("min_y").getAsInt(), json.get("height").getAsInt(),
                !json.has("has_skylight") || json.get("has_skylight").getAsBoolean(),
                json.has("fixed_time") ? OptionalLong.of(json.get("fixed_time").getAsLong()) : OptionalLong.empty());
    }
}
