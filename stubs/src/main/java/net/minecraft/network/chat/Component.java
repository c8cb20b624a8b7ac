// Stand-in for Minecraft 1.20.1 (not the real game; see README): text shown to a player. A translatable
// text shows its key's English text from the assets/*/lang/en_us.json files on the class path, with the
// arguments put in for %s; the key itself where no file has it.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

/**
 * A plain class here, whereas the game's Component is an interface whose translatable texts
 * resolve through the game's loaded language rather than by reading class-path files on first use.
 */
public class Component {
    private static Map<String, String> language;

    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    /** translatable */
    public static Component m_237115_(String key) {
        return new Component(key, new Object[0], true);
    }

    /** translatable, with arguments */
    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args, true);
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], false);
    }

    public String getString() {
        if (!translatable) {
            return text;
        }
        String format = language().getOrDefault(text, text);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(Locale.ROOT, format, shown);
        } catch (IllegalFormatException e) {
            return format;
        }
    }

    /**
     * Here toString gives the shown text, whereas in the game a component's toString gives a debug
     * form of its contents.
     */
    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (URL assets : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                    URI uri = assets.toURI();
                    if (uri.getScheme().equals("jar")) {
                        try {
                            FileSystems.newFileSystem(uri, Map.of());
                        } catch (FileSystemAlreadyExistsException e) {
                            // opened by an earlier look-up
                        }
                    }
                    try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(Path.of(uri))) {
                        for (Path namespace : namespaces) {
                            Path file = namespace.resolve("lang/en_us.json");
                            if (Files.exists(file)) {
                                try (Reader reader = Files.newBufferedReader(file)) {
                                    for (Map.Entry<String, JsonElement> entry
                                            : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                                        language.put(entry.getKey(), entry.getValue().getAsString());
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the language files", e);
            }
        }
        return language;
    }
}
