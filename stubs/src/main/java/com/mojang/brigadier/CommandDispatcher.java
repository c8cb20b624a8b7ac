// Stand-in for Brigadier (a small working replacement, not the real library; see README): the command
// tree, parsing, running and suggestions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, null);

    /** A literal whose name is already registered merges into the existing node. */
    public void register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
    }

    /** Parses the line (without the slash) and runs the command of its last node. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> last = parse(root, new StringReader(input), source, arguments);
        if (last == root || last.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return last.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** What the node reached by the complete words offers for the word being typed. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int split = input.lastIndexOf(' ');
        String partial = input.substring(split + 1);
        Map<String, Object> arguments = new HashMap<>();
        List<String> result = new ArrayList<>();
        try {
            CommandNode<S> node = split < 0 ? root
                    : parse(root, new StringReader(input.substring(0, split)), source, arguments);
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) {
                    continue;
                }
                if (child.getType() == null && child.getName().startsWith(partial)) {
                    result.add(child.getName());
                } else if (child.getSuggestions() != null) {
                    result.addAll(child.getSuggestions().getSuggestions(new CommandContext<>(source, arguments),
                            new SuggestionsBuilder(partial)).join().getList());
                }
            }
        } catch (CommandSyntaxException e) {
            // nothing to offer after words that do not parse
        }
        return CompletableFuture.completedFuture(new Suggestions(result));
    }

    /**
     * Walks the words from the node: a literal that matches the next word wins over the arguments;
     * otherwise each argument the source may use is tried in turn. Returns the node of the last word.
     */
    private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            return node;
        }
        if (node != root) {
            reader.skip();
        }
        int start = reader.getCursor();
        String word = reader.getRemaining().split(" ", -1)[0];
        List<CommandNode<S>> relevant = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.getType() == null && child.getName().equals(word) && child.canUse(source)) {
                relevant.add(child);
            }
        }
        if (relevant.isEmpty()) {
            for (CommandNode<S> child : node.getChildren()) {
                if (child.getType() != null && child.canUse(source)) {
                    relevant.add(child);
                }
            }
        }
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        for (CommandNode<S> child : relevant) {
            reader.setCursor(start);
            Map<String, Object> parsed = new HashMap<>(arguments);
            try {
                if (child.getType() == null) {
                    reader.setCursor(start + word.length());
                } else {
                    parsed.put(child.getName(), child.getType().parse(reader));
                }
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
                }
                CommandNode<S> last = parse(child, reader, source, parsed);
                arguments.putAll(parsed);
                return last;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }
}
