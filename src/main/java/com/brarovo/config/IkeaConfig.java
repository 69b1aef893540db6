/*
 * Declares the mod's Forge configuration as two specs built during class initialization. The first
 * static block uses builder B to push named sections of the common spec (store hours, entrances,
 * employees, elites, companions, generation, ambience and survival), define each value with a
 * default and, for numbers, a range, pop each section, and finally build COMMON_SPEC. The second
 * block uses builder C to define one client toggle and build CLIENT_SPEC. Callers read the public
 * handles directly or through the helpers at the end. The helpers return hard-coded defaults while
 * COMMON_SPEC is not loaded, and some pass raw values through ConfigRules to get effective ones.
 */
package com.brarovo.config;

import com.brarovo.world.layout.LayoutSettings;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Configuration: store rules, employee balance and generation options in the common spec;
 * the world generation options only affect newly generated chunks. The client spec holds
 * the store HUD toggle.
 */
public final class IkeaConfig {

    /**
     * Private so the class is never instantiated; everything is reached through static fields and
     * methods.
     */
    private IkeaConfig() {
    }

    /**
     * Shared by the whole first static block. Each define call records its key under the sections
     * currently pushed, so a value's full path depends on where it sits between push and pop.
     */
    private static final ForgeConfigSpec.Builder B = new ForgeConfigSpec.Builder();

    // Store hours and entrances
    public static final ForgeConfigSpec.IntValue OPEN_DURATION;
    public static final ForgeConfigSpec.IntValue CLOSED_DURATION;
    public static final ForgeConfigSpec.IntValue CLOSING_WARNING;
    public static final ForgeConfigSpec.IntValue ENTRANCE_RARITY;
    public static final ForgeConfigSpec.BooleanValue CRAFTABLE_ENTRANCE;
    public static final ForgeConfigSpec.BooleanValue ESCAPE_TO_ENTRANCE;

    // Employees
    public static final ForgeConfigSpec.DoubleValue DIFFICULTY;
    public static final ForgeConfigSpec.IntValue STUCK_SECONDS;
    public static final ForgeConfigSpec.IntValue SPAWN_INTERVAL;
    public static final ForgeConfigSpec.IntValue MAX_EMPLOYEES_OPEN;
    public static final ForgeConfigSpec.IntValue MAX_EMPLOYEES_CLOSED;
    public static final ForgeConfigSpec.DoubleValue TALL_CHANCE;
    public static final ForgeConfigSpec.DoubleValue FEMALE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue BUFF_CHANCE;
    public static final ForgeConfigSpec.DoubleValue HEAVY_CHANCE;
    public static final ForgeConfigSpec.DoubleValue DAMAGED_CHANCE;
    public static final ForgeConfigSpec.DoubleValue CURVY_FEMALE_CHANCE;
    public static final ForgeConfigSpec.IntValue DETECTION_RANGE;
    public static final ForgeConfigSpec.IntValue PURSUIT_RANGE;
    public static final ForgeConfigSpec.DoubleValue STANDARD_HEALTH;
    public static final ForgeConfigSpec.DoubleValue STANDARD_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue TALL_HEALTH;
    public static final ForgeConfigSpec.DoubleValue TALL_DAMAGE;
    public static final ForgeConfigSpec.BooleanValue EMPLOYEES_DAMAGE_BARRICADES;

    // Elites
    public static final ForgeConfigSpec.BooleanValue ELITES_ENABLED;
    public static final ForgeConfigSpec.DoubleValue JANITOR_CHANCE;
    public static final ForgeConfigSpec.DoubleValue GUARD_CHANCE;
    public static final ForgeConfigSpec.DoubleValue MIMIC_CHANCE;
    public static final ForgeConfigSpec.IntValue MAX_ELITES;
    public static final ForgeConfigSpec.IntValue ELITE_COOLDOWN;
    public static final ForgeConfigSpec.IntValue JANITOR_HEARING;
    public static final ForgeConfigSpec.DoubleValue JANITOR_HEALTH;
    public static final ForgeConfigSpec.DoubleValue JANITOR_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue GUARD_HEALTH;
    public static final ForgeConfigSpec.DoubleValue GUARD_DAMAGE;
    public static final ForgeConfigSpec.BooleanValue GUARDS_WARN_TRESPASSERS;
    public static final ForgeConfigSpec.DoubleValue MIMIC_HEALTH;
    public static final ForgeConfigSpec.DoubleValue MIMIC_DAMAGE;
    public static final ForgeConfigSpec.DoubleValue MANAGER_HEALTH;
    public static final ForgeConfigSpec.DoubleValue MANAGER_DAMAGE;
    public static final ForgeConfigSpec.IntValue MANAGER_COOLDOWN;
    public static final ForgeConfigSpec.IntValue MANAGER_MAX_STAFF;

    // Companions
    public static final ForgeConfigSpec.DoubleValue CONTRACT_DROP_CHANCE;
    public static final ForgeConfigSpec.IntValue WORKER_RADIUS;
    public static final ForgeConfigSpec.IntValue PAGER_COOLDOWN;
    public static final ForgeConfigSpec.IntValue WORKER_SCAN_TICKS;
    public static final ForgeConfigSpec.BooleanValue DEPOSIT_WHEN_IDLE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> WORKER_LOOT_ITEMS;
    public static final ForgeConfigSpec.IntValue GUARD_RADIUS;
    public static final ForgeConfigSpec.DoubleValue RETREAT_HEALTH;
    public static final ForgeConfigSpec.BooleanValue PROGRESSION;

    // Generation
    public static final ForgeConfigSpec.DoubleValue EXIT_CHANCE;
    public static final ForgeConfigSpec.DoubleValue SETTLEMENT_CHANCE;
    public static final ForgeConfigSpec.DoubleValue HIDDEN_ROOM_CHANCE;
    public static final ForgeConfigSpec.DoubleValue MAINTENANCE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue LOOT_ABUNDANCE;

    // Ambience
    public static final ForgeConfigSpec.BooleanValue AMBIENCE_ENABLED;
    public static final ForgeConfigSpec.IntValue AMBIENT_INTERVAL;

    // Survival comforts
    public static final ForgeConfigSpec.BooleanValue WELCOME_KIT;
    public static final ForgeConfigSpec.IntValue CART_SLOTS;

    /**
     * Assigned only once, by B.build() at the end of the first static block, after every common
     * value has been defined; values defined after build would not belong to this spec.
     */
    public static final ForgeConfigSpec COMMON_SPEC;

    static {
        // Every push here is matched by a pop before the next section starts. The key names become
        // the paths in the config file (for example storeHours.openDuration), so renaming a key
        // means existing files no longer supply that value and its default is used.
        B.translation("infinite_ikea.configuration.storeHours").push("storeHours");
        // Default 12000 ticks is 600 seconds, or 10 minutes of opening hours; the range runs from
        // 1 minute (1200) to 200 minutes (240000).
        OPEN_DURATION = B.comment("Length of the store's opening hours, in ticks (20 ticks = 1 second).")
                .translation("infinite_ikea.configuration.openDuration")
                .defineInRange("openDuration", 12000, 1200, 240000);
        // Default 6000 ticks is 5 minutes of closed hours, which is half the default opening
        // length.
        CLOSED_DURATION = B.comment("Length of the closing hours (when employees hunt), in ticks.")
                .translation("infinite_ikea.configuration.closedDuration")
                .defineInRange("closedDuration", 6000, 1200, 240000);
        // The cap promised in this help text is applied through warningTicks(), not here, so
        // CLOSING_WARNING.get() can return a value above half the open duration. The help text's
        // example: with openDuration at its minimum of 1200, a warning of 1200 would be held to
        // 600.
        CLOSING_WARNING = B.comment("How many ticks before closing the warning announcement plays.",
                        "It is automatically capped at half of the opening duration.")
                .translation("infinite_ikea.configuration.closingWarning")
                .defineInRange("closingWarning", 1200, 200, 12000);
        // Closes storeHours; without it the entrances keys would nest inside that section.
        B.pop();

        B.translation("infinite_ikea.configuration.entrances").push("entrances");
        // Going by the help text's reading that 1600 means one attempt per 40x40-chunk cell, the
        // default 2500 is about one attempt per 50x50-chunk cell. The minimum of 0 is the
        // documented way to turn natural entrances off.
        ENTRANCE_RARITY = B.comment(
                        "Rarity of the abandoned store fronts in the Overworld that hold a Store Entrance: about one attempt per this many chunks.",
                        "Steep, wet and unsuitable biomes rule some attempts out, so the default ends up near one entrance per 5,000-10,000 chunks.",
                        "1600 = one attempt in every 40x40-chunk cell (the most common setting); 0 = no natural entrances. Only affects chunks generated after a change.")
                .translation("infinite_ikea.configuration.entranceRarity")
                .defineInRange("entranceRarity", 2500, 0, 1000000);
        // Read only where recipes are loaded, which is why the text asks for /reload rather than
        // taking effect at once.
        CRAFTABLE_ENTRANCE = B.comment("If true, the Store Entrance can also be crafted (the old way in). Needs a world reload (/reload) to take effect.")
                .translation("infinite_ikea.configuration.craftableEntrance")
                .define("craftableEntrance", false);
        // When false, an exit at x=100, z=-40 sends the player to about x=800, z=-320 in the
        // Overworld, following the 8x rule in the text.
        ESCAPE_TO_ENTRANCE = B.comment("If true, Emergency Exit Doors also bring you back to the entrance you came in through (at any hour).",
                        "If false, they drop you in the Overworld at 8x the exit's coordinates, far from home.")
                .translation("infinite_ikea.configuration.escapeToEntrance")
                .define("escapeToEntrance", true);
        B.pop();

        // The employees section; values are written in the order they are defined here, which
        // differs from the field declarations above (STUCK_SECONDS is defined before DIFFICULTY).
        B.translation("infinite_ikea.configuration.employees").push("employees");
        // With the default of 3, an employee that makes no progress for 3 seconds first repaths,
        // then detours, then drops the route for 5 seconds, in the order the help text gives.
        STUCK_SECONDS = B.comment("Seconds an employee may walk without getting anywhere before it recalculates its path, tries a short detour, and finally gives the route up for 5 seconds.")
                .translation("infinite_ikea.configuration.stuckSeconds")
                .defineInRange("stuckSeconds", 3, 1, 20);
        // A double range of 0.25 to 4.0; the fallback used by difficulty() before loading is the
        // same 1.0 as the default here.
        DIFFICULTY = B.comment("Global difficulty multiplier. Scales employee health, damage and how many may be active near a player.")
                .translation("infinite_ikea.configuration.difficulty")
                .defineInRange("difficulty", 1.0, 0.25, 4.0);
        // Default 100 ticks is one attempt every 5 seconds per player; JANITOR_CHANCE and the
        // other elite chances are rolled on these same attempts.
        SPAWN_INTERVAL = B.comment("Ticks between employee spawn attempts around each player inside the store.")
                .translation("infinite_ikea.configuration.spawnInterval")
                .defineInRange("spawnInterval", 100, 20, 6000);
        // Minimum 0 allows no ordinary employees at all during opening hours; the 48-block radius
        // is smaller than the 64 blocks used for MAX_ELITES.
        MAX_EMPLOYEES_OPEN = B.comment("Maximum ordinary employees within 48 blocks of a player during opening hours (before difficulty scaling; elites and hired staff do not count).")
                .translation("infinite_ikea.configuration.maxEmployeesOpen")
                .defineInRange("maxEmployeesOpen", 8, 0, 32);
        // The closed-hours default of 12 is higher than the open default of 8, so more employees
        // may gather while they hunt.
        MAX_EMPLOYEES_CLOSED = B.comment("Maximum ordinary employees within 48 blocks of a player during closing hours (before difficulty scaling; elites and hired staff do not count).")
                .translation("infinite_ikea.configuration.maxEmployeesClosed")
                .defineInRange("maxEmployeesClosed", 12, 0, 32);
        // Variant chances (0..1): the six variant chances share one roll, the rest is Standard;
        // they are auto-normalized if they sum to more than 1
        TALL_CHANCE = B.comment("Chance (0-1) that a spawned employee is a Tall Employee.",
                        "The six variant chances are scaled down together if they add up to more than 1; the rest are Standard Employees.")
                .translation("infinite_ikea.configuration.tallChance")
                .defineInRange("tallChance", 0.15, 0.0, 1.0);
        // Second of the six variant chances that share one roll with TALL_CHANCE.
        FEMALE_CHANCE = B.comment("Chance (0-1) that a spawned employee is a Female Employee.")
                .translation("infinite_ikea.configuration.femaleChance")
                .defineInRange("femaleChance", 0.22, 0.0, 1.0);
        BUFF_CHANCE = B.comment("Chance (0-1) that a spawned employee is a Buff Employee.")
                .translation("infinite_ikea.configuration.buffChance")
                .defineInRange("buffChance", 0.12, 0.0, 1.0);
        HEAVY_CHANCE = B.comment("Chance (0-1) that a spawned employee is a Heavy Employee.")
                .translation("infinite_ikea.configuration.heavyChance")
                .defineInRange("heavyChance", 0.07, 0.0, 1.0);
        DAMAGED_CHANCE = B.comment("Chance (0-1) that a spawned employee is a Damaged Employee.")
                .translation("infinite_ikea.configuration.damagedChance")
                .defineInRange("damagedChance", 0.10, 0.0, 1.0);
        // Last of the six shared variant chances. With the defaults they sum to
        // 0.15+0.22+0.12+0.07+0.10+0.10 = 0.76, which is below 1, so nothing is scaled and about
        // 24% of spawns are Standard Employees.
        CURVY_FEMALE_CHANCE = B.comment("Chance (0-1) that a spawned employee is a Curvy Female Employee.")
                .translation("infinite_ikea.configuration.curvyFemaleChance")
                .defineInRange("curvyFemaleChance", 0.10, 0.0, 1.0);
        // The effective pursuit range is derived from this value through pursuitRange(), so
        // changing it can also change how far employees chase.
        DETECTION_RANGE = B.comment("Base distance in blocks at which a hostile employee can notice a player it can see.",
                        "Crouching halves it; standing in darkness reduces it.")
                .translation("infinite_ikea.configuration.detectionRange")
                .defineInRange("detectionRange", 20, 4, 64);
        // The raw range (8 to 96) can fall below DETECTION_RANGE (up to 64); the "never lower"
        // rule is applied when the value is read through pursuitRange(), not by this spec.
        PURSUIT_RANGE = B.comment("Distance in blocks an employee keeps chasing before it gives up. Never lower than the detection range.")
                .translation("infinite_ikea.configuration.pursuitRange")
                .defineInRange("pursuitRange", 36, 8, 96);
        // Default 24 health is 12 hearts. With the listed multipliers the defaults give Female
        // 21.6, Curvy Female 24, Buff 33.6, Heavy 45.6 and Damaged 18.
        STANDARD_HEALTH = B.comment("Base max health of a Standard Employee (2 = one heart).",
                        "Female x0.9, Curvy Female x1.0, Buff x1.4, Heavy x1.9 and Damaged x0.75 of this value.")
                .translation("infinite_ikea.configuration.standardHealth")
                .defineInRange("standardHealth", 24.0, 1.0, 1024.0);
        // With the default of 4.0, the multipliers give Female 3.6, Curvy Female 3.8, Buff 6.0 and
        // Heavy 6.4; 0.0 is allowed, so employees can be made harmless.
        STANDARD_DAMAGE = B.comment("Base melee damage of a Standard Employee.",
                        "Female x0.9, Curvy Female x0.95, Buff x1.5, Heavy x1.6 of this value.")
                .translation("infinite_ikea.configuration.standardDamage")
                .defineInRange("standardDamage", 4.0, 0.0, 100.0);
        // Tall Employees have their own base values instead of a multiplier on STANDARD_HEALTH.
        TALL_HEALTH = B.comment("Base max health of a Tall Employee.")
                .translation("infinite_ikea.configuration.tallHealth")
                .defineInRange("tallHealth", 40.0, 1.0, 1024.0);
        TALL_DAMAGE = B.comment("Base melee damage of a Tall Employee.")
                .translation("infinite_ikea.configuration.tallDamage")
                .defineInRange("tallDamage", 7.0, 0.0, 100.0);
        // Boolean define, so there is no range; a value that is not a boolean in the file falls
        // back to true.
        EMPLOYEES_DAMAGE_BARRICADES = B.comment("If true, hostile employees that are blocked by a barricade will slowly smash it.")
                .translation("infinite_ikea.configuration.employeesDamageBarricades")
                .define("employeesDamageBarricades", true);
        B.pop();

        // The elites section groups the three roaming elites with the Store Manager boss values.
        B.translation("infinite_ikea.configuration.elites").push("elites");
        // Only natural spawning is gated; by the help text, spawn eggs and the Service Bell ignore
        // this switch.
        ELITES_ENABLED = B.comment("If false, no Night Janitors, Security Guards or Flat-Pack Mimics spawn on their own.",
                        "Spawn eggs and the Service Bell still work.")
                .translation("infinite_ikea.configuration.elitesEnabled")
                .define("elitesEnabled", true);
        // At the default 0.05 with one attempt every 100 ticks, a player in closing hours sees
        // about one janitor roll succeed per 20 attempts, or roughly every 100 seconds, before
        // MAX_ELITES and ELITE_COOLDOWN limit it.
        JANITOR_CHANCE = B.comment("Chance (0-1) per spawn attempt during closing hours that a Night Janitor starts his round near a player.",
                        "Spawn attempts happen every spawnInterval ticks per player.")
                .translation("infinite_ikea.configuration.janitorChance")
                .defineInRange("janitorChance", 0.05, 0.0, 1.0);
        GUARD_CHANCE = B.comment("Chance (0-1) per spawn attempt that a Security Guard takes up a post in a staff-only area or the exit hall near a player.")
                .translation("infinite_ikea.configuration.guardChance")
                .defineInRange("guardChance", 0.08, 0.0, 1.0);
        MIMIC_CHANCE = B.comment("Chance (0-1) per spawn attempt that a Flat-Pack Mimic lies in wait in a warehouse or storeroom near a player.")
                .translation("infinite_ikea.configuration.mimicChance")
                .defineInRange("mimicChance", 0.06, 0.0, 1.0);
        // Janitors, guards and mimics share this single cap, so with the default 2 a guard and a
        // mimic already block any janitor near that player.
        MAX_ELITES = B.comment("Maximum elites (janitors, guards, mimics together) within 64 blocks of a player.")
                .translation("infinite_ikea.configuration.maxElites")
                .defineInRange("maxElites", 2, 0, 8);
        // Default 240 seconds is 4 minutes between elite spawns near the same player; 0 removes
        // the wait.
        ELITE_COOLDOWN = B.comment("Seconds after an elite spawns near a player before the next one may spawn near that player.")
                .translation("infinite_ikea.configuration.eliteCooldown")
                .defineInRange("eliteCooldown", 240, 0, 3600);
        JANITOR_HEARING = B.comment("Distance in blocks at which the Night Janitor hears sprinting, fighting and breaking blocks (crouching is silent).")
                .translation("infinite_ikea.configuration.janitorHearing")
                .defineInRange("janitorHearing", 24, 4, 64);
        JANITOR_HEALTH = B.comment("Max health of the Night Janitor (scaled by the difficulty multiplier).")
                .translation("infinite_ikea.configuration.janitorHealth")
                .defineInRange("janitorHealth", 60.0, 1.0, 1024.0);
        // With the default 6.0 damage, the mop sweep deals 7.5.
        JANITOR_DAMAGE = B.comment("Melee damage of the Night Janitor; the mop sweep does 1.25x this.")
                .translation("infinite_ikea.configuration.janitorDamage")
                .defineInRange("janitorDamage", 6.0, 0.0, 100.0);
        GUARD_HEALTH = B.comment("Max health of the Security Guard.")
                .translation("infinite_ikea.configuration.guardHealth")
                .defineInRange("guardHealth", 70.0, 1.0, 1024.0);
        // With the default 6.0 damage, the tackle deals 9.0.
        GUARD_DAMAGE = B.comment("Melee damage of the Security Guard; the tackle does 1.5x this.")
                .translation("infinite_ikea.configuration.guardDamage")
                .defineInRange("guardDamage", 6.0, 0.0, 100.0);
        GUARDS_WARN_TRESPASSERS = B.comment("If true, Security Guards also attack players who ignore their warning and stay in a staff-only area during opening hours.")
                .translation("infinite_ikea.configuration.guardsWarnTrespassers")
                .define("guardsWarnTrespassers", true);
        MIMIC_HEALTH = B.comment("Max health of the Flat-Pack Mimic.")
                .translation("infinite_ikea.configuration.mimicHealth")
                .defineInRange("mimicHealth", 30.0, 1.0, 1024.0);
        MIMIC_DAMAGE = B.comment("Bite damage of the Flat-Pack Mimic.")
                .translation("infinite_ikea.configuration.mimicDamage")
                .defineInRange("mimicDamage", 5.0, 0.0, 100.0);
        // The boss has a wider range than other mobs, with a minimum of 20 and a maximum of 4096
        // health.
        MANAGER_HEALTH = B.comment("Max health of the Store Manager boss.")
                .translation("infinite_ikea.configuration.managerHealth")
                .defineInRange("managerHealth", 300.0, 20.0, 4096.0);
        MANAGER_DAMAGE = B.comment("Base damage of the Store Manager; his special attacks are multiples of this.")
                .translation("infinite_ikea.configuration.managerDamage")
                .defineInRange("managerDamage", 8.0, 0.0, 100.0);
        // Default 1200 seconds is 20 minutes; the maximum of 86400 is 24 hours.
        MANAGER_COOLDOWN = B.comment("Seconds a Service Bell stays silent after its manager was defeated (a manager who gives up and leaves resets it after a minute).")
                .translation("infinite_ikea.configuration.managerCooldown")
                .defineInRange("managerCooldown", 1200, 0, 86400);
        // Minimum 0 turns staff calls off entirely; the maximum of 8 bounds the extra employees in
        // one fight.
        MANAGER_MAX_STAFF = B.comment("Most employees the Store Manager can have called to the fight at once (0 = he never calls staff).")
                .translation("infinite_ikea.configuration.managerMaxStaff")
                .defineInRange("managerMaxStaff", 3, 0, 8);
        B.pop();

        // The companions section holds values for employees the player has hired through
        // contracts.
        B.translation("infinite_ikea.configuration.companions").push("companions");
        // The default of 1.0 makes every manager death drop a contract.
        CONTRACT_DROP_CHANCE = B.comment("Chance (0-1) that the Store Manager drops an Employee Contract when he dies (1.0 = always). Using a contract on an eligible employee always succeeds.")
                .translation("infinite_ikea.configuration.contractDropChance")
                .defineInRange("contractDropChance", 1.0, 0.0, 1.0);
        // Serves as both the upper limit offered in the menu and the starting radius for new
        // workers, so lowering it also shrinks new workers' areas.
        WORKER_RADIUS = B.comment("Largest work radius (blocks around the work spot) a Collector can be given in its command menu; new workers start with it.")
                .translation("infinite_ikea.configuration.workerRadius")
                .defineInRange("workerRadius", 8, 2, 16);
        // Default 60 seconds between pages; 0 lets the pager be used again at once.
        PAGER_COOLDOWN = B.comment("Seconds before the Staff Pager can page again after it sent for someone (0 = no cooldown).")
                .translation("infinite_ikea.configuration.pagerCooldown")
                .defineInRange("pagerCooldown", 60, 0, 3600);
        // With the minimum of 10, a Collector searches twice per second; the default 20 is once
        // per second.
        WORKER_SCAN_TICKS = B.comment("Ticks between a Collector's searches for dropped items (one bounded box query per search).")
                .translation("infinite_ikea.configuration.workerScanTicks")
                .defineInRange("workerScanTicks", 20, 10, 200);
        DEPOSIT_WHEN_IDLE = B.comment("If true, a Collector with nothing left to pick up takes what it carries to its storage even when its inventory is not full.")
                .translation("infinite_ikea.configuration.depositWhenIdle")
                .define("depositWhenIdle", true);
        // An empty list is accepted. Each entry passes validation only if it is a String that
        // parses as a ResourceLocation.
        WORKER_LOOT_ITEMS = B.comment("Extra item ids that count as 'Loot' for the Collector filter (all of this mod's supplies already do).")
                .translation("infinite_ikea.configuration.workerLootItems")
                .defineListAllowEmpty("workerLootItems",
                        List.of("minecraft:iron_ingot", "minecraft:gold_ingot", "minecraft:diamond", "minecraft:emerald", "minecraft:ender_pearl", "minecraft:paper", "minecraft:book", "minecraft:totem_of_undying"),
                        o -> o instanceof String s && ResourceLocation.m_135820_(s) != null);
        // Range 4 to 32 blocks around the post; the default 12 covers a 25-block-wide square or
        // circle, depending on how the caller measures it.
        GUARD_RADIUS = B.comment("Radius of the area a hired employee on Guard defends around its post.")
                .translation("infinite_ikea.configuration.guardRadius")
                .defineInRange("guardRadius", 12, 4, 32);
        // The maximum of 0.9 keeps at least a small fighting window. At the default 0.30, a hired
        // employee with 40 max health retreats below 12 health.
        RETREAT_HEALTH = B.comment("A hired employee below this share of its max health stops fighting and walks back to its home (0 = never retreat).")
                .translation("infinite_ikea.configuration.retreatHealth")
                .defineInRange("retreatHealth", 0.30, 0.0, 0.9);
        PROGRESSION = B.comment("If true, hired employees gain experience from work and fights and rise to Experienced and Veteran.")
                .translation("infinite_ikea.configuration.progression")
                .define("progression", true);
        B.pop();

        // By the help text, these values only shape chunks generated after a change;
        // layoutSettings() hands the first four to the layout code.
        B.translation("infinite_ikea.configuration.generation").push("generation");
        // The default 0.004 per 16x16 area is about one exit per 250 such areas. The minimum of
        // 0.0001 means exits cannot be switched off here.
        EXIT_CHANCE = B.comment("Average number of emergency exits per 16x16-block area of the store. They are placed in the employee-only areas and never within 128 blocks of the lobby.",
                        "Generation options only affect chunks generated after a change; old chunks keep their layout.")
                .translation("infinite_ikea.configuration.exitChance")
                .defineInRange("exitChance", 0.004, 0.0001, 0.05);
        // The default 0.012 is about one settlement per 83 areas; 0 disables settlements.
        SETTLEMENT_CHANCE = B.comment("How often survivors barricaded a pair of showroom room-sets (roughly per 16x16 area; 0 disables settlements).")
                .translation("infinite_ikea.configuration.settlementChance")
                .defineInRange("settlementChance", 0.012, 0.0, 0.25);
        HIDDEN_ROOM_CHANCE = B.comment("How often a showroom room-set is sealed off with only a narrow gap (0 disables sealed rooms).")
                .translation("infinite_ikea.configuration.hiddenRoomChance")
                .defineInRange("hiddenRoomChance", 0.03, 0.0, 0.25);
        // By the help text, the fixed employee-only area in each module exists even at 0, so exits
        // still have a place to go.
        MAINTENANCE_CHANCE = B.comment("How often a showroom or market-hall bay is an employee stockroom instead (0 disables them).",
                        "Every store module also has one fixed employee-only area, regardless of this value.")
                .translation("infinite_ikea.configuration.maintenanceChance")
                .defineInRange("maintenanceChance", 0.04, 0.0, 0.3);
        // Not used raw: lootStockChance() converts it through ConfigRules.stockChance, where 1.0
        // corresponds to the roughly 55% stocking rate in the text.
        LOOT_ABUNDANCE = B.comment("Scales the chance that a generated showroom/warehouse container is stocked (1.0 = about 55%).",
                        "Settlement and hidden-room containers are always stocked.")
                .translation("infinite_ikea.configuration.lootAbundance")
                .defineInRange("lootAbundance", 1.0, 0.0, 4.0);
        B.pop();

        // The ambience section covers sound only; both values are per player inside the store.
        B.translation("infinite_ikea.configuration.ambience").push("ambience");
        AMBIENCE_ENABLED = B.comment("Play ambient store sounds (hum, distant footsteps, flickers) to players inside the store.")
                .translation("infinite_ikea.configuration.ambienceEnabled")
                .define("ambienceEnabled", true);
        // Default 500 ticks averages one ambient sound every 25 seconds per player.
        AMBIENT_INTERVAL = B.comment("Average ticks between ambient sounds for each player.")
                .translation("infinite_ikea.configuration.ambientInterval")
                .defineInRange("ambientInterval", 500, 100, 12000);
        B.pop();

        B.translation("infinite_ikea.configuration.survival").push("survival");
        WELCOME_KIT = B.comment("If true, a player entering the store for the first time receives a Field Guide and a bottle of water.")
                .translation("infinite_ikea.configuration.welcomeKit")
                .define("welcomeKit", true);
        // Per the help text, a value such as 10 is rounded up to 18 (two rows); the default 27 is
        // three rows. Existing carts keep their size, so changes only apply to new ones.
        CART_SLOTS = B.comment("Slots in a pushable shopping cart, rounded up to whole rows of 9 (9 to 54). Carts keep the size they were created with.")
                .translation("infinite_ikea.configuration.cartSlots")
                .defineInRange("cartSlots", 27, 9, 54);
        // Closes the last section so the builder is back at the top level before build.
        B.pop();
        // Builds the common spec only after every section has been popped; each common value
        // handle belongs to this spec.
        COMMON_SPEC = B.build();
    }

    /* --- client --- */

    private static final ForgeConfigSpec.Builder C = new ForgeConfigSpec.Builder();

    /**
     * Belongs to CLIENT_SPEC, not COMMON_SPEC, so the COMMON_SPEC.isLoaded() check used by the
     * helpers below says nothing about it.
     */
    public static final ForgeConfigSpec.BooleanValue SHOW_STORE_HUD;

    static {
        // Defined at the top level of the client spec, since builder C never pushes a section.
        SHOW_STORE_HUD = C.comment("Show the store opening/closing timer in the top-left corner while inside the store.")
                .translation("infinite_ikea.configuration.showStoreHud")
                .define("showStoreHud", true);
        // Assigning CLIENT_SPEC here, before its declaration below, is legal because it is a
        // simple-name assignment target. Giving the declaration its own initializer would not
        // compile, since the final field would be assigned twice.
        CLIENT_SPEC = C.build();
    }

    /**
     * Declared after the static block that assigns it; it has no initializer, so the value built
     * by C.build() is kept.
     */
    public static final ForgeConfigSpec CLIENT_SPEC;

    /* --- derived values (rules in ConfigRules); defaults are returned while the common
     * spec is not loaded yet --- */

    public static LayoutSettings layoutSettings() {
        // Before loading, calling .get() on a Forge config value throws, so the preset DEFAULTS is
        // returned instead. After loading, a new LayoutSettings is built on every call from the
        // current values.
        if (!COMMON_SPEC.isLoaded()) return LayoutSettings.DEFAULTS;
        // The argument order (exit, settlement, hidden room, maintenance) must match the
        // LayoutSettings constructor, because all four are plain doubles and a swap would still
        // compile.
        return new LayoutSettings(EXIT_CHANCE.get(), SETTLEMENT_CHANCE.get(),
                HIDDEN_ROOM_CHANCE.get(), MAINTENANCE_CHANCE.get());
    }

    public static int openTicks() {
        // The fallback 12000 repeats the define default; change both together, or behavior before
        // loading will differ from a fresh config.
        return COMMON_SPEC.isLoaded() ? OPEN_DURATION.get() : 12000;
    }

    public static int closedTicks() {
        // The fallback 6000 repeats the closedDuration default.
        return COMMON_SPEC.isLoaded() ? CLOSED_DURATION.get() : 6000;
    }

    public static int warningTicks() {
        // Builds on openTicks(), so the open duration and the raw warning follow the same
        // loaded-or-default rule before ConfigRules.effectiveWarning combines them.
        return ConfigRules.effectiveWarning(openTicks(),
                COMMON_SPEC.isLoaded() ? CLOSING_WARNING.get() : 1200);
    }

    public static double difficulty() {
        // Returns 1.0 before loading, the same as the define default, so scaled values are neutral
        // at that point.
        return COMMON_SPEC.isLoaded() ? DIFFICULTY.get() : 1.0;
    }

    public static int detectionRange() {
        // Read on its own by detection code and also inside pursuitRange(), so the two ranges
        // always come from the same source.
        return COMMON_SPEC.isLoaded() ? DETECTION_RANGE.get() : 20;
    }

    public static int pursuitRange() {
        // Feeds the current detection range and the raw pursuit value, whose fallback is 36 as in
        // the define call, to ConfigRules.effectivePursuit.
        return ConfigRules.effectivePursuit(detectionRange(),
                COMMON_SPEC.isLoaded() ? PURSUIT_RANGE.get() : 36);
    }

    public static double lootStockChance() {
        // The raw abundance, or 1.0 before loading, is turned into a stocking probability by
        // ConfigRules.stockChance.
        return ConfigRules.stockChance(COMMON_SPEC.isLoaded() ? LOOT_ABUNDANCE.get() : 1.0);
    }

    /**
     * Generic accessor for values that have no dedicated helper; the caller supplies the fallback,
     * which should match the define default.
     */
    public static boolean bool(ForgeConfigSpec.BooleanValue value, boolean fallback) {
        return COMMON_SPEC.isLoaded() ? value.get() : fallback;
    }

    /**
     * The same loaded-or-fallback rule for integer values, such as SPAWN_INTERVAL with fallback
     * 100.
     */
    public static int integer(ForgeConfigSpec.IntValue value, int fallback) {
        return COMMON_SPEC.isLoaded() ? value.get() : fallback;
    }

    /**
     * The same rule for double values, such as JANITOR_CHANCE with fallback 0.05.
     */
    public static double decimal(ForgeConfigSpec.DoubleValue value, double fallback) {
        return COMMON_SPEC.isLoaded() ? value.get() : fallback;
    }
}
