/*
 * Hooks the end of the Options constructor so shared code can apply its accessibility settings,
 * given the Forge config directory, as soon as options exist.
 */
package com.zennolor.forge.mixin;

import com.zennolor.ZennoLor;

import java.io.File;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraftforge.fml.loading.FMLPaths;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Options.class)
abstract class OptionsStartupMixin {
    @Inject(method = "<init>", at = @At("RETURN"))
    private void zennoLor$afterOptionsLoaded(Minecraft minecraft, File gameDirectory, CallbackInfo callbackInfo) {
        // Casting through Object lets the mixin pass itself as the Options it becomes at runtime.
        ZennoLor.applyAccessibilityBeforeFirstNarratorCheck((Options) (Object) this, FMLPaths.CONFIGDIR.get());
    }
}
