// Stand-in for the host (Minecraft) interface ContainerEventHandler, written from the mod's calls:
// passes input on to its children; a clicked child takes the focus and gets the keys.
package net.minecraft.client.gui.components.events;

import java.util.List;
import java.util.Optional;

/**
 * Unlike Minecraft's interface, this stub has no focus-path methods, so no keyboard navigation
 * moves focus between children; clicks go to the first child that takes them, and keys go to the
 * focused child.
 */
public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> m_6702_();

    GuiEventListener m_7222_();

    void m_7522_(GuiEventListener focused);

    boolean m_7282_();

    void m_7897_(boolean dragging);

    default Optional<GuiEventListener> m_94729_(double mouseX, double mouseY) {
        for (GuiEventListener child : m_6702_()) {
            if (child.m_5953_(mouseX, mouseY)) return Optional.of(child);
        }
        return Optional.empty();
    }

    @Override
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : m_6702_()) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                m_7522_(child);
                if (button == 0) m_7897_(true);
                return true;
            }
        }
        return false;
    }

    @Override
    default boolean m_6348_(double mouseX, double mouseY, int button) {
        m_7897_(false);
        return m_94729_(mouseX, mouseY).filter(child -> child.m_6348_(mouseX, mouseY, button)).isPresent();
    }

    @Override
    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return m_7222_() != null && m_7282_() && button == 0 && m_7222_().m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return m_94729_(mouseX, mouseY).filter(child -> child.m_6050_(mouseX, mouseY, delta)).isPresent();
    }

    @Override
    default boolean m_7933_(int key, int scanCode, int modifiers) {
        return m_7222_() != null && m_7222_().m_7933_(key, scanCode, modifiers);
    }

    @Override
    default boolean m_5534_(char character, int modifiers) {
        return m_7222_() != null && m_7222_().m_5534_(character, modifiers);
    }
}
