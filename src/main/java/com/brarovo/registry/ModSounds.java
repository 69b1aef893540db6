/*
 * Declares the mod's sound events as deferred registrations. Each static field passes a dotted
 * name to register, which queues a supplier on the single SOUNDS register and keeps the returned
 * RegistryObject as the handle other code uses to reach the event. Names are grouped by prefix per
 * source: announcements, the employee variants, ambience, items and blocks, and the elites. The
 * handles resolve only after SOUNDS has been attached to the mod event bus and Forge has fired its
 * registry event.
 */
package com.brarovo.registry;

import com.brarovo.BraroVo;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** Sound events of the mod. */
public final class ModSounds {
    /**
     * Holds only static registrations, so no instance is ever created.
     */
    private ModSounds() {}

    /**
     * Must stay above every field that calls register: static initializers run in textual order,
     * so a field placed earlier would find SOUNDS null and fail class initialization. Every name
     * below lands in the infinite_ikea namespace, so "announcement.opening" becomes
     * infinite_ikea:announcement.opening.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.f_256840_, "infinite_ikea");

    // Voice / speakers
    public static final RegistryObject<SoundEvent> ANNOUNCE_OPEN = register("announcement.opening");
    public static final RegistryObject<SoundEvent> ANNOUNCE_WARNING = register("announcement.warning");
    public static final RegistryObject<SoundEvent> ANNOUNCE_CLOSE = register("announcement.closing");

    // Employee
    public static final RegistryObject<SoundEvent> EMPLOYEE_HELP = register("employee.help");
    /**
     * The standard employee group uses the suffixes help, trespass, ambient, hurt and death.
     */
    public static final RegistryObject<SoundEvent> EMPLOYEE_TRESPASS = register("employee.trespass");
    public static final RegistryObject<SoundEvent> EMPLOYEE_AMBIENT = register("employee.ambient");
    public static final RegistryObject<SoundEvent> EMPLOYEE_HURT = register("employee.hurt");
    public static final RegistryObject<SoundEvent> EMPLOYEE_DEATH = register("employee.death");

    // Female employee
    public static final RegistryObject<SoundEvent> FEMALE_HELP = register("employee_female.help");
    /**
     * Mirrors the five employee.* suffixes one for one under the employee_female prefix.
     */
    public static final RegistryObject<SoundEvent> FEMALE_TRESPASS = register("employee_female.trespass");
    public static final RegistryObject<SoundEvent> FEMALE_AMBIENT = register("employee_female.ambient");
    public static final RegistryObject<SoundEvent> FEMALE_HURT = register("employee_female.hurt");
    public static final RegistryObject<SoundEvent> FEMALE_DEATH = register("employee_female.death");

    // Tall employee
    public static final RegistryObject<SoundEvent> TALL_SPOT = register("tall_employee.spot");

    // Ambience layer
    public static final RegistryObject<SoundEvent> AMBIENT_HUM = register("ambient.hum");
    public static final RegistryObject<SoundEvent> AMBIENT_FOOTSTEPS = register("ambient.footsteps");
    public static final RegistryObject<SoundEvent> AMBIENT_FLICKER = register("ambient.flicker");
    public static final RegistryObject<SoundEvent> AMBIENT_STING = register("ambient.sting");
    public static final RegistryObject<SoundEvent> AMBIENT_CART = register("ambient.cart");

    /**
     * The field name and the registry path differ, so search for "item.salvage" rather than
     * "furniture" when matching this event to its sound definition.
     */
    public static final RegistryObject<SoundEvent> FURNITURE_SALVAGE =
            register("item.salvage");

    public static final RegistryObject<SoundEvent> BARRICADE_HIT =
            register("block.barricade_hit");

    // Night Janitor
    public static final RegistryObject<SoundEvent> JANITOR_HUM = register("janitor.hum");
    public static final RegistryObject<SoundEvent> JANITOR_SQUEAK = register("janitor.squeak");
    public static final RegistryObject<SoundEvent> JANITOR_SWEEP = register("janitor.sweep");
    public static final RegistryObject<SoundEvent> JANITOR_SPLASH = register("janitor.splash");
    public static final RegistryObject<SoundEvent> JANITOR_LISTEN = register("janitor.listen");

    // Security Guard
    public static final RegistryObject<SoundEvent> GUARD_HALT = register("guard.halt");
    public static final RegistryObject<SoundEvent> GUARD_WHISTLE = register("guard.whistle");
    public static final RegistryObject<SoundEvent> GUARD_RADIO = register("guard.radio");
    public static final RegistryObject<SoundEvent> GUARD_STUNNED = register("guard.stunned");

    // Store Manager
    public static final RegistryObject<SoundEvent> MANAGER_PAGE = register("manager.page");
    public static final RegistryObject<SoundEvent> MANAGER_INTRO = register("manager.intro");
    public static final RegistryObject<SoundEvent> MANAGER_THROW = register("manager.throw");
    public static final RegistryObject<SoundEvent> MANAGER_SLAM = register("manager.slam");
    public static final RegistryObject<SoundEvent> MANAGER_FINAL_NOTICE = register("manager.final_notice");
    public static final RegistryObject<SoundEvent> MANAGER_CALL_STAFF = register("manager.call_staff");
    public static final RegistryObject<SoundEvent> MANAGER_DEFEAT = register("manager.defeat");

    // Flat-Pack Mimic
    public static final RegistryObject<SoundEvent> MIMIC_UNFOLD = register("mimic.unfold");
    public static final RegistryObject<SoundEvent> MIMIC_CHOMP = register("mimic.chomp");

    /**
     * Shares the block. prefix with the barricade hit.
     */
    public static final RegistryObject<SoundEvent> SERVICE_BELL =
            register("block.service_bell");

    /**
     * The same name is the registry path under "infinite_ikea" and the argument to BraroVo.id
     * for the event, so renaming one renames both. Names must be unique within this register.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        // The lambda runs only when the register fires, so BraroVo.id is not evaluated during
        // class initialization, and each run builds a fresh SoundEvent. For example,
        // register("guard.halt") yields registry path guard.halt with an event id built from the
        // same string.
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(BraroVo.id(name)));
    }
}
