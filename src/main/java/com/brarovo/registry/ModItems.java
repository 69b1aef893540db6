/*
 * Registers every item of the mod through one deferred register and keeps two indexes of the
 * results. Items declared as fields go through add(), which also records them in NON_BLOCK,
 * exposed read-only as NON_BLOCK_ITEMS, and food() builds the food and drink items from a few
 * numbers. After those fields, a static block registers one block item per StoreBlockType and
 * stores it in BLOCK_ITEMS for blockItem(). Spawn eggs point at the entity register objects in
 * ModEntities, and registerRemaps adds a listener that redirects one old item id to wood scrap.
 * Each supplier runs only when ITEMS registers, so get() calls work only after that.
 */
package com.brarovo.registry;

import com.brarovo.BraroVo;
import com.brarovo.block.StoreBlockType;
import com.brarovo.item.AllenKeyItem;
import com.brarovo.item.EmployeeContractItem;
import com.brarovo.item.ExitMapFragmentItem;
import com.brarovo.item.FieldGuideItem;
import com.brarovo.item.FuelItem;
import com.brarovo.item.ImprovisedWeaponItem;
import com.brarovo.item.MasterKeyItem;
import com.brarovo.item.MedicalItem;
import com.brarovo.item.RepairKitItem;
import com.brarovo.item.SecurityBatonItem;
import com.brarovo.item.StaffPagerItem;
import com.brarovo.item.StoreDirectoryItem;
import com.brarovo.item.StoreFoodItem;
import com.brarovo.item.SurvivorNoteItem;
import com.brarovo.item.TooltipItem;
import com.brarovo.item.TrophyItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;
import net.minecraftforge.registries.RegistryObject;

/** All items. Store items are generated mechanically from {@link StoreBlockType}. */
public final class ModItems {

    /**
     * No instances; every member is static.
     */
    private ModItems() {}

    /**
     * Declared before any add() call and before the static block, since both read ITEMS while the
     * class initialises and would find null if it came later.
     */
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(ForgeRegistries.ITEMS, "infinite_ikea");

    // ── Items ───────────────────────────────────────────────────────────
    /** Non-block items, including spawn eggs. */
    private static final java.util.List<RegistryObject<? extends Item>> NON_BLOCK = new java.util.ArrayList<>();
    /**
     * A read-only view over NON_BLOCK, not a copy, so it shows every item that add() appends
     * during class initialisation. NON_BLOCK itself sits above the first add() call for the same
     * reason as ITEMS.
     */
    public static final java.util.List<RegistryObject<? extends Item>> NON_BLOCK_ITEMS =
        java.util.Collections.unmodifiableList(NON_BLOCK);

    /**
     * Filled only by the static block below, one entry per StoreBlockType constant.
     */
    private static final java.util.Map<StoreBlockType, RegistryObject<? extends Item>> BLOCK_ITEMS =
        new java.util.EnumMap<>(StoreBlockType.class);

    /**
     * Like every field built with add(), this ends up in NON_BLOCK_ITEMS in declaration order.
     */
    public static final RegistryObject<Item> FIELD_GUIDE = add("field_guide", () ->
        new FieldGuideItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    /**
     * food() takes nutrition, saturation, a drink flag, a bonus and a stack size. The meatballs
     * and the three drinks use a stack of 16, the other foods 64.
     */
    public static final RegistryObject<Item> MEATBALL_PLATE = add("meatball_plate", () ->
        food(8, 0.8f, false, StoreFoodItem.Bonus.NONE, 16));
    public static final RegistryObject<Item> HOT_DOG = add("hot_dog", () ->
        food(6, 0.6f, false, StoreFoodItem.Bonus.NONE, 64));
    public static final RegistryObject<Item> PACKAGED_CRACKERS = add("packaged_crackers", () ->
        food(3, 0.5f, false, StoreFoodItem.Bonus.NONE, 64));
    public static final RegistryObject<Item> CHOCOLATE_BAR = add("chocolate_bar", () ->
        food(4, 0.3f, false, StoreFoodItem.Bonus.SUGAR_RUSH, 64));
    public static final RegistryObject<Item> CINNAMON_BUN = add("cinnamon_bun", () ->
        food(5, 0.6f, false, StoreFoodItem.Bonus.NONE, 64));
    public static final RegistryObject<Item> BOTTLED_WATER = add("bottled_water", () ->
        food(2, 0.2f, true, StoreFoodItem.Bonus.REFRESH, 16));
    public static final RegistryObject<Item> LINGONBERRY_JUICE = add("lingonberry_juice", () ->
        food(3, 0.4f, true, StoreFoodItem.Bonus.REGENERATION, 16));
    public static final RegistryObject<Item> COFFEE = add("coffee", () ->
        food(2, 0.2f, true, StoreFoodItem.Bonus.CAFFEINE, 16));

    /**
     * The bandage and the kit differ in stack (16 versus 4) and in each of MedicalItem's three
     * values; only the kit passes true.
     */
    public static final RegistryObject<Item> BANDAGE = add("bandage", () ->
        new MedicalItem(new Item.Properties().m_41487_(16), 4f, 30, false));
    public static final RegistryObject<Item> FIRST_AID_KIT = add("first_aid_kit", () ->
        new MedicalItem(new Item.Properties().m_41487_(4), 12f, 60, true));
    public static final RegistryObject<Item> BATTERY = add("battery", () ->
        new TooltipItem(new Item.Properties()));
    public static final RegistryObject<Item> REPAIR_KIT = add("repair_kit", () ->
        new RepairKitItem(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> ALLEN_KEY = add("allen_key", () ->
        new AllenKeyItem(new Item.Properties().m_41503_(40)));

    public static final RegistryObject<Item> STORE_DIRECTORY = add("store_directory", () ->
        new StoreDirectoryItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> EXIT_MAP_FRAGMENT = add("exit_map_fragment", () ->
        new ExitMapFragmentItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> SURVIVOR_NOTE = add("survivor_note", () ->
        new SurvivorNoteItem(new Item.Properties().m_41487_(1)));

    /**
     * ImprovisedWeaponItem takes a tier, two numbers and properties; the mop below follows the
     * same pattern with IRON.
     */
    public static final RegistryObject<Item> TABLE_LEG_CLUB = add("table_leg_club", () ->
        new ImprovisedWeaponItem(Tiers.WOOD, 4, -2.8f, new Item.Properties()));
    public static final RegistryObject<Item> BRACKET_BLADE = add("bracket_blade", () ->
        new ImprovisedWeaponItem(Tiers.STONE, 3, -2.2f, new Item.Properties()));
    /**
     * Constant ids for the mop's two main-hand modifiers, so each build of the item produces
     * modifiers with the same identities.
     */
    private static final java.util.UUID MOP_REACH_ID =
        java.util.UUID.fromString("5f3b1c2e-8a0d-4e7b-9a52-6d1f3c8b2a01");
    private static final java.util.UUID MOP_KNOCKBACK_ID =
        java.util.UUID.fromString("5f3b1c2e-8a0d-4e7b-9a52-6d1f3c8b2a02");

    public static final RegistryObject<Item> STAFF_KEYCARD = add("staff_keycard", () ->
        new TooltipItem(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> STAFF_PAGER = add("staff_pager", () ->
        new StaffPagerItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> EMPLOYEE_CONTRACT = add("employee_contract", () ->
        new EmployeeContractItem(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE).m_41486_()));
    /**
     * withMainHandModifier returns an Item, which lets the calls chain. Reach comes straight from
     * ForgeMod.ENTITY_REACH, while knockback is wrapped in a lambda so Attributes.f_22282_ is read
     * only when the supplier is asked. Both use ADDITION.
     */
    public static final RegistryObject<Item> JANITORS_MOP = add("janitors_mop", () ->
        // main-hand bonus of +1.5 reach and +1.5 knockback
        new ImprovisedWeaponItem(Tiers.IRON, 3, -3.1f, new Item.Properties())
            .withMainHandModifier(net.minecraftforge.common.ForgeMod.ENTITY_REACH,
                MOP_REACH_ID, "infinite_ikea:mop_reach", 1.5,
                net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION)
            .withMainHandModifier(() -> net.minecraft.world.entity.ai.attributes.Attributes.f_22282_,
                MOP_KNOCKBACK_ID, "infinite_ikea:mop_knockback", 1.5,
                net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation.ADDITION));
    public static final RegistryObject<Item> SECURITY_BATON = add("security_baton", () ->
        new SecurityBatonItem(Tiers.IRON, 3, -2.6f, new Item.Properties()));
    public static final RegistryObject<Item> MASTER_KEY = add("master_key", () ->
        new MasterKeyItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> EMPLOYEE_OF_THE_MONTH = add("employee_of_the_month", () ->
        new TrophyItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> CLIPBOARD = add("clipboard", () ->
        new TooltipItem(new Item.Properties().m_41487_(16)));

    // ── Components & fuel ────────────────────────────────────────────────
    public static final RegistryObject<Item> WOOD_SCRAP = add("wood_scrap", () ->
        new FuelItem(new Item.Properties(), 150));

    /**
     * Plain crafting parts: a TooltipItem with default properties and no other behaviour.
     */
    public static final RegistryObject<Item> SCREWS = add("screws", () -> new TooltipItem(new Item.Properties()));
    public static final RegistryObject<Item> METAL_BRACKET = add("metal_bracket", () -> new TooltipItem(new Item.Properties()));
    public static final RegistryObject<Item> FABRIC_SCRAP = add("fabric_scrap", () -> new TooltipItem(new Item.Properties()));
    public static final RegistryObject<Item> FOAM_PADDING = add("foam_padding", () -> new TooltipItem(new Item.Properties()));
    public static final RegistryObject<Item> ELECTRICAL_COMPONENT = add("electrical_component", () -> new TooltipItem(new Item.Properties()));
    public static final RegistryObject<Item> PLASTIC_SCRAP = add("plastic_scrap", () -> new TooltipItem(new Item.Properties()));

    /** Remaps the old "wood_panel" item id to wood scrap. */
    public static void registerRemaps(net.minecraftforge.eventbus.api.IEventBus forgeBus) {
        // Nothing is remapped unless this method is called with a bus; it only attaches the
        // listener.
        forgeBus.addListener((MissingMappingsEvent event) -> {
            // Only item mappings in the mod's namespace are visited, and any missing id other than
            // wood_panel is left untouched.
            for (var mapping : event.getMappings(ForgeRegistries.Keys.ITEMS, "infinite_ikea")) {
                if (mapping.getKey().equals(BraroVo.id("wood_panel"))) {
                    // WOOD_SCRAP.get() runs when the event fires, after item registration, by
                    // which point the register object has been filled.
                    mapping.remap(WOOD_SCRAP.get());
                }
            }
        });
    }

    // ── Spawn eggs ───────────────────────────────────────────────────────
    public static final RegistryObject<Item> EMPLOYEE_SPAWN_EGG = add("employee_spawn_egg", () ->
        new net.minecraftforge.common.ForgeSpawnEggItem(ModEntities.EMPLOYEE, 0xF2C322, 0x2B4F8C, new Item.Properties()));
    /**
     * Each egg receives the RegistryObject itself rather than its value, so the entity type is
     * read when needed; the two hex ints are the egg's base and spot colours. Eggs exist for all
     * ten employee types and the mimic, but not for the clipboard, cart or seat.
     */
    public static final RegistryObject<Item> TALL_EMPLOYEE_SPAWN_EGG = add("tall_employee_spawn_egg", () ->
        new net.minecraftforge.common.ForgeSpawnEggItem(ModEntities.TALL_EMPLOYEE, 0xC99A16, 0x163F75, new Item.Properties()));
    public static final RegistryObject<Item> FEMALE_EMPLOYEE_SPAWN_EGG = add("female_employee_spawn_egg", () ->
        new net.minecraftforge.common.ForgeSpawnEggItem(ModEntities.FEMALE_EMPLOYEE, 0xF5CC3A, 0x34588F, new Item.Properties()));
    public static final RegistryObject<Item> CURVY_FEMALE_EMPLOYEE_SPAWN_EGG = add("curvy_female_employee_spawn_egg", () ->
        new net.minecraftforge.common.ForgeSpawnEggItem(ModEntities.CURVY_FEMALE_EMPLOYEE, 0xEFC02A, 0x2E4E86, new Item.Properties()));
    public static final RegistryObject<Item> BUFF_EMPLOYEE_SPAWN_EGG = add("buff_employee_spawn_egg", () ->
        new net.minecraftforge.common.ForgeSpawnEggItem(ModEntities.BUFF_EMPLOYEE, 0xE0AE10, 0x1F3866, new Item.Properties()));
    public static final RegistryObject<Item> HEAVY_EMPLOYEE_SPAWN_EGG = add("heavy_employee_spawn_egg", () ->
        new net.minecraftforge.common.ForgeSpawnEggItem(ModEntities.HEAVY_EMPLOYEE, 0xD9A514, 0x1E3A66, new Item.Properties()));
    public static final RegistryObject<Item> DAMAGED_EMPLOYEE_SPAWN_EGG = add("damaged_employee_spawn_egg", () ->
        new net.minecraftforge.common.ForgeSpawnEggItem(ModEntities.DAMAGED_EMPLOYEE, 0xB79A45, 0x5A4630, new Item.Properties()));
    public static final RegistryObject<Item> NIGHT_JANITOR_SPAWN_EGG = add("night_janitor_spawn_egg", () ->
        new net.minecraftforge.common.ForgeSpawnEggItem(ModEntities.NIGHT_JANITOR, 0x4D5F6B, 0xCDB27C, new Item.Properties()));
    public static final RegistryObject<Item> SECURITY_GUARD_SPAWN_EGG = add("security_guard_spawn_egg", () ->
        new net.minecraftforge.common.ForgeSpawnEggItem(ModEntities.SECURITY_GUARD, 0x1F2C47, 0xC6E33A, new Item.Properties()));
    public static final RegistryObject<Item> FLAT_PACK_MIMIC_SPAWN_EGG = add("flat_pack_mimic_spawn_egg", () ->
        new net.minecraftforge.common.ForgeSpawnEggItem(ModEntities.FLAT_PACK_MIMIC, 0xB98C55, 0x3A2C1F, new Item.Properties()));
    public static final RegistryObject<Item> STORE_MANAGER_SPAWN_EGG = add("store_manager_spawn_egg", () ->
        new net.minecraftforge.common.ForgeSpawnEggItem(ModEntities.STORE_MANAGER, 0x2C2F36, 0x1F5AA6, new Item.Properties()));

    static {
        // Runs after every field initialiser above, so block items are registered after all
        // non-block items and never enter NON_BLOCK.
        for (StoreBlockType type : StoreBlockType.values()) {
            RegistryObject<? extends Item> item;
            // DOOR kinds get a DoubleHighBlockItem and every other kind a plain BlockItem. Both
            // look up ModBlocks.get(type) inside the supplier, so the block is fetched only at
            // registration time.
            if (type.kind() == StoreBlockType.Kind.DOOR) {
                item = ITEMS.register(type.id(),
                    () -> new DoubleHighBlockItem(ModBlocks.get(type), new Item.Properties()));
            } else {
                item = ITEMS.register(type.id(),
                    () -> new BlockItem(ModBlocks.get(type), new Item.Properties()));
            }
            // Every StoreBlockType gets an entry here, which blockItem() relies on.
            BLOCK_ITEMS.put(type, item);
        }
    }

    /** The block item for a store object. */
    public static Item blockItem(StoreBlockType type) {
        // Two lookups: the map yields the register object, and its get() yields the item, so this
        // works only once ITEMS has registered.
        return BLOCK_ITEMS.get(type).get();
    }

    /**
     * The only path into NON_BLOCK, so a field registered directly through ITEMS would be missing
     * from NON_BLOCK_ITEMS.
     */
    private static RegistryObject<Item> add(String name, java.util.function.Supplier<Item> factory) {
        RegistryObject<Item> item = ITEMS.register(name, factory);
        NON_BLOCK.add(item);
        return item;
    }

    /**
     * Passes nutrition to m_38760_ and saturation to m_38758_, then wraps the result with stack
     * through m_41487_. For example, COFFEE calls food(2, 0.2f, true, CAFFEINE, 16): nutrition 2,
     * saturation 0.2, a drink, and stack 16.
     */
    private static Item food(int nutrition, float saturation, boolean drink,
                              StoreFoodItem.Bonus bonus, int stack) {
        net.minecraft.world.food.FoodProperties.Builder food =
            new net.minecraft.world.food.FoodProperties.Builder().m_38760_(nutrition).m_38758_(saturation);
        // The drink flag is used twice: here on the builder, and again as StoreFoodItem's own
        // argument.
        if (drink) food.m_38765_();
        return new StoreFoodItem(new Item.Properties().m_41489_(food.m_38767_()).m_41487_(stack), drink, bonus);
    }
}
