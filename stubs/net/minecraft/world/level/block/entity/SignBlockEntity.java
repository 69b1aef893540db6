// Stand-in for the host (Minecraft) class SignBlockEntity, written from the mod's calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.level.block.state.BlockState;

/** The text on both sides of a sign, and whether it is waxed against edits. */
public class SignBlockEntity extends BlockEntity {
    public static final BlockEntityType<SignBlockEntity> TYPE = new BlockEntityType<>(SignBlockEntity::new);

    private SignText frontText = new SignText();
    private SignText backText = new SignText();
    private boolean waxed;

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }

    public SignText getFrontText() {
        return frontText;
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("front_text")) {
            // A side that fails to parse is dropped silently and the old text stays; Minecraft
            // logs the error and keeps any partial result.
            SignText.f_276558_.parse(NbtOps.f_128958_, tag.m_128423_("front_text")).result().ifPresent(t -> frontText = t);
        }
        if (tag.m_128441_("back_text")) {
            SignText.f_276558_.parse(NbtOps.f_128958_, tag.m_128423_("back_text")).result().ifPresent(t -> backText = t);
        }
        waxed = tag.m_128471_("is_waxed");
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        SignText.f_276558_.encodeStart(NbtOps.f_128958_, frontText).result().ifPresent(t -> tag.m_128365_("front_text", t));
        SignText.f_276558_.encodeStart(NbtOps.f_128958_, backText).result().ifPresent(t -> tag.m_128365_("back_text", t));
        tag.m_128379_("is_waxed", waxed);
    }
}
