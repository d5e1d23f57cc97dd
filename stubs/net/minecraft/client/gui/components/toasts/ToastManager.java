// Stand-in for the game's toast display, so the mod builds and runs without Minecraft: the toasts on
// screen.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

public class ToastManager {
    public final List<SystemToast> toasts = new ArrayList<>();
}
