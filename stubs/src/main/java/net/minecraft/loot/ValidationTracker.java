// Stand-in for the game's ValidationTracker (collects the problems found in loot tables; the stand-in checks none), written from the mod's callers.
package net.minecraft.loot;

public class ValidationTracker {
}
