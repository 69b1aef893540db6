/*
 * Implements a pushable shopping cart whose server tick either steers it with CartRules toward a
 * point behind the pushing player, or lets it coast under CartRules.FRICTION, and then applies
 * vertical motion and moves it. The pusher is held as an optional UUID in synced entity data.
 * After its initial empty value, grab and release are the only code that change it, and both also
 * reset the shared Strain counter and add or remove the SLOWDOWN_ID speed modifier. The basket is
 * a CartContainer sized through CartRules.slots and is rebuilt when saved data loads or when a
 * larger storage block is taken over. On the client the cart only interpolates toward received
 * positions over three steps.
 */
package com.brarovo.entity.cart;

import com.brarovo.advancement.Achievements;
import com.brarovo.block.StoreBlockType;
import com.brarovo.block.entity.FurnitureStorageBlockEntity;
import com.brarovo.config.IkeaConfig;
import com.brarovo.registry.ModEntities;
import com.brarovo.registry.ModItems;
import com.brarovo.util.Modifiers;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A shopping cart with a chest-like inventory. A player can push it, in which case it follows just behind
 * them and slows them down; enough damage breaks it and drops its contents.
 */
public class ShoppingCartEntity extends Entity {

    /**
     * The pusher's UUID, empty when nobody pushes; isPushed, isPushedBy, activePusher and destroy
     * all read it.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_PUSHER =
            SynchedEntityData.m_135353_(ShoppingCartEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Hurt countdown: set to 10 on each accepted hit and lowered by one per server tick until it
     * reaches zero.
     */
    private static final EntityDataAccessor<Integer> DATA_HURT =
            SynchedEntityData.m_135353_(ShoppingCartEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Identifies the movement speed modifier applied to the player pushing the cart.
     */
    private static final UUID SLOWDOWN_ID = Modifiers.id("pushing_cart");

    /**
     * Not final because takeFromBlock and loading replace it; every construction goes through
     * CartRules.slots, so its size is always a multiple of 9 from 9 to 54.
     */
    private CartContainer basket;
    /**
     * Both grab and release reset it, so a new pusher always starts from zero strain.
     */
    private final CartRules.Strain strain = new CartRules.Strain();
    /**
     * Stores ten times each hit's amount and decays by 0.1 per server tick; the cart breaks once
     * it exceeds 40. For example, a hit of 3 adds 30, and a hit of 2 within the next 100 ticks
     * lifts it above 40.
     */
    private float damage;

    /*
     * Interpolation targets for the client, reached over three ticks.
     */
    private int lerpSteps;
    private double lerpX;
    private double lerpY;
    private double lerpZ;
    private double lerpYRot;

    /**
     * Starts with a basket built from the configured size (27 is the fallback passed to
     * IkeaConfig.integer), rounded up to whole rows; for example, a configured 20 gives (20 + 8) /
     * 9 = 3 rows, or 27 slots.
     */
    public ShoppingCartEntity(EntityType<? extends ShoppingCartEntity> type, Level level) {
        super(type, level);
        this.basket = new CartContainer(CartRules.slots(IkeaConfig.integer(IkeaConfig.CART_SLOTS, 27)));
        this.f_19850_ = true;
        this.m_274367_(0.6F);
    }

    /**
     * Replaces a furniture storage block with a cart holding its contents and hands the cart to the player.
     *
     * @return {@code false} when there is no storage block or the cart could not be spawned
     */
    public static boolean takeFromBlock(ServerLevel level, BlockPos pos, Direction facing, Player player) {
        // Only a FurnitureStorageBlockEntity at pos can become a cart; anything else returns false
        // before the world is touched.
        if (!(level.m_7702_(pos) instanceof FurnitureStorageBlockEntity storage)) {
            return false;
        }
        storage.m_59640_(player);

        ShoppingCartEntity cart = new ShoppingCartEntity(ModEntities.SHOPPING_CART.get(), level);
        // The basket takes the larger of its own size and the block's size so that no block slot
        // is lost. For example, a 54-slot block against a 27-slot default gives a 54-slot basket,
        // rebuilt before any item is copied.
        int slots = Math.max(cart.basket.m_6643_(), storage.m_6643_());
        if (slots != cart.basket.m_6643_()) {
            cart.basket = cart.new CartContainer(CartRules.slots(slots));
        }
        // Fills basket slot i from storage slot i; the basket is at least as large as the storage,
        // so every index exists.
        for (int i = 0; i < storage.m_6643_(); i++) {
            cart.basket.m_6836_(i, storage.m_8016_(i));
        }
        storage.m_6596_();

        // The position arguments centre the cart on the block's x and z at the block's y, with its
        // yaw taken from facing.
        cart.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, facing.m_122435_(), 0.0F);
        if (!level.m_7967_(cart)) {
            // The block stays, and its items go back into it.
            for (int i = 0; i < storage.m_6643_(); i++) {
                storage.m_6836_(i, cart.basket.m_8016_(i));
            }
            return false;
        }
        // The block is removed only after the spawn succeeds, so a refused spawn leaves it in
        // place for the items to return to.
        level.m_7471_(pos, false);
        cart.grab(player);
        return true;
    }

    @Override
    protected void m_8097_() {
        // Fresh and loaded carts start unpushed and unhurt until grab or a hit changes these
        // values.
        this.f_19804_.m_135372_(DATA_PUSHER, Optional.empty());
        this.f_19804_.m_135372_(DATA_HURT, 0);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // The slot count comes from the saved Slots value when present, else from the current
        // basket size, and is normalised by CartRules.slots; for example, a saved 30 becomes 36.
        int slots = CartRules.slots(tag.m_128441_("Slots") ? tag.m_128451_("Slots") : this.basket.m_6643_());
        NonNullList<ItemStack> items = NonNullList.m_122780_(slots, ItemStack.f_41583_);
        ContainerHelper.m_18980_(tag, items);
        this.basket = new CartContainer(slots);
        for (int i = 0; i < slots; i++) {
            this.basket.m_6836_(i, items.get(i));
        }
        this.damage = tag.m_128457_("Damage");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Slots is written beside the items so that a reload rebuilds a basket of the same size
        // instead of the configured default.
        tag.m_128405_("Slots", this.basket.m_6643_());
        NonNullList<ItemStack> items = NonNullList.m_122780_(this.basket.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < items.size(); i++) {
            items.set(i, this.basket.m_8020_(i));
        }
        ContainerHelper.m_18973_(tag, items);
        tag.m_128350_("Damage", this.damage);
    }

    public int hurtTime() {
        return this.f_19804_.m_135370_(DATA_HURT);
    }

    public boolean isPushed() {
        return this.f_19804_.m_135370_(DATA_PUSHER).isPresent();
    }

    public boolean isPushedBy(Player player) {
        // Compares the stored UUID with the player's; false when nobody pushes.
        return this.f_19804_.m_135370_(DATA_PUSHER).map(player.m_20148_()::equals).orElse(false);
    }

    /**
     * Resolves the stored UUID to a player and, when any check fails, releases the cart as a side
     * effect, so callers get null both when there is no pusher and when the pusher has just been
     * dropped.
     */
    private Player activePusher() {
        Optional<UUID> id = this.f_19804_.m_135370_(DATA_PUSHER);
        if (id.isEmpty()) {
            return null;
        }
        Player p = this.m_9236_().m_46003_(id.get());
        if (p == null || !p.m_6084_() || p.m_5833_() || p.m_20159_() || p.m_5803_() || p.m_9236_() != this.m_9236_()) {
            // release accepts the null left by a failed lookup; it then only clears the pusher,
            // damps velocity and skips the modifier removal.
            release(p);
            return null;
        }
        return p;
    }

    /**
     * Before taking over, releases every other cart within 8 blocks of the player's box that this
     * player pushes.
     */
    private void grab(Player player) {
        // A player pushes one cart at a time.
        for (ShoppingCartEntity other : this.m_9236_().m_6443_(
                ShoppingCartEntity.class, player.m_20191_().m_82400_(8.0), c -> c != this && c.isPushedBy(player))) {
            other.release(player);
        }
        this.f_19804_.m_135381_(DATA_PUSHER, Optional.of(player.m_20148_()));
        this.strain.reset();
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        // The modifier is added only when absent, so a repeated grab doesn't stack it;
        // PUSH_SLOWDOWN of -0.15 with MULTIPLY_TOTAL scales speed by 0.85, so 0.1 becomes 0.085.
        if (speed != null && speed.m_22111_(SLOWDOWN_ID) == null) {
            speed.m_22118_(new AttributeModifier(
                    SLOWDOWN_ID, "infinite_ikea:pushing_cart",
                    CartRules.PUSH_SLOWDOWN, AttributeModifier.Operation.MULTIPLY_TOTAL));
        }
        this.m_5496_(SoundEvents.f_11745_, 0.6F, 1.3F);
        Achievements.event(player, "cart");
    }

    /**
     * Clears the pusher and strain, removes the modifier when a player is given, and keeps 30% of
     * horizontal velocity while leaving vertical velocity unchanged.
     */
    private void release(Player player) {
        this.f_19804_.m_135381_(DATA_PUSHER, Optional.empty());
        this.strain.reset();
        if (player != null) {
            AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
            if (speed != null) {
                speed.m_22120_(SLOWDOWN_ID);
            }
        }
        // A release is a let-go, not a shove: bleed off momentum instead of flinging the cart forward.
        this.m_20256_(this.m_20184_().m_82542_(0.3, 1.0, 0.3));
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Only main-hand uses act, so one click is not handled once per hand.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        if (this.m_9236_().m_5776_()) {
            return InteractionResult.SUCCESS;
        }
        boolean mine = isPushedBy(player);
        boolean someoneElse = isPushed() && !mine;

        // When m_36341_ holds, the use toggles pushing instead of opening the basket: the pusher
        // lets go, another player is told the cart is taken, and an unpushed cart is grabbed only
        // from within 3 blocks; every path consumes the use.
        if (player.m_36341_()) {
            if (mine) {
                release(player);
                this.m_5496_(SoundEvents.f_11794_, 0.5F, 1.4F);
            } else if (someoneElse) {
                player.m_5661_(Component.m_237115_("message.infinite_ikea.cart_taken")
                        .m_130940_(ChatFormatting.GRAY), true);
            } else if (player.m_20280_(this) < 9.0) { // within 3 blocks
                grab(player);
            }
            return InteractionResult.CONSUME;
        }

        // Nobody can open a cart another player is pushing; the pusher, or anyone while the cart
        // is unpushed, gets the chest view.
        if (someoneElse) {
            player.m_5661_(Component.m_237115_("message.infinite_ikea.cart_taken")
                    .m_130940_(ChatFormatting.GRAY), true);
            return InteractionResult.CONSUME;
        }
        // The basket size is always a multiple of 9 from 9 to 54, so rows is 1 to 6 and matches a
        // chest menu height.
        int rows = this.basket.m_6643_() / 9;
        player.m_5893_(new SimpleMenuProvider(
                (id, inventory, p) -> new ChestMenu(menuType(rows), id, inventory, this.basket, rows),
                this.m_5446_()));
        this.m_5496_(SoundEvents.f_12012_, 0.5F, 1.2F);
        return InteractionResult.CONSUME;
    }

    /**
     * Any row count other than 1 to 5 takes the default branch, which the row math limits to
     * exactly 6.
     */
    private static MenuType<ChestMenu> menuType(int rows) {
        return switch (rows) {
            case 1 -> MenuType.f_39957_;
            case 2 -> MenuType.f_39958_;
            case 3 -> MenuType.f_39959_;
            case 4 -> MenuType.f_39960_;
            case 5 -> MenuType.f_39961_;
            default -> MenuType.f_39962_;
        };
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The client only interpolates; decay, steering and strain run on the server alone.
        if (this.m_9236_().m_5776_()) {
            tickLerp();
            return;
        }
        if (this.hurtTime() > 0) {
            this.f_19804_.m_135381_(DATA_HURT, this.hurtTime() - 1);
        }
        if (this.damage > 0) {
            // Clamped at zero; for example, 25 damage is gone after 250 untouched ticks.
            this.damage = Math.max(0, this.damage - 0.1F);
        }

        Vec3 v = this.m_20184_();
        // activePusher may release the cart here, in which case this tick already takes the
        // coasting branch.
        Player pusher = activePusher();
        if (pusher != null) {
            // Horizontal velocity is replaced, not added to, because step returns the whole move
            // toward the hold point; vertical velocity is kept.
            double[] step = CartRules.step(this.m_20185_(), this.m_20189_(),
                    pusher.m_20185_(), pusher.m_20189_(), pusher.m_146908_());
            v = new Vec3(step[0], v.f_82480_, step[1]);
            this.m_146922_(CartRules.turn(this.m_146908_(), pusher.m_146908_()));
        } else {
            // Adrift: friction bleeds the momentum off until the cart stops.
            v = new Vec3(v.f_82479_ * CartRules.FRICTION, v.f_82480_, v.f_82481_ * CartRules.FRICTION);
            // Each axis snaps to zero below 0.003 so the cart comes to rest; for example, 0.24
            // damped by 0.55 per tick drops under 0.003 after 8 ticks.
            if (Math.abs(v.f_82479_) < 0.003) {
                v = new Vec3(0, v.f_82480_, v.f_82481_);
            }
            if (Math.abs(v.f_82481_) < 0.003) {
                v = new Vec3(v.f_82479_, v.f_82480_, 0);
            }
        }
        // On the ground, limit the downward speed; in the air, fall with gravity and drag.
        v = new Vec3(v.f_82479_, this.m_20096_() ? Math.max(v.f_82480_, -0.04) : (v.f_82480_ - this.gravity()) * 0.98,
                v.f_82481_);

        // In the air from rest, the first tick gives a vertical speed of (0 - 0.04) * 0.98 =
        // -0.0392.
        this.m_20256_(v);
        // Moves by the velocity just stored, so the gap below is measured after this tick's move.
        this.m_6478_(MoverType.SELF, this.m_20184_());

        if (pusher != null) {
            // The gap is measured to the pusher, not to the hold point, so a cart resting at
            // HOLD_DISTANCE reads about 1.1 and builds no strain.
            double dx = this.m_20185_() - pusher.m_20185_();
            double dz = this.m_20189_() - pusher.m_20189_();
            double gap = Math.sqrt(dx * dx + dz * dz);
            // Breaks free at once past LOST_DISTANCE, or after STRAIN_TICKS consecutive ticks past
            // STRAIN_DISTANCE; release resets the strain.
            if (this.strain.update(gap)) {
                release(pusher);
                pusher.m_5661_(Component.m_237115_("message.infinite_ikea.cart_stuck")
                        .m_130940_(ChatFormatting.GRAY), true);
            }
        }
    }

    @Override
    protected Entity.MovementEmission m_142319_() {
        return Entity.MovementEmission.NONE;
    }

    /**
     * Zero when m_20068_ holds, otherwise 0.04 per tick for the airborne branch of the tick.
     */
    protected double gravity() {
        return this.m_20068_() ? 0 : 0.04;
    }

    /**
     * The cart can be targeted by the player while it exists.
     */
    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    /**
     * A pushed cart is not shoved around by other entities.
     */
    @Override
    public boolean m_6094_() {
        return !isPushed();
    }

    @Override
    public boolean m_5829_() {
        return false;
    }

    /**
     * A pushed cart is never shoved, and carts never shove each other.
     */
    @Override
    public void m_7334_(Entity entity) {
        if (!isPushed() && !(entity instanceof ShoppingCartEntity)) {
            super.m_7334_(entity);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_6673_(source) || this.m_213877_()) {
            return false;
        }
        if (this.m_9236_().m_5776_()) {
            return true;
        }
        // Only hits whose m_7639_ is a Player, or whose type is in the f_268415_ tag, count; any
        // other hit returns false with damage unchanged.
        boolean byPlayer = source.m_7639_() instanceof Player;
        if (!byPlayer && !source.m_269533_(DamageTypeTags.f_268415_)) {
            return false;
        }
        this.f_19804_.m_135381_(DATA_HURT, 10);
        this.m_5834_();
        // A hit from a player with f_35937_ set destroys the cart at once without dropping its
        // item. Otherwise a single hit of 5 on an undamaged cart reaches 50 and breaks it.
        boolean creative = source.m_7639_() instanceof Player p && p.m_150110_().f_35937_;
        this.damage += amount * 10;
        if (creative || this.damage > 40) {
            destroy(!creative);
        } else {
            this.m_5496_(SoundEvents.f_11744_, 0.8F, 0.9F);
        }
        return true;
    }

    /**
     * Releases the pusher first so their slowdown modifier goes, then drops the basket's contents
     * and empties it before removal.
     */
    private void destroy(boolean dropCart) {
        // Looks the pusher up directly rather than through activePusher, so the pusher is cleared
        // even when the lookup yields null.
        Player pusher = this.f_19804_.m_135370_(DATA_PUSHER).map(this.m_9236_()::m_46003_).orElse(null);
        release(pusher);
        Containers.m_18998_(this.m_9236_(), this, this.basket); // everything in the cart drops where it stood
        this.basket.m_6211_();
        if (dropCart) {
            this.m_19983_(new ItemStack(ModItems.blockItem(StoreBlockType.SHOPPING_CART)));
        }
        this.m_5496_(SoundEvents.f_11794_, 1.0F, 0.8F);
        this.m_146870_();
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Any removal on the server releases a pushed cart, so the slowdown modifier is taken off
        // the pusher whenever that player is found.
        if (!this.m_9236_().m_5776_() && this.isPushed()) {
            release(this.f_19804_.m_135370_(DATA_PUSHER).map(this.m_9236_()::m_46003_).orElse(null));
        }
        super.m_142687_(reason);
    }

    @Override
    public ItemStack m_142340_() {
        return new ItemStack(ModItems.blockItem(StoreBlockType.SHOPPING_CART));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    @Override
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        // steps and teleport are ignored; every update is reached over exactly three ticks of
        // tickLerp.
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        this.lerpYRot = yRot;
        this.lerpSteps = 3;
    }

    private void tickLerp() {
        if (this.lerpSteps > 0) {
            // Each step covers 1/lerpSteps of the remaining gap, so from x 0 toward 3 the cart
            // passes 1, then 2, then lands exactly on 3.
            double x = this.m_20185_() + (this.lerpX - this.m_20185_()) / this.lerpSteps;
            double y = this.m_20186_() + (this.lerpY - this.m_20186_()) / this.lerpSteps;
            double z = this.m_20189_() + (this.lerpZ - this.m_20189_()) / this.lerpSteps;
            // Yaw follows the same per-step fraction, applied to the difference after
            // Mth.m_14175_.
            float yRot = this.m_146908_() + (float) Mth.m_14175_(this.lerpYRot - this.m_146908_()) / this.lerpSteps;
            this.m_6034_(x, y, z);
            this.m_19915_(yRot, this.m_146909_());
            this.lerpSteps--;
        }
    }

    /**
     * Render-culling box, slightly larger than the hitbox.
     */
    @Override
    public AABB m_6921_() {
        return this.m_20191_().m_82400_(0.3);
    }

    /**
     * The cart's inventory. It can only be used close to the cart, and while the cart is pushed, only by the
     * player pushing it.
     */
    private final class CartContainer extends SimpleContainer {
        CartContainer(int size) {
            super(size);
        }

        @Override
        public boolean m_6542_(Player player) {
            // Usable only while m_6084_ holds for the cart, within 8 blocks (squared distance
            // under 64), and only by the pusher while the cart is pushed.
            return ShoppingCartEntity.this.m_6084_()
                    && player.m_20280_(ShoppingCartEntity.this) < 64
                    && (!ShoppingCartEntity.this.isPushed() || ShoppingCartEntity.this.isPushedBy(player));
        }
    }
}
