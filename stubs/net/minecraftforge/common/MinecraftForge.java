// Stand-in for Forge's event bus, so the mod builds and runs without Forge. Only client ticks are
// posted here, so every listener takes every event.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }

    public static final class EventBus {
        private final List<Consumer<Object>> listeners = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public <E> void addListener(Consumer<E> listener) {
            listeners.add((Consumer<Object>) listener);
        }

        public void post(Object event) {
            for (Consumer<Object> listener : listeners) {
                listener.accept(event);
            }
        }
    }
}
