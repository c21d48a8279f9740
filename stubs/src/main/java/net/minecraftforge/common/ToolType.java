// Stand-in for Forge's ToolType (the kind of tool a block wants; a name only), written from the mod's callers.
package net.minecraftforge.common;

public final class ToolType {
	public static final ToolType PICKAXE = new ToolType("pickaxe");
	private final String name;

	private ToolType(String name) { this.name = name; }

	public String toString() { return name; }
}
