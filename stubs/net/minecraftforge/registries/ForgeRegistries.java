// Stand-in for the host (Forge) class ForgeRegistries, written from the mod's calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class ForgeRegistries {
    /**
     * Only blocks and items exist here, while Forge's ForgeRegistries names many more registries.
     */
    public static final IForgeRegistry<Block> BLOCKS = () -> Keys.BLOCKS;
    public static final IForgeRegistry<Item> ITEMS = () -> Keys.ITEMS;

    private ForgeRegistries() {
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = Registries.f_256747_;
        public static final ResourceKey<Registry<Item>> ITEMS = Registries.f_256913_;

        private Keys() {
        }
    }
}
