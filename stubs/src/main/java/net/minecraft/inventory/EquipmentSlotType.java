// Stand-in for the host API type net.minecraft.inventory.EquipmentSlotType (generated skeleton, written from the mod's callers).
package net.minecraft.inventory;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;

public enum EquipmentSlotType {
	MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;
}
