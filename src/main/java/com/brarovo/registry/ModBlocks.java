/*
 * Builds one block per StoreBlockType and registers it under the type's id, then serves lookups
 * from type to block and from block to type. A block's properties come from its material first and
 * then its kind, and its kind also picks its class. Lookups resolve registry holders, so get,
 * state, typeOf and storageBlocks only work after the blocks are registered.
 */
package com.brarovo.registry;

import com.brarovo.block.BarricadeBlock;
import com.brarovo.block.CeilingLightBlock;
import com.brarovo.block.EmergencyLightBlock;
import com.brarovo.block.FloorLampBlock;
import com.brarovo.block.FurnitureBlock;
import com.brarovo.block.LightMode;
import com.brarovo.block.StorageFurnitureBlock;
import com.brarovo.block.StoreBlockType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Blocks, registered from the {@link StoreBlockType} catalogue. */
public final class ModBlocks {

    private ModBlocks() {
    }

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "infinite_ikea");

    private static final Map<StoreBlockType, RegistryObject<Block>> BY_TYPE = new EnumMap<>(StoreBlockType.class);

    static {
        // Runs at class load, so every enum constant has a holder and get never meets a missing
        // key.
        for (StoreBlockType type : StoreBlockType.values()) {
            BY_TYPE.put(type, BLOCKS.register(type.id(), () -> create(type)));
        }
    }

    public static Block get(StoreBlockType type) {
        return BY_TYPE.get(type).get();
    }

    /** The registry holder for a block type. */
    public static RegistryObject<Block> holder(StoreBlockType type) {
        return BY_TYPE.get(type);
    }

    public static BlockState state(StoreBlockType type) {
        return get(type).m_49966_();
    }

    private static volatile Map<Block, StoreBlockType> reverse;

    public static StoreBlockType typeOf(Block block) {
        // Built on first use and published through the volatile field. Two threads may each build
        // a map, but both hold the same entries.
        Map<Block, StoreBlockType> map = reverse;
        if (map == null) {
            // Identity keys work because each catalogue block is one registered instance. A block
            // from outside the catalogue maps to null.
            map = new IdentityHashMap<>();
            for (Map.Entry<StoreBlockType, RegistryObject<Block>> e : BY_TYPE.entrySet()) {
                map.put(e.getValue().get(), e.getKey());
            }
            reverse = map;
        }
        return map.get(block);
    }

    public static Block[] storageBlocks() {
        List<Block> out = new ArrayList<>();
        for (StoreBlockType type : StoreBlockType.values()) {
            if (type.kind() == StoreBlockType.Kind.STORAGE) {
                out.add(get(type));
            }
        }
        return out.toArray(new Block[0]);
    }

    private static Block create(StoreBlockType type) {
        BlockBehaviour.Properties p = properties(type);
        // Structures become plain blocks and doors use the vanilla DoorBlock. Barricades are told
        // whether they are reinforced. All other kinds go through FurnitureBlock.create with a
        // supplier of their own class.
        return switch (type.kind()) {
            case STRUCTURE -> new Block(p);
            case BARRICADE -> new BarricadeBlock(p, type == StoreBlockType.REINFORCED_BARRICADE);
            case DOOR -> new DoorBlock(p.m_60955_().m_278166_(PushReaction.DESTROY), BlockSetType.f_271198_);
            case STORAGE -> FurnitureBlock.create(type, () -> new StorageFurnitureBlock(p, type));
            case FLOOR_LAMP -> FurnitureBlock.create(type, () -> new FloorLampBlock(p, type));
            case CEILING_LIGHT -> FurnitureBlock.create(type, () -> new CeilingLightBlock(p.m_60977_(), type));
            case EMERGENCY_LIGHT -> FurnitureBlock.create(type, () -> new EmergencyLightBlock(p.m_60977_(), type));
            default -> FurnitureBlock.create(type, () -> new FurnitureBlock(p, type));
        };
    }

    private static BlockBehaviour.Properties properties(StoreBlockType type) {
        BlockBehaviour.Properties p = BlockBehaviour.Properties.m_284310_();

        // The material sets color, strength and sound. A material not listed here leaves the
        // defaults in place.
        switch (type.material()) {
            case FABRIC -> p.m_284180_(MapColor.f_283930_).m_60978_(0.8F)
                    .m_60918_(SoundType.f_56745_).m_278183_();
            case WOOD -> p.m_284180_(MapColor.f_283825_).m_60978_(1.5F)
                    .m_60918_(SoundType.f_56736_).m_278183_();
            case METAL -> p.m_284180_(MapColor.f_283906_).m_60913_(2.0F, 6.0F)
                    .m_60918_(SoundType.f_56743_);
            case CERAMIC -> p.m_284180_(MapColor.f_283942_).m_60978_(1.2F)
                    .m_60918_(SoundType.f_154660_);
            case PLASTIC -> p.m_284180_(MapColor.f_283832_).m_60978_(1.0F)
                    .m_60918_(SoundType.f_56742_);
            case PLANT -> p.m_284180_(MapColor.f_283915_).m_60978_(0.4F)
                    .m_60918_(SoundType.f_56740_);
            case STONE -> p.m_284180_(MapColor.f_283761_).m_60913_(1.8F, 6.0F)
                    .m_60918_(SoundType.f_56742_);
            default -> {
            }
        }

        // Runs after the material switch, so the strength set here replaces the material's. For
        // example, a reinforced barricade ends up at 5.0 and 6.0 whatever its material.
        switch (type.kind()) {
            case BARRICADE -> p.m_60913_(type == StoreBlockType.REINFORCED_BARRICADE ? 5.0F : 3.0F, 6.0F);
            case DOOR -> p.m_60978_(2.0F);
            // A destroy time of -1 marks a block that cannot be mined, and the push reaction stops
            // pistons from moving it.
            case ENTRANCE, EMERGENCY_EXIT, SERVICE_BELL -> p.m_60913_(-1.0F, 3_600_000.0F).m_278166_(PushReaction.BLOCK);
            default -> {
            }
        }

        // Types that are not full cubes get the same extra setting that doors receive in create.
        if (!type.isFullCube()) {
            p.m_60955_();
        }

        ToIntFunction<BlockState> light = lightFunction(type);
        // A null function means the type gives off no light, so none is set.
        if (light != null) {
            p.m_60953_(light);
        }
        return p;
    }

    private static ToIntFunction<BlockState> lightFunction(StoreBlockType type) {
        int level = type.lightLevel();
        return switch (type.kind()) {
            // Floor and emergency lights give their level only while the boolean state property is
            // true. A lamp with level 15 gives 15 when it is true and 0 otherwise.
            case FLOOR_LAMP, EMERGENCY_LIGHT -> state -> state.m_61143_(BlockStateProperties.f_61443_) ? level : 0;
            // Ceiling lights take their level from the mode property and ignore the type's own
            // light level.
            case CEILING_LIGHT -> state -> state.m_61143_(CeilingLightBlock.MODE).light();
            // Other kinds get a constant level, or null when the level is 0, which leaves that
            // block unlit.
            default -> level > 0 ? (state -> level) : null;
        };
    }

    /** Default state of the ceiling light in a specific mode. */
    public static BlockState ceilingLight(LightMode mode) {
        return ModBlocks.state(StoreBlockType.CEILING_LIGHT).m_61124_(CeilingLightBlock.MODE, mode);
    }
}
