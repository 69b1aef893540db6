// Stand-in for the host (Forge) class ModList, written from the mod's calls: the mods standin.Game loaded.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    private final List<ModContainer> mods = new ArrayList<>();

    public static ModList get() {
        return INSTANCE;
    }

    /** Stand-in: adds a mod as the loader finds it. */
    public void add(ModContainer mod) {
        mods.add(mod);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return mods.stream().filter(m -> m.getModId().equals(modId)).findFirst();
    }
}
