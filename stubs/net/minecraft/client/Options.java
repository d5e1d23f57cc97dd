// Stand-in for the game's client options, so the mod builds and runs without Minecraft: the volume
// of each sound source, the narrator status and the accessibility onboarding flag, kept in
// options.txt in the game directory as one key:value a line.
package net.minecraft.client;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

public class Options {
    private static final String SOUND_KEY_PREFIX = "soundCategory_";

    private final File optionsFile;
    private final Map<SoundSource, OptionInstance<Double>> soundSourceVolumes = new EnumMap<>(SoundSource.class);
    // The game's defaults: every volume full, the narrator off, the onboarding screen on.
    private final OptionInstance<NarratorStatus> narrator = new OptionInstance<>(NarratorStatus.OFF);
    public boolean onboardAccessibility = true;

    public Options(Minecraft minecraft, File gameDirectory) {
        optionsFile = new File(gameDirectory, "options.txt");
        for (SoundSource source : SoundSource.values()) {
            soundSourceVolumes.put(source, new OptionInstance<>(1.0D));
        }
        if (optionsFile.exists()) {
            load();
        }
    }

    private void load() {
        try {
            for (String line : Files.readAllLines(optionsFile.toPath())) {
                String[] keyAndValue = line.split(":", 2);
                if (keyAndValue.length == 2) {
                    read(keyAndValue[0], keyAndValue[1]);
                }
            }
        } catch (IOException exception) {
            // A read failure throws here, whereas the game's Options logs a failed load and keeps
            // its defaults.
            throw new UncheckedIOException(exception);
        }
    }

    private void read(String key, String value) {
        if (key.equals("narrator")) {
            narrator.set(NarratorStatus.valueOf(value));
        } else if (key.equals("onboardAccessibility")) {
            onboardAccessibility = Boolean.parseBoolean(value);
        }
        for (SoundSource source : SoundSource.values()) {
            if (key.equals(SOUND_KEY_PREFIX + source.getName())) {
                soundSourceVolumes.get(source).set(Double.parseDouble(value));
            }
        }
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        for (SoundSource source : SoundSource.values()) {
            lines.add(SOUND_KEY_PREFIX + source.getName() + ":" + getSoundSourceOptionInstance(source).get());
        }
        lines.add("narrator:" + narrator.get().name());
        lines.add("onboardAccessibility:" + onboardAccessibility);
        try {
            Files.write(optionsFile.toPath(), lines);
        } catch (IOException exception) {
            // A write failure throws here, whereas the game's Options logs a failed save and
            // carries on.
            throw new UncheckedIOException(exception);
        }
    }

    public OptionInstance<Double> getSoundSourceOptionInstance(SoundSource source) {
        return soundSourceVolumes.get(source);
    }

    public float getSoundSourceVolume(SoundSource source) {
        return getSoundSourceOptionInstance(source).get().floatValue();
    }

    public OptionInstance<NarratorStatus> narrator() {
        return narrator;
    }
}
