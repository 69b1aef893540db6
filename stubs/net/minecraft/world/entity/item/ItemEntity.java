// Stand-in for the host (Minecraft) class ItemEntity, written from the mod's calls: a dropped stack with a pickup
// delay, an age (despawning after five minutes), its thrower and its owner, falling and picked up by players.
package net.minecraft.world.entity.item;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializer;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM = SynchedEntityData.m_135353_(ItemEntity.class,
            new EntityDataSerializer<>() {
                public void m_6856_(net.minecraft.network.FriendlyByteBuf buf, ItemStack value) { }
                public ItemStack m_6709_(net.minecraft.network.FriendlyByteBuf buf) { return ItemStack.f_41583_; }
            });
    private int age;
    private int pickupDelay;
    @Nullable
    private UUID thrower, target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_6034_(x, y, z);
        m_146922_(m_217043_().m_188501_() * 360.0F);
        m_20334_(m_217043_().m_188500_() * 0.2 - 0.1, 0.2, m_217043_().m_188500_() * 0.2 - 0.1);
        m_32045_(stack);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(DATA_ITEM, ItemStack.f_41583_);
    }

    public ItemStack m_32055_() { return f_19804_.m_135370_(DATA_ITEM); }
    public void m_32045_(ItemStack stack) { f_19804_.m_135381_(DATA_ITEM, stack); }
    public int m_32059_() { return age; }
    public boolean m_32063_() { return pickupDelay > 0; }
    public void m_32010_(int delay) { this.pickupDelay = delay; }
    public void m_32052_(@Nullable UUID thrower) { this.thrower = thrower; }

    /** getOwner: the entity that threw the stack, when it is loaded. */
    @Nullable
    public Entity m_19749_() {
        return thrower != null && m_9236_() instanceof ServerLevel level ? level.m_8791_(thrower) : null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_32055_().m_41619_()) {
            m_146870_();
            return;
        }
        if (pickupDelay > 0 && pickupDelay != 32767) --pickupDelay;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0, -0.04, 0));
        m_6478_(MoverType.SELF, m_20184_());
        // The host takes the friction of the block underneath when on the ground; this stub always
        // uses 0.6.
        float friction = m_20096_() ? 0.6F * 0.98F : 0.98F;
        m_20256_(m_20184_().m_82542_(friction, 0.98, friction));
        if (age != -32768) ++age;
        if (!m_9236_().m_5776_() && age >= 6000) m_146870_();
        if (!m_9236_().m_5776_() && pickupDelay == 0) {
            // In the host, players pick items up from their own tick over the same box; here the
            // item polls nearby players.
            for (Player player : m_9236_().m_6443_(Player.class, m_20191_().m_82377_(1.0, 0.5, 1.0), p -> !p.m_5833_())) {
                m_6123_(player);
                if (m_213877_()) break;
            }
        }
    }

    /** playerTouch: the player takes what fits in the inventory (not a stack reserved for someone else). */
    public void m_6123_(Player player) {
        if (m_9236_().m_5776_() || pickupDelay > 0 || target != null && !target.equals(player.m_20148_())) return;
        ItemStack stack = m_32055_();
        int count = stack.m_41613_();
        if (player.m_150109_().m_36054_(stack)) {
            player.m_7938_(this, count);
            if (stack.m_41619_()) m_146870_();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Unlike the host, no Health value is written.
        tag.m_128376_("Age", (short) age);
        tag.m_128376_("PickupDelay", (short) pickupDelay);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
        if (target != null) tag.m_128362_("Owner", target);
        if (!m_32055_().m_41619_()) tag.m_128365_("Item", m_32055_().save(new CompoundTag()));
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        age = tag.m_128448_("Age");
        if (tag.m_128441_("PickupDelay")) pickupDelay = tag.m_128448_("PickupDelay");
        if (tag.m_128403_("Thrower")) thrower = tag.m_128342_("Thrower");
        if (tag.m_128403_("Owner")) target = tag.m_128342_("Owner");
        m_32045_(ItemStack.of(tag.m_128469_("Item")));
        if (m_32055_().m_41619_()) m_146870_();
    }
}
