/*
 * Forge mod entry point that, on the client side only, hands off to the client class to register
 * its tick listener.
 */
package com.zennolor.forge;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

@Mod("shut_the_noise_up")
public final class ZennoLorForge {
    public ZennoLorForge() {
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> ZennoLorForgeClient::register);
    }
}
