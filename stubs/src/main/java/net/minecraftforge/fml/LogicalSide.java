// Stand-in for FML's LogicalSide, written from the mod's callers.
package net.minecraftforge.fml;

public enum LogicalSide {
	CLIENT, SERVER;
}
