package com.zennolor.forge;

import com.zennolor.ZennoLor;

import net.minecraft.client.Minecraft;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.loading.FMLPaths;

final class ZennoLorForgeClient {
    private static boolean handledStartup;

    private ZennoLorForgeClient() {
    }

    static void register() {
        MinecraftForge.EVENT_BUS.addListener(ZennoLorForgeClient::onClientTick);
    }

    private static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs the startup once, at the end of the first client tick where options exist; later
        // END ticks go on to deliver queued messages, as the Fabric tick hook does.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (handledStartup) {
            ZennoLor.clientTick(Minecraft.getInstance());
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        // Options may still be null on early ticks, so wait rather than apply with no settings
        // loaded.
        if (minecraft == null || minecraft.options == null) {
            return;
        }

        // Set before applying so a throw inside cannot cause a retry every tick.
        handledStartup = true;
        ZennoLor.applyOnStartup(minecraft, FMLPaths.CONFIGDIR.get());
    }
}
