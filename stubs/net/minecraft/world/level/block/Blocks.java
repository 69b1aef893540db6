// Stand-in for the host (Minecraft) class Blocks: the vanilla blocks the mod names, registered under minecraft ids.
// Ids without a clear vanilla identity are named by the role the mod's comments give them.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

public class Blocks {
    public static final Block f_50016_ = register("air",
            new AirBlock(Properties.m_284310_().air().replaceable().noCollission()));
    public static final Block f_50752_ = register("bedrock", new Block(Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));
    public static final Block f_50160_ = register("oak_wall_sign",
            new WallSignBlock(Properties.m_284310_().m_284180_(MapColor.f_283825_).noCollission().m_60978_(1.0F).m_60918_(SoundType.f_56736_)));
    public static final Block f_243890_ = register("oak_hanging_sign",
            new CeilingHangingSignBlock(Properties.m_284310_().m_284180_(MapColor.f_283825_).noCollission().m_60978_(1.0F).m_60918_(SoundType.f_56736_)));
    public static final Block f_50185_ = register("glass_pane",
            new CrossCollisionBlock(Properties.m_284310_().m_60978_(0.3F).m_60918_(SoundType.GLASS).m_60955_()));
    /**
     * Cobweb is a plain Block here, so nothing slows entities inside it as Minecraft's WebBlock
     * does.
     */
    public static final Block f_50033_ = register("cobweb",
            new Block(Properties.m_284310_().noCollission().m_60978_(4.0F)));
    public static final Block f_50542_ = solid("car_park_marking");
    public static final Block f_50498_ = solid("car_park_paving");
    public static final Block f_50501_ = solid("shop_wall");
    public static final Block f_50298_ = solid("shop_wall_variant");
    public static final Block f_50494_ = solid("shop_band");
    public static final Block f_50470_ = solid("shop_roof");
    public static final Block f_50497_ = solid("shop_lintel");
    public static final Block f_50405_ = solid("shop_canopy");
    public static final Block f_50183_ = solid("shop_post");
    public static final Block f_50493_ = solid("car_park_ground");
    public static final Block f_50222_ = solid("shop_ground");

    static {
        // Vanilla blocks the mod's layout names by id alone.
        register("crafting_table", new Block(Properties.m_284310_().m_60978_(2.5F).m_60918_(SoundType.f_56736_)));
        // Carpets and the crafting table are plain full-cube Blocks here, without the thin shape
        // of Minecraft's carpets or the crafting table's menu.
        for (String colour : new String[]{"white", "light_gray", "gray", "light_blue", "blue", "yellow", "brown", "cyan"}) {
            register(colour + "_carpet", new Block(Properties.m_284310_().m_60978_(0.1F).m_60918_(SoundType.f_56745_)));
        }
    }

    private static Block solid(String name) {
        return register(name, new Block(Properties.m_284310_().m_60913_(1.5F, 6.0F)));
    }

    private static Block register(String name, Block block) {
        BuiltInRegistries.f_256975_.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
