/*
 * Checks the two opt-in switches. With lowerJukeboxVolume and affectSoundEffects on, startup is
 * expected to set the jukebox to its configured 0.25 and to lower the effect sources. Master stays
 * full and music still drops to 0.
 */
package com.zennolor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.EnumSet;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.sounds.SoundSource;

import org.junit.jupiter.api.Test;

class SoundEffectsTest {
    @Test
    void theJukeboxAndSoundEffectsAreLoweredWhenTheConfigTurnsThemOn() throws IOException {
        Minecraft minecraft = Game.start(null,
                "{\"lowerJukeboxVolume\": true, \"defaultJukeboxVolume\": 0.25, \"affectSoundEffects\": true}");
        ZennoLor.applyOnStartup(minecraft, FabricLoader.getInstance().getConfigDir());

        Options saved = Game.savedOptions(minecraft);
        assertEquals(1.0, Game.volume(saved, SoundSource.MASTER));
        assertEquals(0.0, Game.volume(saved, SoundSource.MUSIC));
        assertEquals(0.25, Game.volume(saved, SoundSource.RECORDS));
        // EnumSet.range follows declaration order, so WEATHER through VOICE is every source after
        // RECORDS. Each is compared to 0.35 within 1e-6 rather than exactly.
        for (SoundSource source : EnumSet.range(SoundSource.WEATHER, SoundSource.VOICE)) {
            assertEquals(0.35, Game.volume(saved, source), 1.0E-6, source.getName());
        }
    }
}
