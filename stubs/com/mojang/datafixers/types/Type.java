// Stand-in for the host (DataFixerUpper) class com.mojang.datafixers.types.Type, written from the mod's calls
// (a data-fixer type: only named, the mod passes null).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
