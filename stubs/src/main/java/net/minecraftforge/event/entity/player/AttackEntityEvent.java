// Stand-in for the host API type net.minecraftforge.event.entity.player.AttackEntityEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity.player;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.Entity;

public class AttackEntityEvent extends PlayerEvent {
	public Entity getTarget() { return null; }
	public AttackEntityEvent() {}
}
