package com.amazon.avod.events.proxy;

import com.google.common.base.Preconditions;

import java.lang.reflect.Proxy;

import javax.annotation.Nonnull;

/**
 * Makes listener proxies that keep every call until {@link EventListenerProxy#startDispatchingEvents}
 * and then replay them, so a listener added late still hears what happened before it came.
 */
public final class RetroactiveEventListenerProxyFactory {
    private RetroactiveEventListenerProxyFactory() {
    }

    /** @return a listener of the given interface (whose methods return nothing) that keeps its calls */
    @Nonnull
    public static <T> T createProxy(@Nonnull final Class<T> listenerInterface) {
        Preconditions.checkArgument(listenerInterface.isInterface(), "listenerInterface must be an interface");
        return listenerInterface.cast(Proxy.newProxyInstance(listenerInterface.getClassLoader(),
                new Class<?>[] {listenerInterface}, new EventListenerProxy()));
    }
}
