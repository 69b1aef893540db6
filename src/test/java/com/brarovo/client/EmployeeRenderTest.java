/*
 * Spawns the mod's entities on a client game and captures what the entity renderer emits for the
 * client's copy of each. A frame records every vertex with its texture, position and colour, and
 * every drawn string with its position. Tests compare frames before and after server-side changes:
 * an attack, death, a custom name, hiring and experience. Each change is followed by game ticks so
 * it reaches the client. After each test every entity but the player is discarded, so the next
 * test starts from an empty level.
 */
package com.brarovo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.FlatPackMimicEntity;
import com.brarovo.entity.companion.CompanionStatus;
import com.brarovo.registry.ModEntities;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Employees, the mimic and their layers as the client draws them. */
class EmployeeRenderTest {
    @TempDir
    static Path dir;
    static Game game;
    static ServerPlayer player;

    /**
     * Alpha, light and overlay are dropped here because no check uses them.
     */
    record Vertex(ResourceLocation texture, Vector3f pos, float r, float g, float b) {}

    record Text(String text, Vector3f pos) {}

    /**
     * Holds everything one draw() call emitted, in emission order, so index 0 is the first vertex
     * or string drawn.
     */
    static final class Frame {
        final List<Vertex> vertices = new ArrayList<>();
        final List<Text> texts = new ArrayList<>();

        /**
         * A vertex counts as tinted when any channel is below 1; the band checks use this to tell
         * the band apart from untinted model parts.
         */
        List<Vertex> tinted() {
            return vertices.stream().filter(v -> v.r() < 1f || v.g() < 1f || v.b() < 1f).toList();
        }

        float top() {
            // orElseThrow makes a frame with no vertices fail instead of reporting a height.
            return (float) vertices.stream().mapToDouble(v -> v.pos().y()).max().orElseThrow();
        }
    }

    @BeforeAll
    static void start() {
        game = Game.start(Dist.CLIENT, dir);
        player = game.join("Alex");
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    @AfterEach
    void clear() {
        // The tick after discarding lets the removal take effect before the next test spawns
        // anything.
        for (Entity e : player.m_9236_().entities()) if (e != player) e.m_146870_();
        game.tick(1);
    }

    static <T extends Entity> T spawn(EntityType<T> type) {
        T e = type.m_20615_(player.m_9236_());
        e.m_6034_(player.m_20185_() + 2, player.m_20186_() + 3, player.m_20189_());
        player.m_9236_().m_7967_(e);
        // One tick lets the client receive the new entity, which draw() looks up by id.
        game.tick(1);
        return e;
    }

    /** Draws the client's copy of the entity, as the client sees it now. */
    static Frame draw(Entity e) {
        Frame frame = new Frame();
        // Looks up the client's entity by the server entity's id, so a frame shows only state that
        // has already reached the client; callers tick before drawing.
        Entity shown = Minecraft.m_91087_().f_91073_.m_6815_(e.m_19879_());
        // The buffer source builds a new capturing consumer for each render type, so every vertex
        // carries the texture of the type it was drawn with.
        Minecraft.m_91087_().m_91290_().m_114384_(shown, 0, 0, 0, 0f, 0f, new PoseStack(), type -> new VertexConsumer() {
            public void vertex(Vector3f pos, float r, float g, float b, float a, int light, int overlay) {
                frame.vertices.add(new Vertex(type.texture(), pos, r, g, b));
            }

            public void text(String text, Vector3f pos, int light) {
                frame.texts.add(new Text(text, pos));
            }
        }, 0xF000F0);
        return frame;
    }

    @Test
    void everyEntityOfTheModHasItsRenderer() {
        int types = 0;
        for (EntityType<?> type : BuiltInRegistries.f_256780_) {
            // Only entity types in the mod's namespace are counted and checked.
            if (!EntityType.m_20613_(type).m_135827_().equals("infinite_ikea")) continue;
            types++;
            Entity e = spawn(type);
            assertNotNull(Minecraft.m_91087_().m_91290_().m_114382_(e), type.toString());
            // The seat is a riding proxy: it draws nothing and goes at once without a rider.
            if (type != ModEntities.SEAT.get()) assertFalse(draw(e).vertices.isEmpty(), type.toString());
            e.m_146870_();
        }
        // 14 mod entity types and 11 layer definitions are expected; adding a type or model
        // changes these counts.
        assertEquals(14, types);
        assertEquals(11, Minecraft.m_91087_().layerDefinitions.size());
        assertEquals("infinite_ikea:textures/entity/employee/manager.png",
                draw(spawn(ModEntities.STORE_MANAGER.get())).vertices.get(0).texture().toString());
    }

    @Test
    void employeeIsDrawnWithItsTextureAndPosedFromItsState() {
        EmployeeEntity e = spawn(ModEntities.EMPLOYEE.get());
        Frame idle = draw(e);
        assertFalse(idle.vertices.isEmpty());
        assertEquals("infinite_ikea:textures/entity/employee/standard.png", idle.vertices.get(0).texture().toString());
        assertTrue(idle.tinted().isEmpty(), "a wild employee wears no band");
        // Attacking the employee makes it hostile; ten ticks let the new state and pose reach the
        // client.
        player.m_5706_(e);
        game.tick(10);
        Frame hostile = draw(e);
        assertEquals("infinite_ikea:textures/entity/employee/standard_hostile.png", hostile.vertices.get(0).texture().toString());
        // The positions must differ, not only the texture, showing the pose follows the state.
        assertNotEquals(idle.vertices.stream().map(Vertex::pos).toList(), hostile.vertices.stream().map(Vertex::pos).toList());
        EmployeeEntity shown = (EmployeeEntity) Minecraft.m_91087_().f_91073_.m_6815_(e.m_19879_());
        assertTrue(shown.reachAnim(1f) > 0f, "the chasing employee reaches out on the client");
        // Sets f_20919_ on the server entity to 20, and one tick later the model must have sunk,
        // its top more than 0.3 below the idle frame's.
        e.f_20919_ = 20;
        game.tick(1);
        Frame dead = draw(e);
        assertTrue(dead.top() < idle.top() - 0.3f, "collapsed onto the knees: " + dead.top() + " vs " + idle.top());
    }

    @Test
    void hireWearsTheBandFromLevelTwoAndShowsItsStatusUnderTheName() {
        EmployeeEntity e = spawn(ModEntities.EMPLOYEE.get());
        e.m_6593_(Component.m_237113_("Bob"));
        game.tick(1);
        // Before hiring, the custom name is the only string drawn.
        assertEquals(List.of("Bob"), draw(e).texts.stream().map(Text::text).toList());
        e.tameBy(player);
        game.tick(10);
        Frame level1 = draw(e);
        assertTrue(level1.tinted().isEmpty());
        assertEquals("Bob", level1.texts.get(0).text());
        // After hiring, a second string holds the translated status, following by default, drawn
        // below the name.
        assertEquals(Component.m_237115_(CompanionStatus.FOLLOWING.translationKey()).getString(), level1.texts.get(1).text());
        assertTrue(level1.texts.get(1).pos().y() < level1.texts.get(0).pos().y());
        // 60 xp must bring the band, whose first tinted vertex has red 0x16/255; another 140, 200
        // in all, must change it to 0x8A/255.
        e.companion().addXp(60);
        game.tick(1);
        List<Vertex> band = draw(e).tinted();
        assertFalse(band.isEmpty());
        assertEquals(0x16 / 255f, band.get(0).r(), 1e-4);
        e.companion().addXp(140);
        game.tick(1);
        assertEquals(0x8A / 255f, draw(e).tinted().get(0).r(), 1e-4);
    }

    @Test
    void mimicIsAFoldedBoxUntilStruckThenStandsOnItsLegs() {
        FlatPackMimicEntity mimic = spawn(ModEntities.FLAT_PACK_MIMIC.get());
        mimic.m_6593_(Component.m_237113_("Box"));
        game.tick(1);
        Frame hidden = draw(mimic);
        assertTrue(hidden.texts.isEmpty(), "a disguised mimic shows no name");
        // Striking the mimic and waiting 30 ticks lets it drop its disguise on the client.
        player.m_5706_(mimic);
        game.tick(30);
        Frame open = draw(mimic);
        // More vertices and a higher top show the unfolded legs and the raised body.
        assertTrue(open.vertices.size() > hidden.vertices.size(), "legs unfold");
        assertTrue(open.top() > hidden.top(), "body and lid rise");
        assertEquals("Box", open.texts.get(0).text());
    }
}
