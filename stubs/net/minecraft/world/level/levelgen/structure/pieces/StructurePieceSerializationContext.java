// Stand-in for the host (Minecraft) class net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext, written from the mod's calls.
package net.minecraft.world.level.levelgen.structure.pieces;

/** What a piece may need while saving or loading; the stand-in's pieces need nothing from it. */
public class StructurePieceSerializationContext {
}
