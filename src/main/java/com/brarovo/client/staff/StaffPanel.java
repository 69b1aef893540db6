/*
 * Builds and paints a companion's staff panel from a CompoundTag snapshot. init lays out the
 * command, home, storage, filter and rename controls in rows of 64x18 cells spaced 4 apart, and
 * each click goes out through the Sender given at construction as an action, an int argument and a
 * text. render runs after the widgets are drawn and paints the title band and label/value lines
 * over them. layoutKey condenses every snapshot field that init reads, so a caller can compare two
 * snapshots and re-run init only when the key differs. pendingName carries a half-typed name from
 * one init call to the next.
 */
package com.brarovo.client.staff;

import com.brarovo.BraroVo;
import com.brarovo.entity.companion.CompanionAction;
import com.brarovo.entity.companion.CompanionOrder;
import com.brarovo.entity.companion.CompanionStatus;
import com.brarovo.entity.companion.Progression;
import com.brarovo.entity.companion.WorkFilter;
import com.brarovo.entity.companion.WorkRole;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * The companion staff panel: its widgets and its status text.
 *
 * <p>The sender is passed in rather than baked in, so each caller decides
 * where the actions go.
 */
public final class StaffPanel {

    /** The guide's paper texture. */
    public static final ResourceLocation PAPER =
            BraroVo.id("textures/gui/guide_paper.png");

    /**
     * Callers centre the panel with these sizes. render uses WIDTH for clipping, and drawPaper
     * paints at whatever size it is given.
     */
    public static final int WIDTH = 280;
    public static final int HEIGHT = 214;

    /** Ink palette. */
    static final int INK = 0xFF382E1E;
    /**
     * Opaque ARGB colours: line draws every label in MUTED, and render picks BAD, GOOD or INK for
     * each value.
     */
    static final int MUTED = 0xFF7A6A55;
    static final int BAD = 0xFFA3241B;
    static final int GOOD = 0xFF2F7A3A;
    static final int BLUE = 0xFF163F75;

    private final Font font;
    /**
     * Every button click calls this with arg 0 and empty text, except the filter buttons (arg is
     * the filter ordinal) and rename (text is the typed name).
     */
    private final Sender sender;
    /** When set, the inventory button is disabled and its tooltip says why. */
    private final boolean remote;

    // Filled in by init().
    private EditBox nameBox;
    /** A name being typed, kept across re-layouts until it is sent. */
    private String pendingName;

    /**
     * CompanionScreen passes remote as false, so there the inventory button follows only the
     * enabled flag.
     */
    public StaffPanel(Font font, Sender sender, boolean remote) {
        this.font = font;
        this.sender = sender;
        this.remote = remote;
    }

    /**
     * Lays out every widget. Widget-only on purpose: the caller owns where the
     * paper is painted and where the dynamic text goes.
     */
    public void init(Consumer<AbstractWidget> add, int x, int y, CompoundTag data, boolean enabled) {
        // Rows step by bh + gap = 22, so row1 to row5 sit at y+106, 128, 150, 172 and 194, and
        // row5 ends at y+212, inside HEIGHT 214. Column i starts at left + i*68, and column 3 ends
        // at x+274, inside WIDTH 280.
        final int bw = 64;
        final int bh = 18;
        final int gap = 4;
        final int left = x + 6;
        int row1 = y + 106;

        // The current order from the snapshot. Its button gets a "▶ " prefix so the active command
        // is marked.
        CompanionOrder order = CompanionOrder.byId(data.m_128451_("order"));
        for (int i = 0; i < CompanionOrder.MENU.length; i++) {
            CompanionOrder o = CompanionOrder.MENU[i];
            // An exhaustive switch expression with no default, so a new CompanionOrder constant
            // must be mapped here or this no longer compiles.
            CompanionAction a =
                    switch (o) {
                        case FOLLOW -> CompanionAction.FOLLOW;
                        case GUARD -> CompanionAction.GUARD;
                        case WORK -> CompanionAction.WORK;
                        case STAY -> CompanionAction.STAY;
                    };
            Component label = Component.m_237115_(o.translationKey());
            if (o == order) {
                label = Component.m_237113_("▶ ").m_7220_(label);
            }
            // The column comes from the position in MENU, not from the enum ordinal.
            Button b =
                    Button.m_253074_(label, btn -> sender.send(a, 0, ""))
                            .m_252987_(left + i * (bw + gap), row1, bw, bh)
                            .m_257505_(Tooltip.m_257550_(Component.m_237115_(o.translationKey() + ".desc")))
                            .m_253136_();
            // Widgets are always added. When enabled is false they are only made inactive, so the
            // layout is the same in both cases.
            b.f_93623_ = enabled;
            add.accept(b);
        }

        int row2 = row1 + bh + gap;
        // muted only chooses between the mute and unmute labels. The same MUTE action is sent
        // either way.
        boolean muted = data.m_128471_("muted");
        // When remote, the button is inactive whatever enabled says, and its tooltip key switches
        // to the one that explains why.
        add.accept(
                button(
                        Component.m_237115_("companion.infinite_ikea.button.inventory"),
                        CompanionAction.INVENTORY,
                        0,
                        left,
                        row2,
                        bw,
                        bh,
                        enabled && !remote,
                        remote
                                ? "companion.infinite_ikea.button.inventory.remote"
                                : "companion.infinite_ikea.button.inventory.desc"));
        add.accept(
                button(
                        Component.m_237115_("companion.infinite_ikea.button.set_home"),
                        CompanionAction.SET_HOME,
                        0,
                        left + (bw + gap),
                        row2,
                        bw,
                        bh,
                        enabled,
                        "companion.infinite_ikea.button.set_home.desc"));
        // Clear home is active only when the snapshot has a non-empty "home". A null tooltip makes
        // button() skip the tooltip entirely.
        add.accept(
                button(
                        Component.m_237115_("companion.infinite_ikea.button.clear_home"),
                        CompanionAction.CLEAR_HOME,
                        0,
                        left + 2 * (bw + gap),
                        row2,
                        bw,
                        bh,
                        enabled && !data.m_128461_("home").isEmpty(),
                        null));
        add.accept(
                button(
                        Component.m_237115_(
                                muted
                                        ? "companion.infinite_ikea.button.unmute"
                                        : "companion.infinite_ikea.button.mute"),
                        CompanionAction.MUTE,
                        0,
                        left + 3 * (bw + gap),
                        row2,
                        bw,
                        bh,
                        enabled,
                        "companion.infinite_ikea.button.mute.desc"));

        int row3 = row2 + bh + gap;
        // The role and radius labels show the current value from the snapshot. Their buttons still
        // send arg 0.
        WorkRole role = WorkRole.byName(data.m_128461_("role"));
        add.accept(
                button(
                        Component.m_237110_(
                                "companion.infinite_ikea.button.role",
                                Component.m_237115_(role.translationKey())),
                        CompanionAction.ROLE,
                        0,
                        left,
                        row3,
                        bw,
                        bh,
                        enabled,
                        "companion.infinite_ikea.button.role.desc"));
        add.accept(
                button(
                        Component.m_237110_(
                                "companion.infinite_ikea.button.radius", data.m_128451_("radius")),
                        CompanionAction.RADIUS,
                        0,
                        left + (bw + gap),
                        row3,
                        bw,
                        bh,
                        enabled,
                        "companion.infinite_ikea.button.radius.desc"));
        add.accept(
                button(
                        Component.m_237115_("companion.infinite_ikea.button.set_storage"),
                        CompanionAction.SET_STORAGE,
                        0,
                        left + 2 * (bw + gap),
                        row3,
                        bw,
                        bh,
                        enabled,
                        "companion.infinite_ikea.button.set_storage.desc"));
        add.accept(
                button(
                        Component.m_237115_("companion.infinite_ikea.button.clear_storage"),
                        CompanionAction.CLEAR_STORAGE,
                        0,
                        left + 3 * (bw + gap),
                        row3,
                        bw,
                        bh,
                        enabled && !data.m_128461_("storage").isEmpty(),
                        null));

        int row4 = row3 + bh + gap;
        // "filters" is a bitmask tested per filter by f.in. Each filter's ordinal picks both its
        // column and the arg it sends, so ordinal 2 lands at left + 136.
        int mask = data.m_128451_("filters");
        for (WorkFilter f : WorkFilter.values()) {
            Component label =
                    Component.m_237113_(f.in(mask) ? "☑ " : "☐ ")
                            .m_7220_(Component.m_237115_(f.translationKey()));
            add.accept(
                    button(
                            label,
                            CompanionAction.FILTER,
                            f.ordinal(),
                            left + f.ordinal() * (bw + gap),
                            row4,
                            bw,
                            bh,
                            enabled,
                            f.translationKey() + ".desc"));
        }

        // The name box is inset by 1 px in a two-cell span (130 x 16), leaving column 2 for the
        // rename button.
        int row5 = row4 + bh + gap;
        // Name field and its rename button.
        nameBox =
                new EditBox(
                        font,
                        left + 1,
                        row5 + 1,
                        2 * bw + gap - 2,
                        bh - 2,
                        Component.m_237115_("companion.infinite_ikea.button.rename"));
        nameBox.m_94199_(32);
        // A pending name wins over the snapshot's name, so a re-layout caused by a fresh snapshot
        // does not wipe out text that is still being typed.
        nameBox.m_94144_(pendingName != null ? pendingName : data.m_128461_("name"));
        // Every edit is recorded, which is what keeps pendingName in step with the box between
        // init calls.
        nameBox.m_94151_(v -> pendingName = v);
        // Made both inactive and non-editable, so a disabled panel accepts no typing.
        nameBox.f_93623_ = enabled;
        nameBox.m_94186_(enabled);
        add.accept(nameBox);
        Button rename =
                Button.m_253074_(
                                Component.m_237115_("companion.infinite_ikea.button.rename"),
                                btn -> {
                                    // Sends whatever the box holds now, then drops pendingName so
                                    // the next init shows the name from the server again.
                                    sender.send(CompanionAction.RENAME, 0, nameBox.m_94155_());
                                    pendingName = null;
                                })
                        .m_252987_(left + 2 * (bw + gap), row5, bw, bh)
                        .m_253136_();
        rename.f_93623_ = enabled;
        add.accept(rename);
    }

    /** What a layout depends on: the mode it is shown in and which controls it
     *  has. Anything else that changes only changes what the paper draws. */
    public static String layoutKey(CompoundTag d, boolean loaded) {
        // Home and storage contribute only their emptiness, because that is all init reads from
        // them. A home going from "" to a value changes the key, but one value replacing another
        // does not. The name is included because init seeds the box with it. Appending loaded
        // gives the same data shown in another mode a different key.
        return d.m_128451_("order") + "|" + d.m_128471_("muted") + "|" + d.m_128451_("radius")
                + "|" + d.m_128451_("filters") + "|" + d.m_128461_("role")
                + "|" + d.m_128461_("home").isEmpty()
                + "|" + d.m_128461_("storage").isEmpty()
                + "|" + d.m_128461_("name") + "|" + loaded;
    }

    private Button button(
            Component label, CompanionAction action, int arg, int x, int y, int w, int h, boolean active, String tooltip) {
        // Helper buttons always send empty text. Only the rename button in init sends a typed
        // string.
        Button.Builder b = Button.m_253074_(label, btn -> sender.send(action, arg, "")).m_252987_(x, y, w, h);
        if (tooltip != null) {
            b.m_257505_(Tooltip.m_257550_(Component.m_237115_(tooltip)));
        }
        Button button = b.m_253136_();
        button.f_93623_ = active;
        return button;
    }

    /** Drop shadow, paper, spine. */
    public static void drawPaper(GuiGraphics g, int x, int y, int w, int h) {
        // The shadow is offset 3 px right and down in translucent black. The paper is then
        // stretched from a 256x256 texture region to w by h, and a 4 px blue spine covers the left
        // edge.
        g.m_280509_(x + 3, y + 3, x + w + 3, y + h + 3, 0x66000000);
        g.m_280411_(PAPER, x, y, w, h, 0.0F, 0.0F, 256, 256, 256, 256);
        g.m_280509_(x, y, x + 4, y + h, 0xFF1F5AA6);
    }

    /** Title and status lines, drawn after the widgets. */
    public void render(GuiGraphics g, int x, int y, CompoundTag data, boolean loaded) {
        int w = WIDTH;
        // Title band and its rule.
        g.m_280509_(x + 4, y + 4, x + w - 4, y + 22, 0xFFF2C322);
        g.m_280509_(x + 4, y + 22, x + w - 4, y + 23, 0xFF1F5AA6);
        // Clamped so a missing or zero level reads as level 1.
        int level = Math.max(1, data.m_128451_("level"));
        String name = data.m_128461_("name");
        Component levelText = Component.m_237115_(Progression.translationKey(level));
        // The name is clipped to w - 24 - levelW so it stops before the level text, which is
        // right-aligned at x+w-10. If the level is 40 px wide, the name gets 216 px.
        int levelW = font.m_92852_(levelText);
        g.m_280056_(
                font,
                font.m_92834_(name, w - 24 - levelW),
                x + 10,
                y + 9,
                BLUE,
                false);
        // Levels of 3 and above are drawn in a different colour.
        g.m_280614_(font, levelText, x + w - 10 - levelW, y + 9, level >= 3 ? 0xFF8A5A00 : BLUE, false);

        int lx = x + 10;
        int ly = y + 28;
        // There are eight lines starting at y+28. With lineH 10 the last one is at y+98, clear of
        // row1 at y+106. Unloaded, the lines are 8 apart, which leaves room for the last-seen text
        // at y+92.
        int lineH = loaded ? 10 : 8; // unloaded: nine lines with last seen, above the buttons

        // Read here, but only used when loaded.
        CompanionStatus status = CompanionStatus.byId(data.m_128451_("status"));
        line(
                g,
                lx,
                ly,
                w,
                Component.m_237115_("companion.infinite_ikea.label.variant"),
                Component.m_237115_(data.m_128461_("variant")),
                INK);
        // ly += lineH inside the argument moves down one line before each draw, so the order of
        // these calls is the order on screen.
        line(
                g,
                lx,
                ly += lineH,
                w,
                Component.m_237115_("companion.infinite_ikea.label.command"),
                Component.m_237115_(
                        CompanionOrder.byId(data.m_128451_("order")).translationKey()),
                INK);
        // A loaded companion shows its live status, in BAD if status.problem() is true. Otherwise
        // a fixed unloaded key is shown in MUTED.
        if (loaded) {
            line(
                    g,
                    lx,
                    ly += lineH,
                    w,
                    Component.m_237115_("companion.infinite_ikea.label.status"),
                    Component.m_237115_(status.translationKey()),
                    status.problem() ? BAD : GOOD);
        } else {
            line(
                    g,
                    lx,
                    ly += lineH,
                    w,
                    Component.m_237115_("companion.infinite_ikea.label.status"),
                    Component.m_237115_("companion.infinite_ikea.status.unloaded"),
                    MUTED);
        }
        float hp = data.m_128457_("health");
        // maxHealth is clamped to at least 1, so a missing value shows 1. With hp 9 and max 20
        // this shows "9 / 20" in BAD, because 9 < 10.
        float max = Math.max(1.0F, data.m_128457_("maxHealth"));
        line(
                g,
                lx,
                ly += lineH,
                w,
                Component.m_237115_("companion.infinite_ikea.label.health"),
                Component.m_237113_(Math.round(hp) + " / " + Math.round(max)),
                hp < max * 0.5F ? BAD : INK);

        int xp = data.m_128451_("xp");
        int next = data.m_128451_("next");
        // A negative "next" picks the key that shows only the xp total. Otherwise the text is xp
        // of next.
        line(
                g,
                lx,
                ly += lineH,
                w,
                Component.m_237115_("companion.infinite_ikea.label.experience"),
                next < 0
                        ? Component.m_237110_("companion.infinite_ikea.xp_max", xp)
                        : Component.m_237110_("companion.infinite_ikea.xp", xp, next),
                INK);

        // Home, storage, inventory.
        line(
                g,
                lx,
                ly += lineH,
                w,
                Component.m_237115_("companion.infinite_ikea.label.home"),
                text(data.m_128461_("home")),
                INK);
        line(
                g,
                lx,
                ly += lineH,
                w,
                Component.m_237115_("companion.infinite_ikea.label.storage"),
                text(data.m_128461_("storage")),
                INK);
        // Shown in BAD when the slots are all used. The slots > 0 check keeps "0 / 0" in INK. The
        // muted suffix is appended when muted, and an empty component otherwise.
        int used = data.m_128451_("slotsUsed");
        int slots = data.m_128451_("slots");
        line(
                g,
                lx,
                ly += lineH,
                w,
                Component.m_237115_("companion.infinite_ikea.label.inventory"),
                Component.m_237110_("companion.infinite_ikea.slots", used, slots)
                        .m_7220_(
                                data.m_128471_("muted")
                                        ? Component.m_237115_("companion.infinite_ikea.muted_suffix")
                                        : Component.m_237119_()),
                used >= slots && slots > 0 ? BAD : INK);

        // Only when unloaded: the last known pos and dim go on a ninth line at y+28+8*8 = y+92,
        // clipped to w - 20.
        if (!loaded) {
            g.m_280056_(
                    font,
                    font.m_92834_(
                            Component.m_237110_(
                                            "companion.infinite_ikea.last_seen",
                                            data.m_128461_("pos"),
                                            data.m_128461_("dim"))
                                    .getString(),
                            w - 20),
                    lx,
                    y + 28 + 8 * lineH,
                    MUTED,
                    false);
        }
    }

    /**
     * An empty string shows the not-set key rather than a blank value.
     */
    private static Component text(String s) {
        return s.isEmpty()
                ? Component.m_237115_("companion.infinite_ikea.not_set")
                : Component.m_237113_(s);
    }

    /** Label, then its value at a fixed offset, cut to fit the panel. */
    private void line(GuiGraphics g, int x, int y, int w, Component label, Component value, int colour) {
        g.m_280614_(font, label, x, y, MUTED, false);
        // Values start 64 px after the label. Called with x = panel x + 10, the value starts at
        // +74 and is clipped to 196 px, so it ends 10 px inside the right edge.
        int vx = x + 64;
        g.m_280056_(font, font.m_92834_(value.getString(), w - 84), vx, y, colour, false);
    }

    /**
     * The panel's only way out. CompanionScreen turns each call into a CompanionActionPayload that
     * carries the entity id and the action's ordinal.
     */
    public interface Sender {
        void send(CompanionAction action, int arg, String text);
    }
}
