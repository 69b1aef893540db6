// Stand-in for the host (Mojang) interface Axis, written from the mod's calls: rotations about the
// positive axes as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252436_ = deg -> new Quaternionf().rotationY(deg * (float) (Math.PI / 180.0));
    Axis f_252403_ = deg -> new Quaternionf().rotationZ(deg * (float) (Math.PI / 180.0));

    Quaternionf m_252977_(float degrees);
}
