/*
 * Cross-checks the mixin wiring of all three loaders against the sources. It gathers config names
 * from fabric.mod.json, the pom's MixinConfigs entries and neoforge.mods.toml. It then groups the
 * client mixins that each config lists by that config's package. That map must equal one built by
 * scanning src/main/java for files that contain "@Mixin(".
 */
package com.zennolor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class MixinConfigTest {
    /**
     * The basedir system property must be set to the project root. If it is unset, getProperty
     * gives null and Path.of throws.
     */
    private static final Path BASE_DIRECTORY = Path.of(System.getProperty("basedir"));

    @Test
    void theLoadersNameAMixinConfigForEachMixinPackageListingExactlyItsMixins() throws IOException {
        // Loaders may name the same config, and the TreeSet keeps each name once, so a shared
        // config is read once.
        Set<String> configNames = new TreeSet<>();
        JsonParser.parseString(resource("fabric.mod.json")).getAsJsonObject().getAsJsonArray("mixins")
                .forEach(name -> configNames.add(name.getAsString()));
        addMatches(configNames, "<MixinConfigs>(.+)</MixinConfigs>", Files.readString(BASE_DIRECTORY.resolve("pom.xml")));
        addMatches(configNames, "config = \"(.+)\"", resource("META-INF/neoforge.mods.toml"));

        Map<String, Set<String>> listed = new HashMap<>();
        for (String configName : configNames) {
            JsonObject config = JsonParser.parseString(resource(configName)).getAsJsonObject();
            // Configs with the same package merge into one set, so a mixin listed in two of them
            // counts once.
            Set<String> mixins = listed.computeIfAbsent(config.get("package").getAsString(), key -> new TreeSet<>());
            // Only the client array is read, so mixins listed under any other key are not counted.
            for (JsonElement mixin : config.getAsJsonArray("client")) {
                mixins.add(mixin.getAsString());
            }
        }
        // The whole maps are compared, so an extra package or mixin on either side fails the test,
        // as a missing one does.
        assertEquals(mixinsInSource(), listed);
    }

    private static void addMatches(Set<String> names, String pattern, String text) {
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        while (matcher.find()) {
            names.add(matcher.group(1));
        }
    }

    private static String resource(String name) throws IOException {
        try (InputStream stream = MixinConfigTest.class.getResourceAsStream("/" + name)) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, Set<String>> mixinsInSource() throws IOException {
        Path sources = BASE_DIRECTORY.resolve("src/main/java");
        Map<String, Set<String>> mixins = new HashMap<>();
        try (Stream<Path> files = Files.walk(sources)) {
            // The cast turns the stream's iterator into an Iterable, so that readString's
            // IOException can pass out of the loop, which a forEach lambda would not allow.
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".java"))::iterator) {
                if (Files.readString(file).contains("@Mixin(")) {
                    // The package is taken from the folder under src/main/java, not from the
                    // file's package line, and the class name from the file name.
                    String packageName = sources.relativize(file.getParent()).toString().replace('/', '.');
                    mixins.computeIfAbsent(packageName, key -> new TreeSet<>())
                            .add(file.getFileName().toString().replace(".java", ""));
                }
            }
        }
        return mixins;
    }
}
