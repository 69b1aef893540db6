// Stand-in for the host (Minecraft) class ClientLevel, written from the mod's calls: the client's
// view of the level its player is in. The server runs in the same JVM, so the view reads that
// level's time, recipes and registries directly, and keeps a client copy of each of its entities
// with what the server would send them.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level source;
    private final Map<Integer, Entity> copies = new HashMap<>();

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

    /** getEntity: the client copy of the entity with this id, or null. */
    public Entity m_6815_(int id) {
        return copies.get(id);
    }

    /**
     * One client tick of the entities (players aside): each server entity has its copy, made by its type, which
     * takes the server's turn, motion, name and synced values (and a living one its health, hurt, death and swing
     * times), ticks on the client, and stands where the server has it; copies of entities gone are dropped.
     */
    public void tickCopies() {
        copies.keySet().removeIf(id -> source.entities().stream().noneMatch(e -> e.m_19879_() == id && !e.m_213877_()));
        for (Entity e : source.entities()) {
            if (e instanceof Player || e.m_213877_()) continue;
            Entity copy = copies.computeIfAbsent(e.m_19879_(), id -> e.m_6095_().m_20615_(this));
            if (copy == null) continue;
            copy.m_20234_(e.m_19879_());
            copy.m_146922_(e.m_146908_());
            copy.m_146926_(e.m_146909_());
            copy.m_20256_(e.m_20184_());
            copy.m_6593_(e.m_7770_());
            copy.m_20088_().assignValues(e.m_20088_());
            if (e instanceof LivingEntity from && copy instanceof LivingEntity to) {
                to.m_21153_(from.m_21223_());
                to.f_20883_ = from.f_20883_;
                to.f_20885_ = from.f_20885_;
                to.f_20916_ = from.f_20916_;
                to.f_20919_ = from.f_20919_;
                to.f_20911_ = from.f_20911_;
                to.f_20913_ = from.f_20913_;
            }
            copy.m_8119_();
            copy.m_6034_(e.m_20185_(), e.m_20186_(), e.m_20189_());
        }
    }
}
