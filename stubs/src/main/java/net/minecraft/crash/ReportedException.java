// Stand-in for the game engine's ReportedException (an unchecked exception carrying a CrashReport), written from the mod's callers.
package net.minecraft.crash;

public class ReportedException extends RuntimeException {
	private final CrashReport report;
	public ReportedException(CrashReport report) { super(report.description, report.cause); this.report = report; }
}
