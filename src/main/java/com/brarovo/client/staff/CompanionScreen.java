package com.brarovo.client.staff;

import com.brarovo.entity.companion.CompanionAction;
import com.brarovo.network.CompanionActionPayload;
import com.brarovo.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

/**
 * The staff screen for a companion.
 *
 * <p>This is a <em>view</em> over the state the server sends: every control
 * sends a {@link CompanionActionPayload} to the server.
 *
 * <p>The panel itself is {@link StaffPanel}.
 */
public class CompanionScreen extends Screen {

    private final int entityId;
    private CompoundTag data;
    private final StaffPanel panel;

    private int x;
    private int y;

    public CompanionScreen(int entityId, CompoundTag data) {
        super(Component.m_237115_("companion.infinite_ikea.menu_title"));
        this.entityId = entityId;
        this.data = data;
        // The panel is built with remote false, so the inventory button follows only the enabled
        // flag. Actions go out by ordinal, so CompanionAction must keep the same order on both
        // sides.
        this.panel =
                new StaffPanel(
                        Minecraft.m_91087_().f_91062_,
                        (action, arg, text) ->
                                ModNetwork.sendToServer(
                                        new CompanionActionPayload(
                                                entityId, action.ordinal(), arg, text)),
                        false);
    }

    /** The companion this screen is about, to match incoming state against. */
    public int entityId() {
        return entityId;
    }

    /** A fresh snapshot arrived; widgets are rebuilt only if the layout changed. */
    public void update(CompoundTag fresh) {
        // Both keys are taken before data is replaced, and with the same loaded value that init
        // and render use. Changes outside the key need no rebuild, since render reads data every
        // frame.
        boolean relayout =
                !StaffPanel.layoutKey(fresh, true).equals(StaffPanel.layoutKey(data, true));
        this.data = fresh;
        if (relayout) {
            this.m_232761_();
        }
    }

    @Override
    protected void m_7856_() {
        // Centres the panel: if f_96543_ is 480, x is (480 - 280) / 2 = 100.
        this.x = (this.f_96543_ - StaffPanel.WIDTH) / 2;
        this.y = (this.f_96544_ - StaffPanel.HEIGHT) / 2;

        panel.init(w -> this.m_142416_(w), x, y, data, true);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Ask the server for a fresh snapshot roughly once a second.
        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null
                && (this.f_96541_.f_91073_.m_46467_() % 20L) == 0L) {
            ModNetwork.sendToServer(new CompanionActionPayload(
                    entityId, CompanionAction.REFRESH.ordinal(), 0, ""));
        }
    }

    private void drawBackground(GuiGraphics g) {
        this.m_280273_(g);
        StaffPanel.drawPaper(g, x, y, StaffPanel.WIDTH, StaffPanel.HEIGHT);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Order matters: paper first, then the widgets, then the panel's text on top.
        drawBackground(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        // Static text and the value column, over the widgets.
        panel.render(g, x, y, data, true);
    }

    // The world keeps ticking while this is open.
    @Override
    public boolean m_7043_() {
        return false;
    }
}
