// Stand-in for the host (Minecraft) class DeserializationContext, written from the mod's calls.
package net.minecraft.advancements.critereon;

public class DeserializationContext {
}
