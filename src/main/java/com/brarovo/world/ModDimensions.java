/*
 * Holds the resource key naming the store dimension, built under the mod's namespace with the path
 * infinite_ikea.
 */
package com.brarovo.world;

import com.brarovo.BraroVo;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** Keys for the mod's dimensions. */
public final class ModDimensions {

    private ModDimensions() {
    }

    public static final ResourceKey<Level> STORE_LEVEL = ResourceKey.m_135785_(
            Registries.f_256858_, BraroVo.id("infinite_ikea"));
}
