// Stand-in for the game engine's PlayerEntity (name, offline UUID, inventory, abilities, food, permission level), written from the mod's callers.
package net.minecraft.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity {
	/** inventory */
	public PlayerInventory field_71071_by = new PlayerInventory(this);
	/** abilities */
	public PlayerAbilities field_71075_bZ = new PlayerAbilities();
	/** container: the player's own inventory screen */
	public final Container field_71069_bz = new PlayerContainer(field_71071_by);
	/** openContainer: the screen now open (a chest's, or the player's own) */
	public Container field_71070_bA = field_71069_bz;
	/** Permission level: 0 for a player, 4 for an op. */
	public int permissionLevel;
	/** Food level (0-20) and exhaustion, which costs one food point per 4. */
	public int foodLevel = 20;
	public float exhaustion;
	private final String name;

	protected PlayerEntity(World world, String name) {
		super(EntityType.PLAYER, world);
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public ITextComponent func_200200_C_() { return new StringTextComponent(name); }
	public String func_195047_I_() { return name; }
	public float func_70047_e() { return 1.62F; }
	protected int func_184840_I() { return permissionLevel; }
	/** hasPermissionLevel */
	public boolean func_211513_k(int level) { return permissionLevel >= level; }
	/** isCreative */
	public boolean func_184812_l_() { return field_71075_bZ.field_75098_d; }
	/** addItemStackToInventory */
	public boolean func_191521_c(ItemStack stack) { return field_71071_by.func_70441_a(stack); }
	/** addExhaustion */
	public void func_71020_j(float amount) {
		exhaustion = Math.min(exhaustion + amount, 40);
		for (; exhaustion >= 4; exhaustion -= 4) foodLevel = Math.max(0, foodLevel - 1);
	}
	/** Hands and armour are inventory slots: the selected hotbar slot, the off-hand slot, armour 36 (feet) to 39 (head). */
	public ItemStack func_184582_a(EquipmentSlotType slot) { return field_71071_by.func_70301_a(inventorySlot(slot)); }
	public void func_184201_a(EquipmentSlotType slot, ItemStack stack) { field_71071_by.func_70299_a(inventorySlot(slot), stack); }
	private int inventorySlot(EquipmentSlotType slot) {
		switch (slot) {
			case MAINHAND: return field_71071_by.field_70461_c;
			case OFFHAND: return 40;
			default: return 36 + slot.ordinal() - EquipmentSlotType.FEET.ordinal();
		}
	}
}
