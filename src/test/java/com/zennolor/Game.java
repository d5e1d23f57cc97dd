package com.zennolor;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.main.GameConfig;
import net.minecraft.sounds.SoundSource;

/**
 * The test's own game directory: Surefire's working directory under target/, which the stand-ins
 * take as the game directory, as the launchers do.
 */
final class Game {
    /**
     * Resolved once from the working directory. Every test shares it, so each start clears it
     * first.
     */
    static final Path DIRECTORY = Path.of("").toAbsolutePath();
    static final Path CONFIG = DIRECTORY.resolve("config").resolve(ZennoLor.MOD_ID + ".json");
    static final Path OPTIONS = DIRECTORY.resolve("options.txt");

    private Game() {
    }

    /**
     * Empties the game directory, writes options.txt and the mod's config where given, and builds
     * the client over them.
     */
    static Minecraft start(String options, String config) throws IOException {
        // Reverse order deletes files before their folders, since a folder must be empty to be
        // deleted.
        if (Files.exists(CONFIG.getParent())) {
            try (Stream<Path> paths = Files.walk(CONFIG.getParent())) {
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        // A null options argument leaves no options.txt, so the client starts from the game's
        // defaults.
        Files.deleteIfExists(OPTIONS);
        if (options != null) {
            Files.writeString(OPTIONS, options);
        }
        if (config != null) {
            Files.createDirectories(CONFIG.getParent());
            Files.writeString(CONFIG, config);
        }
        // The new client loads the options.txt just written.
        return new Minecraft(new GameConfig(DIRECTORY.toFile()));
    }

    /**
     * A fresh Options reads options.txt from disk, so it shows what was saved rather than the live
     * values.
     */
    static Options savedOptions(Minecraft minecraft) {
        return new Options(minecraft, DIRECTORY.toFile());
    }

    /**
     * The config as it was last written to disk.
     */
    static ZennoLorConfig savedConfig() throws IOException {
        return new Gson().fromJson(Files.readString(CONFIG), ZennoLorConfig.class);
    }

    static double volume(Options options, SoundSource source) {
        return options.getSoundSourceOptionInstance(source).get();
    }

    // What the Fabric tick hook calls at the end of each client tick.
    static void tick(Minecraft minecraft, int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            ZennoLor.clientTick(minecraft);
        }
    }

    /**
     * Each toast as "title: body", in the order it was added.
     */
    static List<String> toasts(Minecraft minecraft) {
        return minecraft.gui.toastManager().toasts.stream()
                .map(toast -> toast.title.getString() + ": " + toast.body.getString())
                .toList();
    }
}
