/*
 * Hooks the Options constructor so that, once the options object is built, ZennoLor receives it
 * along with the Fabric config directory.
 */
package com.zennolor.fabric.mixin;

import com.zennolor.ZennoLor;

import java.io.File;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Options.class)
abstract class OptionsStartupMixin {

    @Inject(method = "<init>", at = @At("RETURN"))
    private void zennoLor$afterOptionsLoaded(Minecraft minecraft, File gameDirectory, CallbackInfo ci) {
        // RETURN fires at each return point of the constructor, so this call runs only after the
        // constructor body has finished.
        ZennoLor.applyAccessibilityBeforeFirstNarratorCheck((Options) (Object) this, FabricLoader.getInstance().getConfigDir());
    }
}
