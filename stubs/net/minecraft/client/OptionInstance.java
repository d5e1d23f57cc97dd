// Stand-in for one setting of the game's options, so the mod builds and runs without Minecraft.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    /**
     * Takes any value; the game's version checks the value against the option's range.
     */
    public void set(T value) {
        this.value = value;
    }
}
