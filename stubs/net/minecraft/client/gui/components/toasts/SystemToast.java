// Stand-in for the game's system toasts, so the mod builds and runs without Minecraft: a title and
// a body under an id, drawn nowhere.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

public class SystemToast {
    public final SystemToastId id;
    public Component title;
    public Component body;

    private SystemToast(SystemToastId id, Component title, Component body) {
        this.id = id;
        this.title = title;
        this.body = body;
    }

    /**
     * Shows a toast, or updates the one already on screen under the same id.
     */
    public static void addOrUpdate(ToastManager manager, SystemToastId id, Component title, Component body) {
        for (SystemToast toast : manager.toasts) {
            if (toast.id == id) {
                toast.title = title;
                toast.body = body;
                return;
            }
        }
        manager.toasts.add(new SystemToast(id, title, body));
    }

    public enum SystemToastId {
        PERIODIC_NOTIFICATION
    }
}
