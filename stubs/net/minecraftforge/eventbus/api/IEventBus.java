// Stand-in for Forge 43 (stubs/, not shipped).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    <T extends Event> void addListener(Consumer<T> listener);

    /** Registers the @SubscribeEvent methods of the object. */
    void register(Object target);

    /** Hands the event to its listeners; answers whether it was canceled. */
    boolean post(Event event);
}
