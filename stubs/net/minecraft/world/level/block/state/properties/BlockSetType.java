// Stand-in for the host (Minecraft) record BlockSetType, written from the mod's calls.
package net.minecraft.world.level.block.state.properties;

/** A wood or metal set: whether hands can open its doors. */
public record BlockSetType(String name, boolean canOpenByHand) {
    public static final BlockSetType f_271198_ = new BlockSetType("oak", true);
}
