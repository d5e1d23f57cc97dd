// The start: an example that plays the game and its mod loader over the stand-ins of stubs/, so the
// mod runs without Minecraft. The working directory is the game directory. It makes, in the game's
// order, the call that each of the loader's hooks makes, then prints what a player would see. It
// is not part of the mod jar.

import com.zennolor.ZennoLor;
import com.zennolor.forge.ZennoLorForge;

import java.io.File;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.main.GameConfig;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public final class Start {
    // Queued messages wait 40 ticks before they are shown.
    private static final int TICKS = 50;

    private Start() {
    }

    public static void main(String[] args) {
        // Any argument count but one gives the empty string, which the switch rejects with the
        // usage message.
        String loader = args.length == 1 ? args[0] : "";
        Path configDirectory = switch (loader) {
            case "fabric" -> FabricLoader.getInstance().getConfigDir();
            case "forge" -> net.minecraftforge.fml.loading.FMLPaths.CONFIGDIR.get();
            case "neoforge" -> net.neoforged.fml.loading.FMLPaths.CONFIGDIR.get();
            default -> throw new IllegalArgumentException("usage: Start fabric|forge|neoforge");
        };
        // Built before the client, as FML does; its listener runs the startup on the first END
        // tick once options exist.
        if (loader.equals("forge")) {
            // FML constructs the @Mod class.
            new ZennoLorForge();
        }

        Minecraft minecraft = new Minecraft(new GameConfig(new File(".")));
        // Each loader's OptionsStartupMixin, at the end of the Options constructor.
        ZennoLor.applyAccessibilityBeforeFirstNarratorCheck(minecraft.options, configDirectory);
        // Forge has no startup call here; its listener does that work on the first END tick.
        if (loader.equals("neoforge")) {
            // MinecraftNarratorStartupMixin, after the narrator field is assigned.
            ZennoLor.applyNarratorBeforeFirstStatusCheck(minecraft, configDirectory);
        } else if (loader.equals("fabric")) {
            // MinecraftStartupMixin, at the end of Minecraft's constructor.
            ZennoLor.applyOnStartup(minecraft, configDirectory);
        }

        // Fifty ticks run past the message delay, so the toast exists by the time it is printed.
        for (int tick = 0; tick < TICKS; tick++) {
            if (loader.equals("forge")) {
                // Forge posts START before the tick and END after it, as its client tick events
                // do.
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            }
            minecraft.tick();
            if (loader.equals("fabric")) {
                // MinecraftStartupMixin, at the end of every tick.
                ZennoLor.clientTick(minecraft);
            } else if (loader.equals("forge")) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            }
        }

        // These lines show the live options after startup, not what was saved to options.txt.
        for (SoundSource source : SoundSource.values()) {
            System.out.println("volume " + source.getName() + ": " + minecraft.options.getSoundSourceVolume(source));
        }
        System.out.println("narrator: " + minecraft.options.narrator().get());
        System.out.println("onboardAccessibility: " + minecraft.options.onboardAccessibility);
        for (SystemToast toast : minecraft.gui.toastManager().toasts) {
            System.out.println("toast: " + toast.title.getString() + " | " + toast.body.getString());
        }
    }
}
