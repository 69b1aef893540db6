/*
 * Routes Forge game events into the store, noise, companion and achievement code, and nothing runs
 * until register has added the handlers to a bus. Each handler first filters by tick phase, entity
 * type, side or dimension, then hands off to a static helper. Noise strengths rank as follows: a
 * block break is loudest at 1.0, then damage at 0.9, sprinting at 0.7 and a jump at 0.45.
 * Per-player entries are dropped at logout, mod data is carried across a player clone, and all
 * static state is cleared when the server stops.
 */
package com.brarovo.event;

import com.brarovo.advancement.Achievements;
import com.brarovo.advancement.ModAdvancements;
import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.companion.CompanionCommands;
import com.brarovo.entity.companion.CompanionRecall;
import com.brarovo.entity.companion.StoragePicker;
import com.brarovo.store.EliteSpawner;
import com.brarovo.store.StoreAmbience;
import com.brarovo.store.StoreController;
import com.brarovo.store.StoreHours;
import com.brarovo.store.StoreLighting;
import com.brarovo.store.StoreNoise;
import com.brarovo.world.ModDimensions;
import com.brarovo.world.gen.StoreLayouts;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.IEventBus;

/** Forge bus wiring. */
public final class GameEvents {

    private GameEvents() {
    }

    /**
     * Each handler is attached by method reference; Forge picks the event type from the parameter
     * of each method.
     */
    public static void register(IEventBus bus) {
        bus.addListener(GameEvents::onLevelTick);
        bus.addListener(GameEvents::onServerTick);
        bus.addListener(GameEvents::onPlayerTick);
        bus.addListener(GameEvents::onLogin);
        bus.addListener(GameEvents::onLogout);
        bus.addListener(GameEvents::onChangeDimension);
        bus.addListener(GameEvents::onClone);
        bus.addListener(GameEvents::onChunkLoad);
        bus.addListener(GameEvents::onServerStopped);
        bus.addListener(GameEvents::onRegisterCommands);
        bus.addListener(GameEvents::onBlockBreak);
        bus.addListener(GameEvents::onLivingDamage);
        bus.addListener(GameEvents::onJump);
        bus.addListener(GameEvents::onLivingDeath);
        bus.addListener(GameEvents::onRightClickBlock);
    }

    /**
     * Picking only happens while StoragePicker reports this player active at the current game
     * time. Right-click fires once per hand, so only the main-hand event performs the pick, and a
     * click makes one pick. The event is cancelled for both hands so the clicked block is not used
     * normally while picking.
     */
    private static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!StoragePicker.active(player.m_20148_(), player.m_9236_().m_46467_())) {
            return;
        }
        if (event.getHand() == InteractionHand.MAIN_HAND) {
            CompanionCommands.pickStorage(player, event.getPos());
        }
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);
    }

    /**
     * The noise is centred on the broken block's position.
     */
    private static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Breaks without a player make no noise, and neither do crouching players.
        if (event.getPlayer() == null || event.getPlayer().m_6047_()) {
            return;
        }
        StoreNoise.make(event.getPlayer().m_9236_(),
                Vec3.m_82512_(event.getPos()), 1.0F);
    }

    /**
     * Damage of zero or less makes no noise. Otherwise noise is made at the victim's position when
     * the victim is a player or when the source's m_7639_ is a player, so mob-on-mob hits stay
     * silent.
     */
    private static void onLivingDamage(LivingDamageEvent event) {
        if (event.getAmount() <= 0.0f) {
            return;
        }
        LivingEntity victim = event.getEntity();
        if (victim instanceof Player || event.getSource().m_7639_() instanceof Player) {
            StoreNoise.make(victim.m_9236_(), victim.m_20182_(), 0.9F);
        }
    }

    private static void onJump(LivingEvent.LivingJumpEvent event) {
        if (event.getEntity() instanceof Player player && !player.m_9236_().m_5776_()) {
            StoreNoise.fromPlayer(player, 0.45F);
        }
    }

    /**
     * EliteSpawner sees every server-side death before the achievement checks. A player's death
     * counts as leaving the night, and an employee kill counts only when the employee is untamed
     * and the credited source is a server player.
     */
    private static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        EliteSpawner.onDeath(event.getEntity());

        if (event.getEntity() instanceof Player p) {
            Achievements.leftTheNight(p);
        } else if (event.getEntity() instanceof EmployeeEntity e
                && !e.isTamed()
                && event.getSource().m_7639_() instanceof ServerPlayer killer) {
            Achievements.count(killer,
                    ModAdvancements.EMPLOYEES_DEFEATED,
                    "employee_defeated");
        }
    }

    /**
     * The END-phase check keeps the companion recall to one run per server tick rather than two.
     */
    private static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        CompanionRecall.tick(event.getServer());
    }

    /**
     * Only the store dimension's level drives StoreController, and only once per tick at END.
     */
    private static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level
                && level.m_46472_() == ModDimensions.STORE_LEVEL) {
            StoreController.tick(level);
        }
    }

    /**
     * Worked example: at tick counter 40, both 40 % 10 and 40 % 40 are zero, so a sprinting
     * grounded player makes noise and exploration is checked. At 50, only the noise fires.
     */
    private static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // Sprinting on the ground makes noise every half second.
        if (player.m_20142_() && player.m_20096_() && player.f_19797_ % 10 == 0) {
            StoreNoise.fromPlayer(player, 0.7F);
        }
        // Check exploration progress every two seconds.
        if (player.f_19797_ % 40 == 0) {
            Achievements.explore(player);
        }
    }

    /**
     * A player who logs in while already inside the store gets the store state sent, the same as
     * on entering it by dimension change.
     */
    private static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player
                && player.m_9236_().m_46472_() == ModDimensions.STORE_LEVEL) {
            StoreController.sendTo(player);
        }
    }

    /**
     * Leaving the night is recorded on every logout, whatever dimension the player was in.
     */
    private static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Per-player entries keyed by the player's UUID are dropped so they do not outlive the session.
        StoreAmbience.forget(event.getEntity().m_20148_());
        StoragePicker.forget(event.getEntity().m_20148_());
        Achievements.leftTheNight(event.getEntity());
    }

    /**
     * The departure check comes before the ServerPlayer test, so it applies to any player entity
     * leaving the store.
     */
    private static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getFrom() == ModDimensions.STORE_LEVEL) {
            Achievements.leftTheNight(event.getEntity());
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (event.getTo() == ModDimensions.STORE_LEVEL) {
            StoreController.sendTo(player);
            // Queue lighting work around the players in the store.
            StoreLighting.queueAroundPlayers(player.m_284548_());
        }
    }

    /**
     * The new player entity starts with its own persistent data, so without this copy the mod's
     * "infinite_ikea" compound would be lost, for example after a death respawn.
     */
    private static void onClone(PlayerEvent.Clone event) {
        // Carry the mod's persistent data over to the new player entity.
        CompoundTag old = event.getOriginal().getPersistentData();
        if (old.m_128441_("infinite_ikea")) {
            event.getEntity().getPersistentData().m_128365_("infinite_ikea",
                    old.m_128469_("infinite_ikea").m_6426_());
        }
    }

    /**
     * Lighting work is queued per chunk position for every chunk that loads in the store
     * dimension.
     */
    private static void onChunkLoad(ChunkEvent.Load event) {
        if (event.getLevel() instanceof ServerLevel level && level.m_46472_() == ModDimensions.STORE_LEVEL) {
            StoreLighting.queueChunk(event.getChunk().m_7697_());
        }
    }

    /**
     * These classes hold static state that outlives a single server in the same process. Resetting
     * it here stops one world's state from reaching the next server started.
     */
    private static void onServerStopped(ServerStoppedEvent event) {
        // Clear all static state when the server stops.
        StoreLighting.reset();
        StoragePicker.clear();
        Achievements.reset();
        StoreAmbience.reset();
        StoreLayouts.reset();
        StoreHours.resetForServerStop();
        StoreNoise.reset();
        EliteSpawner.reset();
        CompanionRecall.reset();
    }

    /**
     * The command tree is rebuilt each time Forge fires this event.
     */
    private static void onRegisterCommands(RegisterCommandsEvent event) {
        IkeaCommands.register(event.getDispatcher());
    }
}
