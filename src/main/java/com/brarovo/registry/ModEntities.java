/*
 * Declares every entity type of the mod through one deferred register, and offers lookups plus two
 * event handlers that finish setting the types up. Employee types are built through employee() and
 * sized(), so their builder values come from each EmployeeVariant's width and height, while the
 * mimic, clipboard, cart and seat use fixed numbers. type() maps each variant to its registered
 * type. onEntityAttributes and onSpawnPlacements walk the variants or employeeTypes() to give
 * every employee type attributes and a spawn rule, with the mimic added by hand. Those lookups
 * call get(), so they work only after ENTITIES has registered its entries.
 */
package com.brarovo.registry;

import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.EmployeeVariant;
import com.brarovo.entity.FlatPackMimicEntity;
import com.brarovo.entity.NightJanitorEntity;
import com.brarovo.entity.SeatEntity;
import com.brarovo.entity.SecurityGuardEntity;
import com.brarovo.entity.StoreManagerEntity;
import com.brarovo.entity.TallEmployeeEntity;
import com.brarovo.entity.ThrownClipboard;
import com.brarovo.entity.cart.ShoppingCartEntity;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** All entity types. */
public final class ModEntities {

    /**
     * No instances; every member is static.
     */
    private ModEntities() {}

    /**
     * Keep this above every field below: static fields initialise in textual order, and employee()
     * and the register calls would read a null ENTITIES if it came later. Entries are registered
     * under the "infinite_ikea" namespace.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
        DeferredRegister.create(Registries.f_256939_, "infinite_ikea");

    // ── Employees (one shared class, per-variant sizing) ───────────────
    public static final RegistryObject<EntityType<EmployeeEntity>> EMPLOYEE = employee(EmployeeVariant.STANDARD);
    /**
     * Each variant field goes through employee(), so the registry id and the id passed to m_20712_
     * both come from variant.entityId().
     */
    public static final RegistryObject<EntityType<EmployeeEntity>> FEMALE_EMPLOYEE = employee(EmployeeVariant.FEMALE);
    public static final RegistryObject<EntityType<EmployeeEntity>> CURVY_FEMALE_EMPLOYEE = employee(EmployeeVariant.CURVY_FEMALE);
    public static final RegistryObject<EntityType<EmployeeEntity>> BUFF_EMPLOYEE = employee(EmployeeVariant.BUFF);
    public static final RegistryObject<EntityType<EmployeeEntity>> HEAVY_EMPLOYEE = employee(EmployeeVariant.HEAVY);
    public static final RegistryObject<EntityType<EmployeeEntity>> DAMAGED_EMPLOYEE = employee(EmployeeVariant.DAMAGED);

    /** The tall employee has its own subclass. */
    public static final RegistryObject<EntityType<TallEmployeeEntity>> TALL_EMPLOYEE = ENTITIES.register(
        "tall_employee",
        () -> sized(EntityType.Builder.<TallEmployeeEntity>m_20704_(TallEmployeeEntity::new, MobCategory.MONSTER),
                EmployeeVariant.TALL_THIN)
            .m_20712_("tall_employee"));

    // ── Specials ────────────────────────────────────────────────────────
    public static final RegistryObject<EntityType<NightJanitorEntity>> NIGHT_JANITOR = ENTITIES.register(
        "night_janitor",
        () -> sized(EntityType.Builder.<NightJanitorEntity>m_20704_(NightJanitorEntity::new, MobCategory.MONSTER),
                EmployeeVariant.JANITOR)
            .m_20712_("night_janitor"));

    /**
     * The janitor, guard and manager use their own classes but still pass through sized(). Its
     * bound, T extends EmployeeEntity, means each of these classes is an EmployeeEntity, which is
     * also what lets type() return them.
     */
    public static final RegistryObject<EntityType<SecurityGuardEntity>> SECURITY_GUARD = ENTITIES.register(
        "security_guard",
        () -> sized(EntityType.Builder.<SecurityGuardEntity>m_20704_(SecurityGuardEntity::new, MobCategory.MONSTER),
                EmployeeVariant.GUARD)
            .m_20712_("security_guard"));

    /**
     * Among the employee types, only the manager calls m_20719_ before its id.
     */
    public static final RegistryObject<EntityType<StoreManagerEntity>> STORE_MANAGER = ENTITIES.register(
        "store_manager",
        () -> sized(EntityType.Builder.<StoreManagerEntity>m_20704_(StoreManagerEntity::new, MobCategory.MONSTER),
                EmployeeVariant.MANAGER)
            .m_20719_()
            .m_20712_("store_manager")); // fire immune

    /**
     * Not built from a variant, so its numbers are fixed here; it still gets attributes and a
     * spawn rule in the handlers below.
     */
    public static final RegistryObject<EntityType<FlatPackMimicEntity>> FLAT_PACK_MIMIC = ENTITIES.register(
        "flat_pack_mimic",
        () -> EntityType.Builder.<FlatPackMimicEntity>m_20704_(FlatPackMimicEntity::new, MobCategory.MONSTER)
            .m_20699_(0.9f, 1.1f)
            .m_20702_(8)
            .m_20712_("flat_pack_mimic"));

    /**
     * Registered under MISC rather than MONSTER, and nothing in this class gives it attributes or
     * a spawn placement; the same holds for the cart and the seat.
     */
    public static final RegistryObject<EntityType<ThrownClipboard>> THROWN_CLIPBOARD = ENTITIES.register(
        "thrown_clipboard",
        () -> EntityType.Builder.<ThrownClipboard>m_20704_(ThrownClipboard::new, MobCategory.MISC)
            .m_20699_(0.4f, 0.4f)
            .m_20702_(6)
            .m_20717_(5)
            .m_20712_("thrown_clipboard"));

    public static final RegistryObject<EntityType<ShoppingCartEntity>> SHOPPING_CART = ENTITIES.register(
        "shopping_cart",
        () -> EntityType.Builder.<ShoppingCartEntity>m_20704_(ShoppingCartEntity::new, MobCategory.MISC)
            .m_20699_(0.78f, 0.9f)
            .m_20702_(8)
            .m_20717_(1)
            .m_20712_("shopping_cart"));

    /**
     * Uses the smallest dimensions in this class, 0.01 by 0.01, and is the only entry that calls
     * m_20698_ and m_20716_.
     */
    public static final RegistryObject<EntityType<SeatEntity>> SEAT = ENTITIES.register(
        "seat",
        () -> EntityType.Builder.<SeatEntity>m_20704_(SeatEntity::new, MobCategory.MISC)
            .m_20699_(0.01f, 0.01f)
            .m_20698_()
            .m_20716_()
            .m_20702_(10)
            .m_20717_(20)
            .m_20712_("seat"));

    /**
     * Each call registers a separate EntityType whose factory captures variant, so every entity it
     * creates is an EmployeeEntity built with that variant.
     */
    private static RegistryObject<EntityType<EmployeeEntity>> employee(EmployeeVariant variant) {
        return ENTITIES.register(variant.entityId(), () ->
            sized(EntityType.Builder.m_20704_((type, level) -> new EmployeeEntity(type, level, variant),
                    MobCategory.MONSTER), variant)
                .m_20712_(variant.entityId()));
    }

    /**
     * Passes the variant's width and height to m_20699_, and passes 10 to m_20702_ when height
     * exceeds 3, else 8. A height of 3.2 gives 10, while exactly 3.0 gives 8 because the test is
     * strict.
     */
    private static <T extends EmployeeEntity> EntityType.Builder<T> sized(
            EntityType.Builder<T> builder, EmployeeVariant variant) {
        return builder.m_20699_(variant.width(), variant.height())
            .m_20702_(variant.height() > 3 ? 10 : 8);
    }

    /** The registered type for a variant. */
    public static EntityType<? extends EmployeeEntity> type(EmployeeVariant variant) {
        // A switch expression over the enum with no default, so adding an EmployeeVariant constant
        // fails to compile until it gets a case here. TALL_THIN and the three specials map to the
        // types of their own subclasses.
        return switch (variant) {
            case STANDARD -> EMPLOYEE.get();
            case FEMALE -> FEMALE_EMPLOYEE.get();
            case CURVY_FEMALE -> CURVY_FEMALE_EMPLOYEE.get();
            case BUFF -> BUFF_EMPLOYEE.get();
            case TALL_THIN -> TALL_EMPLOYEE.get();
            case HEAVY -> HEAVY_EMPLOYEE.get();
            case DAMAGED -> DAMAGED_EMPLOYEE.get();
            case JANITOR -> NIGHT_JANITOR.get();
            case GUARD -> SECURITY_GUARD.get();
            case MANAGER -> STORE_MANAGER.get();
        };
    }

    /** Every employee type. */
    public static List<EntityType<? extends EmployeeEntity>> employeeTypes() {
        // Lists the same ten types that type() can return, as an immutable list; each get() needs
        // registration to have run.
        return List.of(
            EMPLOYEE.get(), FEMALE_EMPLOYEE.get(), CURVY_FEMALE_EMPLOYEE.get(),
            BUFF_EMPLOYEE.get(), TALL_EMPLOYEE.get(), HEAVY_EMPLOYEE.get(), DAMAGED_EMPLOYEE.get(),
            NIGHT_JANITOR.get(), SECURITY_GUARD.get(), STORE_MANAGER.get());
    }

    /**
     * Walks every EmployeeVariant through type(), so each employee type, specials included, gets
     * attributes from createAttributes(variant), with m_22265_ applied to the builder. The mimic
     * is the only other type given attributes here.
     */
    public static void onEntityAttributes(
            net.minecraftforge.event.entity.EntityAttributeCreationEvent event) {
        for (var variant : EmployeeVariant.values()) {
            event.put(type(variant), EmployeeEntity.createAttributes(variant).m_22265_());
        }
        event.put(FLAT_PACK_MIMIC.get(), FlatPackMimicEntity.createAttributes().m_22265_());
    }

    public static void onSpawnPlacements(
            net.minecraftforge.event.entity.SpawnPlacementRegisterEvent event) {
        // The list elements are wildcard-typed, so the helper captures each one as T, letting the
        // type and the Monster predicate share one type argument.
        for (var type : employeeTypes()) {
            register(event, type);
        }
        // Same placement rule as the employees; REPLACE makes it take the place of any placement
        // already set for the type.
        event.register(FLAT_PACK_MIMIC.get(),
            net.minecraft.world.entity.SpawnPlacements.Type.ON_GROUND,
            net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            net.minecraft.world.entity.monster.Monster::m_219019_,
            net.minecraftforge.event.entity.SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    /**
     * All employee types share one rule: ON_GROUND, the MOTION_BLOCKING_NO_LEAVES heightmap, the
     * Monster::m_219019_ check, and REPLACE.
     */
    private static <T extends EmployeeEntity> void register(
            net.minecraftforge.event.entity.SpawnPlacementRegisterEvent event, EntityType<T> type) {
        event.register(type,
            net.minecraft.world.entity.SpawnPlacements.Type.ON_GROUND,
            net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            net.minecraft.world.entity.monster.Monster::m_219019_,
            net.minecraftforge.event.entity.SpawnPlacementRegisterEvent.Operation.REPLACE);
    }
}
