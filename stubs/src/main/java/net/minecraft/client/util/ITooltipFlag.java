// Stand-in for the game client's ITooltipFlag (plain), written from the mod's callers.
package net.minecraft.client.util;

public interface ITooltipFlag {
}
