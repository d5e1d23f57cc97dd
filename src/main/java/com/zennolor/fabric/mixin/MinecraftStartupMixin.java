/*
 * Hooks the Minecraft client so ZennoLor runs once when the client constructor finishes, with the
 * Fabric config directory, and again at the end of every client tick.
 */
package com.zennolor.fabric.mixin;

import com.zennolor.ZennoLor;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.GameConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
abstract class MinecraftStartupMixin {

    @Inject(method = "<init>", at = @At("TAIL"))
    private void zennoLor$afterMinecraftInit(GameConfig gameConfig, CallbackInfo ci) {
        // The double cast is needed because the compiler does not see this mixin as a Minecraft
        // subtype; at runtime it is the client just built.
        ZennoLor.applyOnStartup((Minecraft) (Object) this, FabricLoader.getInstance().getConfigDir());
    }

    @Inject(method = "tick", at = @At("TAIL"))
    private void zennoLor$afterClientTick(CallbackInfo ci) {
        ZennoLor.clientTick((Minecraft) (Object) this);
    }
}
