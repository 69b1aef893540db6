// Stand-in for the host (Minecraft) interface net.minecraft.network.chat.Component, written from the mod's calls.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends Message, FormattedText {
    /** getStyle */
    Style m_7383_();

    /** getSiblings */
    List<Component> m_7360_();

    /** plainCopy: the same contents, no style or siblings */
    MutableComponent m_6879_();

    /** copy: contents, style and siblings */
    default MutableComponent m_6881_() {
        MutableComponent copy = m_6879_().m_6270_(m_7383_());
        for (Component sibling : m_7360_()) copy.m_7220_(sibling.m_6881_());
        return copy;
    }

    /** The text of this component alone (translated and formatted), without siblings. */
    String contentsString();

    /** The translated, formatted text with the siblings'. */
    @Override default String getString() {
        StringBuilder sb = new StringBuilder(contentsString());
        for (Component sibling : m_7360_()) sb.append(sibling.getString());
        return sb.toString();
    }

    /** getVisualOrderText */
    default FormattedCharSequence m_7532_() { return FormattedCharSequence.of(getString()); }

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    /** translatable with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
    /** empty */
    static MutableComponent m_237119_() { return m_237113_(""); }
    /** nullToEmpty */
    static Component m_130674_(String text) { return text != null ? m_237113_(text) : m_237119_(); }

    /** Component <-> JSON text, as signs and books keep it. */
    class Serializer {
        private Serializer() {}

        /** toJson */
        public static String m_130703_(Component c) { return toTree(c).toString(); }

        /** fromJson */
        public static MutableComponent m_130701_(String json) { return json == null ? null : fromTree(JsonParser.parseString(json)); }

        private static JsonElement toTree(Component c) {
            JsonObject o = new JsonObject();
            MutableComponent m = (MutableComponent) c;
            if (m.key() != null) {
                o.addProperty("translate", m.key());
                if (m.args().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object a : m.args()) with.add(a instanceof Component ac ? toTree(ac) : new com.google.gson.JsonPrimitive(String.valueOf(a)));
                    o.add("with", with);
                }
            } else o.addProperty("text", m.contentsString());
            Style s = c.m_7383_();
            if (s.m_131135_() != null) o.addProperty("color", s.m_131135_().m_131274_());
            if (s.m_131154_()) o.addProperty("bold", true);
            if (s.m_131161_()) o.addProperty("italic", true);
            if (s.m_131171_()) o.addProperty("underlined", true);
            if (!c.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : c.m_7360_()) extra.add(toTree(sibling));
                o.add("extra", extra);
            }
            return o;
        }

        private static MutableComponent fromTree(JsonElement e) {
            if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
            if (e.isJsonArray()) {
                MutableComponent c = null;
                for (JsonElement part : e.getAsJsonArray()) { MutableComponent p = fromTree(part); if (c == null) c = p; else c.m_7220_(p); }
                return c == null ? m_237119_() : c;
            }
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("translate")) {
                Object[] args = new Object[0];
                if (o.has("with")) {
                    JsonArray with = o.getAsJsonArray("with");
                    args = new Object[with.size()];
                    for (int i = 0; i < args.length; i++) args[i] = fromTree(with.get(i));
                }
                c = m_237110_(o.get("translate").getAsString(), args);
            } else c = m_237113_(o.has("text") ? o.get("text").getAsString() : "");
            Style s = Style.f_131099_;
            if (o.has("color")) {
                String color = o.get("color").getAsString();
                ChatFormatting f = ChatFormatting.m_126657_(color);
                s = f != null ? s.m_131140_(f) : color.startsWith("#") ? s.m_178520_(Integer.parseInt(color.substring(1), 16)) : s;
            }
            if (o.has("bold")) s = s.m_131136_(o.get("bold").getAsBoolean());
            if (o.has("italic")) s = s.m_131155_(o.get("italic").getAsBoolean());
            if (o.has("underlined")) s = s.m_131162_(o.get("underlined").getAsBoolean());
            c.m_6270_(s);
            if (o.has("extra")) for (JsonElement part : o.getAsJsonArray("extra")) c.m_7220_(fromTree(part));
            return c;
        }
    }
}
