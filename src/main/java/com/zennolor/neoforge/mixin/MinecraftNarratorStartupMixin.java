/*
 * Hooks client construction so ZennoLor gets the new Minecraft instance and NeoForge's config
 * directory as soon as the narrator field is assigned.
 */
package com.zennolor.neoforge.mixin;

import com.zennolor.ZennoLor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.GameConfig;
import net.neoforged.fml.loading.FMLPaths;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
abstract class MinecraftNarratorStartupMixin {
    /**
     * Shift.AFTER runs the hook just after narrator is stored, so that field is already set when
     * ZennoLor sees the instance.
     */
    @Inject(
        method = "<init>",
        at = @At(
            value = "FIELD",
            target = "Lnet/minecraft/client/Minecraft;narrator:Lnet/minecraft/client/GameNarrator;",
            opcode = Opcodes.PUTFIELD,
            shift = At.Shift.AFTER
        )
    )
    private void zennoLor$beforeNarratorStatusCheck(GameConfig gameConfig, CallbackInfo callbackInfo) {
        // The double cast lets this mixin, which does not extend Minecraft, pass itself as the
        // instance under construction.
        ZennoLor.applyNarratorBeforeFirstStatusCheck((Minecraft) (Object) this, FMLPaths.CONFIGDIR.get());
    }
}
