// Stand-in for Forge's loader paths, so the mod builds and runs without Forge: only the config
// folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    // In the game directory, which is the working directory, as the launchers default to.
    public Path get() {
        // Forge resolves this from the --gameDir launch argument; this stub ignores it.
        return Path.of("config").toAbsolutePath();
    }
}
