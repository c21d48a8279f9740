// Stand-in for Brigadier's CommandSyntaxException (host API), written from the mod's callers.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}

	public Message getRawMessage() {
		return this::getMessage;
	}
}
