/*
 * Holds the settings as public fields that Gson reads from and writes to JSON; fields missing from
 * a file keep their initializer defaults. normalize upgrades configs written at an older
 * configVersion and clamps the four float settings into [0, 1], returning whether anything changed
 * so the caller knows to save.
 */
package com.zennolor;

public final class ZennoLorConfig {
    private static final int CURRENT_CONFIG_VERSION = 4;

    public int configVersion = CURRENT_CONFIG_VERSION;
    public boolean enableAutomaticVolumeChange = true;
    public boolean hasAppliedInitialAudioDefaults = false;

    public float defaultMusicVolume = 0.0F;
    public boolean lowerJukeboxVolume = false;
    public float defaultJukeboxVolume = 0.0F;
    public boolean disableNarrator = true;
    public boolean disableAccessibilityOnboarding = true;

    public boolean affectSoundEffects = false;
    public float defaultSoundEffectsVolume = 0.35F;

    public boolean showOneTimeNotification = true;
    public boolean hasShownAutomaticNotification = false;

    public boolean warnAboutLoudAudioSettings = true;
    public float loudAudioWarningThreshold = 0.9F;
    public boolean hasShownLoudAudioWarning = false;
    public boolean restoreVanillaAudioDefaultsOnNextStart = false;

    /**
     * The version steps add up: a version 1 config gets all three resets, while a version 3 config
     * only has its notification flag reset before the version becomes 4. A version above 4 is also
     * set back to 4 and counts as a change.
     */
    boolean normalize() {
        boolean changed = false;

        if (configVersion < 2) {
            disableNarrator = true;
            changed = true;
        }

        if (configVersion < 3) {
            disableAccessibilityOnboarding = true;
            changed = true;
        }

        if (configVersion < 4) {
            // Show the automatic notification once more after upgrading from an older config.
            hasShownAutomaticNotification = false;
            changed = true;
        }

        if (configVersion != CURRENT_CONFIG_VERSION) {
            configVersion = CURRENT_CONFIG_VERSION;
            changed = true;
        }

        NormalizedFloat music = normalizeFloat(defaultMusicVolume);
        defaultMusicVolume = music.value();
        changed |= music.changed();

        NormalizedFloat jukebox = normalizeFloat(defaultJukeboxVolume);
        defaultJukeboxVolume = jukebox.value();
        changed |= jukebox.changed();

        NormalizedFloat soundEffects = normalizeFloat(defaultSoundEffectsVolume);
        defaultSoundEffectsVolume = soundEffects.value();
        changed |= soundEffects.changed();

        NormalizedFloat warningThreshold = normalizeFloat(loudAudioWarningThreshold);
        loudAudioWarningThreshold = warningThreshold.value();
        changed |= warningThreshold.changed();

        return changed;
    }

    /**
     * Float.compare treats any difference as a change: 1.5 becomes 1.0, NaN becomes 0.0, and even
     * -0.0 becomes 0.0, and all of these report changed as true.
     */
    private static NormalizedFloat normalizeFloat(float value) {
        float normalized = clamp01(value);
        return new NormalizedFloat(normalized, Float.compare(value, normalized) != 0);
    }

    private static float clamp01(float value) {
        if (Float.isNaN(value)) {
            return 0.0F;
        }

        return Math.max(0.0F, Math.min(1.0F, value));
    }

    private record NormalizedFloat(float value, boolean changed) {
    }
}
