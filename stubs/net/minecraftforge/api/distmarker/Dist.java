// Stand-in for Forge's physical sides, so the mod builds without Forge.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
