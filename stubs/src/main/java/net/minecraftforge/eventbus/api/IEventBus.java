// Stand-in for Forge 47 (not the real loader; see README): an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** An object's @SubscribeEvent instance methods, or a class's static ones. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> listener);

    /** Calls each listener whose event type fits the event, in the order they were added. */
    void post(Event event);
}
