// Stand-in for the host (Minecraft) class AttributeMap, written from the mod's calls: an entity's attribute
// instances, made from its type's supplier.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
        // Every instance is made up front here, while Minecraft creates them on first lookup, so
        // saving covers all of the type's attributes, not only those touched.
        for (Attribute attribute : supplier.attributes()) instances.put(attribute, supplier.create(attribute));
    }

    @Nullable
    public AttributeInstance m_22146_(Attribute attribute) {
        return instances.get(attribute);
    }

    public double m_22181_(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        return instance.m_22135_();
    }

    public ListTag m_22180_() {
        ListTag list = new ListTag();
        for (AttributeInstance instance : instances.values()) list.add(instance.m_22136_());
        return list;
    }

    public void m_22168_(ListTag list) {
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            Attribute attribute = Attributes.byId(tag.m_128461_("Name"));
            AttributeInstance instance = attribute == null ? null : instances.get(attribute);
            if (instance != null) instance.m_22152_(tag);
        }
    }
}
