// Stand-in for the game's narrator, so the mod builds without Minecraft; the stand-in speaks nothing.
package net.minecraft.client;

public class GameNarrator {
}
