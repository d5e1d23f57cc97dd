// Stand-in for Forge's side-gated runner, so the mod builds and runs without Forge. The stand-in
// game is a client.
package net.minecraftforge.fml;

import java.io.Serializable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    private static final Dist SIDE = Dist.CLIENT;

    private DistExecutor() {
    }

    // The supplier is only called on that side, so the other side never loads its classes.
    public static void safeRunWhenOn(Dist dist, Supplier<SafeRunnable> toRun) {
        if (dist == SIDE) {
            toRun.get().run();
        }
    }

    public interface SafeRunnable extends Runnable, Serializable {
    }
}
