/*
 * A ChestContainer subclass whose one override logs every call, then passes all arguments
 * unchanged to the superclass.
 */
package AlteLor;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.ItemStack;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SmartChestContainer extends ChestContainer {

	private static final Logger LOGGER = LogManager.getLogger();

	public SmartChestContainer(ContainerType<?> type, int id, PlayerInventory playerInventoryIn, IInventory inventoryIn, int rows) {
		super(type, id, playerInventoryIn, inventoryIn, rows);
	}
	
	@Override
	public ItemStack func_184996_a(int slotId, int dragType, ClickType clickTypeIn, PlayerEntity player) {
		LOGGER.info("We are inside slotclick now!!!");
	    return super.func_184996_a(slotId, dragType, clickTypeIn, player);
	}
	
}
