// Stand-in for the host (Minecraft) class net.minecraft.sounds.SoundEvents, written from the mod's calls.
// The constants the mod names; each is registered under its vanilla id where the mod's use makes it clear, else under
// its field name.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    private SoundEvents() {}

    public static final SoundEvent f_11678_ = register("f_11678_");
    public static final SoundEvent f_11713_ = register("item.book.page_turn");
    public static final SoundEvent f_11714_ = register("f_11714_");
    public static final SoundEvent f_11724_ = register("f_11724_");
    public static final SoundEvent f_11725_ = register("f_11725_");
    public static final SoundEvent f_11744_ = register("f_11744_");
    public static final SoundEvent f_11745_ = register("f_11745_");
    public static final SoundEvent f_11794_ = register("f_11794_");
    public static final SoundEvent f_11842_ = register("item.crossbow.loading_middle");
    public static final SoundEvent f_12012_ = register("f_12012_");
    public static final SoundEvent f_12019_ = register("f_12019_");
    public static final SoundEvent f_12055_ = register("f_12055_");
    public static final SoundEvent f_12056_ = register("f_12056_");
    public static final Holder.Reference<SoundEvent> f_12170_ = registerForHolder("f_12170_");
    public static final SoundEvent f_12275_ = register("entity.player.levelup");
    public static final SoundEvent f_12336_ = register("f_12336_");
    public static final SoundEvent f_12346_ = register("f_12346_");
    public static final SoundEvent f_12444_ = register("block.stone_button.click_on");
    public static final Holder.Reference<SoundEvent> f_12490_ = registerForHolder("ui.button.click");
    public static final SoundEvent f_12507_ = register("f_12507_");

    private static SoundEvent register(String id) {
        ResourceLocation location = new ResourceLocation(id);
        return BuiltInRegistries.f_256894_.register(location, SoundEvent.m_262824_(location));
    }

    /**
     * The holder here is a new reference built from the key and the event, not the one the
     * registry hands back as in vanilla's registerForHolder.
     */
    private static Holder.Reference<SoundEvent> registerForHolder(String id) {
        SoundEvent event = register(id);
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256840_, event.m_11660_()), event);
    }
}
