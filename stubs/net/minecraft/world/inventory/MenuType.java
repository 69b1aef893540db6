// Stand-in for the host (Minecraft) class MenuType, written from the mod's calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

/** A kind of menu, with how the client side builds one. */
public class MenuType<T extends AbstractContainerMenu> {
    /**
     * Unlike Minecraft, these types are not registered in the menu registry under ids.
     */
    public static final MenuType<ChestMenu> f_39957_ = new MenuType<>((id, inv) -> ChestMenu.ofRows(MenuType.f_39957_, 1, id, inv));
    public static final MenuType<ChestMenu> f_39958_ = new MenuType<>((id, inv) -> ChestMenu.ofRows(MenuType.f_39958_, 2, id, inv));
    public static final MenuType<ChestMenu> f_39959_ = new MenuType<>((id, inv) -> ChestMenu.ofRows(MenuType.f_39959_, 3, id, inv));
    public static final MenuType<ChestMenu> f_39960_ = new MenuType<>((id, inv) -> ChestMenu.ofRows(MenuType.f_39960_, 4, id, inv));
    public static final MenuType<ChestMenu> f_39961_ = new MenuType<>((id, inv) -> ChestMenu.ofRows(MenuType.f_39961_, 5, id, inv));
    public static final MenuType<ChestMenu> f_39962_ = new MenuType<>((id, inv) -> ChestMenu.ofRows(MenuType.f_39962_, 6, id, inv));

    private final MenuSupplier<T> constructor;

    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public T create(int containerId, Inventory inventory) {
        return constructor.create(containerId, inventory);
    }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
