// Stand-in for the host API type net.minecraftforge.event.entity.living.LivingEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity.living;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

public class LivingEvent extends EntityEvent {
	public LivingEntity getEntityLiving() { return null; }
	public LivingEvent() {}
	public static class LivingJumpEvent extends LivingEvent {
		public LivingJumpEvent() {}
	}
	public static class LivingUpdateEvent extends LivingEvent {
		public LivingUpdateEvent() {}
	}
}
