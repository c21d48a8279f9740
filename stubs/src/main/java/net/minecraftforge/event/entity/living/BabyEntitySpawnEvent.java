// Stand-in for the host API type net.minecraftforge.event.entity.living.BabyEntitySpawnEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity.living;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public class BabyEntitySpawnEvent extends Event {
	public PlayerEntity getCausedByPlayer() { return null; }
	public MobEntity getParentA() { return null; }
	public BabyEntitySpawnEvent() {}
}
