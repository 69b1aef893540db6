/*
 * Registers one block entity type, furniture_storage, in the infinite_ikea namespace and makes it
 * valid on every block whose type is of the storage kind.
 */
package com.brarovo.registry;

import com.brarovo.block.entity.FurnitureStorageBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** Block entity types. */
public final class ModBlockEntities {

    private ModBlockEntities() {
    }

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.f_256922_, "infinite_ikea");

    /**
     * The supplier calls ModBlocks.storageBlocks, which resolves block holders, so it only works
     * once the blocks are registered.
     */
    public static final RegistryObject<BlockEntityType<FurnitureStorageBlockEntity>> FURNITURE_STORAGE =
            BLOCK_ENTITIES.register("furniture_storage",
                    () -> BlockEntityType.Builder.m_155273_(FurnitureStorageBlockEntity::new, ModBlocks.storageBlocks()).m_58966_(null));
}
