package com.amazon.music.media.playback.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A thread-safe set of listeners of one interface type. {@link #proxy()} returns an object of that
 * interface which forwards every call to each listener registered at the time of the call.
 *
 * @param <T> the listener interface
 */
public class ListenerSet<T> {
    private static final Logger logger = LoggerFactory.getLogger(ListenerSet.class.getSimpleName());

    /**
     * Where the proxy calls the listeners.
     */
    public enum DispatchStrategy {
        /** On the calling thread, before the proxy call returns. */
        SYNCHRONOUS,
        /** On the main thread: at once when called there, else posted to it. */
        MAIN_THREAD
    }

    /**
     * What {@link #add(Object)} does with a listener that is already in the set.
     */
    public enum DuplicateStrategy {
        /** It is added again and called once per registration. */
        ALLOW_DUPLICATES,
        /** The second add is ignored. */
        REMOVE_DUPLICATES,
        /** The earlier registrations are removed and the listener goes to the end. */
        REMOVE_ALL_OTHERS
    }

    private final Class<T> listenerClass;
    private final DispatchStrategy dispatchStrategy;
    private final DuplicateStrategy duplicateStrategy;
    private final List<T> listeners = new ArrayList<>();
    private final T proxy;

    public ListenerSet(Class<T> listenerClass, DispatchStrategy dispatchStrategy,
                       DuplicateStrategy duplicateStrategy) {
        this.listenerClass = Validate.notNull(listenerClass);
        this.dispatchStrategy = Validate.notNull(dispatchStrategy);
        this.duplicateStrategy = Validate.notNull(duplicateStrategy);
        this.proxy = listenerClass.cast(Proxy.newProxyInstance(listenerClass.getClassLoader(),
                new Class<?>[] {listenerClass}, new Dispatcher()));
    }

    /**
     * Adds a listener; null is ignored.
     */
    public void add(T listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            switch (duplicateStrategy) {
                case REMOVE_DUPLICATES:
                    if (listeners.contains(listener)) {
                        return;
                    }
                    break;
                case REMOVE_ALL_OTHERS:
                    while (listeners.remove(listener)) {
                        // remove every earlier registration
                    }
                    break;
                default:
                    break;
            }
            listeners.add(listener);
        }
    }

    /**
     * Removes one registration of the listener.
     *
     * @return whether the listener was in the set
     */
    public boolean remove(T listener) {
        synchronized (listeners) {
            return listeners.remove(listener);
        }
    }

    public boolean isEmpty() {
        synchronized (listeners) {
            return listeners.isEmpty();
        }
    }

    public int size() {
        synchronized (listeners) {
            return listeners.size();
        }
    }

    /**
     * Returns the object that forwards calls to the listeners. Its methods return null, false or
     * zero: results of listeners are not passed back.
     */
    public T proxy() {
        return proxy;
    }

    private List<T> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    private void callAll(List<T> targets, Method method, Object[] args) {
        for (T listener : targets) {
            try {
                method.invoke(listener, args);
            } catch (InvocationTargetException e) {
                // One failing listener does not keep the others from being told.
                logger.error("Listener " + listener + " failed in " + method.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                logger.error("Cannot call " + method.getName() + " on " + listener, e);
            }
        }
    }

    private static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return (char) 0;
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        }
        return null;
    }

    private class Dispatcher implements InvocationHandler {
        @Override
        public Object invoke(Object self, final Method method, final Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return self == args[0];
                    case "hashCode":
                        return System.identityHashCode(self);
                    default:
                        return "ListenerSet<" + listenerClass.getSimpleName() + ">" + snapshot();
                }
            }
            final List<T> targets = snapshot();
            if (!targets.isEmpty()) {
                if (dispatchStrategy == DispatchStrategy.MAIN_THREAD && !ThreadUtils.isOnMainThread()) {
                    ThreadUtils.postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callAll(targets, method, args);
                        }
                    });
                } else {
                    callAll(targets, method, args);
                }
            }
            return defaultValue(method.getReturnType());
        }
    }
}
