// Stand-in for the host (Minecraft) class EquipmentSlot, written from the mod's calls.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
