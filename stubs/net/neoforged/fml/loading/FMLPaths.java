// Stand-in for NeoForge's loader paths, so the mod builds and runs without NeoForge: only the config
// folder.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    // In the game directory, which is the working directory, as the launchers default to.
    public Path get() {
        // NeoForge resolves this from the --gameDir launch argument; this stub ignores it.
        return Path.of("config").toAbsolutePath();
    }
}
