// Stand-in for the host (Minecraft + Forge) class LivingEntity, written from the mod's calls: health, attributes,
// effects, armour-less damage with invulnerability ticks, Forge's hurt/damage/death/jump events, death and drops,
// held items and item use, swinging, knockback and a plain walk/gravity travel.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

/**
 * Keeps a living entity's health, effects, damage, death, item use, swinging and walking much as
 * Minecraft with Forge does, but posts fewer events. Damage posts only Forge's damage and death
 * events, not its attack or hurt events, and healing, knockback and adding effects post no Forge
 * event. Death loot always uses a looting level of zero, posts no drops event and drops no
 * experience. A swing always lasts six ticks, whatever the entity's effects. A jump always starts
 * at an upward speed of 0.42, with no jump-boost or block jump factor. Travel has no handling for
 * water, lava, ladders or gliding.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final CombatTracker combatTracker = new CombatTracker(this);
    private float health;
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public boolean f_20890_;
    public boolean f_20911_;
    public InteractionHand f_20912_ = InteractionHand.MAIN_HAND;
    public int f_20913_;
    public int f_20916_, f_20917_;
    public int f_20919_;
    public float f_20920_, f_20921_;
    public float f_20900_, f_20901_, f_20902_;
    protected boolean f_20899_;
    protected float f_20898_;
    private float speed;
    private int noJumpDelay;
    @Nullable
    private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp, lastHurtMobTimestamp;
    @Nullable
    protected Player f_20888_;
    protected int f_20889_;
    protected ItemStack f_20935_ = ItemStack.f_41583_;
    protected int f_20936_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        this.health = m_21233_();
        this.f_20883_ = this.f_20885_ = m_146908_();
    }

    @Override
    protected void m_8097_() {
    }

    /** createLivingAttributes */
    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    // ---- attributes and health ----
    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public boolean m_21224_() { return health <= 0.0F; }
    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }
    public CombatTracker m_21231_() { return combatTracker; }
    @Override
    public boolean m_6087_() { return !m_213877_(); }
    @Override
    public boolean m_6094_() { return m_6084_() && !m_5833_(); }
    public boolean m_6779_(LivingEntity target) { return !(target instanceof Player p && (p.m_5833_() || p.m_7500_())); }

    // ---- effects ----
    public boolean m_7301_(MobEffectInstance effect) { return true; }
    public final boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }

    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        if (!m_7301_(effect)) return false;
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
            return true;
        }
        if (old.m_19558_(effect)) {
            old.m_19544_().m_6386_(this, attributes, old.m_19564_());
            old.m_19544_().m_6385_(this, attributes, old.m_19564_());
            return true;
        }
        return false;
    }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance old = activeEffects.remove(effect);
        if (old == null) return false;
        effect.m_6386_(this, attributes, old.m_19564_());
        return true;
    }

    protected void m_21217_() {
        for (MobEffectInstance effect : new ArrayList<>(activeEffects.values())) {
            if (!effect.m_19552_(this)) m_21195_(effect.m_19544_());
        }
    }

    // ---- damage and death ----
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().m_5776_() || m_21224_()) return false;
        boolean full = true;
        if (f_19802_ > 10 && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_)) {
            if (amount <= f_20898_) return false;
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
            full = false;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20917_ = 10;
            f_20916_ = f_20917_;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) m_6703_(living);
        if (attacker instanceof Player player) {
            f_20888_ = player;
            f_20889_ = 100;
        }
        if (full) {
            m_9236_().m_7605_(this, (byte) 2);
            m_5834_();
            if (attacker != null) {
                m_147240_(0.4, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
            }
        }
        if (m_21224_()) {
            SoundEvent death = m_5592_();
            if (full && death != null) m_5496_(death, m_6121_(), m_6100_());
            m_6667_(source);
        } else if (full) {
            SoundEvent hurt = m_7975_(source);
            if (hurt != null) m_5496_(hurt, m_6121_(), m_6100_());
        }
        return true;
    }

    /** actuallyHurt: Forge's LivingDamageEvent, then the health loss (no armour here). */
    protected void m_6475_(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(damage)) return;
        amount = damage.getAmount();
        if (amount <= 0) return;
        combatTracker.m_289194_(source, amount);
        m_21153_(health - amount);
    }

    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        f_20890_ = true;
        Entity killer = source.m_7639_();
        if (m_9236_() instanceof ServerLevel level) {
            if (killer instanceof LivingEntity living) living.m_214076_(level, this);
            m_6668_(source);
        }
        m_9236_().m_7605_(this, (byte) 3);
    }

    /** dropAllDeathLoot: the type's loot table "<namespace>:entities/<path>", then the entity's own drops. */
    protected void m_6668_(DamageSource source) {
        boolean recentlyHit = f_20889_ > 0;
        ResourceLocation key = EntityType.m_20613_(m_6095_());
        if (key != null) {
            LootTable table = LootTable.get(new ResourceLocation(key.m_135827_(), "entities/" + key.m_135815_()));
            for (ItemStack stack : table.getRandomItems(new LootTable.Context(m_217043_(), null, null))) m_19983_(stack);
        }
        m_7472_(source, 0, recentlyHit);
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { }

    public boolean m_214076_(ServerLevel level, LivingEntity victim) { return true; }

    protected void m_6153_() {
        ++f_20919_;
        if (f_20919_ >= 20 && !m_9236_().m_5776_() && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(RemovalReason.KILLED);
        }
    }

    @Nullable
    public LivingEntity m_21232_() {
        if (f_20888_ != null) return f_20888_;
        return lastHurtByMob;
    }
    @Nullable
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }
    public void m_6703_(@Nullable LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = f_19797_;
    }
    @Nullable
    public LivingEntity m_21214_() { return lastHurtMob; }
    public int m_21215_() { return lastHurtMobTimestamp; }
    public void m_21335_(Entity target) {
        this.lastHurtMob = target instanceof LivingEntity living ? living : null;
        this.lastHurtMobTimestamp = f_19797_;
    }

    /** After a hit: the target knocked back along this attacker's facing by half its attack knockback, this one slowed. */
    protected void knockBackByAttack(Entity target) {
        double knockback = m_21051_(Attributes.f_22282_) != null ? m_21133_(Attributes.f_22282_) : 0.0;
        if (knockback > 0 && target instanceof LivingEntity living) {
            double rad = m_146908_() * Math.PI / 180.0;
            living.m_147240_(knockback * 0.5, Math.sin(rad), -Math.cos(rad));
            m_20256_(m_20184_().m_82542_(0.6, 1.0, 0.6));
        }
    }

    /** knockback: pushes away from (x, z), the direction towards the attacker. */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        this.f_19864_ = true;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-4) return;
        Vec3 motion = m_20184_();
        double vx = x / len * strength, vz = z / len * strength;
        m_20334_(motion.f_82479_ / 2.0 - vx, m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0 - vz);
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Nullable
    protected SoundEvent m_5592_() { return null; }
    protected float m_6121_() { return 1.0F; }
    public float m_6100_() { return (m_217043_().m_188501_() - m_217043_().m_188501_()) * 0.2F + 1.0F; }

    // ---- items ----
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) {
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }
    public void m_21190_(InteractionHand hand) { m_9236_().m_7605_(this, (byte) (hand == InteractionHand.MAIN_HAND ? 47 : 48)); }
    public void m_7938_(Entity taken, int count) { }

    /** startUsingItem: the item in the hand is used for its use duration, ticking its onUseTick. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        this.f_20935_ = stack;
        this.f_20936_ = stack.m_41720_().m_8105_(stack);
        this.usedHand = hand;
    }
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    public boolean m_6117_() { return !f_20935_.m_41619_(); }
    public InteractionHand m_7655_() { return usedHand; }
    public void m_5810_() {
        this.f_20935_ = ItemStack.f_41583_;
        this.f_20936_ = 0;
    }
    private void updateUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usedHand) != f_20935_) {
            m_5810_();
            return;
        }
        f_20935_.m_41720_().m_5929_(m_9236_(), this, f_20935_, f_20936_);
        if (!m_6117_()) return; // the item stopped its own use
        if (--f_20936_ <= 0 && !m_9236_().m_5776_()) {
            ItemStack used = f_20935_;
            ItemStack result = used.m_41720_().m_5922_(used, m_9236_(), this);
            m_5810_();
            m_21008_(usedHand, result);
        }
    }

    // ---- swinging ----
    public void m_6674_(InteractionHand hand) { m_21011_(hand, false); }

    public void m_21011_(InteractionHand hand, boolean updateSelf) {
        if (!f_20911_ || f_20913_ >= swingDuration() / 2 || f_20913_ < 0) {
            f_20913_ = -1;
            f_20911_ = true;
            f_20912_ = hand;
        }
    }

    private int swingDuration() { return 6; }

    protected void m_21203_() {
        int duration = swingDuration();
        if (f_20911_) {
            ++f_20913_;
            if (f_20913_ >= duration) {
                f_20913_ = 0;
                f_20911_ = false;
            }
        } else {
            f_20913_ = 0;
        }
        f_20921_ = (float) f_20913_ / duration;
    }

    public float m_21324_(float partial) {
        float diff = f_20921_ - f_20920_;
        if (diff < 0) diff++;
        return f_20920_ + diff * partial;
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_());
        Vec3 to = new Vec3(other.m_20185_(), other.m_20188_(), other.m_20189_());
        if (to.m_82554_(from) > 128.0) return false;
        return m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    // ---- movement ----
    public void m_21564_(float zza) { this.f_20902_ = zza; }
    public void m_21570_(float xxa) { this.f_20900_ = xxa; }
    public float m_6113_() { return speed; }
    public void m_7910_(float speed) { this.speed = speed; }
    public void m_6862_(boolean jumping) { this.f_20899_ = jumping; }
    public boolean m_5803_() { return false; }
    @Override
    public float m_6080_() { return f_20885_; }
    @Override
    public void m_5616_(float yHeadRot) { this.f_20885_ = yHeadRot; }
    @Override
    public void m_5618_(float yBodyRot) { this.f_20883_ = yBodyRot; }

    /** jumpFromGround, then Forge's LivingJumpEvent. */
    protected void m_6135_() {
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_, 0.42, motion.f_82481_);
        if (m_20142_()) {
            float rad = m_146908_() * ((float) Math.PI / 180F);
            m_20256_(m_20184_().m_82520_(-Math.sin(rad) * 0.2, 0, Math.cos(rad) * 0.2));
        }
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_21224_()) m_6153_();
        else if (!m_9236_().m_5776_()) m_21217_();
        updateUsingItem();
        if (f_20916_ > 0) --f_20916_;
        if (f_20889_ > 0 && --f_20889_ == 0) f_20888_ = null;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) m_6703_(null);
        f_20920_ = f_20921_;
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        if (!m_21224_()) m_8107_();
        m_21203_();
    }

    /** aiStep: the server AI, then walking by the move inputs with gravity and friction. */
    public void m_8107_() {
        if (noJumpDelay > 0) --noJumpDelay;
        if (m_21224_()) {
            f_20899_ = false;
            f_20900_ = f_20902_ = 0;
        } else if (!m_9236_().m_5776_()) {
            m_6140_();
        }
        if (f_20899_ && m_20096_() && noJumpDelay == 0) {
            m_6135_();
            noJumpDelay = 10;
        }
        if (m_20159_()) return;
        m_7023_(new Vec3(f_20900_ * 0.98, f_20901_, f_20902_ * 0.98));
        for (Entity other : m_9236_().m_6249_(this, m_20191_(), e -> e.m_6094_())) other.m_7334_(this);
    }

    protected void m_6140_() { }

    /** travel: input speed along the facing, then gravity, drag and ground friction. */
    public void m_7023_(Vec3 input) {
        float friction = m_20096_() ? 0.6F * 0.91F : 0.91F;
        float speed = m_20096_() ? m_6113_() * (0.21600002F / (friction * friction * friction)) : 0.02F;
        double len = input.m_82556_();
        if (len > 1.0E-7) {
            Vec3 in = (len > 1.0 ? input.m_82541_() : input).m_82490_(speed);
            double sin = Math.sin(m_146908_() * Math.PI / 180.0), cos = Math.cos(m_146908_() * Math.PI / 180.0);
            m_20256_(m_20184_().m_82520_(in.f_82479_ * cos - in.f_82481_ * sin, in.f_82480_, in.f_82481_ * cos + in.f_82479_ * sin));
        }
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 motion = m_20184_();
        double dy = motion.f_82480_;
        if (!m_20068_()) dy -= 0.08;
        m_20334_(motion.f_82479_ * friction, dy * 0.98, motion.f_82481_ * friction);
    }

    // ---- NBT ----
    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
        tag.m_128376_("HurtTime", (short) f_20916_);
        tag.m_128376_("DeathTime", (short) f_20919_);
        tag.m_128365_("Attributes", attributes.m_22180_());
        net.minecraft.nbt.ListTag effects = new net.minecraft.nbt.ListTag();
        for (MobEffectInstance effect : activeEffects.values()) effects.add(effect.m_19555_(new CompoundTag()));
        if (!effects.isEmpty()) tag.m_128365_("ActiveEffects", effects);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Attributes")) attributes.m_22168_(tag.m_128437_("Attributes", 10));
        if (tag.m_128441_("Health")) this.health = tag.m_128457_("Health");
        this.f_20916_ = tag.m_128448_("HurtTime");
        this.f_20919_ = tag.m_128448_("DeathTime");
        net.minecraft.nbt.ListTag effects = tag.m_128437_("ActiveEffects", 10);
        for (int i = 0; i < effects.size(); i++) {
            MobEffectInstance effect = MobEffectInstance.m_19560_(effects.m_128728_(i));
            if (effect != null) m_147207_(effect, null);
        }
    }
}
