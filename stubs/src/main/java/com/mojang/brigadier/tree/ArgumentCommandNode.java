// Stand-in for Brigadier's ArgumentCommandNode (host API), written from the mod's callers.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
	private final ArgumentType<T> type;

	/**
	 * Takes no redirect, fork or suggestion provider, unlike Brigadier's constructor.
	 */
	public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) {
		super(name, command, requirement);
		this.type = type;
	}

	public ArgumentType<T> getType() { return type; }

	@Override
	public String getUsageText() { return "<" + getName() + ">"; }
}
