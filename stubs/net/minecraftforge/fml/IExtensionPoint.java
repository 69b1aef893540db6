// Stand-in for the host (Forge) interface IExtensionPoint, written from the mod's calls: the type of the records a
// mod registers as extension points.
package net.minecraftforge.fml;

public interface IExtensionPoint<T extends Record> {
}
