// Stand-in for the host (Minecraft) class ClientPacketListener, written from the mod's calls: the
// client's connection to its server; here always the integrated server in the same JVM.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
}
