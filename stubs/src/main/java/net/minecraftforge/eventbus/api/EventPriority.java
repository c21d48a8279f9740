// Stand-in for the Forge event bus's EventPriority (host API), written from the mod's callers.
package net.minecraftforge.eventbus.api;

/** Listeners run in declaration order of these constants: HIGHEST first. */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
