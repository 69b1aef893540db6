package com.brarovo.entity;

import java.nio.file.Path;

import com.brarovo.registry.ModEntities;
import com.brarovo.registry.ModItems;
import com.brarovo.store.StoreHours;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

class ScratchEntityTest {
    @TempDir static Path dir;

    @Test
    void scratch() {
        Game game = Game.start(Dist.DEDICATED_SERVER, dir);
        ServerPlayer p = game.join("Dev");
        ServerLevel level = p.m_284548_();
        System.out.println("player at " + p.m_20182_() + " night " + level.m_46462_());
        BlockPos below = p.m_20183_().m_7495_();
        for (var egg : new Object[]{ModItems.EMPLOYEE_SPAWN_EGG, ModItems.TALL_EMPLOYEE_SPAWN_EGG, ModItems.STORE_MANAGER_SPAWN_EGG, ModItems.FLAT_PACK_MIMIC_SPAWN_EGG, ModItems.NIGHT_JANITOR_SPAWN_EGG, ModItems.SECURITY_GUARD_SPAWN_EGG}) {
            var ro = (net.minecraftforge.registries.RegistryObject<net.minecraft.world.item.Item>) egg;
            p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ro.get()));
            var r = p.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(below), Direction.UP, below.m_122030_(3), false));
            System.out.println(ro.getId() + " -> " + r + " hand " + p.m_21205_());
        }
        for (Entity e : level.entities()) {
            if (e instanceof LivingEntity le && !(e instanceof ServerPlayer))
                System.out.println(e.m_6095_() + " " + e.getClass().getSimpleName() + " hp " + le.m_21223_() + "/" + le.m_21233_() + " dmg " + le.m_21133_(Attributes.f_22281_) + " at " + e.m_20182_());
        }
        game.tick(40);
        for (Entity e : level.entities()) System.out.println(" after " + e.getClass().getSimpleName() + " at " + e.m_20182_() + " removed " + e.m_213877_());
        System.out.println(p.messagesText());
        ServerLevel store = StoreHours.storeLevel(game.server());
        System.out.println("store " + store);
        game.stop();
    }
}
