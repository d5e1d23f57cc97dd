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

class FirstStartTest {
    @Test
    void theFirstStartLowersTheMusicAndShowsTheNotificationToastAfterTheDelay() throws IOException {
        // With no config this is a first start, and options.txt has the narrator on.
        Minecraft minecraft = Game.start("narrator:ALL\n", null);
        // What the Fabric mixin calls at the end of Minecraft's constructor.
        ZennoLor.applyOnStartup(minecraft, FabricLoader.getInstance().getConfigDir());

        // Reads options.txt back, so the asserts see what was saved, not the live object.
        Options saved = Game.savedOptions(minecraft);
        assertEquals(0.0, Game.volume(saved, SoundSource.MUSIC));
        // The jukebox and the sound effects stay as they are unless the config turns them on.
        assertEquals(1.0, Game.volume(saved, SoundSource.RECORDS));
        assertEquals(1.0, Game.volume(saved, SoundSource.WEATHER));
        assertEquals(NarratorStatus.OFF, saved.narrator().get());
        assertFalse(saved.onboardAccessibility);
        assertTrue(Game.savedConfig().hasAppliedInitialAudioDefaults);

        // Forty ticks show nothing; the toast comes on the 41st.
        Game.tick(minecraft, 40);
        assertEquals(List.of(), Game.toasts(minecraft));
        Game.tick(minecraft, 1);
        // No loud-audio warning on the start that lowered the volume; the title holds the mod name.
        assertEquals(List.of("Shut The Noise Up!: lowered Minecraft music volume automatically."), Game.toasts(minecraft));
    }
}
