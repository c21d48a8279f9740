// Stand-in for Forge's ItemTooltipEvent (the tooltip lines of an item, client side; host API), written from the mod's callers.
package net.minecraftforge.event.entity.player;

import java.util.List;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;

/** Handlers add to {@code toolTip} in place. */
public class ItemTooltipEvent extends PlayerEvent {
	private final ItemStack stack;
	private final List<ITextComponent> toolTip;

	public ItemTooltipEvent(ItemStack stack, PlayerEntity player, List<ITextComponent> toolTip) {
		super(player);
		this.stack = stack;
		this.toolTip = toolTip;
	}

	public ItemStack getItemStack() { return stack; }
	public List<ITextComponent> getToolTip() { return toolTip; }
}
