// Stand-in for the game's system toasts, so the mod builds and runs without Minecraft: a title and
// a body, drawn nowhere.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
    public final Component title;
    public final Component body;

    private SystemToast(Component title, Component body) {
        this.title = title;
        this.body = body;
    }

    /**
     * Shows a new toast, beside any already on screen under the same id.
     */
    public static void add(ToastManager manager, SystemToastId id, Component title, Component body) {
        manager.toasts.add(new SystemToast(title, body));
    }

    public enum SystemToastId {
        PERIODIC_NOTIFICATION
    }
}
