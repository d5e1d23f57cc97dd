// Stand-in for the world the client has joined, so the mod builds without Minecraft.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
