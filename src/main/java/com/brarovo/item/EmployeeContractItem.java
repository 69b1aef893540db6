/*
 * Hires an employee when the contract is used on a living entity. Taming.check decides the outcome
 * on both sides. The client only echoes whether that outcome is SUCCESS. The server either sends
 * an action-bar message naming the reason for refusal, or tames the employee to the player and may
 * use up one contract.
 */
package com.brarovo.item;

import com.brarovo.entity.EmployeeEntity;
import com.brarovo.entity.companion.Taming;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * An employment contract: hire an employee by <em>using</em> the contract on it.
 *
 * <p>When the hire consumes the contract, one is taken from the stack unless the
 * player is in creative mode.
 */
public class EmployeeContractItem extends TooltipItem {

    public EmployeeContractItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6880_(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Any entity that is not an employee becomes null, so Taming.check gets a null variant and
        // an untamed flag, and its verdict covers that case too.
        EmployeeEntity employee = target instanceof EmployeeEntity e ? e : null;
        Taming.Result check = Taming.check(
                employee == null ? null : employee.variant(),
                employee != null && employee.isTamed());

        // On the client nothing is changed; only the predicted result is returned.
        if (player.m_9236_().m_5776_()) {
            // Claim the server's answer so predicted use animations stay consistent.
            return check == Taming.Result.SUCCESS ? InteractionResult.SUCCESS : InteractionResult.PASS;
        }
        if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.PASS;

        if (check != Taming.Result.SUCCESS) {
            // Maps the failed result to the suffix of a translation key. An already-tamed employee
            // gets a different message depending on whether this player owns it, and any result
            // not listed falls to the invalid message.
            String reason = switch (check) {
                case ALREADY_TAMED -> employee.isOwnedBy(serverPlayer)
                        ? "contract_already_yours" : "contract_already_hired";
                case DAMAGED -> "contract_damaged";
                default -> "contract_invalid";
            };
            // The true flag sends the message to the action bar instead of chat.
            serverPlayer.m_5661_(Component.m_237115_("message.infinite_ikea." + reason)
                    .m_130940_(ChatFormatting.GRAY), true);
            return InteractionResult.PASS;
        }

        // Reached only on SUCCESS, so the employee is non-null here.
        employee.tameBy(serverPlayer);
        if (Taming.consumesContract(check) && !serverPlayer.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        // CONSUME is returned whether or not a contract was taken from the stack.
        return InteractionResult.CONSUME;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true; // a signed contract should look signed
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        // The inherited tooltip lines come first, and this second line is appended after them in
        // dark gray.
        tooltip.add(Component.m_237115_("item.infinite_ikea.employee_contract.tooltip2").m_130940_(ChatFormatting.DARK_GRAY));
    }
}
