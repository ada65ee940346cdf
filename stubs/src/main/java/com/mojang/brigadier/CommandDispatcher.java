// Stand-in for Brigadier's CommandDispatcher: the input is split on spaces; each word matches a literal
// child by name or an argument child whose type parses it, and the last node's command runs.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

	/**
	 * Returns the builder, which here also serves as the node; Brigadier's register builds the
	 * tree and returns a LiteralCommandNode.
	 */
	public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
		roots.add(command);
		return command;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		List<ArgumentBuilder<S, ?>> children = roots;
		ArgumentBuilder<S, ?> node = null;
		for (String word : input.trim().split(" +")) {
			ArgumentBuilder<S, ?> next = null;
			CommandSyntaxException error = null;
			for (ArgumentBuilder<S, ?> child : children) {
				try {
					Object value = child.parse(word);
					if (value != null) {
						next = child;
						arguments.put(child.getName(), value);
						break;
					}
				} catch (CommandSyntaxException e) {
					error = e;
				}
			}
			if (next == null) {
				if (error != null) throw error;
				throw new CommandSyntaxException(node == null ? "Unknown command: " + word : "Incorrect argument for command at '" + word + "'");
			}
			node = next;
			children = next.getChildren();
		}
		if (node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}
}
