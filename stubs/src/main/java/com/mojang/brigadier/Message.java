// Stand-in for Brigadier's Message (host API), written from the mod's callers.
package com.mojang.brigadier;

public interface Message {
	String getString();
}
