/*
 * Builds a scrollable settings screen from the two mod config specs. Each spec's value tree
 * becomes a header row for every section and an editable row for every value that has a matching
 * value spec. Each row wraps an Option holding a pending value: a boolean gets a toggle that sets
 * it directly, and every other type gets a text box whose text is parsed and validated on each
 * edit. The shared options list is cleared and refilled on every setup. Done applies all options,
 * saves only the specs that changed and returns to the parent screen; cancel only returns.
 */
package com.brarovo.client.config;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.brarovo.config.IkeaConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.common.ForgeConfigSpec;

/** Config screen listing the common and client config specs. */
public class IkeaConfigScreen extends Screen {
    /**
     * Prefix for every translation key built here, including the title, the section notes and the
     * default-value tooltip line.
     */
    private static final String KEY_PREFIX = "infinite_ikea.configuration.";

    private final Screen parent;
    /**
     * Null until the setup method runs, and replaced on each setup; rendering relies on setup
     * having run first.
     */
    private OptionList list;
    /** Every option shown on the screen, applied on save. */
    private final List<Option> options = new ArrayList<>();

    public IkeaConfigScreen(Screen parent) {
        super(Component.m_237115_(KEY_PREFIX + "title"));
        this.parent = parent;
    }

    /** Common values are editable only when not connected or when hosting the game locally. */
    private boolean commonEditable() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.m_91403_() == null || mc.m_91090_();
    }

    @Override
    protected void m_7856_() {
        // Clearing first keeps options from an earlier setup, whose rows are gone, from being
        // applied again on save.
        options.clear();
        // The list gets 32 pixels at the top for the title and 32 at the bottom for the buttons,
        // with rows 24 pixels high.
        list = new OptionList(this.f_96541_, this.f_96543_, this.f_96544_, 32, this.f_96544_ - 32, 24);

        // Whether the common spec is editable is decided once per setup; the client spec is always
        // editable.
        addSpec(Component.m_237115_(KEY_PREFIX + "common"), IkeaConfig.COMMON_SPEC, commonEditable());
        addSpec(Component.m_237115_(KEY_PREFIX + "client"), IkeaConfig.CLIENT_SPEC, true);
        this.m_7787_(list);

        this.m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> {
            save();
            m_7379_();
        }).m_252987_(this.f_96543_ / 2 - 154, this.f_96544_ - 26, 150, 20).m_253136_());
        // Cancel closes without applying, so pending edits are dropped. The two 150-wide buttons
        // sit 4 pixels either side of centre.
        this.m_142416_(Button.m_253074_(CommonComponents.f_130656_, b -> m_7379_())
                .m_252987_(this.f_96543_ / 2 + 4, this.f_96544_ - 26, 150, 20).m_253136_());
    }

    /**
     * An unloaded spec gets only its title and a gray note, so it has no options and is never
     * saved. A loaded but locked spec still lists its values, with disabled widgets.
     */
    private void addSpec(Component title, ForgeConfigSpec spec, boolean editable) {
        list.add(new HeaderEntry(title.m_6881_().m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD)));
        if (!spec.isLoaded()) {
            list.add(new HeaderEntry(Component.m_237115_(KEY_PREFIX + "not_loaded").m_130940_(ChatFormatting.GRAY)));
            return;
        }
        if (!editable) {
            list.add(new HeaderEntry(Component.m_237115_(KEY_PREFIX + "server_controlled").m_130940_(ChatFormatting.GRAY)));
        }
        walk(spec, spec.getValues(), new ArrayList<>(), editable);
    }

    /**
     * Depth-first walk that builds each entry's key path from the root, for example ["a", "b"] for
     * entry b in section a. Each level copies the path so sibling entries do not share one list.
     */
    private void walk(ForgeConfigSpec spec, UnmodifiableConfig values, List<String> path, boolean editable) {
        for (var e : values.valueMap().entrySet()) {
            List<String> p = new ArrayList<>(path);
            p.add(e.getKey());
            if (e.getValue() instanceof UnmodifiableConfig section) {
                String key = spec.getLevelTranslationKey(p);
                list.add(new HeaderEntry((key != null ? Component.m_237115_(key) : Component.m_237113_(e.getKey()))
                        .m_6881_().m_130940_(ChatFormatting.YELLOW)));
                walk(spec, section, p, editable);
            } else if (e.getValue() instanceof ForgeConfigSpec.ConfigValue<?> value) {
                // A value with no ValueSpec at the same path is skipped, so it gets no row and is
                // never written.
                Object specEntry = spec.getSpec().get(p);
                if (specEntry instanceof ForgeConfigSpec.ValueSpec vs) {
                    Option o = new Option(value, vs, editable);
                    options.add(o);
                    list.add(new OptionEntry(o));
                }
            }
        }
    }

    /**
     * A spec is marked for saving only when one of its options reports a change, so an untouched
     * config is not rewritten.
     */
    private void save() {
        boolean common = false;
        boolean client = false;
        for (Option o : options) {
            if (o.apply() && !o.value.getPath().isEmpty()) {
                // Any changed value not found in the client spec counts as common.
                if (isIn(IkeaConfig.CLIENT_SPEC, o.value)) client = true;
                else common = true;
            }
        }
        if (common) IkeaConfig.COMMON_SPEC.save();
        if (client) IkeaConfig.CLIENT_SPEC.save();
    }

    private static boolean isIn(ForgeConfigSpec spec, ForgeConfigSpec.ConfigValue<?> value) {
        // Compares by identity, so a value at the same path in the other spec does not match.
        return spec.isLoaded() && spec.getValues().get(value.getPath()) == value;
    }

    @Override
    public void m_7379_() {
        // Only the done button applies anything; closing any other way simply switches back to the
        // parent screen.
        if (this.f_96541_ != null) this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Draw order is background, list, then the title centred at y 12, with the super call
        // drawing the buttons last, on top.
        this.m_280273_(g);
        list.m_88315_(g, mouseX, mouseY, partialTick);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 12, 0xFFFFFF);
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    // --- A single option ----------------------------------------------------

    private final class Option {
        final ForgeConfigSpec.ConfigValue<?> value;
        final ForgeConfigSpec.ValueSpec spec;
        final Component label;
        final AbstractWidget widget;
        /**
         * The value to write on save. It starts as the stored value and is replaced by the toggle
         * or by each successful parse.
         */
        private Object pending;
        /**
         * False while the text box holds text that fails to parse or fails the spec test; apply
         * refuses to write in that state.
         */
        private boolean valid = true;

        Option(ForgeConfigSpec.ConfigValue<?> value, ForgeConfigSpec.ValueSpec spec, boolean editable) {
            this.value = value;
            this.spec = spec;
            String key = spec.getTranslationKey();
            // The last path segment is the raw name, used as the fallback label and as the tooltip
            // heading.
            String name = value.getPath().get(value.getPath().size() - 1);
            this.label = key != null ? Component.m_237115_(key) : Component.m_237113_(name);
            Object current = value.get();
            this.pending = current;

            MutableComponent tip = Component.m_237113_(name).m_130940_(ChatFormatting.YELLOW);
            if (spec.getComment() != null && !spec.getComment().isBlank()) {
                tip.m_130946_("\n").m_7220_(Component.m_237113_(spec.getComment()).m_130940_(ChatFormatting.GRAY));
            }
            tip.m_130946_("\n").m_7220_(Component.m_237110_(KEY_PREFIX + "default", format(spec.getDefault()))
                    .m_130940_(ChatFormatting.DARK_GRAY));

            // The widget type follows the runtime type of the current value. Anything that is not
            // Boolean gets a 98x18 text box limited to 1024 characters, filled by format and
            // reparsed on every edit.
            if (current instanceof Boolean b) {
                widget = CycleButton.m_168916_(b).m_168929_()
                        .m_168936_(0, 0, 100, 20, label, (btn, v) -> pending = v);
            } else {
                EditBox box = new EditBox(IkeaConfigScreen.this.f_96547_, 0, 0, 98, 18, label);
                box.m_94199_(1024);
                box.m_94144_(format(current));
                box.m_94151_(this::parse);
                widget = box;
            }
            widget.m_257544_(Tooltip.m_257550_(tip));
            // Disabled widgets get a gray label and are skipped by apply.
            widget.f_93623_ = editable;
        }

        /**
         * The parse type follows the stored value's type. For example, " 12 " becomes 12 for an
         * Integer, and "a, ,b" becomes [a, b] for a List because blank parts are dropped. Enums
         * need the exact constant name, and other types keep the raw, untrimmed text. Number
         * format errors and unknown enum names are both IllegalArgumentExceptions, so they end as
         * invalid.
         */
        private void parse(String text) {
            Object current = value.get();
            Object parsed;
            try {
                if (current instanceof Integer) parsed = Integer.parseInt(text.trim());
                else if (current instanceof Long) parsed = Long.parseLong(text.trim());
                else if (current instanceof Double) parsed = Double.parseDouble(text.trim());
                else if (current instanceof List) {
                    List<String> l = new ArrayList<>();
                    for (String part : text.split(",")) if (!part.isBlank()) l.add(part.trim());
                    parsed = l;
                } else if (current instanceof Enum<?> en) {
                    parsed = Enum.valueOf(en.getDeclaringClass(), text.trim());
                } else {
                    parsed = text;
                }
            } catch (IllegalArgumentException e) {
                parsed = null;
            }
            // Invalid text resets pending to the stored value and colours the text red.
            valid = parsed != null && spec.test(parsed);
            pending = valid ? parsed : value.get();
            if (widget instanceof EditBox box) {
                box.m_94202_(valid ? 0xE0E0E0 : 0xFF5555);
            }
        }

        /** @return true if the value changed. */
        boolean apply() {
            // Nothing is written when the widget is disabled, the text is invalid, or the pending
            // value equals the stored one.
            if (!widget.f_93623_ || !valid || pending == null || pending.equals(value.get())) return false;
            // The cast lets set accept Object; pending was parsed to the stored value's type or is
            // the raw text, and it passed the spec test.
            @SuppressWarnings("unchecked")
            ForgeConfigSpec.ConfigValue<Object> raw = (ForgeConfigSpec.ConfigValue<Object>) value;
            raw.set(pending);
            return true;
        }

        /**
         * Lists are joined with ", " so that parse's comma split reads them back, for example [a,
         * b] gives "a, b". Anything else goes through String.valueOf, so null shows as "null".
         */
        private String format(Object o) {
            if (o instanceof List<?> l) {
                StringBuilder b = new StringBuilder();
                for (Object x : l) {
                    if (!b.isEmpty()) b.append(", ");
                    b.append(x);
                }
                return b.toString();
            }
            return String.valueOf(o);
        }
    }

    // --- List rows ----------------------------------------------------------

    private final class OptionList extends ContainerObjectSelectionList<ConfigEntry> {
        OptionList(Minecraft mc, int width, int height, int top, int bottom, int itemHeight) {
            super(mc, width, height, top, bottom, itemHeight);
        }

        void add(ConfigEntry e) {
            this.m_7085_(e);
        }

        @Override
        public int m_5759_() {
            // Rows are capped at 360 wide: f_93388_ of 300 gives 260, and f_93388_ of 1000 gives
            // 360.
            return Math.min(360, this.f_93388_ - 40);
        }

        @Override
        protected int m_5756_() {
            // Returns an x 6 pixels right of the centred rows' right edge; with f_93388_ of 1000
            // that is 500 + 180 + 6 = 686.
            return this.f_93388_ / 2 + m_5759_() / 2 + 6;
        }
    }

    /**
     * Shared base type so headers and option rows can live in one list.
     */
    private abstract static class ConfigEntry extends ContainerObjectSelectionList.Entry<ConfigEntry> {
    }

    private final class HeaderEntry extends ConfigEntry {
        private final Component text;

        HeaderEntry(Component text) {
            this.text = text;
        }

        @Override
        public void m_6311_(GuiGraphics g, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovering, float partialTick) {
            g.m_280614_(IkeaConfigScreen.this.f_96547_, text, left, top + 7, 0xFFFFFF, false);
        }

        /**
         * Headers have no children, so they take no input and give no narration.
         */
        @Override
        public List<? extends GuiEventListener> m_6702_() {
            return List.of();
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of();
        }
    }

    private final class OptionEntry extends ConfigEntry {
        private final Option option;

        OptionEntry(Option option) {
            this.option = option;
        }

        @Override
        public void m_6311_(GuiGraphics g, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovering, float partialTick) {
            // Leaves 108 pixels for the 100-wide widget plus a gap, and cuts longer labels to fit;
            // a row 360 wide keeps 252 pixels for the label.
            int labelWidth = width - 108;
            g.m_280056_(IkeaConfigScreen.this.f_96547_,
                    IkeaConfigScreen.this.f_96547_.m_92834_(option.label.getString(), labelWidth),
                    left, top + 6, option.widget.f_93623_ ? 0xFFFFFF : 0x909090, false);

            // The widget is placed again on every render because rows move as the list scrolls.
            // The 18-high text box is moved down 1 pixel to line up with the 20-high toggle.
            option.widget.m_252865_(left + width - 100);
            option.widget.m_253211_(top + (option.widget instanceof EditBox ? 1 : 0));
            option.widget.m_88315_(g, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            // Returning the widget as a child lets the list pass clicks and typing to it.
            return List.of(option.widget);
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return List.of(option.widget);
        }

    }
}
