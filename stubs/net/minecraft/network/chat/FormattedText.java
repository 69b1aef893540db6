// Stand-in for the host (Minecraft) interface net.minecraft.network.chat.FormattedText, written from the mod's calls.
package net.minecraft.network.chat;

public interface FormattedText {
    /** The plain text. */
    String getString();
}
