// Stand-in for the game's launch settings, so the mod builds and runs without Minecraft: only the
// game directory the client runs in.
package net.minecraft.client.main;

import java.io.File;

public class GameConfig {
    public final File gameDirectory;

    public GameConfig(File gameDirectory) {
        this.gameDirectory = gameDirectory;
    }
}
