// Stand-in for the host (Minecraft) class CommandSourceStack: who runs a command, with what
// permission level, on which server, and where its replies go. Written from the mod's calls.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final Consumer<Component> sink;
    private final int permissionLevel;
    private final MinecraftServer server;

    /** {@code sink} receives every reply, success or failure; the console's has level 4. */
    public CommandSourceStack(Consumer<Component> sink, int permissionLevel, MinecraftServer server) {
        this.sink = sink;
        this.permissionLevel = permissionLevel;
        this.server = server;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        sink.accept(message);
    }

    /** sendSuccess; the reply goes to this source only. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        sink.accept(message.get());
    }
}
