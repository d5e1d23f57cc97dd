// Stand-in for the Fabric loader, so the mod builds and runs without it: only where configs live.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    // The game directory is the working directory, as the launchers default to.
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }
}
