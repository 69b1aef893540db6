// Stand-in for the host (Minecraft) class Attributes, written from the mod's calls: the vanilla attributes, also
// found by their description id (for NBT).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    /**
     * Lookup by description id exists only in this stub; Minecraft finds attributes through the
     * attribute registry by key.
     */
    private static final Map<String, Attribute> BY_ID = new HashMap<>();
    /**
     * None of these is marked syncable here, unlike Minecraft, which flags several for sending to
     * clients.
     */
    public static final Attribute f_22276_ = register(new RangedAttribute("attribute.name.generic.max_health", 20.0, 1.0, 1024.0));
    public static final Attribute f_22277_ = register(new RangedAttribute("attribute.name.generic.follow_range", 32.0, 0.0, 2048.0));
    public static final Attribute f_22278_ = register(new RangedAttribute("attribute.name.generic.knockback_resistance", 0.0, 0.0, 1.0));
    public static final Attribute f_22279_ = register(new RangedAttribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0));
    public static final Attribute f_22281_ = register(new RangedAttribute("attribute.name.generic.attack_damage", 2.0, 0.0, 2048.0));
    public static final Attribute f_22282_ = register(new RangedAttribute("attribute.name.generic.attack_knockback", 0.0, 0.0, 5.0));
    public static final Attribute f_22283_ = register(new RangedAttribute("attribute.name.generic.attack_speed", 4.0, 0.0, 1024.0));
    public static final Attribute f_22284_ = register(new RangedAttribute("attribute.name.generic.armor", 0.0, 0.0, 30.0));
    public static final Attribute f_22285_ = register(new RangedAttribute("attribute.name.generic.armor_toughness", 0.0, 0.0, 20.0));

    public static <T extends Attribute> T register(T attribute) {
        BY_ID.put(attribute.m_22087_(), attribute);
        String name = attribute.m_22087_().substring("attribute.name.".length());
        return BuiltInRegistries.f_256951_.register(new ResourceLocation("minecraft", name), attribute);
    }

    @Nullable
    public static Attribute byId(String descriptionId) {
        return BY_ID.get(descriptionId);
    }
}
