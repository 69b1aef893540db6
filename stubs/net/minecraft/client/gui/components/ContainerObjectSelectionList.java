// Stand-in for the host (Minecraft) class ContainerObjectSelectionList, written from the mod's calls:
// a scrolling list of rows between y0 and y1; each row holds widgets that get the input over it.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

/**
 * Rows stack down from y0 + 4, less the scroll amount, one every itemHeight units, and each row
 * draws in itemHeight - 4 of that space inside a 220-wide column. A click goes to the row under
 * the cursor, and the list takes the row through m_7522_ and m_7897_ only if the row accepts the
 * click. Each scroll notch moves half a row, so 12 units when rows are 24 high, clamped to the
 * content. Unlike Minecraft, the list draws no background or scrollbar and does not clip rows.
 */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        extends AbstractContainerEventHandler implements Renderable, NarratableEntry {
    protected final Minecraft f_93386_;
    protected final int f_93387_;
    protected int f_93388_;
    protected int f_93389_;
    protected int f_93390_;
    protected int f_93391_;
    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.f_93386_ = minecraft;
        this.f_93388_ = width;
        this.f_93389_ = height;
        this.f_93390_ = y0;
        this.f_93391_ = y1;
        this.f_93387_ = itemHeight;
    }

    protected int m_7085_(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    @Override
    public List<E> m_6702_() {
        return entries;
    }

    public int m_5759_() {
        return 220;
    }

    protected int m_5756_() {
        return f_93388_ / 2 + 124;
    }

    public int m_5747_() {
        return f_93388_ / 2 - m_5759_() / 2 + 2;
    }

    private int rowTop(int index) {
        return f_93390_ + 4 - (int) scrollAmount + index * f_93387_;
    }

    private int maxScroll() {
        return Math.max(0, entries.size() * f_93387_ + 4 - (f_93391_ - f_93390_ - 4));
    }

    private E entryAt(double mouseX, double mouseY) {
        int left = m_5747_();
        if (mouseX < left || mouseX >= left + m_5759_() || mouseY < f_93390_ || mouseY >= f_93391_) return null;
        int index = (int) ((mouseY - f_93390_ - 4 + scrollAmount) / f_93387_);
        return mouseY - f_93390_ - 4 + scrollAmount >= 0 && index < entries.size() ? entries.get(index) : null;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        E hovered = entryAt(mouseX, mouseY);
        for (int i = 0; i < entries.size(); i++) {
            int top = rowTop(i);
            if (top + f_93387_ >= f_93390_ && top <= f_93391_) {
                E entry = entries.get(i);
                entry.m_6311_(graphics, i, top, m_5747_(), m_5759_(), f_93387_ - 4, mouseX, mouseY, entry == hovered, partialTick);
            }
        }
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseY >= f_93390_ && mouseY < f_93391_ && mouseX >= 0 && mouseX < f_93388_;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        E entry = entryAt(mouseX, mouseY);
        if (entry == null || !entry.m_6375_(mouseX, mouseY, button)) return false;
        m_7522_(entry);
        m_7897_(true);
        return true;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        scrollAmount = Math.max(0, Math.min(maxScroll(), scrollAmount - delta * f_93387_ / 2.0));
        return true;
    }

    public abstract static class Entry<E extends Entry<E>> extends AbstractContainerEventHandler {
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovering, float partialTick);

        public abstract List<? extends NarratableEntry> m_142437_();

        @Override
        public abstract List<? extends GuiEventListener> m_6702_();
    }
}
