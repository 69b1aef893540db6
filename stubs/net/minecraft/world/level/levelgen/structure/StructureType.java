// Stand-in for the host (Minecraft) interface net.minecraft.world.level.levelgen.structure.StructureType, written from the mod's calls.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;

public interface StructureType<S extends Structure> {
    Codec<S> codec();
}
