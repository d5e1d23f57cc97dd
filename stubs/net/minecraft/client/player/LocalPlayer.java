// Stand-in for the player in a world, so the mod builds and runs without Minecraft: it keeps the
// lines that its chat shows.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class LocalPlayer {
    public final List<Component> chat = new ArrayList<>();

    public void sendSystemMessage(Component message) {
        chat.add(message);
    }
}
