// Stand-in for the game's narrator modes, so the mod builds without Minecraft.
package net.minecraft.client;

public enum NarratorStatus {
    OFF, ALL, CHAT, SYSTEM
}
