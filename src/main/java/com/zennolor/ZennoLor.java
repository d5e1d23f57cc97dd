/*
 * On the first client start it loads a JSON config from the config directory, applies one-time
 * audio changes (lowering music and optionally jukebox and effect volumes, or setting every source
 * back to full when a restore is requested), turns the narrator and accessibility onboarding off
 * as configured, and writes options and config back only when something changed. One-shot flags in
 * the config record what has been done, so later starts skip it. User notices go into a shared
 * static queue that clientTick delivers after a delay: as chat lines once a player and level
 * exist, or as toasts otherwise. The narrator entry points load the config on their own and apply
 * only the accessibility settings.
 */
package com.zennolor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.NarratorStatus;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ZennoLor {
    public static final String MOD_ID = "shut_the_noise_up";
    public static final String MOD_NAME = "Shut The Noise Up!";
    public static final String AUTO_APPLY_MESSAGE = "Shut The Noise Up! lowered Minecraft music volume automatically.";

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static final DateTimeFormatter BACKUP_TIMESTAMP =
            DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss", Locale.ROOT);

    /**
     * Sources touched when affectSoundEffects is on; MASTER, MUSIC and RECORDS are left out, so
     * the effects volume never changes them.
     */
    private static final SoundSource[] SOUND_EFFECT_SOURCES = {
            SoundSource.WEATHER,
            SoundSource.BLOCKS,
            SoundSource.HOSTILE,
            SoundSource.NEUTRAL,
            SoundSource.PLAYERS,
            SoundSource.AMBIENT,
            SoundSource.VOICE
    };

    /**
     * Set before any other work in applyOnStartup, so that method does its work at most once per
     * process, even if a later step throws.
     */
    private static boolean handledStartup;
    /**
     * Only applyOnStartup adds to this list and only clientTick drains it, and both are
     * synchronized on the class, so the list and delay counter are shared under one lock.
     */
    private static final List<String> PENDING_CLIENT_MESSAGES = new ArrayList<>();
    /**
     * Ticks to wait before delivering queued messages; queueClientMessage raises it to at least 40
     * and never shortens a pending wait.
     */
    private static int clientMessageDelayTicks;

    private ZennoLor() {
    }

    /**
     * The three audio branches are exclusive, and a requested restore wins over the automatic
     * lowering. Accessibility defaults then run in every case, and options are saved once at the
     * end if any step moved a value.
     */
    public static synchronized void applyOnStartup(Minecraft minecraft, Path configDirectory) {
        if (handledStartup || minecraft == null || minecraft.options == null) {
            return;
        }

        handledStartup = true;
        Path configPath = configDirectory.resolve(MOD_ID + ".json");
        // shouldSave comes back true when the file was missing, empty or unreadable, or when
        // normalize changed a field.
        ConfigLoadResult loadResult = loadConfig(configPath);
        ZennoLorConfig config = loadResult.config();
        boolean shouldSaveConfig = loadResult.shouldSave();
        boolean changedOptions = false;
        boolean justAutoApplied = false;

        // Clearing the restore flag and marking initial defaults as applied means the next start
        // neither restores again nor lowers the volumes again.
        if (config.restoreVanillaAudioDefaultsOnNextStart) {
            changedOptions = restoreVanillaAudioDefaults(minecraft.options);
            config.restoreVanillaAudioDefaultsOnNextStart = false;
            config.hasAppliedInitialAudioDefaults = true;
            shouldSaveConfig = true;
            queueClientMessage(MOD_NAME + " restored vanilla audio defaults.");
        } else if (config.enableAutomaticVolumeChange && !config.hasAppliedInitialAudioDefaults) {
            changedOptions = applyInitialAudioDefaults(minecraft.options, config);
            config.hasAppliedInitialAudioDefaults = true;
            shouldSaveConfig = true;
            justAutoApplied = true;
            shouldSaveConfig |= queueAutomaticNotification(config);
            LOGGER.info(AUTO_APPLY_MESSAGE);
        } else if (config.hasAppliedInitialAudioDefaults) {
            // On later starts the notice is queued only if it has not been shown yet, for example
            // after normalize reset hasShownAutomaticNotification when upgrading from a version
            // below 4.
            shouldSaveConfig |= queueAutomaticNotification(config);
        }

        changedOptions |= applyAccessibilityDefaults(minecraft.options, config);

        if (changedOptions) {
            minecraft.options.save();
        }

        // Skipped on the start that just lowered the volumes, so the user does not get a
        // loud-slider warning on the same start.
        if (!justAutoApplied) {
            if (warnIfNeeded(minecraft, config)) {
                shouldSaveConfig = true;
            }
        }

        if (shouldSaveConfig) {
            saveConfig(configPath, config);
        }
    }

    /**
     * Loads and normalizes the config on each call without touching handledStartup, changes only
     * the narrator and onboarding settings on the given options, and does not save those options
     * itself; the config is written only when loading reported a change.
     */
    public static void applyAccessibilityBeforeFirstNarratorCheck(Options options, Path configDirectory) {
        if (options == null) {
            return;
        }

        Path configPath = configDirectory.resolve(MOD_ID + ".json");
        ConfigLoadResult loadResult = loadConfig(configPath);
        ZennoLorConfig config = loadResult.config();
        boolean shouldSaveConfig = loadResult.shouldSave();

        applyAccessibilityDefaults(options, config);

        if (shouldSaveConfig) {
            saveConfig(configPath, config);
        }
    }

    public static void applyNarratorBeforeFirstStatusCheck(Minecraft minecraft, Path configDirectory) {
        if (minecraft == null) {
            return;
        }

        applyAccessibilityBeforeFirstNarratorCheck(minecraft.options, configDirectory);
    }

    /**
     * Each call with messages pending counts the delay down first. With a delay of 40, the first
     * 40 calls only decrement and the 41st delivers. The queue is cleared after delivery whether
     * the messages went to chat or to toasts.
     */
    public static synchronized void clientTick(Minecraft minecraft) {
        if (minecraft == null || PENDING_CLIENT_MESSAGES.isEmpty()) {
            return;
        }

        if (clientMessageDelayTicks > 0) {
            clientMessageDelayTicks--;
            return;
        }

        if (minecraft.player != null && minecraft.level != null) {
            for (String message : PENDING_CLIENT_MESSAGES) {
                minecraft.player.sendSystemMessage(Component.literal(message));
            }
        } else {
            for (String message : PENDING_CLIENT_MESSAGES) {
                showToast(minecraft, MOD_NAME, toToastBody(message));
            }
        }

        PENDING_CLIENT_MESSAGES.clear();
    }

    /**
     * Music is always set. Jukebox and effect sources are set only when their flags are on. The
     * result is true if any slider actually moved.
     */
    private static boolean applyInitialAudioDefaults(Options options, ZennoLorConfig config) {
        boolean changed = false;
        changed |= setVolume(options, SoundSource.MUSIC, config.defaultMusicVolume);

        if (config.lowerJukeboxVolume) {
            changed |= setVolume(options, SoundSource.RECORDS, config.defaultJukeboxVolume);
        }

        if (config.affectSoundEffects) {
            for (SoundSource source : SOUND_EFFECT_SOURCES) {
                changed |= setVolume(options, source, config.defaultSoundEffectsVolume);
            }
        }

        return changed;
    }

    private static boolean applyAccessibilityDefaults(Options options, ZennoLorConfig config) {
        boolean changed = false;
        if (config.disableNarrator) {
            changed |= setNarratorStatus(options, NarratorStatus.OFF);
        }
        // Onboarding is only ever switched off here, never back on.
        if (config.disableAccessibilityOnboarding && options.onboardAccessibility) {
            options.onboardAccessibility = false;
            changed = true;
        }
        return changed;
    }

    /**
     * Every SoundSource, MASTER included, goes to 1.0, and the narrator is forced off as well.
     */
    private static boolean restoreVanillaAudioDefaults(Options options) {
        boolean changed = false;
        for (SoundSource source : SoundSource.values()) {
            changed |= setVolume(options, source, 1.0F);
        }
        changed |= setNarratorStatus(options, NarratorStatus.OFF);
        return changed;
    }

    /**
     * The target is clamped to [0, 1] with NaN becoming 0. A slider already within 0.0001 of it
     * counts as unchanged, so it is not written and does not trigger a save; for example, a
     * current value of 0.35000001 against a target of 0.35 returns false.
     */
    private static boolean setVolume(Options options, SoundSource source, float targetVolume) {
        double clamped = clamp01(targetVolume);
        double current = options.getSoundSourceOptionInstance(source).get();
        if (Math.abs(current - clamped) < 0.0001D) {
            return false;
        }

        options.getSoundSourceOptionInstance(source).set(clamped);
        return true;
    }

    private static boolean setNarratorStatus(Options options, NarratorStatus targetStatus) {
        NarratorStatus current = options.narrator().get();
        if (current == targetStatus) {
            return false;
        }

        options.narrator().set(targetStatus);
        return true;
    }

    /**
     * Warns at most once: hasShownLoudAudioWarning is set only when a warning is actually queued.
     * If no slider is loud, nothing is recorded and the check repeats on the next start.
     */
    private static boolean warnIfNeeded(Minecraft minecraft, ZennoLorConfig config) {
        if (!config.warnAboutLoudAudioSettings || config.hasShownLoudAudioWarning) {
            return false;
        }

        List<String> loudSources = new ArrayList<>();
        Options options = minecraft.options;
        for (SoundSource source : SoundSource.values()) {
            // The comparison is inclusive, so with the default threshold of 0.9 a slider at
            // exactly 0.9 is reported.
            if (options.getSoundSourceVolume(source) >= config.loudAudioWarningThreshold) {
                loudSources.add(source.getName());
            }
        }

        if (loudSources.isEmpty()) {
            return false;
        }

        config.hasShownLoudAudioWarning = true;
        queueClientMessage(MOD_NAME + " some audio sliders are still very loud: " + String.join(", ", loudSources));
        return true;
    }

    /**
     * An empty file makes Gson return null and yields plain defaults. A read or parse failure logs
     * the error, moves the bad file aside and starts from defaults. Both cases, like a missing
     * file, ask for a save so a valid file is written.
     */
    private static ConfigLoadResult loadConfig(Path configPath) {
        if (!Files.exists(configPath)) {
            ZennoLorConfig config = new ZennoLorConfig();
            config.normalize();
            return new ConfigLoadResult(config, true);
        }

        try (Reader reader = Files.newBufferedReader(configPath, StandardCharsets.UTF_8)) {
            ZennoLorConfig config = GSON.fromJson(reader, ZennoLorConfig.class);
            if (config == null) {
                config = new ZennoLorConfig();
                return new ConfigLoadResult(config, true);
            }

            boolean normalized = config.normalize();
            return new ConfigLoadResult(config, normalized);
        } catch (IOException | JsonParseException exception) {
            LOGGER.warn("Could not read config {}; a fresh config will be used.", configPath, exception);
            backupBrokenConfig(configPath);
            ZennoLorConfig config = new ZennoLorConfig();
            config.normalize();
            return new ConfigLoadResult(config, true);
        }
    }

    /**
     * Parent directories are created first, and the file is overwritten. An I/O failure is only
     * logged, so the one-shot flags set in this run are not persisted.
     */
    private static void saveConfig(Path configPath, ZennoLorConfig config) {
        try {
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath, StandardCharsets.UTF_8)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException exception) {
            LOGGER.warn("Could not save config {}", configPath, exception);
        }
    }

    private static void backupBrokenConfig(Path configPath) {
        if (!Files.exists(configPath)) {
            return;
        }

        String timestamp = BACKUP_TIMESTAMP.format(LocalDateTime.now());
        // The timestamp has one-second resolution, and Files.move without a replace option fails
        // if that name already exists; that failure is only logged.
        Path backupPath = configPath.resolveSibling(MOD_ID + ".broken-" + timestamp + ".json");
        try {
            Files.move(configPath, backupPath);
        } catch (IOException exception) {
            LOGGER.warn("Could not back up broken config {}", configPath, exception);
        }
    }

    private static void queueClientMessage(String message) {
        PENDING_CLIENT_MESSAGES.add(message);
        clientMessageDelayTicks = Math.max(clientMessageDelayTicks, 40);
    }

    /**
     * Returns true only when it flips hasShownAutomaticNotification, telling the caller the config
     * must be saved.
     */
    private static boolean queueAutomaticNotification(ZennoLorConfig config) {
        if (!config.showOneTimeNotification || config.hasShownAutomaticNotification) {
            return false;
        }

        config.hasShownAutomaticNotification = true;
        queueClientMessage(AUTO_APPLY_MESSAGE);
        return true;
    }

    private static void showToast(Minecraft minecraft, String title, String body) {
        SystemToast.add(
                minecraft.gui.toastManager(),
                SystemToast.SystemToastId.PERIODIC_NOTIFICATION,
                Component.literal(title),
                Component.literal(body)
        );
    }

    /**
     * The toast title already shows the mod name, so a leading "Shut The Noise Up! " is dropped.
     * For example, "Shut The Noise Up! restored vanilla audio defaults." becomes "restored vanilla
     * audio defaults.".
     */
    private static String toToastBody(String message) {
        String prefix = MOD_NAME + " ";
        if (message.startsWith(prefix)) {
            return message.substring(prefix.length());
        }
        return message;
    }

    private static float clamp01(float value) {
        if (Float.isNaN(value)) {
            return 0.0F;
        }

        return Math.max(0.0F, Math.min(1.0F, value));
    }

    /**
     * Pairs the loaded config with whether it must be written back to disk.
     */
    private record ConfigLoadResult(ZennoLorConfig config, boolean shouldSave) {
    }
}
