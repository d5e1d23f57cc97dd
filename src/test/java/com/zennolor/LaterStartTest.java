/*
 * Covers a start after the first one, when the initial defaults were already applied and the
 * notification already shown. The startup is expected to change no option. With a player in a
 * world, it is expected to warn in chat rather than by toast.
 */
package com.zennolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class LaterStartTest {
    @Test
    void aLaterStartChangesNoOptionAndWarnsInChatAboutSlidersAtOrAboveTheThreshold() throws IOException {
        String options = "soundCategory_music:0.5\nsoundCategory_record:0.4\nonboardAccessibility:false\n";
        Minecraft minecraft = Game.start(options, "{\"hasAppliedInitialAudioDefaults\": true,"
                + " \"hasShownAutomaticNotification\": true, \"loudAudioWarningThreshold\": 0.5}");
        // A player and a level make the client look in-world, so the warning is expected in the
        // player's chat.
        minecraft.player = new LocalPlayer();
        minecraft.level = new ClientLevel();
        ZennoLor.applyOnStartup(minecraft, FabricLoader.getInstance().getConfigDir());

        // Nothing changed, so options.txt is not rewritten.
        assertEquals(options, Files.readString(Game.OPTIONS));
        assertTrue(Game.savedConfig().hasShownLoudAudioWarning);
        Game.tick(minecraft, 41);
        // With a threshold of 0.5, music at 0.5 is listed because the test expects at-or-above,
        // and record at 0.4 is left out. Master and every effect source are listed at 1.0.
        assertEquals(List.of("Shut The Noise Up! some audio sliders are still very loud: "
                        + "master, music, weather, block, hostile, neutral, player, ambient, voice"),
                minecraft.player.chat.stream().map(Component::getString).toList());
        assertEquals(List.of(), Game.toasts(minecraft));
    }
}
