// Stand-in for the host (Minecraft) class ClientLevel, written from the mod's calls: the client's
// view of the level its player is in. The server runs in the same JVM, so the view reads that
// level's time, recipes and registries directly.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level source;

    public ClientLevel(Level source) {
        super(source.m_46472_(), source.m_6042_(), true);
        this.source = source;
    }

    /** The server level this view shows. */
    public Level source() {
        return source;
    }

    @Override
    public long m_46467_() {
        return source.m_46467_();
    }

    public RecipeManager m_7465_() {
        return source.m_7465_();
    }

    public RegistryAccess m_9598_() {
        return source.m_9598_();
    }
}
