// Stand-in for the host (Minecraft) class AbstractContainerEventHandler, written from the mod's
// calls: keeps the focused child and the drag state.
package net.minecraft.client.gui.components.events;

public abstract class AbstractContainerEventHandler implements ContainerEventHandler {
    private GuiEventListener focused;
    private boolean isDragging;

    @Override
    public GuiEventListener m_7222_() {
        return focused;
    }

    @Override
    public void m_7522_(GuiEventListener listener) {
        if (focused != null && focused != listener) focused.m_93692_(false);
        if (listener != null) listener.m_93692_(true);
        focused = listener;
    }

    @Override
    public boolean m_7282_() {
        return isDragging;
    }

    @Override
    public void m_7897_(boolean dragging) {
        isDragging = dragging;
    }
}
