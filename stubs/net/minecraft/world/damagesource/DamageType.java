// Stand-in for the host (Minecraft) class DamageType, written from the mod's calls.
package net.minecraft.world.damagesource;

/** A kind of damage: its message id and the exhaustion it causes. */
public record DamageType(String msgId, float exhaustion) {
}
