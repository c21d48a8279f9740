// Stand-in for the game engine's CrashReport (a description and its cause), written from the mod's callers.
package net.minecraft.crash;

public class CrashReport {
	final String description;
	final Throwable cause;
	private CrashReport(String description, Throwable cause) { this.description = description; this.cause = cause; }
	/** makeCrashReport */
	public static CrashReport func_85055_a(Throwable cause, String description) { return new CrashReport(description, cause); }
}
