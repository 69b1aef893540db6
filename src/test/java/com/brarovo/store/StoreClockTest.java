/*
 * Drives the store clock through one full cycle on a client game with 1200-tick open and closed
 * phases and a 200-tick closing warning. Two shoppers inside check what each phase brings: HUD
 * text, announcement sounds, ceiling light modes, advancements and the closings-survived
 * statistic. Both enter through a placed store entrance. One logs out and back in during the
 * night, and only the other is credited with surviving it. Tick counts add up from the moment the
 * store is opened, so each assertion falls at a known offset into its phase.
 */
package com.brarovo.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.BraroVo;
import com.brarovo.advancement.ModAdvancements;
import com.brarovo.block.CeilingLightBlock;
import com.brarovo.block.LightMode;
import com.brarovo.block.StoreBlockType;
import com.brarovo.config.IkeaConfig;
import com.brarovo.registry.ModBlocks;
import com.brarovo.registry.ModSounds;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** The store clock as a shopper inside lives it: warning, closing, lights, HUD, reopening and the night credited. */
class StoreClockTest {

    @TempDir
    static Path dir;
    static Game game;

    @BeforeAll
    static void start() {
        game = Game.start(Dist.CLIENT, dir);
        IkeaConfig.OPEN_DURATION.set(1200);
        IkeaConfig.CLOSED_DURATION.set(1200);
        IkeaConfig.CLOSING_WARNING.set(200);
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    /**
     * Scans a box 49 by 15 by 49 blocks around the position and collects the mode of every ceiling
     * light found.
     */
    static List<LightMode> ceilingLights(ServerLevel store, BlockPos around) {
        List<LightMode> modes = new ArrayList<>();
        for (BlockPos p : BlockPos.m_121940_(around.m_7918_(-24, -2, -24), around.m_7918_(24, 12, 24))) {
            BlockState state = store.m_8055_(p);
            if (state.m_60734_() instanceof CeilingLightBlock) modes.add(state.m_61143_(CeilingLightBlock.MODE));
        }
        return modes;
    }

    static ServerPlayer enter(String name) {
        ServerPlayer player = game.join(name);
        player.m_143403_(GameType.CREATIVE);
        // The entrance goes one block toward +z, and its top face is the one used.
        BlockPos door = player.m_20183_().m_7918_(0, 0, 1);
        player.m_9236_().m_7731_(door, ModBlocks.state(StoreBlockType.STORE_ENTRANCE), 3);
        player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(door), Direction.UP, door, false));
        return player;
    }

    static String hud() {
        return Minecraft.m_91087_().render(0, 0, 0).allText();
    }

    @Test
    void theClockWarnsClosesAndReopensCreditingTheNightSurvived() {
        ServerPlayer eve = enter("Eve");
        ServerPlayer ned = enter("Ned");
        ServerLevel store = eve.m_284548_();
        assertEquals(StoreHours.storeLevel(game.server()), store);
        game.runCommand("infinite_ikea store open");
        game.tick(40);
        assertTrue(hud().contains("Open: "), hud());
        // The list must be non-empty, otherwise the allMatch on the next line would pass with no
        // lights at all.
        assertFalse(ceilingLights(store, eve.m_20183_()).isEmpty());
        assertTrue(ceilingLights(store, eve.m_20183_()).stream().allMatch(m -> m == LightMode.ON));

        // This brings the total to 1000 ticks since opening, the warning point 200 ticks before
        // the close at 1200.
        game.tick(1200 - 200 - 40);
        assertTrue(eve.messagesText().contains("the store closes in 1 min"), eve.messagesText());
        assertTrue(eve.heardSounds().contains(ModSounds.ANNOUNCE_WARNING.get()));

        // The lights around the shopper follow within the 30 ticks the resync takes.
        game.tick(200 + 40);
        assertTrue(hud().contains("Closed: "), hud());
        assertTrue(eve.heardSounds().contains(ModSounds.ANNOUNCE_CLOSE.get()));
        assertTrue(ceilingLights(store, eve.m_20183_()).stream().noneMatch(m -> m == LightMode.ON));
        assertTrue(PlayerAdvancements.has(eve, BraroVo.id("closing")));
        assertTrue(PlayerAdvancements.has(ned, BraroVo.id("closing")));
        // Ned logs out during the night and back in: his night no longer counts.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(ned));
        game.server().m_6846_().remove(ned);
        game.server().m_6846_().placeNewPlayer(ned);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(ned));
        // He comes back into the store level itself.
        assertEquals(store, ned.m_9236_());
        assertTrue(game.runCommand("infinite_ikea store status").get(0).startsWith("The store is closed"));

        // 1240 + 1160 = 2400 ticks, the end of the 1200-tick night, so the store has reopened.
        game.tick(1200 - 40);
        assertTrue(hud().contains("Open: "), hud());
        assertTrue(PlayerAdvancements.has(eve, BraroVo.id("night_survived")));
        assertFalse(PlayerAdvancements.has(ned, BraroVo.id("night_survived")));
        // Forty more ticks give the lights time to switch back on.
        game.tick(40);
        assertTrue(ceilingLights(store, eve.m_20183_()).stream().allMatch(m -> m == LightMode.ON));
        // The shopper who stayed has a closings-survived count of exactly 1 after this single
        // night.
        assertEquals(1, eve.m_8951_().m_13015_(Stats.f_12988_.m_12902_(ModAdvancements.CLOSINGS_SURVIVED.get())));
    }
}
