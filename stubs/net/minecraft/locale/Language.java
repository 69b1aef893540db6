// Stand-in for the host (Minecraft) class net.minecraft.locale.Language, written from the mod's calls:
// the en_us translations of every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

public abstract class Language {
    private static volatile Language instance;

    /** getInstance: loaded from the classpath the first time */
    public static Language getInstance() {
        if (instance == null) {
            synchronized (Language.class) {
                // Built once, from the en_us file of every namespace found. The game's default
                // language holds only its own bundled en_us strings, and the game can swap in
                // another language, which this stub has no way to do.
                if (instance == null) instance = fromMap(loadClasspath());
            }
        }
        return instance;
    }

    /** getInstance */
    public static Language m_128107_() { return getInstance(); }

    /** getOrDefault(key, default) */
    public abstract String m_118919_(String key, String defaultValue);

    /** getOrDefault: the key itself when missing */
    public String m_6834_(String key) { return m_118919_(key, key); }

    /** has */
    public abstract boolean m_6722_(String key);

    /** A language over a key -> text map. */
    private static Language fromMap(Map<String, String> table) {
        return new Language() {
            @Override public String m_118919_(String key, String defaultValue) { return table.getOrDefault(key, defaultValue); }
            @Override public boolean m_6722_(String key) { return table.containsKey(key); }
        };
    }

    /** Reads every assets/{@literal *}/lang/en_us.json found on the class path (folders and jars). */
    private static Map<String, String> loadClasspath() {
        Map<String, String> table = new HashMap<>();
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if ("file".equals(root.getProtocol())) {
                    try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
                        for (Path ns : (Iterable<Path>) namespaces::iterator) {
                            Path file = ns.resolve("lang/en_us.json");
                            if (Files.isRegularFile(file)) try (InputStream in = Files.newInputStream(file)) { read(in, table); }
                        }
                    }
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (var e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.matches("assets/[^/]+/lang/en_us\\.json")) try (InputStream in = jar.getInputStream(jar.getEntry(name))) { read(in, table); }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return table;
    }

    private static void read(InputStream in, Map<String, String> table) {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        // Values are kept exactly as written, whereas the game's loader rewrites unsupported %d
        // and %f style markers to %s. A key found in two files keeps whichever file was read last.
        for (Map.Entry<String, JsonElement> e : json.entrySet()) table.put(e.getKey(), e.getValue().getAsString());
    }
}
