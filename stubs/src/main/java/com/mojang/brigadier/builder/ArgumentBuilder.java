// Stand-in for Brigadier's ArgumentBuilder; here the builder is also the node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final String name;
	private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
	private Command<S> command;

	protected ArgumentBuilder(String name) {
		this.name = name;
	}

	protected abstract T getThis();

	/** The value this node takes from one word of input, or null when the word is not for it. */
	public abstract Object parse(String word) throws CommandSyntaxException;

	/**
	 * A child whose name is already present is added here as a second node; Brigadier merges it
	 * into the existing one.
	 */
	public T then(ArgumentBuilder<S, ?> child) {
		children.add(child);
		return getThis();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return getThis();
	}

	public String getName() {
		return name;
	}

	public List<ArgumentBuilder<S, ?>> getChildren() {
		return children;
	}

	public Command<S> getCommand() {
		return command;
	}
}
