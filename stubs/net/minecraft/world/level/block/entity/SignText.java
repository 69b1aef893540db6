// Stand-in for the host (Minecraft) class SignText, written from the mod's calls.
package net.minecraft.world.level.block.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Arrays;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;

/** One side of a sign: four lines, a colour and the glow flag. Each change answers a new SignText. */
public class SignText {
    /**
     * Lines are written as plain strings and read back as literal text, so styling is lost, and
     * any count up to four is accepted; Minecraft writes each line as JSON text and needs exactly
     * four.
     */
    public static final Codec<SignText> f_276558_ = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.listOf().fieldOf("messages").forGetter(SignText::lines),
            Codec.STRING.fieldOf("color").forGetter(t -> t.color.m_7912_()),
            Codec.BOOL.fieldOf("has_glowing_text").forGetter(t -> t.glowing)
    ).apply(i, SignText::fromCodec));

    private final Component[] messages;
    private final DyeColor color;
    private final boolean glowing;

    public SignText() {
        this(new Component[]{Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_(""), Component.m_237113_("")},
                DyeColor.BLACK, false);
    }

    private SignText(Component[] messages, DyeColor color, boolean glowing) {
        this.messages = messages;
        this.color = color;
        this.glowing = glowing;
    }

    private static SignText fromCodec(List<String> lines, String color, boolean glowing) {
        Component[] messages = new SignText().messages;
        for (int i = 0; i < Math.min(4, lines.size()); i++) messages[i] = Component.m_237113_(lines.get(i));
        DyeColor dye = Arrays.stream(DyeColor.values()).filter(d -> d.m_7912_().equals(color)).findFirst().orElse(DyeColor.BLACK);
        return new SignText(messages, dye, glowing);
    }

    private List<String> lines() {
        return Arrays.stream(messages).map(Component::getString).toList();
    }

    public Component getMessage(int line) {
        return messages[line];
    }

    public DyeColor getColor() {
        return color;
    }

    public SignText m_276913_(int line, Component text) {
        Component[] copy = messages.clone();
        copy[line] = text;
        return new SignText(copy, color, glowing);
    }

    public SignText m_276901_(DyeColor color) {
        return new SignText(messages, color, glowing);
    }
}
