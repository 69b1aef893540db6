// Stand-in for the host (Minecraft) class SerializationContext, written from the mod's calls.
package net.minecraft.advancements.critereon;

public class SerializationContext {
    public static final SerializationContext INSTANCE = new SerializationContext();

    private SerializationContext() {
    }
}
