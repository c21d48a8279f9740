// Stand-in for Brigadier's CommandDispatcher (host API), written from the mod's callers.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class CommandDispatcher<S> {
	private final RootCommandNode<S> root = new RootCommandNode<>();

	public RootCommandNode<S> getRoot() { return root; }

	/** Adds a root literal; one already there under the same name gets this one merged into it. */
	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();
		root.addChild(node);
		return node;
	}

	/** Runs a typed line (without the leading slash): walks the tree word by word and runs the command of the last node reached. */
	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		Map<String, Object> arguments = new LinkedHashMap<>();
		CommandNode<S> node = root;
		while (reader.canRead()) {
			if (node != root) {
				if (reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace at position " + reader.getCursor() + ": " + input);
				if (!reader.canRead(2)) break;
				reader.skip();
			}
			node = next(node, reader, source, arguments);
			if (node == null) throw new CommandSyntaxException("Unknown command at position " + reader.getCursor() + ": " + input);
		}
		if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return node.getCommand().run(new CommandContext<>(source, input, arguments));
	}

	/** A literal child matching the next word wins; otherwise the first argument child whose type parses here. */
	private CommandNode<S> next(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
		int start = reader.getCursor();
		CommandNode<S> literal = node.getChild(reader.readUnquotedString());
		if (literal instanceof LiteralCommandNode && literal.canUse(source)) return literal;
		for (CommandNode<S> child : node.getChildren()) {
			if (!(child instanceof ArgumentCommandNode) || !child.canUse(source)) continue;
			reader.setCursor(start);
			try {
				Object value = ((ArgumentCommandNode<S, ?>) child).getType().parse(reader);
				if (!reader.canRead() || reader.peek() == ' ') {
					arguments.put(child.getName(), value);
					return child;
				}
			} catch (CommandSyntaxException e) {
				// this argument does not fit here; try the next one
			}
		}
		reader.setCursor(start);
		return null;
	}

	/** One usage line per child of node the source may use, e.g. {@code create <name>} or {@code upgrade (list|buy)}. */
	public Map<CommandNode<S>, String> getSmartUsage(CommandNode<S> node, S source) {
		Map<CommandNode<S>, String> result = new LinkedHashMap<>();
		for (CommandNode<S> child : usable(node, source)) result.put(child, wrap(node, usage(child, source), false));
		return result;
	}

	private String usage(CommandNode<S> node, S source) {
		List<CommandNode<S>> children = usable(node, source);
		if (children.isEmpty()) return node.getUsageText();
		if (children.size() == 1) return node.getUsageText() + " " + wrap(node, usage(children.get(0), source), false);
		return node.getUsageText() + " " + wrap(node, children.stream().map(CommandNode::getUsageText).collect(Collectors.joining("|")), true);
	}

	/** Children of an executable node are optional: [..]; a choice between several is (a|b). */
	private String wrap(CommandNode<S> parent, String text, boolean choice) {
		if (parent.getCommand() != null) return "[" + text + "]";
		return choice ? "(" + text + ")" : text;
	}

	private List<CommandNode<S>> usable(CommandNode<S> node, S source) {
		List<CommandNode<S>> list = new ArrayList<>();
		for (CommandNode<S> child : node.getChildren()) if (child.canUse(source)) list.add(child);
		return list;
	}
}
