// Stand-in for the host API type net.minecraftforge.event.entity.living.LivingExperienceDropEvent (generated skeleton, written from the mod's callers).
package net.minecraftforge.event.entity.living;

import java.util.*;
import java.util.function.*;
import java.io.*;
import java.nio.file.*;
import net.minecraft.entity.player.PlayerEntity;

public class LivingExperienceDropEvent extends LivingEvent {
	public PlayerEntity getAttackingPlayer() { return null; }
	public int getDroppedExperience() { return 0; }
	public LivingExperienceDropEvent() {}
}
