// Stand-in for the host (Minecraft + Forge) class Entity, written from the mod's calls: position, motion and a
// plain move with block collision, bounding box, synced data, persistent data, passengers, NBT save/load,
// teleport and dimension change through Forge's ITeleporter.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.PortalInfo;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.util.ITeleporter;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID f_19820_;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    protected final SynchedEntityData f_19804_;
    public boolean f_19850_;
    public boolean f_19862_;
    public boolean f_19863_;
    public boolean f_19864_;
    public float f_19789_;
    public float f_19859_, f_19860_;
    public double f_19854_, f_19855_, f_19856_;
    public int f_19802_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private AABB bb;
    private boolean onGround, noGravity, silent, invulnerable;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private float maxUpStep;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private Component customName;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;
    private CompoundTag persistentData;
    private DamageSources damageSources;
    private boolean sprinting, shiftKeyDown;
    private float walkDist, nextStep = 1.0F;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19820_ = UUID.randomUUID();
        this.dimensions = type.m_20680_();
        this.bb = dimensions.m_20393_(position);
        this.f_19804_ = new SynchedEntityData(this);
        // Only the subclass's synced data is defined; the game first defines its own shared flags,
        // air, pose and name data, and Forge also posts EntityConstructing.
        this.m_8097_();
        this.eyeHeight = this.m_6431_(Pose.STANDING, this.dimensions);
    }

    // ---- identity and level ----
    public Level m_9236_() { return level; }
    protected void m_284535_(Level level) { this.level = level; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public UUID m_20148_() { return f_19820_; }
    public void m_20084_(UUID uuid) { this.f_19820_ = uuid; }
    public String m_20149_() { return f_19820_.toString(); }
    public EntityType<?> m_6095_() { return type; }
    public RandomSource m_217043_() { return f_19796_; }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    /**
     * Empty here; the game refreshes the dimensions when the synced pose changes.
     */
    public void m_7350_(EntityDataAccessor<?> key) { }

    public DamageSources m_269291_() {
        // The game takes damage sources from the level; this stub makes one set per entity.
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    /** Forge: data kept with the entity for mods, saved under "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position and rotation ----
    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public double m_20188_() { return position.f_82480_ + eyeHeight; }
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_()); }
    public int m_146903_() { return floor(m_20185_()); }
    public int m_146907_() { return floor(m_20189_()); }
    public ChunkPos m_146902_() { return new ChunkPos(m_20183_()); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    public float m_6080_() { return 0.0F; }
    public void m_5616_(float yHeadRot) { }
    public void m_5618_(float yBodyRot) { }

    protected void m_19915_(float yRot, float xRot) {
        this.yRot = yRot % 360.0F;
        this.xRot = xRot % 360.0F;
    }

    public Direction m_6350_() {
        return Direction.m_122364_(yRot);
    }

    public Vec3 m_20154_() {
        return Vec3.m_82498_(xRot, yRot);
    }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        this.bb = dimensions.m_20393_(position);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        m_19915_(yRot, xRot);
        this.f_19859_ = this.yRot;
        this.f_19860_ = this.xRot;
    }

    public void m_6021_(double x, double y, double z) {
        // Passengers are not moved along here, unlike the game's teleport on a server level.
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        m_6034_(x, y, z);
        m_19915_(yRot, xRot);
    }

    // ---- distance ----
    public double m_20275_(double x, double y, double z) {
        double dx = m_20185_() - x, dy = m_20186_() - y, dz = m_20189_() - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double m_20280_(Entity other) { return m_20275_(other.m_20185_(), other.m_20186_(), other.m_20189_()); }
    public double m_20238_(Vec3 pos) { return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    // ---- bounding box and dimensions ----
    public AABB m_20191_() { return bb; }
    public AABB m_6921_() { return bb.m_82400_(0.5); }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }
    /**
     * Always standing: the stub keeps no synced pose, so crouching or swimming poses never reach
     * dimensions or eye height.
     */
    public Pose m_20089_() { return Pose.STANDING; }
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }

    protected float m_6431_(Pose pose, EntityDimensions dims) {
        return dims.f_20378_ * 0.85F;
    }

    public void m_6210_() {
        this.dimensions = m_6972_(m_20089_());
        this.eyeHeight = m_6431_(m_20089_(), dimensions);
        this.bb = dimensions.m_20393_(position);
    }

    public float m_274421_() { return maxUpStep; }
    public void m_274367_(float step) { this.maxUpStep = step; }

    // ---- motion ----
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
    public void m_5997_(double x, double y, double z) { this.deltaMovement = deltaMovement.m_82520_(x, y, z); }
    public boolean m_20096_() { return onGround; }
    public boolean m_20068_() { return noGravity; }
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    protected void m_5834_() { this.f_19864_ = true; }
    public boolean m_20142_() { return sprinting; }
    public boolean m_20164_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { this.shiftKeyDown = down; }
    /**
     * The game tests for the crouching pose; this stub uses the shift key state.
     */
    public boolean m_6047_() { return shiftKeyDown; }
    /**
     * Always false; the game tracks whether the entity touches water.
     */
    public boolean m_20069_() { return false; }

    /** move: applies the motion with block collision, axis by axis (y first), stepping up to maxUpStep. */
    public void m_6478_(MoverType mover, Vec3 motion) {
        // Unlike the game's move, no entity or world-border collision, block speed factor,
        // in-block effects or fall damage on landing happen here; only block collision shapes stop
        // the box.
        double dy = collide(bb, 0, motion.f_82480_, 0);
        AABB moved = offset(bb, 0, dy, 0);
        double dx = collide(moved, motion.f_82479_, 0, 0);
        moved = offset(moved, dx, 0, 0);
        double dz = collide(moved, 0, 0, motion.f_82481_);
        moved = offset(moved, 0, 0, dz);
        boolean blockedX = dx != motion.f_82479_, blockedZ = dz != motion.f_82481_;
        boolean landed = motion.f_82480_ < 0 && dy != motion.f_82480_;
        if ((blockedX || blockedZ) && (onGround || landed) && maxUpStep > 0) {
            AABB up = offset(bb, 0, collide(bb, 0, maxUpStep, 0), 0);
            double sx = collide(up, motion.f_82479_, 0, 0);
            up = offset(up, sx, 0, 0);
            double sz = collide(up, 0, 0, motion.f_82481_);
            up = offset(up, 0, 0, sz);
            up = offset(up, 0, collide(up, 0, -maxUpStep, 0), 0);
            if (sx * sx + sz * sz > dx * dx + dz * dz) {
                moved = up;
                dx = sx;
                dz = sz;
                blockedX = dx != motion.f_82479_;
                blockedZ = dz != motion.f_82481_;
            }
        }
        this.position = new Vec3((moved.f_82288_ + moved.f_82291_) / 2.0, moved.f_82289_, (moved.f_82290_ + moved.f_82293_) / 2.0);
        this.bb = moved;
        this.f_19862_ = blockedX || blockedZ;
        this.f_19863_ = dy != motion.f_82480_;
        this.onGround = landed;
        if (onGround && m_142319_() != MovementEmission.NONE && m_142319_() != MovementEmission.EVENTS) {
            walkDist += (float) Math.sqrt(dx * dx + dz * dz) * 0.6F;
            if (walkDist > nextStep) {
                nextStep = walkDist + 1.0F;
                BlockPos below = BlockPos.m_274561_(m_20185_(), m_20186_() - 0.2, m_20189_());
                m_7355_(below, level.m_8055_(below));
            }
        }
        if (onGround) f_19789_ = 0.0F;
        else if (dy < 0) f_19789_ -= (float) dy;
        if (blockedX || blockedZ || f_19863_) {
            m_20334_(blockedX ? 0 : deltaMovement.f_82479_, f_19863_ ? 0 : deltaMovement.f_82480_,
                    blockedZ ? 0 : deltaMovement.f_82481_);
        }
    }

    private static AABB offset(AABB box, double x, double y, double z) {
        return new AABB(box.f_82288_ + x, box.f_82289_ + y, box.f_82290_ + z, box.f_82291_ + x, box.f_82292_ + y, box.f_82293_ + z);
    }

    /** How far the box may go along one axis (only one of x, y, z is non-zero) before it meets a block's collision box. */
    private double collide(AABB box, double x, double y, double z) {
        double wanted = x != 0 ? x : y != 0 ? y : z;
        if (wanted == 0) return 0;
        AABB swept = offset(box, x, y, z);
        AABB area = new AABB(Math.min(box.f_82288_, swept.f_82288_), Math.min(box.f_82289_, swept.f_82289_),
                Math.min(box.f_82290_, swept.f_82290_), Math.max(box.f_82291_, swept.f_82291_),
                Math.max(box.f_82292_, swept.f_82292_), Math.max(box.f_82293_, swept.f_82293_));
        double result = wanted;
        for (int bx = floor(area.f_82288_); bx <= floor(area.f_82291_ - 1.0E-7); bx++) {
            for (int by = floor(area.f_82289_) - 1; by <= floor(area.f_82292_ - 1.0E-7); by++) {
                for (int bz = floor(area.f_82290_); bz <= floor(area.f_82293_ - 1.0E-7); bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    VoxelShape shape = level.m_8055_(pos).m_60812_(level, pos);
                    if (shape.m_83281_()) continue;
                    // Each block stops the box at its shape's outer bounds, so stairs or other
                    // non-box shapes block like a full box of that size, unlike the game.
                    AABB s = shape.m_83215_();
                    double minX = s.f_82288_ + bx, minY = s.f_82289_ + by, minZ = s.f_82290_ + bz;
                    double maxX = s.f_82291_ + bx, maxY = s.f_82292_ + by, maxZ = s.f_82293_ + bz;
                    if (x != 0) {
                        if (box.f_82292_ <= minY || box.f_82289_ >= maxY || box.f_82293_ <= minZ || box.f_82290_ >= maxZ) continue;
                        if (x > 0 && box.f_82291_ <= minX + 1.0E-7) result = Math.min(result, minX - box.f_82291_);
                        else if (x < 0 && box.f_82288_ >= maxX - 1.0E-7) result = Math.max(result, maxX - box.f_82288_);
                    } else if (y != 0) {
                        if (box.f_82291_ <= minX || box.f_82288_ >= maxX || box.f_82293_ <= minZ || box.f_82290_ >= maxZ) continue;
                        if (y > 0 && box.f_82292_ <= minY + 1.0E-7) result = Math.min(result, minY - box.f_82292_);
                        else if (y < 0 && box.f_82289_ >= maxY - 1.0E-7) result = Math.max(result, maxY - box.f_82289_);
                    } else {
                        if (box.f_82291_ <= minX || box.f_82288_ >= maxX || box.f_82292_ <= minY || box.f_82289_ >= maxY) continue;
                        if (z > 0 && box.f_82293_ <= minZ + 1.0E-7) result = Math.min(result, minZ - box.f_82293_);
                        else if (z < 0 && box.f_82290_ >= maxZ - 1.0E-7) result = Math.max(result, maxZ - box.f_82290_);
                    }
                }
            }
        }
        return wanted > 0 ? Math.max(0, result) : Math.min(0, result);
    }

    public boolean m_6094_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_5829_() { return false; }

    /** push: the two entities move apart. */
    public void m_7334_(Entity other) {
        if (m_20365_(other)) return;
        double dx = other.m_20185_() - m_20185_(), dz = other.m_20189_() - m_20189_();
        double d = Math.max(Math.abs(dx), Math.abs(dz));
        if (d < 0.01) return;
        d = Math.sqrt(d);
        dx = dx / d * Math.min(1.0, 1.0 / d) * 0.05;
        dz = dz / d * Math.min(1.0, 1.0 / d) * 0.05;
        if (!this.m_20160_() && this.m_6094_()) this.m_5997_(-dx, 0, -dz);
        if (!other.m_20160_() && other.m_6094_()) other.m_5997_(dx, 0, dz);
    }

    /**
     * The game compares root vehicles, so two riders of the same vehicle don't push each other;
     * here only a direct rider or vehicle counts.
     */
    public boolean m_20365_(Entity other) {
        return other == vehicle || passengers.contains(other);
    }

    // ---- ticking ----
    public void m_8119_() {
        m_6075_();
    }

    /** baseTick: previous position, riding position, tick count, invulnerable time. */
    public void m_6075_() {
        // The game's base tick also handles fire, fluids, portals and falling out of the world;
        // none of that happens here.
        this.f_19854_ = m_20185_();
        this.f_19855_ = m_20186_();
        this.f_19856_ = m_20189_();
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
        if (vehicle != null) {
            if (vehicle.m_213877_()) m_8127_();
            else vehicle.m_7332_(this);
        }
        if (f_19802_ > 0) f_19802_--;
        this.f_19797_++;
    }

    // ---- sounds and display ----
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    public boolean m_20067_() { return silent; }
    public void m_20225_(boolean silent) { this.silent = silent; }
    protected MovementEmission m_142319_() { return MovementEmission.ALL; }
    protected void m_7355_(BlockPos pos, BlockState state) { }

    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_(type.m_20675_());
    }
    public Component m_5446_() { return m_7755_(); }
    public boolean m_8077_() { return customName != null; }
    @Nullable public Component m_7770_() { return customName; }
    public void m_6593_(@Nullable Component name) { this.customName = name; }
    public String m_6302_() { return m_7755_().getString(); }
    public void m_213846_(Component message) { }

    public boolean m_5833_() { return false; }
    /**
     * Always false; the game reads the invisible flag from synced data.
     */
    public boolean m_20145_() { return false; }
    public void m_7822_(byte id) { }
    public boolean m_6072_() { return true; }
    public void m_6452_(ServerPlayer player) { }
    public boolean m_7307_(Entity other) { return false; }
    public ItemStack m_142340_() { return ItemStack.f_41583_; }
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public Packet<ClientGamePacketListener> m_5654_() { return new ClientboundAddEntityPacket(this); }

    // ---- damage and removal ----

    public boolean m_6673_(DamageSource source) {
        return m_213877_() || invulnerable && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_)
                && !(source.m_7639_() instanceof Player p && p.m_7500_());
    }

    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        m_5834_();
        return false;
    }

    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_213877_() { return removalReason != null; }
    public void m_142687_(RemovalReason reason) {
        // The game dismounts only for killed or discarded entities; this stub always dismounts and
        // itself calls m_6452_ for every player.
        if (removalReason == null) removalReason = reason;
        if (level instanceof ServerLevel server) for (ServerPlayer p : server.m_6907_()) m_6452_(p);
        m_20153_();
        if (vehicle != null) m_8127_();
    }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        return m_5552_(stack, 0.0F);
    }

    @Nullable
    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.m_5776_()) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + yOffset, m_20189_(), stack);
        item.m_32010_(10);
        level.m_7967_(item);
        return item;
    }

    // ---- passengers ----
    public boolean m_20329_(Entity vehicle) { return m_7998_(vehicle, false); }

    public boolean m_7998_(Entity vehicle, boolean force) {
        // Only a direct passenger is refused as vehicle; the game walks the whole vehicle chain to
        // stop loops, and also posts a Forge mount event.
        if (vehicle == this || vehicle.vehicle == this) return false;
        if (!force && !vehicle.m_7310_(this)) return false;
        if (this.vehicle != null) m_8127_();
        this.vehicle = vehicle;
        vehicle.m_20348_(this);
        vehicle.m_7332_(this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            Entity old = vehicle;
            this.vehicle = null;
            old.m_20351_(this);
            Vec3 out = this instanceof LivingEntity living ? old.m_7688_(living) : old.m_20182_().m_82520_(0, old.m_20206_(), 0);
            m_6021_(out.f_82479_, out.f_82480_, out.f_82481_);
        }
    }

    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }
    protected void m_20348_(Entity passenger) { passengers.add(passenger); }
    protected void m_20351_(Entity passenger) { passengers.remove(passenger); }
    public void m_20153_() { for (Entity p : List.copyOf(passengers)) p.m_8127_(); }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    public boolean m_20159_() { return vehicle != null; }
    @Nullable
    public Entity m_20202_() { return vehicle; }
    public Entity m_20201_() { return vehicle == null ? this : vehicle.m_20201_(); }
    public double m_6048_() { return m_20206_() * 0.75; }
    public double m_6049_() { return 0.0; }

    /** positionRider: puts the passenger on top of this entity. */
    public void m_7332_(Entity passenger) {
        passenger.m_6034_(m_20185_(), m_20186_() + m_6048_() + passenger.m_6049_(), m_20189_());
    }

    public Vec3 m_7688_(LivingEntity passenger) {
        return new Vec3(m_20185_(), m_20191_().f_82292_, m_20189_());
    }

    // ---- NBT ----
    /** saveWithoutId: the common fields, the Forge data and the subclass's additional data. */
    public CompoundTag m_20240_(CompoundTag tag) {
        ListTag pos = new ListTag();
        pos.add(DoubleTag.m_128500_(m_20185_()));
        pos.add(DoubleTag.m_128500_(m_20186_()));
        pos.add(DoubleTag.m_128500_(m_20189_()));
        tag.m_128365_("Pos", pos);
        ListTag motion = new ListTag();
        motion.add(DoubleTag.m_128500_(deltaMovement.f_82479_));
        motion.add(DoubleTag.m_128500_(deltaMovement.f_82480_));
        motion.add(DoubleTag.m_128500_(deltaMovement.f_82481_));
        tag.m_128365_("Motion", motion);
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(yRot));
        rotation.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", f_19820_);
        // Stored as plain text and read back as a literal, losing styling; the game stores JSON
        // and also saves passengers, air, fire and tags.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (silent) tag.m_128379_("Silent", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    /** save: writes the type id and the data; false when the type is not saved or the entity rides another. */
    public boolean m_20223_(CompoundTag tag) {
        // Any removal reason blocks saving here, though the game still saves entities unloaded to
        // a chunk; a missing type key still saves without id, where the game returns false.
        if (removalReason != null || !type.canSerialize() || vehicle != null) return false;
        net.minecraft.resources.ResourceLocation key = EntityType.m_20613_(type);
        if (key != null) tag.m_128359_("id", key.toString());
        m_20240_(tag);
        return true;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        ListTag motion = tag.m_128437_("Motion", 6);
        ListTag rotation = tag.m_128437_("Rotation", 5);
        // The game also resets motion above 10 per axis to zero and clamps the position to the
        // world's limits; neither happens here.
        if (pos.size() == 3) m_7678_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2), yRot, xRot);
        if (motion.size() == 3) m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        if (rotation.size() == 2) {
            m_19915_(rotation.m_128775_(0), rotation.m_128775_(1));
            this.f_19859_ = yRot;
            this.f_19860_ = xRot;
        }
        this.f_19789_ = tag.m_128457_("FallDistance");
        this.onGround = tag.m_128471_("OnGround");
        this.invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) this.f_19820_ = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) this.customName = Component.m_237113_(tag.m_128461_("CustomName"));
        this.silent = tag.m_128471_("Silent");
        this.noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128441_("ForgeData")) this.persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    /** restoreFrom: copies the saved state of another entity (used when an entity moves to another level). */
    public void m_20361_(Entity other) {
        CompoundTag tag = other.m_20240_(new CompoundTag());
        tag.m_128473_("Dimension");
        m_20258_(tag);
    }

    // ---- teleport and dimension change ----
    /** Forge: moves the entity to another level through the teleporter; returns the entity in the new level. */
    @Nullable
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        // Forge's travel-to-dimension event, which can cancel the move, is not posted here.
        if (!(level instanceof ServerLevel current) || m_213877_()) return null;
        PortalInfo info = teleporter.getPortalInfo(this, destination, d ->
                new PortalInfo(m_20182_(), m_20184_(), m_146908_(), m_146909_()));
        if (info == null) return null;
        m_20153_();
        m_8127_();
        Function<Boolean, Entity> reposition = spawnPortal -> {
            Entity moved = type.m_20615_(destination);
            if (moved == null) return null;
            moved.m_20361_(this);
            moved.m_7678_(info.pos.f_82479_, info.pos.f_82480_, info.pos.f_82481_, info.yRot, info.xRot);
            moved.m_20256_(info.speed);
            destination.m_7967_(moved);
            return moved;
        };
        Entity moved = teleporter.placeEntity(this, current, destination, m_146908_(), reposition);
        m_142687_(RemovalReason.CHANGED_DIMENSION);
        return moved;
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }

    public enum MovementEmission {
        NONE, SOUNDS, EVENTS, ALL
    }

    private static int floor(double v) {
        return (int) Math.floor(v);
    }
}
