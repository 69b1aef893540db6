/*
 * Registers the mod's only creative tab, placed after a vanilla tab. It is labelled by the
 * itemGroup.infinite_ikea translation key and uses the sofa block item as its icon.
 */
package com.brarovo.registry;

import com.brarovo.block.StoreBlockType;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** Creative tabs. */
public final class ModCreativeTabs {

    private ModCreativeTabs() {
    }

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "infinite_ikea");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.infinite_ikea"))
                    .withTabsBefore(CreativeModeTabs.f_256731_)
                    .m_257737_(() -> ModItems.blockItem(StoreBlockType.SOFA).m_7968_())
                    .m_257501_((parameters, output) -> {
                        // Non-block items come first, in the order of NON_BLOCK_ITEMS.
                        for (RegistryObject<? extends Item> item : ModItems.NON_BLOCK_ITEMS) {
                            output.m_246326_(item.get());
                        }
                        // Block items follow, grouped by category. The outer loop walks categories
                        // in enum order and the inner loop scans every type, so within a category
                        // blocks keep their StoreBlockType order, and each type is added once,
                        // under its own category.
                        for (StoreBlockType.Category category : StoreBlockType.Category.values()) {
                            for (StoreBlockType type : StoreBlockType.values()) {
                                if (type.category() == category) {
                                    output.m_246326_(ModItems.blockItem(type));
                                }
                            }
                        }
                    })
                    .m_257652_());
}
