// Stand-in for the game engine's TimeCommand (/time set), written from the mod's callers.
package net.minecraft.command.impl;

import net.minecraft.command.CommandSource;

public class TimeCommand {
	/** setTime: sets the day time of the source's world */
	public static int func_198829_a(CommandSource source, int time) {
		source.func_197023_e().func_241114_a_(time);
		return time;
	}
}
