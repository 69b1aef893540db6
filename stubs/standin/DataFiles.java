// Stand-in helper (not a host class): lists the JSON files the classpath holds under
// data/<namespace>/<folder>/, the way the host reads a data pack folder.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class DataFiles {
    private DataFiles() {
    }

    /** Every data/NS/FOLDER/PATH.json on the classpath, keyed NS:PATH, in id order. */
    public static Map<ResourceLocation, JsonObject> json(String folder) {
        Map<String, JsonObject> found = new TreeMap<>();
        // A file that does not parse as a JSON object throws here and ends the whole listing,
        // while the host's data loader logs such a file and skips it.
        try {
            for (URL url : Collections.list(DataFiles.class.getClassLoader().getResources("data"))) {
                if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry e : Collections.list(jar.entries())) {
                        String[] p = e.getName().split("/", 4);
                        if (p.length == 4 && p[0].equals("data") && p[2].equals(folder) && p[3].endsWith(".json")) {
                            try (Reader r = new InputStreamReader(jar.getInputStream(e), StandardCharsets.UTF_8)) {
                                found.put(p[1] + ":" + p[3].substring(0, p[3].length() - 5), JsonParser.parseReader(r).getAsJsonObject());
                            }
                        }
                    }
                } else {
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> namespaces = Files.list(root)) {
                        for (Path ns : namespaces.toList()) {
                            Path dir = ns.resolve(folder);
                            if (!Files.isDirectory(dir)) continue;
                            try (Stream<Path> files = Files.walk(dir)) {
                                for (Path f : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                                    String path = dir.relativize(f).toString().replace('\\', '/');
                                    try (Reader r = Files.newBufferedReader(f)) {
                                        found.put(ns.getFileName() + ":" + path.substring(0, path.length() - 5), JsonParser.parseReader(r).getAsJsonObject());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        Map<ResourceLocation, JsonObject> out = new LinkedHashMap<>();
        found.forEach((id, json) -> out.put(ResourceLocation.m_135820_(id), json));
        return out;
    }
}
