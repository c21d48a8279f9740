// Stand-in for Brigadier's RootCommandNode (host API), written from the mod's callers.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
	public RootCommandNode() {
		super("", null, s -> true);
	}

	@Override
	public String getUsageText() { return ""; }
}
