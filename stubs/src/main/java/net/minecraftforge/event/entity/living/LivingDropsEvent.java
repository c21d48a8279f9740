// Stand-in for the host API type net.minecraftforge.event.entity.living.LivingDropsEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity.living;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.util.DamageSource;

public class LivingDropsEvent extends LivingEvent {
	public Collection<ItemEntity> getDrops() { return null; }
	public DamageSource getSource() { return null; }
	public LivingDropsEvent() {}
}
