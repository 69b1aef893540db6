// Stand-in for the host (Minecraft) interface NarratableEntry, written from the mod's calls: a
// marker for what the narrator may read; nothing is narrated.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
