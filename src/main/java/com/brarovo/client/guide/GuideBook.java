/*
 * Reads the guide JSON through the client resource manager and turns each entry of its "sections"
 * array, in order, into a Section holding an id, a title component, an icon stack, a warning flag
 * and the raw content objects. A missing resource or any exception while reading yields a list
 * with one error section instead. text and icon are public helpers that load uses for titles and
 * icons.
 */
package com.brarovo.client.guide;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brarovo.BraroVo;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Loads the Field Guide's chapters from {@code assets/infinite_ikea/guide/field_guide.json}
 * through the client resource manager. Malformed or missing content degrades to an error
 * page naming the problem rather than crashing the screen.
 */
public final class GuideBook {
    private GuideBook() {
    }

    public static final ResourceLocation FILE =
            BraroVo.id("guide/field_guide.json");

    public record Section(String id, Component title, ItemStack icon, boolean warning,
                          List<JsonObject> content) {
    }

    public static List<Section> load() {
        List<Section> sections = new ArrayList<>();
        try {
            Optional<Resource> resource = Minecraft.m_91087_().m_91098_().m_213713_(FILE);
            if (resource.isEmpty()) {
                return List.of(error("missing " + FILE));
            }
            // try-with-resources closes the reader even when parsing throws; that exception then
            // reaches the outer catch.
            try (Reader reader = resource.get().m_215508_()) {
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                // A missing or non-array "sections" field throws here, so the whole book falls
                // back to the error section.
                for (JsonElement e : root.getAsJsonArray("sections")) {
                    JsonObject s = e.getAsJsonObject();
                    List<JsonObject> content = new ArrayList<>();
                    // "content" is optional; without it the section gets an empty list.
                    JsonArray arr = s.has("content") ? s.getAsJsonArray("content") : new JsonArray();
                    for (JsonElement c : arr) {
                        content.add(c.getAsJsonObject());
                    }
                    // "id" is required, and a missing one throws and discards every section read
                    // so far; "icon" defaults to the guide item id and "warning" to false.
                    sections.add(new Section(
                            s.get("id").getAsString(),
                            text(s, "title"),
                            icon(s.has("icon") ? s.get("icon").getAsString()
                                    : "infinite_ikea:field_guide"),
                            s.has("warning") && s.get("warning").getAsBoolean(),
                            content));
                }
            }
            return sections;
        } catch (Exception ex) {
            BraroVo.LOGGER.error("Could not read the Field Guide content {}", FILE, ex);
            return List.of(error(ex.getMessage()));
        }
    }

    /**
     * Resolves a {@link Component} from a JSON object: prefers a translation key in
     * {@code <field>Key} over the literal text in {@code <field>}, else an empty component.
     */
    public static Component text(JsonObject obj, String field) {
        // For field "title", a "titleKey" entry wins over "title" when both are present.
        if (obj.has(field + "Key")) {
            return Component.m_237115_(obj.get(field + "Key").getAsString());
        }
        if (obj.has(field)) {
            return Component.m_237113_(obj.get(field).getAsString());
        }
        return Component.m_237119_();
    }

    public static ItemStack icon(String id) {
        // An id that cannot be parsed gives null here and falls back to a fixed item.
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        if (rl == null) {
            return new ItemStack(Items.f_42517_);
        }
        Item item = BuiltInRegistries.f_257033_.m_7745_(rl);
        // An unknown registry id yields the default item — fall back to something visible.
        return item == Items.f_41852_
                ? new ItemStack(Items.f_42127_)
                : new ItemStack(item);
    }

    /**
     * The error section is flagged as a warning and carries one "text" content object with the
     * message, so it renders like any other chapter.
     */
    private static Section error(String message) {
        JsonObject line = new JsonObject();
        line.addProperty("type", "text");
        line.addProperty("text", "The Field Guide content could not be loaded: " + message);
        return new Section("error", Component.m_237113_("Field Guide"),
                new ItemStack(Items.f_42517_), true, List.of(line));
    }
}
