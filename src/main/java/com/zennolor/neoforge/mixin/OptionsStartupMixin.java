/*
 * Hooks the client Options constructor so ZennoLor applies accessibility settings, read via the
 * NeoForge config directory, to the new Options instance.
 */
package com.zennolor.neoforge.mixin;

import com.zennolor.ZennoLor;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.neoforged.fml.loading.FMLPaths;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Options.class)
abstract class OptionsStartupMixin {
    /**
     * Handler parameters mirror the constructor's Minecraft and File arguments plus CallbackInfo,
     * and the cast through Object is needed because this mixin class is not an Options subtype.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void zennoLor$afterOptionsLoaded(Minecraft minecraft, File gameDirectory, CallbackInfo callback) {
        // Runs at the end of the Options constructor, before the first narrator check.
        ZennoLor.applyAccessibilityBeforeFirstNarratorCheck((Options) (Object) this, FMLPaths.CONFIGDIR.get());
    }
}
