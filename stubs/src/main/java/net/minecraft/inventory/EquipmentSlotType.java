// Stand-in for the game engine's EquipmentSlotType (hands and armour slots), written from the mod's callers.
package net.minecraft.inventory;

public enum EquipmentSlotType {
	MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;
}
