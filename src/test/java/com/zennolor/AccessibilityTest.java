/*
 * Runs each early hook alone on a fresh game directory with the NeoForge config directory and
 * checks the live options it leaves.
 */
package com.zennolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.NarratorStatus;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;

class AccessibilityTest {
    @Test
    void theOptionsAndNarratorHooksTurnOffWhatTheConfigAsks() throws IOException {
        // With the config keeping the narrator, the Options hook is expected to leave narrator ALL
        // as it is but still clear the onboarding flag.
        Minecraft minecraft = Game.start("narrator:ALL\n", "{\"disableNarrator\": false}");
        ZennoLor.applyAccessibilityBeforeFirstNarratorCheck(minecraft.options, FMLPaths.CONFIGDIR.get());
        assertEquals(NarratorStatus.ALL, minecraft.options.narrator().get());
        assertFalse(minecraft.options.onboardAccessibility);

        // A null config writes no file, and the narrator hook alone is expected to turn the
        // narrator off and clear onboarding as well.
        minecraft = Game.start("narrator:ALL\n", null);
        ZennoLor.applyNarratorBeforeFirstStatusCheck(minecraft, FMLPaths.CONFIGDIR.get());
        assertEquals(NarratorStatus.OFF, minecraft.options.narrator().get());
        assertFalse(minecraft.options.onboardAccessibility);
    }
}
