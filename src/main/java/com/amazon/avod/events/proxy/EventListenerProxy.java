package com.amazon.avod.events.proxy;

import com.google.common.base.Preconditions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The handler behind a listener proxy: it hands each call made on the proxy to the listeners added
 * to it. Calls made before {@link #startDispatchingEvents} are kept, in order, and replayed to the
 * listeners when dispatching starts.
 */
public class EventListenerProxy implements InvocationHandler {
    private final List<Object> mListeners = new ArrayList<>();
    private final List<Object[]> mBufferedCalls = new ArrayList<>();
    private boolean mIsDispatching;

    EventListenerProxy() {
    }

    /** Adds a listener the calls of {@code proxy} (one made by a factory of this package) go to. */
    public static void addListener(@Nonnull final Object proxy, @Nonnull final Object listener) {
        final EventListenerProxy handler = from(proxy);
        synchronized (handler) {
            handler.mListeners.add(Preconditions.checkNotNull(listener, "listener"));
        }
    }

    /** Replays the calls {@code proxy} has kept to its listeners; later calls go to them at once. */
    public static void startDispatchingEvents(@Nonnull final Object proxy) {
        final EventListenerProxy handler = from(proxy);
        synchronized (handler) {
            handler.mIsDispatching = true;
            for (final Object[] call : handler.mBufferedCalls) {
                handler.dispatch((Method) call[0], (Object[]) call[1]);
            }
            handler.mBufferedCalls.clear();
        }
    }

    @Nonnull
    private static EventListenerProxy from(@Nonnull final Object proxy) {
        final InvocationHandler handler = Proxy.getInvocationHandler(Preconditions.checkNotNull(proxy, "proxy"));
        Preconditions.checkArgument(handler instanceof EventListenerProxy, "not an event listener proxy");
        return (EventListenerProxy) handler;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "EventListenerProxy" + mListeners;
            }
        }
        synchronized (this) {
            if (mIsDispatching) {
                dispatch(method, args);
            } else {
                mBufferedCalls.add(new Object[] {method, args});
            }
        }
        return null;
    }

    private void dispatch(@Nonnull final Method method, @Nullable final Object[] args) {
        for (final Object listener : mListeners) {
            try {
                method.invoke(listener, args);
            } catch (final IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException("Listener call failed: " + method.getName(), e);
            }
        }
    }
}
