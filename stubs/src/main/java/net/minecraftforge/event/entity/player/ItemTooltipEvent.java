// Stand-in for the host API type net.minecraftforge.event.entity.player.ItemTooltipEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity.player;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;

public class ItemTooltipEvent extends PlayerEvent {
	public ItemStack getItemStack() { return null; }
	public List<ITextComponent> getToolTip() { return null; }
	public ItemTooltipEvent() {}
}
