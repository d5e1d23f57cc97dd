/*
 * Checks how the mod's config file is loaded, repaired and rewritten. Each case runs the Options
 * hook over a fresh game directory from Game.start, then reads back what the hook saved. Because
 * Game.start empties the config directory first, no case sees the files of another.
 */
package com.zennolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * The defaults as Gson writes a fresh ZennoLorConfig, parsed into a JSON tree so that
     * comparisons ignore spacing and the order of fields.
     */
    private static final JsonElement DEFAULTS = JsonParser.parseString(new Gson().toJson(new ZennoLorConfig()));

    // The config as the Options hook leaves it; that hook loads and rewrites it on every call.
    private static ZennoLorConfig afterOptionsHook(String config) throws IOException {
        Minecraft minecraft = Game.start(null, config);
        ZennoLor.applyAccessibilityBeforeFirstNarratorCheck(minecraft.options, FMLPaths.CONFIGDIR.get());
        return Game.savedConfig();
    }

    @Test
    void aMissingOrEmptyConfigIsWrittenWithTheDefaults() throws IOException {
        // Arrays.asList is used because List.of rejects null. A null config leaves no file at all,
        // and the empty string leaves an empty file.
        for (String config : Arrays.asList(null, "")) {
            afterOptionsHook(config);
            assertEquals(DEFAULTS, JsonParser.parseString(Files.readString(Game.CONFIG)));
        }
    }

    @Test
    void aBrokenConfigIsMovedAsideAndAFreshOneWritten() throws IOException {
        afterOptionsHook("{broken");

        try (Stream<Path> files = Files.list(Game.CONFIG.getParent())) {
            // A backup name is the mod id, then ".broken-", an eight-digit group, a dash, a
            // six-digit group and ".json". Exactly one such file must exist, and it must hold the
            // broken text unchanged.
            List<Path> backups = files.filter(file -> file.getFileName().toString()
                    .matches(ZennoLor.MOD_ID + "\\.broken-\\d{8}-\\d{6}\\.json")).toList();
            assertEquals(1, backups.size());
            assertEquals("{broken", Files.readString(backups.get(0)));
        }
        assertEquals(DEFAULTS, JsonParser.parseString(Files.readString(Game.CONFIG)));
    }

    @Test
    void olderConfigsGetEveryMigrationAndNewerOnesAreRewrittenToTheCurrentVersion() throws IOException {
        // A version 1 file with both disable flags false and the notification marked as shown is
        // expected to come back at version 4 with all three flipped.
        ZennoLorConfig older = afterOptionsHook("{\"configVersion\": 1, \"disableNarrator\": false,"
                + " \"disableAccessibilityOnboarding\": false, \"hasShownAutomaticNotification\": true}");
        assertEquals(4, older.configVersion);
        assertTrue(older.disableNarrator);
        assertTrue(older.disableAccessibilityOnboarding);
        assertFalse(older.hasShownAutomaticNotification);

        // A file that claims version 9 is also written back as version 4, but it keeps
        // hasShownAutomaticNotification true, unlike the migrated file above.
        ZennoLorConfig newer = afterOptionsHook("{\"configVersion\": 9, \"hasShownAutomaticNotification\": true}");
        assertEquals(4, newer.configVersion);
        assertTrue(newer.hasShownAutomaticNotification);
    }

    @Test
    void volumesOutOfRangeOrNaNAreClampedAndRewritten() throws IOException {
        // The expected clamps are NaN to 0, 1.5 down to 1 and -0.5 up to 0, each read back from
        // the rewritten file.
        ZennoLorConfig config = afterOptionsHook("{\"defaultMusicVolume\": NaN, \"defaultJukeboxVolume\": 1.5,"
                + " \"loudAudioWarningThreshold\": -0.5}");
        assertEquals(0.0F, config.defaultMusicVolume);
        assertEquals(1.0F, config.defaultJukeboxVolume);
        assertEquals(0.0F, config.loudAudioWarningThreshold);
    }
}
