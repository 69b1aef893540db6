/*
 * Queues the world-generation registrations under "infinite_ikea": the store chunk generator
 * codec, the store entrance structure type and its piece type, each on its own DeferredRegister.
 * Each register must be attached to the mod event bus separately. registerConditions is a separate
 * hook that adds the config-flag condition serializer to CraftingHelper.
 */
package com.brarovo.registry;

import com.brarovo.config.ConfigFlagCondition;
import com.brarovo.world.gen.StoreChunkGenerator;
import com.brarovo.world.structure.StoreEntrancePiece;
import com.brarovo.world.structure.StoreEntranceStructure;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModWorldgen {
    private ModWorldgen() {}

    /**
     * Declared before STORE because static initializers run in order and STORE registers into it.
     */
    public static final DeferredRegister<Codec<? extends ChunkGenerator>> CHUNK_GENERATORS =
            DeferredRegister.create(Registries.f_256783_, "infinite_ikea");

    /**
     * The supplier returns the existing static StoreChunkGenerator.CODEC rather than building a
     * new codec.
     */
    public static final RegistryObject<Codec<StoreChunkGenerator>> STORE =
            CHUNK_GENERATORS.register("store", () -> StoreChunkGenerator.CODEC);

    /** Registers the config-flag load condition serializer. */
    public static void registerConditions() {
        CraftingHelper.register(ConfigFlagCondition.Serializer.INSTANCE);
    }

    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.f_256938_, "infinite_ikea");
    public static final DeferredRegister<StructurePieceType> STRUCTURE_PIECES =
            DeferredRegister.create(Registries.f_256786_, "infinite_ikea");

    /**
     * The outer lambda is the deferred supplier; the inner one is the StructureType itself, whose
     * only job is to hand back the structure codec.
     */
    public static final RegistryObject<StructureType<StoreEntranceStructure>> STORE_ENTRANCE =
            STRUCTURE_TYPES.register("store_entrance", () -> () -> StoreEntranceStructure.CODEC);
    /**
     * The cast selects the piece-type form whose loader takes only saved data, binding
     * StoreEntrancePiece::new to a constructor of that shape.
     */
    public static final RegistryObject<StructurePieceType> STORE_ENTRANCE_PIECE =
            STRUCTURE_PIECES.register("store_entrance", () -> (StructurePieceType.ContextlessType) StoreEntrancePiece::new);
}
