// Stand-in for the host (Minecraft) class CycleButton, written from the mod's calls: a button that
// steps through its values on each click and reports the new one.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Each left click moves to the next value in the list, wrapping from the last back to the first.
 * It then sets the message to caption, ": " and the value's name, or to the name alone after
 * m_168929_, and reports the new value. A value that is not in the list steps to the first value.
 * Unlike Minecraft, holding Shift never steps back, and scrolling does not cycle the values.
 */
public class CycleButton<T> extends AbstractWidget {
    private final List<T> values;
    private final Function<T, Component> names;
    private final Component caption;
    private final boolean onlyValue;
    private final OnValueChange<T> onChange;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component caption, List<T> values, T value,
            Function<T, Component> names, boolean onlyValue, OnValueChange<T> onChange) {
        super(x, y, width, height, caption);
        this.values = values;
        this.names = names;
        this.caption = caption;
        this.onlyValue = onlyValue;
        this.onChange = onChange;
        m_168892_(value);
    }

    public static Builder<Boolean> m_168916_(boolean initial) {
        return new Builder<Boolean>(b -> Component.m_237115_(b ? "options.on" : "options.off"))
                .values(List.of(Boolean.TRUE, Boolean.FALSE), initial);
    }

    public void m_168892_(T value) {
        this.value = value;
        Component name = names.apply(value);
        m_93666_(onlyValue ? name : caption.m_6881_().m_130946_(": ").m_7220_(name));
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        m_168892_(values.get((values.indexOf(value) + 1) % values.size()));
        onChange.m_168965_(this, value);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = m_252754_();
        int y = m_252907_();
        graphics.m_280509_(x, y, x + f_93618_, y + f_93619_, f_93623_ ? 0xFF6F6F6F : 0xFF2C2C2C);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), x + f_93618_ / 2, y + (f_93619_ - 8) / 2,
                f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        void m_168965_(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final Function<T, Component> names;
        private List<T> values = List.of();
        private T initial;
        private boolean onlyValue;

        public Builder(Function<T, Component> names) {
            this.names = names;
        }

        Builder<T> values(List<T> values, T initial) {
            this.values = values;
            this.initial = initial;
            return this;
        }

        public Builder<T> m_168929_() {
            onlyValue = true;
            return this;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component caption, OnValueChange<T> onChange) {
            return new CycleButton<>(x, y, width, height, caption, values, initial, names, onlyValue, onChange);
        }
    }
}
