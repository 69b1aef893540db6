// Stand-in for the host (Forge) class Capability, written from the mod's calls: a capability token.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
