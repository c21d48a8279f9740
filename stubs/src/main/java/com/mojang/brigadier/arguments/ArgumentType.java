// Stand-in for Brigadier's ArgumentType (host API), written from the mod's callers.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** parse reads from the reader's cursor: one word, or the whole rest of the line for a greedy type. */
public interface ArgumentType<T> {
	T parse(StringReader reader) throws CommandSyntaxException;
}
