package com.brarovo.client.guide;

import com.brarovo.BraroVo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.PageButton;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import org.lwjgl.glfw.GLFW;

/**
 * The Field Guide rendered as a book: one page at a time, no scrolling. Prev/next turn a
 * page, click a table-of-contents chapter to jump there.
 *
 * Pagination and rendering are two passes over one row model ({@link GuideContent}).
 * Pass 1 measures those rows to cut the chapter stream into fixed-height pages; pass 2
 * re-walks the same rows at the same y and paints them.
 */
public class FieldGuideScreen extends Screen {
    private static final ResourceLocation PAPER =
            BraroVo.id("textures/gui/guide_paper.png");

    private static final int HEADER = 22;   // running head: title band + rule
    private static final int FOOTER = 24;   // page number + signature
    private static final int PAD = 14;

    private final List<GuideBook.Section> sections;
    /** A flowed row pinned to its y inside one page body. */
    private record Placed(GuideRows.Row row, int y) {}
    /** One measured page of one section (or of the ToC). */
    private record Page(int section /* -1 for the ToC page */, List<Placed> rows) {}

    private final List<Page> pages = new ArrayList<>();
    /** For each section, the book page its own first page is printed on (for ToC + link jumps). */
    private int[] firstPage = new int[0];

    private int pageIndex;

    private int bookX;
    private int bookY;
    private int bookW;
    private int bookH;

    private PageButton prev;
    private PageButton next;

    public FieldGuideScreen() {
        super(Component.m_237115_("item.infinite_ikea.field_guide"));
        // Sections are read once per screen; a later layout re-paginates the same list without
        // reloading.
        this.sections = GuideBook.load();
    }

    @Override
    protected void m_7856_() {
        // Keep the reader's place (section + offset within it) across a GUI-scale resize.
        int keepSection = currentSection();
        // For a section page, remember the offset from that section's first page; for a ToC page
        // (section -1) the absolute index is the offset, because the ToC always starts at page 0.
        int keepOffset = (keepSection >= 0 && keepSection < firstPage.length)
                ? pageIndex - firstPage[keepSection] : pageIndex;
        // Position is restored only when a previous layout existed; the first layout keeps
        // pageIndex at 0.
        boolean hadPages = !pages.isEmpty();

        bookW = Mth.m_14045_(this.f_96543_ - 16, 200, 380);
        bookH = Mth.m_14045_(this.f_96544_ - 16, 150, 256);
        // If the sized book would leave under 4 px on either side, shrink it to exactly 4 px each
        // side. A 180-wide screen gives bookW 172 and bookX 4.
        if (this.f_96543_ < bookW + 8) {
            bookW = this.f_96543_ - 8;
        }
        if (this.f_96544_ < bookH + 8) {
            bookH = this.f_96544_ - 8;
        }
        bookX = (this.f_96543_ - bookW) / 2;
        bookY = (this.f_96544_ - bookH) / 2;

        paginate();
        if (hadPages) {
            if (keepSection >= 0 && keepSection < firstPage.length) {
                // A section ends one page before the next section starts; the last section ends at
                // the book's last page.
                int last = (keepSection + 1 < firstPage.length)
                        ? firstPage[keepSection + 1] - 1 : pages.size() - 1;
                // Cap at the section's last page, since a smaller layout may give the section
                // fewer pages than the saved offset.
                pageIndex = Math.min(firstPage[keepSection] + Math.max(0, keepOffset), last);
            } else {
                // Stay within the ToC, whose last page is firstPage[0] - 1. With no sections this
                // bounds to page 0.
                pageIndex = Math.min(Math.max(0, keepOffset), Math.max(0, firstPage.length > 0 ? firstPage[0] - 1 : 0));
            }
        }
        // A final bound against the new page count, so pageIndex is always a valid index when
        // pages is non-empty.
        pageIndex = Mth.m_14045_(pageIndex, 0, Math.max(0, pages.size() - 1));

        int footerY = bookY + bookH - FOOTER + 5;
        prev = m_142416_(new PageButton(bookX + 8, footerY, false, b -> turn(-1), true));
        next = m_142416_(new PageButton(bookX + bookW - 31, footerY, true, b -> turn(1), true));
        m_142416_(Button.m_253074_(Component.m_237115_("guide.infinite_ikea.contents"), b -> goTo(0))
                .m_252987_(bookX + bookW - 66, bookY + 5, 58, 14).m_253136_());
        updateButtons();
    }

    private int contentX() {
        return bookX + PAD;
    }

    private int contentY() {
        return bookY + HEADER + 6;
    }

    private int contentW() {
        return bookW - PAD * 2;
    }

    private int contentH() {
        return bookH - HEADER - 6 - FOOTER;
    }

    // ---------------------------------------------------------------- paginate

    private void paginate() {
        pages.clear();
        int ch = contentH();
        int cw = contentW();

        // ToC page count first so every section is placed after it.
        List<GuideRows.Row> toc = new ArrayList<>();
        // Example: bookH 256 gives a body of 256 - 52 = 204 px, so 11 ToC rows per page, and 12
        // sections need 2 ToC pages.
        int tocRowsPerPage = Math.max(1, ch / 18);
        int tocPages = Math.max(1, (sections.size() + tocRowsPerPage - 1) / tocRowsPerPage);

        // Pass: flow every section, remember where it starts, then build the ToC rows.
        firstPage = new int[sections.size()];
        // Sections are numbered from tocPages, so the ToC page count must be fixed before any
        // firstPage entry is known.
        int pageCounter = tocPages;
        List<List<Page>> sectionPages = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            // Rows are rebuilt at the current body width, so every layout re-flows the text.
            List<Page> sp = split(i, GuideContent.build(sections.get(i), this.f_96547_, cw), ch);
            firstPage[i] = pageCounter;
            pageCounter += sp.size();
            sectionPages.add(sp);
        }
        for (int i = 0; i < sections.size(); i++) {
            GuideBook.Section s = sections.get(i);
            // The printed page number is firstPage[i] + 1, which is 1-based like the footer's "n /
            // total".
            toc.add(new GuideRows.TocEntry(i, i + 1, s.icon(), s.title(),
                    firstPage[i] + 1, s.warning()));
        }

        pages.addAll(split(-1, toc, ch));
        // firstPage assumed exactly tocPages ToC pages; padding keeps the section pages starting
        // where those numbers point.
        while (pages.size() < tocPages) {           // pad if the ToC split under-counted
            pages.add(new Page(-1, List.of()));
        }
        for (List<Page> sp : sectionPages) {
            pages.addAll(sp);
        }
    }

    /** Cut a row stream into pages; rows marked skipAtPageTop never open a page. */
    private static List<Page> split(int section, List<GuideRows.Row> rows, int maxHeight) {
        List<Page> out = new ArrayList<>();
        List<Placed> current = new ArrayList<>();
        int y = 0;
        for (GuideRows.Row row : rows) {
            // Rows marked skipAtPageTop are dropped rather than left as the first row of a page.
            if (current.isEmpty() && row.skipAtPageTop()) {
                continue;
            }
            // A row taller than the page is still placed on an empty page, so every row lands
            // somewhat and no empty page is emitted for it.
            if (y + row.height() > maxHeight && !current.isEmpty()) {
                out.add(new Page(section, current));
                current = new ArrayList<>();
                y = 0;
                // A skippable row that forced the break is dropped too, not carried over.
                if (row.skipAtPageTop()) {
                    continue;
                }
            }
            current.add(new Placed(row, y));
            y += row.height();
        }
        // Empty input still yields one empty page, so each section owns at least one page and its
        // firstPage entry points into its own pages.
        if (!current.isEmpty() || out.isEmpty()) {
            out.add(new Page(section, current));
        }
        return out;
    }

    // ---------------------------------------------------------------- navigation

    private int currentSection() {
        if (pages.isEmpty() || pageIndex < 0 || pageIndex >= pages.size()) {
            return -1;
        }
        return pages.get(pageIndex).section();
    }

    private void turn(int delta) {
        goTo(pageIndex + delta);
    }

    private void goTo(int index) {
        int clamped = Mth.m_14045_(index, 0, Math.max(0, pages.size() - 1));
        // updateButtons runs even when the index is unchanged, so button state is refreshed on
        // every call.
        if (clamped != pageIndex) {
            pageIndex = clamped;
        }
        updateButtons();
    }

    private void updateButtons() {
        // The buttons are null until the first layout has created them.
        if (prev != null) {
            prev.f_93624_ = pageIndex > 0;
        }
        if (next != null) {
            next.f_93624_ = pageIndex < pages.size() - 1;
        }
    }

    // ---------------------------------------------------------------- input

    /**
     * Left/right arrows and page up/down turn the page, Home jumps to the contents. These are
     * handled before the default key handling, so Escape and other keys still behave as usual.
     */
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        switch (keyCode) {
            case GLFW.GLFW_KEY_RIGHT, GLFW.GLFW_KEY_PAGE_DOWN -> {
                turn(1);
                return true;
            }
            case GLFW.GLFW_KEY_LEFT, GLFW.GLFW_KEY_PAGE_UP -> {
                turn(-1);
                return true;
            }
            case GLFW.GLFW_KEY_HOME -> {
                goTo(0);
                return true;
            }
            default -> {
                return super.m_7933_(keyCode, scanCode, modifiers);
            }
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double scrollY) {
        // Scrolling up goes back a page and scrolling down goes forward.
        if (scrollY > 0) {
            turn(-1);
            return true;
        }
        if (scrollY < 0) {
            turn(1);
            return true;
        }
        return super.m_6050_(mouseX, mouseY, scrollY);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Widgets get the click first, so the buttons win over any link row beneath them.
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        if (button != 0 || pages.isEmpty()) {
            return false;
        }
        for (Placed p : pages.get(pageIndex).rows()) {
            int link = p.row().link();
            int y = contentY() + p.y();
            // A negative link means the row has no link. The hit box uses the same contentY + p.y
            // that rendering uses, so clicks match what is drawn.
            if (link >= 0 && link < firstPage.length
                    && mouseX >= contentX() && mouseX < contentX() + contentW()
                    && mouseY >= y && mouseY < y + p.row().height()) {
                goTo(firstPage[link]);
                if (this.f_96541_ != null) {
                    this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance
                            .m_119752_(SoundEvents.f_11713_, 1.0F));
                }
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- render

    private void drawBackground(GuiGraphics g) {
        m_280273_(g);
        drawBook(g);
    }

    private void drawBook(GuiGraphics g) {
        int x = bookX;
        int y = bookY;
        // Soft drop shadow, then the paper itself. The cover accent is drawn as the
        // running-head band, so no second texture is needed.
        g.m_280509_(x + 3, y + 3, x + bookW + 3, y + bookH + 3, 0x66000000);
        g.m_280411_(PAPER, x, y, bookW, bookH, 0.0F, 0.0F, 256, 256, 256, 256);
        // Binding along the left of the page.
        g.m_280509_(x, y, x + 5, y + bookH, GuideRows.BLUE);
        g.m_280509_(x + 5, y, x + 6, y + bookH, 0xFF163F75);
        // Running-head band: a warm band for calm sections, a tinted band for the warning.
        boolean warning = currentWarning();
        int band = warning ? 0xFFE5772A : 0xFFF2C322;
        g.m_280509_(x + 6, y + 4, x + bookW - 4, y + HEADER, band);
        g.m_280509_(x + 6, y + HEADER, x + bookW - 4, y + HEADER + 1,
                warning ? GuideRows.RED : GuideRows.BLUE);
        // Faint foot rule above the page number.
        g.m_280509_(x + PAD, y + bookH - FOOTER + 2, x + bookW - PAD, y + bookH - FOOTER + 3, 0x40382E1E);
    }

    private boolean currentWarning() {
        int s = currentSection();
        return s >= 0 && s < sections.size() && sections.get(s).warning();
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        drawBackground(g);
        super.m_88315_(g, mouseX, mouseY, partialTick);
        if (pages.isEmpty()) {
            return;
        }

        Page page = pages.get(pageIndex);
        // Running head: ToC pages get the book's own title.
        Component title;
        // A negative section marks a ToC page.
        if (page.section() < 0) {
            title = Component.m_237115_("guide.infinite_ikea.contents_title");
        } else {
            GuideBook.Section s = sections.get(page.section());
            // Chapter titles are prefixed with their 1-based number and two spaces.
            title = Component.m_237113_((page.section() + 1) + "  ").m_7220_(s.title());
        }
        // Leaves room for the contents button: the title ends at bookW - 72 from bookX, and the
        // button starts at bookW - 66, a 6 px gap.
        int titleMax = bookW - PAD - 72;
        String plain = this.f_96547_.m_92834_(title.getString(), titleMax);
        g.m_280056_(this.f_96547_, plain, bookX + PAD, bookY + 9,
                currentWarning() ? 0xFFFFFFFF : 0xFF163F75, false);

        // Rows, exactly where pagination measured them.
        GuideRows.Hover hover = new GuideRows.Hover();
        int cx = contentX();
        int cy = contentY();
        for (Placed p : page.rows()) {
            // Each row is drawn at the y that split measured, so rendering and click hit-testing
            // agree.
            p.row().render(g, this.f_96547_, cx, cy + p.y(), contentW(), mouseX, mouseY, hover);
        }

        // Page number + signature.
        String number = (pageIndex + 1) + " / " + pages.size();
        g.m_280056_(this.f_96547_, number, bookX + (bookW - this.f_96547_.m_92895_(number)) / 2,
                bookY + bookH - FOOTER + 9, GuideRows.MUTED, false);
        Component mark =
                Component.m_237115_("guide.infinite_ikea.footer");
        // PAD + 26 is 40, the mark's x offset. The mark is drawn only if it ends at least 8 px
        // before the centered page number.
        if (PAD + 26 + this.f_96547_.m_92852_(mark) < (bookW - this.f_96547_.m_92895_(number)) / 2 - 8) {
            g.m_280614_(this.f_96547_, mark, bookX + 40, bookY + bookH - FOOTER + 9, 0x806B6559, false);
        }

        // Snapshot tooltip on top of everything.
        if (!hover.stack.m_41619_()) {
            g.m_280153_(this.f_96547_, hover.stack, mouseX, mouseY);
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
