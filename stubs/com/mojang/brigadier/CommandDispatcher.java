// Stand-in for brigadier (not served here): a small command tree that parses space-separated words,
// runs the command of the node it ends on and lists suggestions for the last word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    /**
     * Brigadier's register takes a literal builder and returns the built node; this one returns
     * nothing.
     */
    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        // Words are split on single spaces only; brigadier's reader also takes quoted strings,
        // which this stub does not.
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S> node = parse(input, words, words.length, context);
        if (node.command == null) {
            throw new CommandSyntaxException(UNKNOWN, input, input.length());
        }
        return node.command.run(context);
    }

    /** The suggestions for the last word of the input, after the words before it have been parsed. */
    public List<String> getCompletionSuggestions(String input, S source) {
        // Brigadier's version takes a ParseResults and returns a CompletableFuture of Suggestions;
        // this one takes the raw input and source and returns plain strings.
        String[] words = input.split(" ", -1);
        String partial = words[words.length - 1];
        List<String> suggestions = new ArrayList<>();
        try {
            CommandContext<S> context = new CommandContext<>(source);
            for (ArgumentBuilder<S> child : parse(input, words, words.length - 1, context).children.values()) {
                if (!child.requirement.test(source)) {
                    continue;
                }
                if (child.type == null && child.name.startsWith(partial)) {
                    suggestions.add(child.name);
                } else if (child.type != null && child.suggestions != null) {
                    suggestions.addAll(child.suggestions.getSuggestions(context, new SuggestionsBuilder()).join());
                }
            }
        } catch (CommandSyntaxException e) {
            // input that does not parse has no suggestions
        }
        return suggestions;
    }

    private ArgumentBuilder<S> parse(String input, String[] words, int count, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        int cursor = 0;
        for (int i = 0; i < count; i++) {
            ArgumentBuilder<S> next = node.children.get(words[i]);
            if (next != null && (next.type != null || !next.requirement.test(context.getSource()))) {
                next = null;
            }
            CommandSyntaxException failure = null;
            for (ArgumentBuilder<S> child : next != null ? List.<ArgumentBuilder<S>>of() : node.children.values()) {
                if (child.type != null && child.requirement.test(context.getSource())) {
                    try {
                        context.putArgument(child.name, child.type.parse(words[i]));
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        failure = e;
                    }
                }
            }
            if (next == null) {
                String message = failure != null ? failure.getRawMessage() : node == root ? UNKNOWN : "Incorrect argument for command";
                throw new CommandSyntaxException(message, input, cursor);
            }
            node = next;
            cursor += words[i].length() + 1;
        }
        return node;
    }
}
