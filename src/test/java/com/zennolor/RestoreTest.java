/*
 * Checks that a restore request in the config takes precedence at startup. Every sound source goes
 * back to full volume, and the toast reports the restore instead of the automatic lowering.
 */
package com.zennolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.NarratorStatus;
import net.minecraft.client.Options;
import net.minecraft.sounds.SoundSource;

import org.junit.jupiter.api.Test;

class RestoreTest {
    @Test
    void aRequestedRestoreWinsOverTheAutomaticChangeAndBringsBackVanillaAudio() throws IOException {
        // Music at 0.2 and voice at 0.6 give the restore something to undo, and narrator ALL tests
        // the narrator separately.
        Minecraft minecraft = Game.start("soundCategory_music:0.2\nsoundCategory_voice:0.6\nnarrator:ALL\n",
                "{\"restoreVanillaAudioDefaultsOnNextStart\": true, \"hasShownLoudAudioWarning\": true}");
        ZennoLor.applyOnStartup(minecraft, FabricLoader.getInstance().getConfigDir());

        Options saved = Game.savedOptions(minecraft);
        for (SoundSource source : SoundSource.values()) {
            assertEquals(1.0, Game.volume(saved, source), source.getName());
        }
        // Restoring the audio still leaves the narrator off.
        assertEquals(NarratorStatus.OFF, saved.narrator().get());
        ZennoLorConfig config = Game.savedConfig();
        // The request is expected to be used once: it is cleared, and the start is recorded as
        // having applied the initial defaults.
        assertFalse(config.restoreVanillaAudioDefaultsOnNextStart);
        assertTrue(config.hasAppliedInitialAudioDefaults);
        Game.tick(minecraft, 41);
        // The loud-audio warning was shown on an earlier start, so it is not shown again.
        assertEquals(List.of("Shut The Noise Up!: restored vanilla audio defaults."), Game.toasts(minecraft));
    }
}
