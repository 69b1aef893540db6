/*
 * Turns one guide section's list of JSON elements into a flat list of layout rows for drawing.
 * build makes a short-lived instance that holds the font and width. It sends each element by its
 * "type" string to a builder method, and every builder appends to the shared rows list, so rows
 * come out in element order. Text is wrapped to the given width as rows are made, so the result
 * depends on the font and width passed in. Several builders read live state: the client level's
 * recipes, the loaded config values and the client store state.
 */
package com.brarovo.client.guide;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brarovo.BraroVo;
import com.brarovo.block.StoreBlockType;
import com.brarovo.config.ConfigRules;
import com.brarovo.config.IkeaConfig;
import com.brarovo.entity.EmployeeVariant;
import com.brarovo.item.Salvage;
import com.brarovo.network.ClientStoreState;
import com.brarovo.registry.ModItems;
import com.brarovo.world.ModDimensions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.RegistryObject;

/**
 * Builds the {@link GuideRows.Row} model for one guide section.
 */
public final class GuideContent {
    private final Font font;
    private final int width;
    /**
     * Filled in append order by every helper; build returns this same list, not a copy.
     */
    private final List<GuideRows.Row> rows = new ArrayList<>();

    /**
     * Private, so each instance lives only for one build call and its rows are never shared
     * between sections.
     */
    private GuideContent(Font font, int width) {
        this.font = font;
        this.width = width;
    }

    /**
     * Each element gets its own try block, so a RuntimeException such as a missing "type" or a bad
     * item id becomes one red inline error line and the rest of the section still builds. Rows
     * that the failing element added before it threw stay in the list.
     */
    public static List<GuideRows.Row> build(GuideBook.Section section, Font font, int width) {
        GuideContent c = new GuideContent(font, width);
        for (JsonObject element : section.content()) {
            try {
                c.element(element);
            } catch (RuntimeException ex) {
                c.text(Component.m_237113_("[guide error: " + ex.getMessage() + "]"), GuideRows.RED);
            }
        }
        return c.rows;
    }

    // ----- layout primitives ---------------------------------------------------------------

    private void text(Component component, int color) {
        // Each wrapped line becomes its own row, so one long paragraph turns into several Line
        // rows of the same colour.
        for (FormattedCharSequence line : font.m_92923_(component, width)) rows.add(new GuideRows.Line(line, color));
    }

    private void spacer(int h) {
        rows.add(new GuideRows.Spacer(h));
    }

    private void heading(Component component) {
        // The spacer goes above the heading to separate it from whatever came before, including at
        // the very top of a section.
        rows.add(new GuideRows.Spacer(4));
        rows.add(new GuideRows.Heading(component, GuideRows.BLUE));
    }

    private void warning(Component component) {
        // Wraps 16 narrower than plain text. The two flags mark the opening and closing lines of
        // the block, so a one-line warning gets both true.
        List<FormattedCharSequence> lines = font.m_92923_(component, width - 16);
        for (int i = 0; i < lines.size(); i++) rows.add(new GuideRows.WarningLine(lines.get(i), i == 0, i == lines.size() - 1));
        spacer(4);
    }

    private void entry(ItemStack icon, Component title, List<Component> paragraphs) {
        // Reserves 16 + 5 beside the icon for the text column, e.g. width 200 leaves 179.
        int inner = width - (16 + 5);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (Component p : paragraphs) lines.addAll(font.m_92923_(p, inner));
        // The first wrapped line shares the row with the icon and title. It is null when there are
        // no paragraphs or they wrap to nothing, and every later line becomes an Indented row.
        rows.add(new GuideRows.Entry(icon, title, lines.isEmpty() ? null : lines.get(0)));
        for (int i = 1; i < lines.size(); i++) rows.add(new GuideRows.Indented(lines.get(i), GuideRows.TEXT));
        spacer(4);
    }

    // ----- elements ------------------------------------------------------------------------

    private void element(JsonObject e) {
        // A missing "type" makes get return null, and getAsString then throws; build catches that
        // and shows it as an error line.
        String type = e.get("type").getAsString();
        switch (type) {
            case "heading" -> heading(GuideBook.text(e, "text"));
            // Only the presence of "muted" is checked, so even "muted": false gives the muted
            // colour.
            case "text" -> text(GuideBook.text(e, "text"), e.has("muted") ? GuideRows.MUTED : GuideRows.TEXT);
            case "warning" -> warning(GuideBook.text(e, "text"));
            // With no "height" the spacer is 6 high.
            case "spacer" -> spacer(e.has("height") ? e.get("height").getAsInt() : 6);
            case "item" -> {
                ItemStack stack = GuideBook.icon(e.get("item").getAsString());
                // The title comes from the stack's own display name.
                entry(stack, stack.m_41786_(), List.of(GuideBook.text(e, "text")));
            }
            case "recipe" -> recipesFor(GuideBook.icon(e.get("item").getAsString()).m_41720_(), true);
            case "recipes" -> {
                // Each listed item goes through recipesFor on its own, so each gets its own label
                // or no-recipe line.
                for (JsonElement id : e.getAsJsonArray("items")) recipesFor(GuideBook.icon(id.getAsString()).m_41720_(), true);
            }
            case "furniture" -> furniture();
            case "items" -> items();
            case "salvage" -> salvage();
            case "employees" -> employees(e);
            case "elite_stats" -> eliteStats();
            case "store_status" -> storeStatus();
            case "config" -> config();
            // Unknown types show a red line instead of throwing, so a typo in the JSON leaves the
            // rest of the section intact.
            default -> text(Component.m_237113_("[unknown guide element: " + type + "]"), GuideRows.RED);
        }
    }

    /**
     * Adds every crafting recipe whose result is {@code item}. Returns the number found.
     */
    private int recipesFor(Item item, boolean label) {
        Minecraft mc = Minecraft.m_91087_();
        // With no client level there is no recipe manager. It returns 0 at once and adds nothing,
        // not even the no-recipe line.
        if (mc.f_91073_ == null) return 0;
        int found = 0;
        // Scans every loaded recipe on each call, so the cost grows with the recipe count times
        // the number of items asked for.
        for (Recipe<?> recipe : mc.f_91073_.m_7465_().m_44051_()) {
            if (!(recipe instanceof CraftingRecipe)) continue;
            ItemStack result = recipe.m_8043_(mc.f_91073_.m_9598_());
            // Matches on item identity only, so stack tags on the result are ignored, and empty
            // results are skipped.
            if (result.m_41619_() || result.m_41720_() != item) continue;
            if (label) {
                rows.add(new GuideRows.Line(Component.m_237110_("guide.infinite_ikea.recipe_for", result.m_41786_())
                        .m_130940_(ChatFormatting.BOLD).m_7532_(), GuideRows.MUTED));
            }
            NonNullList<Ingredient> ingredients = recipe.m_7527_();
            // Shaped recipes keep their own grid width. Shapeless ones are laid out three wide,
            // and the true flag marks them as shapeless.
            if (recipe instanceof ShapedRecipe shaped) {
                rows.add(new GuideRows.Recipe(new ArrayList<>(ingredients), shaped.m_44220_(), result.m_41777_(), false));
            } else {
                rows.add(new GuideRows.Recipe(new ArrayList<>(ingredients), 3, result.m_41777_(), true));
            }
            found++;
        }
        // The no-recipe line appears only when labelled; items() passes false and adds its own
        // not-craftable line.
        if (found == 0 && label) {
            rows.add(new GuideRows.Line(Component.m_237110_("guide.infinite_ikea.no_recipe", new ItemStack(item).m_41786_())
                    .m_7532_(), GuideRows.MUTED));
        }
        return found;
    }

    private void furniture() {
        // Walks categories in enum order and, inside each, all types in enum order. The any flag
        // delays the heading until the first match, so empty categories get no heading.
        for (StoreBlockType.Category category : StoreBlockType.Category.values()) {
            boolean any = false;
            for (StoreBlockType type : StoreBlockType.values()) {
                if (type.category() != category) continue;
                if (!any) {
                    heading(Component.m_237115_(category.translationKey()));
                    any = true;
                }
                Item item = BuiltInRegistries.f_257033_.m_7745_(BraroVo.id(type.id()));
                List<Component> paragraphs = new ArrayList<>();
                // The order of paragraphs sets the order of lines under the icon: kind,
                // description, where found, salvage.
                paragraphs.add(kindLine(type));
                paragraphs.add(Component.m_237115_(type.descriptionKey()));
                paragraphs.add(Component.m_237110_("guide.infinite_ikea.found", Component.m_237115_(type.foundKey()))
                        .m_130940_(ChatFormatting.DARK_GRAY));
                paragraphs.add(salvageLine(type));
                entry(new ItemStack(item), new ItemStack(item).m_41786_(), paragraphs);
            }
        }
    }

    private Component kindLine(StoreBlockType type) {
        // The base key comes from the lower-cased kind name. Storage replaces it with a slot count
        // of rows times 9 (3 rows gives 27), and decor with a light level above 0 switches to the
        // lit-decor key.
        MutableComponent c = Component.m_237115_("guide.infinite_ikea.kind." + type.kind().name().toLowerCase(Locale.ROOT));
        if (type.kind() == StoreBlockType.Kind.STORAGE) {
            c = Component.m_237110_("guide.infinite_ikea.kind.storage", type.storageRows() * 9);
        }
        if (type.lightLevel() > 0 && type.kind() == StoreBlockType.Kind.DECOR) {
            c = Component.m_237110_("guide.infinite_ikea.kind.decor_light", type.lightLevel());
        }
        return c.m_130940_(ChatFormatting.DARK_AQUA);
    }

    private Component salvageLine(StoreBlockType type) {
        List<ItemStack> materials = Salvage.yieldOf(type);
        // A type with no yield still gets a line, the grey no-salvage text.
        if (materials.isEmpty()) {
            return Component.m_237115_("guide.infinite_ikea.no_salvage").m_130940_(ChatFormatting.DARK_GRAY);
        }
        MutableComponent list = Component.m_237119_();
        // Puts ", " between entries, so three stacks give three count entries joined by two
        // commas.
        for (int i = 0; i < materials.size(); i++) {
            if (i > 0) list.m_130946_(", ");
            list.m_7220_(Component.m_237110_("guide.infinite_ikea.count",
                    materials.get(i).m_41613_(), materials.get(i).m_41786_()));
        }
        // The whole joined list becomes the argument of the salvage key, coloured dark green.
        return Component.m_237110_("guide.infinite_ikea.salvage", list).m_130940_(ChatFormatting.DARK_GREEN);
    }

    private void items() {
        for (RegistryObject<? extends Item> holder : ModItems.NON_BLOCK_ITEMS) {
            Item item = holder.get();
            if (item instanceof SpawnEggItem) continue;   // spawn eggs serve as icons of the employee entries
            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
            List<Component> paragraphs = new ArrayList<>();
            // Keys are built from the item's registry path: path p gives
            // guide.infinite_ikea.item.p.desc and .found, so each such item needs both entries in
            // the language files.
            paragraphs.add(Component.m_237115_("guide.infinite_ikea.item." + id.m_135815_() + ".desc"));
            paragraphs.add(Component.m_237110_("guide.infinite_ikea.found",
                    Component.m_237115_("guide.infinite_ikea.item." + id.m_135815_() + ".found"))
                    .m_130940_(ChatFormatting.DARK_GRAY));
            ItemStack stack = new ItemStack(item);
            entry(stack, stack.m_41786_(), paragraphs);
            // With label false the recipe rows go right under the entry's spacer, without a title
            // line. A further spacer closes the item.
            if (recipesFor(item, false) == 0) {
                rows.add(new GuideRows.Indented(Component.m_237115_("guide.infinite_ikea.not_craftable").m_7532_(), GuideRows.MUTED));
            }
            spacer(4);
        }
    }

    private void salvage() {
        for (StoreBlockType type : StoreBlockType.values()) {
            // Only salvageable types appear; their single paragraph is the same line the furniture
            // list shows.
            if (!type.salvageable()) continue;
            Item item = BuiltInRegistries.f_257033_.m_7745_(BraroVo.id(type.id()));
            ItemStack stack = new ItemStack(item);
            entry(stack, stack.m_41786_(), List.of(salvageLine(type)));
        }
    }

    private void employees(JsonObject e) {
        // Config values are read once before the loop, with fallbacks of 24 health and 4 damage.
        double diff = IkeaConfig.difficulty();
        int det = IkeaConfig.detectionRange();
        double baseHealth = IkeaConfig.decimal(IkeaConfig.STANDARD_HEALTH, 24.0);
        double baseDamage = IkeaConfig.decimal(IkeaConfig.STANDARD_DAMAGE, 4.0);
        for (EmployeeVariant v : EmployeeVariant.values()) {
            // Only ordinary variants are listed; eliteStats covers the others.
            if (!v.ordinary()) continue;
            // Tall variants use their own absolute config values; all others scale the standard
            // values by their multipliers.
            double health = v.usesTallConfig() ? IkeaConfig.decimal(IkeaConfig.TALL_HEALTH, 40.0) : baseHealth * v.healthMultiplier();
            double damage = v.usesTallConfig() ? IkeaConfig.decimal(IkeaConfig.TALL_DAMAGE, 7.0) : baseDamage * v.damageMultiplier();
            double h = ConfigRules.scaledStat(health, diff);
            double d = ConfigRules.scaledStat(damage, diff);
            // Detection range is rounded to whole blocks, e.g. 16 × 1.25 gives 20.
            int detect = (int) Math.round(det * v.detectionMultiplier());
            Item egg = BuiltInRegistries.f_257033_.m_7745_(BraroVo.id(v.entityId() + "_spawn_egg"));
            entry(new ItemStack(egg),
                    Component.m_237115_("entity.infinite_ikea." + v.entityId()),
                    List.of(Component.m_237115_("guide.infinite_ikea.employee." + v.texture()),
                            Component.m_237110_("guide.infinite_ikea.employee.size",
                                    String.format(Locale.ROOT, "%.1f", v.height()), v.headroom())
                                    .m_130940_(ChatFormatting.DARK_AQUA),
                            Component.m_237110_("guide.infinite_ikea.employee.stats", fmt(h / 2.0), fmt(d / 2.0), detect)
                                    .m_130940_(ChatFormatting.DARK_AQUA)));
        }
        // One note after all variant entries, not one per entry.
        text(Component.m_237115_("guide.infinite_ikea.employee.stats_note"), GuideRows.MUTED);
    }

    private void eliteStats() {
        double diff = IkeaConfig.difficulty();
        // id, health, damage
        Object[][] elites = {
                {"night_janitor", IkeaConfig.decimal(IkeaConfig.JANITOR_HEALTH, 60.0), IkeaConfig.decimal(IkeaConfig.JANITOR_DAMAGE, 6.0)},
                {"security_guard", IkeaConfig.decimal(IkeaConfig.GUARD_HEALTH, 70.0), IkeaConfig.decimal(IkeaConfig.GUARD_DAMAGE, 6.0)},
                {"flat_pack_mimic", IkeaConfig.decimal(IkeaConfig.MIMIC_HEALTH, 30.0), IkeaConfig.decimal(IkeaConfig.MIMIC_DAMAGE, 5.0)},
                {"store_manager", IkeaConfig.decimal(IkeaConfig.MANAGER_HEALTH, 300.0), IkeaConfig.decimal(IkeaConfig.MANAGER_DAMAGE, 8.0)},
        };
        for (Object[] r : elites) {
            String id = (String) r[0];
            double h = ConfigRules.scaledStat((Double) r[1], diff);
            double d = ConfigRules.scaledStat((Double) r[2], diff);
            // The icon is looked up as the id plus "_spawn_egg", the same rule employees() uses.
            Item egg = BuiltInRegistries.f_257033_.m_7745_(BraroVo.id(id + "_spawn_egg"));
            entry(new ItemStack(egg),
                    Component.m_237115_("entity.infinite_ikea." + id),
                    List.of(Component.m_237110_("guide.infinite_ikea.elite.stats", fmt(h / 2.0), fmt(d / 2.0))
                            .m_130940_(ChatFormatting.DARK_AQUA)));
        }
    }

    private static String fmt(double hearts) {
        // Whole numbers lose the decimal and others keep one place: 12.0 gives "12", 3.75 gives
        // "3.8".
        return hearts == Math.floor(hearts) ? String.valueOf((int) hearts) : String.format(Locale.ROOT, "%.1f", hearts);
    }

    // ----- live state: store hours + config, read from the loaded spec -------------------------

    private void storeStatus() {
        Minecraft mc = Minecraft.m_91087_();
        // Ticks become seconds by integer division by 20, dropping any remainder: 1210 ticks show
        // as 60 s.
        int open = IkeaConfig.openTicks() / 20;
        int closed = IkeaConfig.closedTicks() / 20;
        text(Component.m_237110_("guide.infinite_ikea.hours_config",
                clock(open), clock(closed), clock(IkeaConfig.warningTicks() / 20)), GuideRows.TEXT);
        spacer(3);
        // Live status needs a client level in the store dimension and known store state; anywhere
        // else the muted outside-store text is shown.
        if (mc.f_91073_ != null && mc.f_91073_.m_46472_() == ModDimensions.STORE_LEVEL && ClientStoreState.known()) {
            // The time left is measured against the level's game time, so it is current only as of
            // this build.
            String left = clock(ClientStoreState.secondsRemaining(mc.f_91073_.m_46467_()));
            if (ClientStoreState.open()) {
                text(Component.m_237110_("guide.infinite_ikea.status_open", left), GuideRows.BLUE);
            } else {
                // Closed status is drawn as a warning block; open status is plain blue text.
                warning(Component.m_237110_("guide.infinite_ikea.status_closed", left));
            }
        } else {
            text(Component.m_237115_("guide.infinite_ikea.status_outside"), GuideRows.MUTED);
        }
    }

    private static String clock(int seconds) {
        // Minutes are not capped at 60: 125 gives "2:05" and 3600 gives "60:00".
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }

    private void config() {
        // Returns before any value is read, so an unloaded spec shows only one muted line.
        if (!IkeaConfig.COMMON_SPEC.isLoaded()) {
            text(Component.m_237115_("guide.infinite_ikea.config_unloaded"), GuideRows.MUTED);
            return;
        }
        heading(Component.m_237115_("guide.infinite_ikea.config_heading"));
        // The labels are typed here and are not taken from the spec paths, so a renamed config key
        // needs its label changed by hand.
        value("storeHours.openDuration", IkeaConfig.OPEN_DURATION);
        value("storeHours.closedDuration", IkeaConfig.CLOSED_DURATION);
        value("storeHours.closingWarning", IkeaConfig.CLOSING_WARNING);
        value("employees.difficulty", IkeaConfig.DIFFICULTY);
        value("employees.spawnInterval", IkeaConfig.SPAWN_INTERVAL);
        value("employees.maxEmployeesOpen", IkeaConfig.MAX_EMPLOYEES_OPEN);
        value("employees.maxEmployeesClosed", IkeaConfig.MAX_EMPLOYEES_CLOSED);
        value("employees.tallChance", IkeaConfig.TALL_CHANCE);
        value("employees.femaleChance", IkeaConfig.FEMALE_CHANCE);
        value("employees.buffChance", IkeaConfig.BUFF_CHANCE);
        value("employees.heavyChance", IkeaConfig.HEAVY_CHANCE);
        value("employees.damagedChance", IkeaConfig.DAMAGED_CHANCE);
        value("employees.curvyFemaleChance", IkeaConfig.CURVY_FEMALE_CHANCE);
        value("employees.detectionRange", IkeaConfig.DETECTION_RANGE);
        value("employees.pursuitRange", IkeaConfig.PURSUIT_RANGE);
        value("employees.standardHealth", IkeaConfig.STANDARD_HEALTH);
        value("employees.standardDamage", IkeaConfig.STANDARD_DAMAGE);
        value("employees.tallHealth", IkeaConfig.TALL_HEALTH);
        value("employees.tallDamage", IkeaConfig.TALL_DAMAGE);
        value("employees.employeesDamageBarricades", IkeaConfig.EMPLOYEES_DAMAGE_BARRICADES);
        value("employees.stuckSeconds", IkeaConfig.STUCK_SECONDS);
        value("elites.elitesEnabled", IkeaConfig.ELITES_ENABLED);
        value("elites.janitorChance", IkeaConfig.JANITOR_CHANCE);
        value("elites.guardChance", IkeaConfig.GUARD_CHANCE);
        value("elites.mimicChance", IkeaConfig.MIMIC_CHANCE);
        value("elites.maxElites", IkeaConfig.MAX_ELITES);
        value("elites.eliteCooldown", IkeaConfig.ELITE_COOLDOWN);
        value("elites.janitorHearing", IkeaConfig.JANITOR_HEARING);
        value("elites.guardsWarnTrespassers", IkeaConfig.GUARDS_WARN_TRESPASSERS);
        value("elites.managerCooldown", IkeaConfig.MANAGER_COOLDOWN);
        value("elites.managerMaxStaff", IkeaConfig.MANAGER_MAX_STAFF);
        value("companions.contractDropChance", IkeaConfig.CONTRACT_DROP_CHANCE);
        value("companions.workerRadius", IkeaConfig.WORKER_RADIUS);
        value("companions.pagerCooldown", IkeaConfig.PAGER_COOLDOWN);
        value("companions.workerScanTicks", IkeaConfig.WORKER_SCAN_TICKS);
        value("companions.depositWhenIdle", IkeaConfig.DEPOSIT_WHEN_IDLE);
        value("companions.guardRadius", IkeaConfig.GUARD_RADIUS);
        value("companions.retreatHealth", IkeaConfig.RETREAT_HEALTH);
        value("companions.progression", IkeaConfig.PROGRESSION);
        value("generation.exitChance", IkeaConfig.EXIT_CHANCE);
        value("generation.settlementChance", IkeaConfig.SETTLEMENT_CHANCE);
        value("generation.hiddenRoomChance", IkeaConfig.HIDDEN_ROOM_CHANCE);
        value("generation.maintenanceChance", IkeaConfig.MAINTENANCE_CHANCE);
        value("generation.lootAbundance", IkeaConfig.LOOT_ABUNDANCE);
        value("ambience.ambienceEnabled", IkeaConfig.AMBIENCE_ENABLED);
        value("ambience.ambientInterval", IkeaConfig.AMBIENT_INTERVAL);
        value("survival.welcomeKit", IkeaConfig.WELCOME_KIT);
        value("survival.cartSlots", IkeaConfig.CART_SLOTS);
        // The client setting is listed only when the client spec has loaded as well.
        if (IkeaConfig.CLIENT_SPEC.isLoaded()) value("client: showStoreHud", IkeaConfig.SHOW_STORE_HUD);
    }

    private void value(String name, ForgeConfigSpec.ConfigValue<?> value) {
        Object v = value.get();
        // Doubles show four significant digits, e.g. 0.25 gives "0.2500" and 1.5 gives "1.500".
        // Other types use String.valueOf.
        String shown = v instanceof Double d ? String.format(Locale.ROOT, "%.4g", d) : String.valueOf(v);
        // The name is grey and the value blue. The long pair is wrapped to the full width and each
        // wrapped line is added as a row.
        for (FormattedCharSequence line : font.m_92923_(Component.m_237113_(name + " = ").m_130940_(ChatFormatting.DARK_GRAY)
                .m_7220_(Component.m_237113_(shown).m_130940_(ChatFormatting.BLUE)), width)) {
            rows.add(new GuideRows.Line(line, GuideRows.TEXT));
        }
    }

    /** Icon used when no other icon is available. */
    static ItemStack fallbackIcon() {
        return new ItemStack(Items.f_42517_);
    }
}
