/*
 * A recipe condition that is true only when its "flag" string names a known switch and that
 * switch's config value is on. Each instance holds one flag name, and the singleton Serializer
 * turns it to and from JSON under the shared ID.
 */
package com.brarovo.config;

import com.google.gson.JsonObject;
import com.brarovo.BraroVo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

/** Recipe condition that checks a named {@link IkeaConfig} switch; unknown flags are false. */
public record ConfigFlagCondition(String flag) implements ICondition {

    /**
     * The condition and its serializer both report this ID.
     */
    public static final ResourceLocation ID = BraroVo.id("config_flag");

    @Override
    public ResourceLocation getID() {
        return ID;
    }

    @Override
    public boolean test(IContext context) {
        return switch (flag) {
            // The only recognised flag; any other name makes the condition false.
            case "craftable_entrance" -> IkeaConfig.bool(IkeaConfig.CRAFTABLE_ENTRANCE, false);
            default -> false;
        };
    }

    public static final class Serializer implements IConditionSerializer<ConfigFlagCondition> {

        public static final Serializer INSTANCE = new Serializer();

        private Serializer() {
        }

        @Override
        public void write(JsonObject json, ConfigFlagCondition value) {
            // write and read both use the "flag" key, so a written condition reads back the same.
            json.addProperty("flag", value.flag());
        }

        @Override
        public ConfigFlagCondition read(JsonObject json) {
            return new ConfigFlagCondition(GsonHelper.m_13906_(json, "flag"));
        }

        @Override
        public ResourceLocation getID() {
            return ID;
        }
    }
}
