package com.brarovo.entity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.brarovo.store.StoreHours;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import standin.Game;

/** Test setup: the game with no store spawns, and a cleared, floored patch of the store to act in. */
final class StoreArena {
    private StoreArena() {
    }

    /** Starts the game with the store's own employee and elite spawns off, plus lines for the employees and elites sections. */
    static Game start(Path dir, String employees, String elites) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/infinite_ikea-common.toml"), "[employees]\nmaxEmployeesOpen = 0\n"
                + "maxEmployeesClosed = 0\n" + employees + "\n[elites]\nelitesEnabled = false\n" + elites + "\n");
        return Game.start(Dist.DEDICATED_SERVER, dir);
    }

    /** Clears 30 by 30 blocks round (x, z) above a floor at y 1 and puts a new player at (x, 2, z) facing south. */
    static ServerPlayer enter(Game game, String name, int x, int z) {
        ServerLevel store = StoreHours.storeLevel(game.server());
        for (int dx = -15; dx < 15; dx++) {
            for (int dz = -14; dz < 16; dz++) {
                store.m_7731_(new BlockPos(x + dx, 1, z + dz), Blocks.f_50222_.m_49966_(), 2);
                for (int y = 2; y < 8; y++) store.m_7731_(new BlockPos(x + dx, y, z + dz), Blocks.f_50016_.m_49966_(), 2);
            }
        }
        ServerPlayer player = game.join(name);
        player.m_8999_(store, x + 0.5, 2.0, z + 0.5, 0, 0);
        return player;
    }

    static ServerPlayer enter(Game game, String name) {
        return enter(game, name, 34, 18);
    }

    /** The player uses a spawn egg (or any item) on the floor below (x, 2, z); returns what stands there then. */
    static <T extends Entity> T use(ServerPlayer player, Item item, int x, int z, Class<T> kind) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        BlockPos floor = new BlockPos(x, 1, z);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(floor), Direction.UP, floor, false));
        return player.m_9236_().m_6443_(kind, new net.minecraft.world.phys.AABB(floor.m_7494_()), e -> true)
                .stream().findFirst().orElseThrow();
    }
}
