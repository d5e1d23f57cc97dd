package com.zennolor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zennolor.forge.ZennoLorForge;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;

class ForgeTest {
    @Test
    void theModClassStartsOnTheFirstEndTickWithOptionsAndLaterTicksShowTheNotification() throws IOException {
        // As FML constructs the @Mod class.
        new ZennoLorForge();
        Minecraft minecraft = Game.start(null, null);
        Options options = minecraft.options;
        // Neither an END tick before options exist nor a START tick runs the startup.
        minecraft.options = null;
        post(TickEvent.Phase.END);
        minecraft.options = options;
        post(TickEvent.Phase.START);
        // With no config file written yet, neither of those ticks ran the startup.
        assertFalse(Files.exists(Game.CONFIG));

        // The first END tick that finds options runs the startup, which saves music at 0.
        post(TickEvent.Phase.END);
        assertEquals(0.0, Game.volume(Game.savedOptions(minecraft), SoundSource.MUSIC));
        // The 41 START/END pairs are one more than the 40 ticks FirstStartTest shows the toast
        // waiting.
        for (int tick = 0; tick < 41; tick++) {
            post(TickEvent.Phase.START);
            post(TickEvent.Phase.END);
        }
        assertEquals(List.of("Shut The Noise Up!: lowered Minecraft music volume automatically."), Game.toasts(minecraft));
    }

    private static void post(TickEvent.Phase phase) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
    }
}
