// Stand-in for the host (Minecraft) class net.minecraft.world.phys.shapes.VoxelShape, written from the mod's calls:
// a shape kept as the boxes it is made of (block coordinates, 0..1 for a full block).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    /** isEmpty */
    public boolean m_83281_() { return boxes.isEmpty(); }

    /** optimize */
    public VoxelShape m_83296_() { return this; }

    /** toAabbs */
    public List<AABB> m_83299_() { return boxes; }

    /** bounds */
    public AABB m_83215_() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB box : boxes) b = b.m_82367_(box);
        return b;
    }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
