// Stand-in for the host (Minecraft) class net.minecraft.network.chat.CommonComponents, written from the mod's calls.
package net.minecraft.network.chat;

public final class CommonComponents {
    private CommonComponents() {}

    /** GUI_DONE */
    public static final Component f_130655_ = Component.m_237115_("gui.done");
    /** GUI_CANCEL */
    public static final Component f_130656_ = Component.m_237115_("gui.cancel");
}
