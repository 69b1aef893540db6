package com.brarovo.travel;

import java.util.function.Function;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

/**
 * Moves an entity to another level at exactly the given place and facing, at rest, with no portal
 * searched for or built.
 */
public class FixedTeleporter implements ITeleporter {

    private final Vec3 pos;
    private final float yaw;
    private final float pitch;

    public FixedTeleporter(Vec3 pos, float yaw, float pitch) {
        this.pos = pos;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    @Override
    public PortalInfo getPortalInfo(Entity entity, ServerLevel destWorld, Function<ServerLevel, PortalInfo> defaultPortalInfo) {
        return new PortalInfo(pos, Vec3.f_82478_, yaw, pitch);
    }
}
