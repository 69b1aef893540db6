// Stand-in for the host (Minecraft + Forge) class Player, written from the mod's calls: inventory and held items,
// abilities and game mode, item cooldowns, interacting with and attacking entities, using items on blocks and in
// the air (firing Forge's RightClickBlock), dropping items, menus and the held item's attribute modifiers.
package net.minecraft.world.entity.player;

import com.google.common.collect.Multimap;
import java.util.Map;
import java.util.OptionalInt;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    private final String name;
    protected GameType gameMode = GameType.SURVIVAL;
    @Nullable
    public AbstractContainerMenu f_36096_;
    private ItemStack lastMainHand = ItemStack.f_41583_;

    public Player(Level level, BlockPos pos, float yRot, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        // Minecraft's player constructor places the player at y + 1, one block above the given
        // position, while this stub uses the position's y as it is.
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
        this.f_20885_ = yRot;
    }

    /** createAttributes */
    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1)
                .m_22266_(Attributes.f_22282_).m_22266_(Attributes.f_22283_)
                .m_22266_(ForgeMod.BLOCK_REACH.get()).m_22266_(ForgeMod.ENTITY_REACH.get());
    }

    public String getName() { return name; }
    @Override
    public Component m_7755_() { return Component.m_237113_(name); }
    @Override
    public String m_6302_() { return name; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public FoodData getFoodData() { return foodData; }
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }
    public boolean m_36341_() { return m_20164_(); }
    @Override
    public boolean m_6087_() { return !m_5833_() && super.m_6087_(); }
    public double getBlockReach() { return m_21133_(ForgeMod.BLOCK_REACH.get()) + (m_7500_() ? 0.5 : 0.0); }
    public void m_5661_(Component message, boolean actionBar) { }
    public void m_36220_(ResourceLocation stat) { }
    public boolean m_20310_(int level) { return false; }

    public OptionalInt m_5893_(@Nullable MenuProvider provider) {
        return OptionalInt.empty();
    }

    /**
     * Minecraft switches back to the player's own inventory menu and does not call removed here,
     * whereas this stub leaves the menu null.
     */
    public void m_6915_() {
        if (f_36096_ != null) f_36096_.removed(this);
        f_36096_ = null;
    }

    // ---- held items ----
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.m_36056_();
            case OFFHAND -> inventory.f_35976_.get(0);
            default -> inventory.f_35975_.get(slot.ordinal() - 2);
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.f_35977_, stack);
            case OFFHAND -> inventory.f_35976_.set(0, stack);
            default -> inventory.f_35975_.set(slot.ordinal() - 2, stack);
        }
    }

    /** drop: throws the stack ahead of the player; the thrower is recorded. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        if (traceItem) item.m_32052_(m_20148_());
        Vec3 look = m_20154_();
        // Minecraft adds a small random spread to the throw, while here the motion is always the
        // look vector times 0.3 plus 0.1 upward.
        item.m_20334_(look.f_82479_ * 0.3, look.f_82480_ * 0.3 + 0.1, look.f_82481_ * 0.3);
        m_9236_().m_7967_(item);
        return item;
    }

    /** pick: the block the player looks at within the distance. */
    public HitResult m_19907_(double distance, float partial, boolean fluids) {
        Vec3 eye = m_146892_();
        Vec3 end = eye.m_82549_(m_20154_().m_82490_(distance));
        return m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE,
                fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    // ---- damage ----
    @Override
    public boolean m_6673_(DamageSource source) {
        // Minecraft also makes drowning, fall, fire and freeze damage depend on their gamerules
        // here, which this stub does not.
        return super.m_6673_(source) || abilities.f_35934_ && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_);
    }

    @Override
    protected void m_6668_(DamageSource source) {
        super.m_6668_(source);
        // Minecraft checks the keepInventory gamerule and removes vanishing-cursed items before
        // dropping, and this stub does neither.
        inventory.m_36071_();
    }

    // ---- interaction ----
    /** interactOn: the entity's interact; when that passes, the held item's interactLivingEntity. */
    public InteractionResult m_36157_(Entity entity, InteractionHand hand) {
        // Minecraft first fires Forge's EntityInteract event and returns its result when it is
        // cancelled, but this stub fires no event.
        if (m_5833_()) return InteractionResult.PASS;
        ItemStack stack = m_21120_(hand);
        ItemStack copy = stack.m_41777_();
        InteractionResult result = entity.m_6096_(this, hand);
        if (result.consumesAction()) {
            if (m_7500_() && stack == m_21120_(hand) && stack.m_41613_() < copy.m_41613_()) stack.setCount(copy.m_41613_());
            return result;
        }
        if (!stack.m_41619_() && entity instanceof LivingEntity living) {
            if (m_7500_()) stack = copy;
            InteractionResult used = stack.m_41720_().m_6880_(stack, this, living, hand);
            if (used.consumesAction()) {
                if (stack.m_41619_() && !m_7500_()) m_21008_(hand, ItemStack.f_41583_);
                return used;
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * attack: hits the entity with the attack damage (held item modifiers included), knocks it back by the attack
     * knockback, then the item's hurtEnemy.
     */
    public void m_5706_(Entity target) {
        // Minecraft scales damage by the attack cooldown, adds enchantment bonuses, criticals and
        // sweeps, and fires Forge's AttackEntityEvent, whereas this stub uses the bare attribute
        // value.
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (target.m_6469_(m_269291_().m_269075_(this), damage)) {
            knockBackByAttack(target);
            ItemStack stack = m_21205_();
            if (target instanceof LivingEntity living && !stack.m_41619_()) stack.m_41720_().hurtEnemy(stack, living, this);
            m_21335_(target);
        }
    }

    /** Stand-in for the client's right click in the air: the held item's use; a started use then ticks on. */
    public InteractionResult useItem(InteractionHand hand) {
        if (m_5833_() || m_36335_().isOnCooldown(m_21120_(hand).m_41720_())) return InteractionResult.PASS;
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        ItemStack after = result.getObject();
        if (after != stack || after.m_41619_()) m_21008_(hand, after);
        return result.getResult();
    }

    /**
     * Stand-in for the client's right click on a block: Forge's RightClickBlock (a cancel answers its result), then
     * the block's use (unless sneaking with items in hand), then the held item's useOn.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, hand, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = m_21120_(hand);
        boolean handsBusy = !m_21205_().m_41619_() || !m_21206_().m_41619_();
        if (!(m_36341_() && handsBusy)) {
            BlockState state = m_9236_().m_8055_(pos);
            InteractionResult result = state.m_60734_().m_6227_(state, m_9236_(), pos, this, hand, hit);
            if (result.consumesAction()) return result;
        }
        if (stack.m_41619_() || m_36335_().isOnCooldown(stack.m_41720_())) return InteractionResult.PASS;
        ItemStack copy = stack.m_41777_();
        InteractionResult result = stack.m_41720_().m_6225_(new UseOnContext(this, hand, hit));
        if (m_7500_()) stack.setCount(copy.m_41613_());
        return result;
    }

    // ---- ticking ----
    @Override
    public void m_8119_() {
        if (m_20159_() && m_20164_()) m_8127_();
        super.m_8119_();
        cooldowns.tick();
        updateHeldModifiers();
        if (f_36096_ != null && !m_9236_().m_5776_() && !f_36096_.stillValid(this)) m_6915_();
    }

    /** The main-hand item's attribute modifiers apply while it is held. */
    private void updateHeldModifiers() {
        // Minecraft refreshes modifiers for every equipment slot, armour and offhand included,
        // while this stub tracks only the main hand.
        ItemStack held = m_21205_();
        if (held == lastMainHand) return;
        apply(lastMainHand, false);
        apply(held, true);
        lastMainHand = held;
    }

    private void apply(ItemStack stack, boolean add) {
        if (stack.m_41619_()) return;
        Multimap<Attribute, AttributeModifier> modifiers = stack.m_41720_().m_7167_(EquipmentSlot.MAINHAND);
        for (Map.Entry<Attribute, AttributeModifier> e : modifiers.entries()) {
            AttributeInstance instance = m_21051_(e.getKey());
            if (instance == null) continue;
            instance.m_22120_(e.getValue().m_22209_());
            if (add) instance.m_22118_(e.getValue());
        }
    }

    // ---- NBT ----
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128405_("playerGameType", gameMode.ordinal());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        if (tag.m_128441_("playerGameType")) {
            gameMode = GameType.values()[tag.m_128451_("playerGameType")];
            gameMode.m_46398_(abilities);
        }
    }
}
