package com.amazon.avod.media.framework.event;

import javax.annotation.Nonnull;

/**
 * An event bus of the media framework: a handler's {@code @Subscribe} methods are called with the
 * posted events of their parameter's type.
 */
public interface EventDispatcher {
    void registerEventBusHandler(@Nonnull Object handler);

    void unregisterEventBusHandler(@Nonnull Object handler);

    void postEvent(@Nonnull Object event);
}
