// Stand-in for the host (Minecraft) class net.minecraft.ResourceLocationException, written from the mod's calls.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }
}
