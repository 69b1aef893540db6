// Stand-in for the host (Forge) class ForgeMod, written from the mod's calls: Forge's own attributes, registered
// into the attribute registry when the class loads.
package net.minecraftforge.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    public static final RegistryObject<Attribute> BLOCK_REACH = attribute("block_reach", 4.5);
    public static final RegistryObject<Attribute> ENTITY_REACH = attribute("entity_reach", 3.0);

    private ForgeMod() {
    }

    private static RegistryObject<Attribute> attribute(String name, double defaultValue) {
        ResourceLocation id = new ResourceLocation("forge", name);
        Attribute attribute = new RangedAttribute("forge." + name, defaultValue, 0.0, 1024.0);
        BuiltInRegistries.f_256951_.register(id, attribute);
        return RegistryObject.of(id, attribute);
    }
}
