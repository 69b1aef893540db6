// Stand-in for the host (Forge) interface ICondition: a recipe load condition. Written from the
// mod's calls.
package net.minecraftforge.common.crafting.conditions;

import net.minecraft.resources.ResourceLocation;

public interface ICondition {
    ResourceLocation getID();

    boolean test(IContext context);

    /** What a condition may consult while recipes load; the mod's condition reads none of it. */
    interface IContext {
        IContext EMPTY = new IContext() {
        };
    }
}
