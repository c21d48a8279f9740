// Stand-in for the host API type net.minecraftforge.event.entity.player.EntityItemPickupEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity.player;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.item.ItemEntity;

public class EntityItemPickupEvent extends PlayerEvent {
	public ItemEntity getItem() { return null; }
	public EntityItemPickupEvent() {}
}
