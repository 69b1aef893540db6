// Stand-in for the host (Minecraft) class PageButton, written from the mod's calls: a book's page
// arrow that plays the page-turn sound when pressed.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;

public class PageButton extends Button {
    private static final ResourceLocation BOOK = new ResourceLocation("minecraft", "textures/gui/book.png");
    private final boolean isForward;
    private final boolean playTurnSound;

    public PageButton(int x, int y, boolean isForward, Button.OnPress onPress, boolean playTurnSound) {
        super(x, y, 23, 13, Component.m_237119_(), onPress);
        this.isForward = isForward;
        this.playTurnSound = playTurnSound;
    }

    @Override
    public void m_5691_() {
        if (playTurnSound) Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1f));
        super.m_5691_();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only hovering picks the lit arrow here; Minecraft also lights the arrow while the button
        // has the keyboard focus.
        graphics.m_280411_(BOOK, m_252754_(), m_252907_(), 23, 13, f_93622_ ? 23 : 0, isForward ? 192 : 205,
                23, 13, 256, 256);
    }
}
