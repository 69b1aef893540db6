// Stand-in for the host (Minecraft) class net.minecraft.core.registries.BuiltInRegistries, written from the mod's calls.
// The game's built-in registries, empty until the content classes (Blocks, Items, ...) and the mod register into them.
package net.minecraft.core.registries;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    /**
     * Serves only the registryByKey lookup and holds just the thirteen registries declared below,
     * while the game's BuiltInRegistries covers many more and also lists them in a root registry.
     */
    private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = new HashMap<>();

    public static final DefaultedRegistry<Block> f_256975_ = defaulted(Registries.f_256747_, "air");
    public static final DefaultedRegistry<Item> f_257033_ = defaulted(Registries.f_256913_, "air");
    public static final DefaultedRegistry<EntityType<?>> f_256780_ = defaulted(Registries.f_256939_, "pig");
    public static final Registry<BlockEntityType<?>> f_257049_ = simple(Registries.f_256922_);
    public static final Registry<SoundEvent> f_256894_ = simple(Registries.f_256840_);
    public static final Registry<MobEffect> f_256974_ = simple(Registries.f_256929_);
    public static final Registry<Attribute> f_256951_ = simple(Registries.f_256728_);
    public static final Registry<ParticleType<?>> f_257034_ = simple(Registries.f_256890_);
    public static final Registry<CreativeModeTab> f_279662_ = simple(Registries.f_279569_);
    public static final Registry<ResourceLocation> f_256887_ = simple(Registries.f_256887_);
    public static final Registry<Codec<? extends ChunkGenerator>> f_256914_ = simple(Registries.f_256783_);
    public static final Registry<StructureType<?>> f_256763_ = simple(Registries.f_256938_);
    public static final Registry<StructurePieceType> f_256786_ = simple(Registries.f_256786_);

    /** Stand-in helper: the built-in registry for a key of Registries, or null when the key names none. */
    @SuppressWarnings("unchecked")
    public static <T> Registry<T> registryByKey(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) BY_KEY.get(key); }

    private static <T> Registry<T> simple(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = new MappedRegistry<>(key);
        BY_KEY.put(key, registry);
        return registry;
    }

    private static <T> DefaultedRegistry<T> defaulted(ResourceKey<? extends Registry<T>> key, String defaultId) {
        DefaultedRegistry<T> registry = new DefaultedMappedRegistry<>(defaultId, key);
        BY_KEY.put(key, registry);
        return registry;
    }
}
