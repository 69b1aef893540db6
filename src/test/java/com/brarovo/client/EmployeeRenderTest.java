package com.brarovo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterAll;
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

    record Vertex(ResourceLocation texture, Vector3f pos, float r, float g, float b) {}

    record Text(String text, Vector3f pos) {}

    static final class Frame {
        final List<Vertex> vertices = new ArrayList<>();
        final List<Text> texts = new ArrayList<>();

        List<Vertex> tinted() {
            return vertices.stream().filter(v -> v.r() < 1f || v.g() < 1f || v.b() < 1f).toList();
        }

        float top() {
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

    static <T extends Entity> T spawn(EntityType<T> type) {
        T e = type.m_20615_(player.m_9236_());
        e.m_6034_(0, 70, 0);
        player.m_9236_().m_7967_(e);
        return e;
    }

    static Frame draw(Entity e) {
        Frame frame = new Frame();
        Minecraft.m_91087_().m_91290_().m_114384_(e, 0, 0, 0, 0f, 0f, new PoseStack(), type -> new VertexConsumer() {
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
    void employeeIsDrawnWithItsTextureAndPosedFromItsState() {
        EmployeeEntity e = spawn(ModEntities.EMPLOYEE.get());
        Frame idle = draw(e);
        assertFalse(idle.vertices.isEmpty());
        assertEquals("infinite_ikea:textures/entity/employee/standard.png", idle.vertices.get(0).texture().toString());
        assertTrue(idle.tinted().isEmpty(), "a wild employee wears no band");
        e.f_20919_ = 20;
        Frame dead = draw(e);
        assertTrue(dead.top() < idle.top() - 0.3f, "collapsed onto the knees: " + dead.top() + " vs " + idle.top());
    }

    @Test
    void hireWearsTheBandFromLevelTwoAndShowsItsStatusUnderTheName() {
        EmployeeEntity e = spawn(ModEntities.EMPLOYEE.get());
        e.m_6593_(Component.m_237113_("Bob"));
        assertEquals(List.of("Bob"), draw(e).texts.stream().map(Text::text).toList());
        e.tameBy(player);
        Frame level1 = draw(e);
        assertTrue(level1.tinted().isEmpty());
        assertEquals("Bob", level1.texts.get(0).text());
        assertEquals(Component.m_237115_(CompanionStatus.FOLLOWING.translationKey()).getString(), level1.texts.get(1).text());
        assertTrue(level1.texts.get(1).pos().y() < level1.texts.get(0).pos().y());
        e.companion().addXp(60);
        List<Vertex> band = draw(e).tinted();
        assertFalse(band.isEmpty());
        assertEquals(0x5A / 255f, band.get(0).g(), 1e-4);
        e.companion().addXp(140);
        assertEquals(0x5A / 255f, draw(e).tinted().get(0).g(), 1e-4);
    }

    @Test
    void disguisedMimicHidesItsName() {
        FlatPackMimicEntity mimic = spawn(ModEntities.FLAT_PACK_MIMIC.get());
        mimic.m_6593_(Component.m_237113_("Box"));
        Frame frame = draw(mimic);
        assertFalse(frame.vertices.isEmpty());
        assertTrue(frame.texts.isEmpty());
    }
}
