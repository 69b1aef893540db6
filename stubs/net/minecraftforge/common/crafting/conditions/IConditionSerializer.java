// Stand-in for the host (Forge) interface IConditionSerializer: reads and writes one kind of
// recipe condition. Written from the mod's calls.
package net.minecraftforge.common.crafting.conditions;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public interface IConditionSerializer<T extends ICondition> {
    void write(JsonObject json, T value);

    T read(JsonObject json);

    ResourceLocation getID();
}
