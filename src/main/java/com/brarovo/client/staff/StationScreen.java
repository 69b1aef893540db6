/*
 * Shows the staff station's employee board: a scrollable list of employee rows on the left and the
 * selected employee's StaffPanel on the right. The constructor and update feed server snapshots
 * into load, which sorts the entries; update rebuilds the widgets only when listKey changes. Row
 * buttons, scrolling and dragging change selected or scroll and then rebuild. StaffPanel actions
 * and the periodic REFRESH go through send, which tags each payload with this station's position
 * and the selected UUID.
 */
package com.brarovo.client.staff;

import com.brarovo.entity.companion.CompanionAction;
import com.brarovo.entity.companion.CompanionStatus;
import com.brarovo.network.ModNetwork;
import com.brarovo.network.StationActionPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * The staff station's employee board: the staff list on the left, the selected employee's panel
 * on the right. Every action is sent to the server as a {@code StationActionPayload}.
 */
public class StationScreen extends Screen {

    private static final int LIST_W = 140;
    private static final int BAR_W = 5;
    private static final int ROW_H = 20;
    /**
     * Only this many rows get buttons at once; scroll offsets which entries they show, and more
     * entries than this bring up the scrollbar.
     */
    private static final int ROWS = 9;

    private final BlockPos station;
    /** Snapshot entries received from the server. */
    private final List<CompoundTag> entries = new ArrayList<>();
    /** UUID of the selected employee. */
    private UUID selected;
    /**
     * Index of the entry in the first visible row, kept within 0..maxScroll() by clampScroll.
     */
    private int scroll;

    /**
     * One panel instance is kept for the screen's lifetime, and every rebuild re-initialises it
     * with the current entry.
     */
    private final StaffPanel panel;
    private int x;
    private int y;
    /**
     * Set only by a press inside the scrollbar track and cleared by any mouse release, so a drag
     * may leave the track and still move the list.
     */
    private boolean dragging;

    public StationScreen(BlockPos station, CompoundTag data) {
        super(Component.m_237115_("block.infinite_ikea.staff_station"));
        this.station = station;
        // The panel's actions go to send, so they are silently dropped while no employee is
        // selected.
        this.panel = new StaffPanel(Minecraft.m_91087_().f_91062_, this::send, true);
        load(data);
    }

    public BlockPos station() {
        return station;
    }

    private void send(CompanionAction action, int arg, String text) {
        if (selected == null) {
            return;
        }
        // The action is carried as its enum ordinal, so the order of CompanionAction constants is
        // part of the payload.
        ModNetwork.sendToServer(new StationActionPayload(station, selected, action.ordinal(), arg, text));
    }

    /** Re-reads the employee list from a (re)synced station snapshot. */
    private void load(CompoundTag data) {
        // Entries are replaced wholesale on every snapshot; the selection is kept by UUID, and if
        // that employee is gone, current() returns null and the empty message is drawn instead of
        // the panel.
        entries.clear();
        ListTag list = data.m_128437_("list", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            entries.add(list.m_128728_(i));
        }
        // Most urgent first, then by name ignoring case: a problem status, then low health, then
        // fine, with unloaded employees last.
        entries.sort((a, b) -> {
            int pa = rank(a), pb = rank(b);
            return pa != pb ? Integer.compare(pa, pb) : a.m_128461_("name").compareToIgnoreCase(b.m_128461_("name"));
        });
        // The first sorted entry is auto-selected only when nothing was selected before.
        if (selected == null && !entries.isEmpty()) {
            selected = entries.get(0).m_128342_("uuid");
        }
    }

    /** 0 problem status, 1 below half health, 2 fine, 3 not loaded (sorted last). */
    private static int rank(CompoundTag t) {
        if (!t.m_128471_("loaded")) {
            return 3;
        }
        CompanionStatus s = CompanionStatus.byId(t.m_128451_("status"));
        if (s.problem()) {
            return 0;
        }
        // For example, 9 of 20 health is below 10 and ranks 1, while exactly 10 of 20 ranks 2.
        return t.m_128457_("health") < t.m_128457_("maxHealth") * 0.5f ? 1 : 2;
    }

    public void update(CompoundTag data) {
        String before = listKey();
        load(data);
        // Rebuild only when the rows or the selected employee's layout actually changed.
        if (!before.equals(listKey())) {
            m_232761_();
        }
    }

    /**
     * Holds name, rank and the tooltip's position and dimension per row plus the selected panel's
     * layout key. A health change that keeps the same rank does not trigger a rebuild.
     */
    private String listKey() {
        StringBuilder b = new StringBuilder();
        for (CompoundTag t : entries) {
            // Health itself is left out, so a health change only counts when it moves an entry
            // across a rank boundary.
            b.append(t.m_128461_("name")).append(rank(t)).append(t.m_128461_("pos")).append(t.m_128461_("dim")).append(';');
        }
        CompoundTag cur = current();
        if (cur != null) {
            b.append(StaffPanel.layoutKey(cur, cur.m_128471_("loaded")));
        }
        return b.toString();
    }

    private CompoundTag current() {
        for (CompoundTag t : entries) {
            // The UUID presence check stops entries that lack one from matching.
            if (t.m_128403_("uuid") && t.m_128342_("uuid").equals(selected)) {
                return t;
            }
        }
        return null;
    }

    @Override
    protected void m_7856_() {
        // Centres the list column, a 6-pixel gap and the panel as one block.
        int total = LIST_W + 6 + StaffPanel.WIDTH;
        this.x = (this.f_96543_ - total) / 2;
        this.y = (this.f_96544_ - StaffPanel.HEIGHT) / 2;
        // A new snapshot can hold fewer entries, so the saved offset is clamped again before rows
        // are laid out.
        this.scroll = clampScroll(this.scroll);

        for (int i = 0; i < ROWS && i + this.scroll < this.entries.size(); i++) {
            CompoundTag t = this.entries.get(i + this.scroll);
            UUID id = t.m_128342_("uuid");
            String name = t.m_128461_("name");
            // A name such as "Kitchen Employee" becomes "Kitchen" on the button, while the tooltip
            // still shows the full name.
            String shortName = name.endsWith(" Employee") ? name.substring(0, name.length() - " Employee".length()) : name;
            // The 18 pixels left free hold the status pip that the render method draws near the
            // button's right edge.
            Component label = Component.m_237113_(this.f_96547_.m_92834_(shortName, buttonWidth() - 18));
            Button b = Button.m_253074_(label, btn -> {
                        this.selected = id;
                        m_232761_();
                    }).m_252987_(this.x + 6, rowY(i), buttonWidth(), 18)
                    .m_257505_(Tooltip.m_257550_(Component.m_237113_(name + "\n" + t.m_128461_("pos") + " ("
                            + t.m_128461_("dim").replace("minecraft:", "") + ")")))
                    .m_253136_();
            // The flag is false only on the selected employee's row.
            b.f_93623_ = !id.equals(this.selected);
            m_142416_(b);
        }

        CompoundTag cur = current();
        if (cur != null) {
            this.panel.init(this::m_142416_, this.x + LIST_W + 6, this.y, cur, cur.m_128471_("loaded"));
        }
    }

    private int buttonWidth() {
        // 128 pixels, or 120 when there are more than ROWS entries and the scrollbar plus a
        // 3-pixel gap must fit.
        return LIST_W - 12 - (this.entries.size() > ROWS ? BAR_W + 3 : 0);
    }

    private int rowY(int i) {
        // Rows start 26 pixels below the top, under the header, and sit 20 apart, so the 18-pixel
        // buttons leave a 2-pixel gap.
        return this.y + 26 + i * ROW_H;
    }

    private int maxScroll() {
        // For example, 12 entries with 9 rows allow offsets 0 to 3.
        return Math.max(0, this.entries.size() - ROWS);
    }

    private int clampScroll(int s) {
        return Math.max(0, Math.min(s, maxScroll()));
    }

    private void scrollTo(int s) {
        int clamped = clampScroll(s);
        if (clamped != this.scroll) {
            this.scroll = clamped;
            m_232761_();
        }
    }

    private boolean overList(double mx, double my) {
        // The area starts at y+24, below the header, so wheel events over the header are passed
        // on.
        return mx >= this.x && mx < this.x + LIST_W && my >= this.y + 24 && my < this.y + StaffPanel.HEIGHT;
    }

    private int barX() {
        return this.x + LIST_W - 6 - BAR_W;
    }

    private int trackTop() {
        return rowY(0);
    }

    private int trackHeight() {
        // 9 rows of 20 minus the final 2-pixel gap gives 178 pixels.
        return ROWS * ROW_H - 2;
    }

    private int thumbHeight() {
        // The thumb shrinks in proportion to the visible share but never below 12 pixels; for
        // example, 18 entries give 178*9/18 = 89.
        return Math.max(12, trackHeight() * ROWS / Math.max(ROWS, this.entries.size()));
    }

    private int thumbY() {
        int free = trackHeight() - thumbHeight();
        // With 89 free pixels, scroll 3 and maxScroll 9, the thumb sits 89*3/9 = 29 pixels down
        // the track.
        return trackTop() + (maxScroll() == 0 ? 0 : free * this.scroll / maxScroll());
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollY) {
        if (overList(mouseX, mouseY) && maxScroll() > 0) {
            // signum makes every wheel event move exactly one row, whatever the size of its delta.
            scrollTo(this.scroll - (int) Math.signum(scrollY));
            return true;
        }
        return super.m_6050_(mouseX, mouseY, scrollY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The hit area is one pixel wider than the bar on each side, and a press anywhere on the
        // track jumps there at once.
        if (button == 0 && maxScroll() > 0
                && mouseX >= barX() - 1 && mouseX < barX() + BAR_W + 1
                && mouseY >= trackTop() && mouseY < trackTop() + trackHeight()) {
            this.dragging = true;
            dragTo(mouseY);
            return true;
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.dragging) {
            dragTo(mouseY);
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        this.dragging = false;
        return super.m_6348_(mouseX, mouseY, button);
    }

    private void dragTo(double mouseY) {
        int free = trackHeight() - thumbHeight();
        // Guards against dividing by zero when the thumb fills the whole track.
        if (free <= 0) {
            return;
        }
        // Centres the thumb on the cursor; for example, with a 12-pixel thumb (free 166), a cursor
        // 95 pixels into the track gives t = 89/166, about 0.54, and with maxScroll 20 that is row
        // 11.
        double t = (mouseY - trackTop() - thumbHeight() / 2.0) / free;
        scrollTo((int) Math.round(Math.max(0, Math.min(1, t)) * maxScroll()));
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // When the element m_7222_ returns is an EditBox, Page Up and Page Down go to super
        // instead of paging the list by ROWS.
        if (!(m_7222_() instanceof EditBox)) {
            if (key == GLFW.GLFW_KEY_PAGE_DOWN) {
                scrollTo(this.scroll + ROWS);
                return true;
            }
            if (key == GLFW.GLFW_KEY_PAGE_UP) {
                scrollTo(this.scroll - ROWS);
                return true;
            }
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        // Asks the server for a fresh snapshot when the level's m_46467_ value is a multiple of
        // 40, and only while an employee is selected.
        if (this.f_96541_ != null && this.f_96541_.f_91073_ != null
                && this.f_96541_.f_91073_.m_46467_() % 40 == 0 && this.selected != null) {
            send(CompanionAction.REFRESH, 0, "");
        }
    }

    private void drawBackground(GuiGraphics g) {
        m_280273_(g);
        StaffPanel.drawPaper(g, this.x, this.y, LIST_W, StaffPanel.HEIGHT);
        StaffPanel.drawPaper(g, this.x + LIST_W + 6, this.y, StaffPanel.WIDTH, StaffPanel.HEIGHT);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        drawBackground(g);
        // Widgets are drawn after the paper background and before the header, pips and scrollbar
        // drawn below.
        super.m_88315_(g, mouseX, mouseY, partialTick);

        // List header.
        g.m_280509_(this.x + 4, this.y + 4, this.x + LIST_W - 4, this.y + 22, 0xFFF2C322);
        g.m_280056_(this.f_96547_, this.f_96547_.m_92834_(
                Component.m_237110_("companion.infinite_ikea.station_staff", this.entries.size()).getString(),
                LIST_W - 16), this.x + 9, this.y + 9, StaffPanel.BLUE, false);

        // Per-row status pips, off to the right of the display names.
        for (int i = 0; i < ROWS && i + this.scroll < this.entries.size(); i++) {
            CompoundTag t = this.entries.get(i + this.scroll);
            // Grey for unloaded, red for rank 0, amber for rank 1 and green for rank 2, the same
            // ranks that sort the list.
            int colour = !t.m_128471_("loaded") ? 0xFF8A8A8A
                    : rank(t) == 0 ? 0xFFD03A2E : rank(t) == 1 ? 0xFFE5A42A : 0xFF3CA04A;
            int dy = rowY(i) + 6;
            int dx = this.x + 6 + buttonWidth() - 10;
            g.m_280509_(dx, dy, dx + 5, dy + 5, colour);
        }

        // The track and thumb appear only when the list overflows, matching the narrower buttons
        // from buttonWidth.
        if (maxScroll() > 0) {
            int bx = barX();
            g.m_280509_(bx, trackTop(), bx + BAR_W, trackTop() + trackHeight(), 0x40382E1E);
            int ty = thumbY();
            // The thumb stays highlighted for a whole drag, even after the cursor leaves it.
            boolean hot = this.dragging || (mouseX >= bx - 1 && mouseX < bx + BAR_W + 1
                    && mouseY >= ty && mouseY < ty + thumbHeight());
            g.m_280509_(bx, ty, bx + BAR_W, ty + thumbHeight(), hot ? 0xFF2A6FC9 : 0xFF1F5AA6);
        }

        CompoundTag cur = current();
        if (cur != null) {
            this.panel.render(g, this.x + LIST_W + 6, this.y, cur, cur.m_128471_("loaded"));
        } else {
            g.m_280614_(this.f_96547_, Component.m_237115_("companion.infinite_ikea.station_empty"),
                    this.x + LIST_W + 18, this.y + 30, StaffPanel.INK, false);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
