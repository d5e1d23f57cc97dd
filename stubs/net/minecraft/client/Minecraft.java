// Stand-in for the game client, so the mod builds and runs without Minecraft: it loads the options
// of its game directory and holds what the mod reads. No loader weaves mixins into it here.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.main.GameConfig;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public Options options;
    // Null on the title screen, until a world is joined.
    public LocalPlayer player;
    public ClientLevel level;
    public final Gui gui = new Gui();
    private final GameNarrator narrator;

    public Minecraft(GameConfig gameConfig) {
        instance = this;
        options = new Options(this, gameConfig.gameDirectory);
        narrator = new GameNarrator();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    // The target of the Fabric tick hook; the stand-in has no game work to do here.
    public void tick() {
    }
}
