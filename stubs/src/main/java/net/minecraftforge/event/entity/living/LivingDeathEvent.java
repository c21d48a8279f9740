// Stand-in for the host API type net.minecraftforge.event.entity.living.LivingDeathEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity.living;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.util.DamageSource;

public class LivingDeathEvent extends LivingEvent {
	public DamageSource getSource() { return null; }
	public LivingDeathEvent() {}
}
