/*
 * Gives four process-wide schedulers, each created lazily on its first request and then reused. io
 * builds a ThreadPoolScheduler constructed with Integer.MAX_VALUE, main a HandlerScheduler on
 * Android's main Looper, immediate an ImmediateScheduler, and serial a SingleThreadScheduler. Each
 * one lives in a Plugin, whose synchronized get creates the value once and caches it. The factory
 * used is hookFactory when set, otherwise the default given at construction.
 */
package com.amazon.alexa.voice.core.schedulers;

import android.os.Looper;

import com.amazon.alexa.voice.core.Factory;
import com.amazon.alexa.voice.core.Scheduler;
import com.amazon.alexa.voice.core.internal.util.Preconditions;

/**
 * Manages and provides internal default implementations of {@link Scheduler} interface.
 */
public final class Schedulers {

    private static final Plugin<Scheduler> IO_SCHEDULER = new Plugin<>(new Factory<Scheduler>() {
        @Override
        public Scheduler create() {
            return new ThreadPoolScheduler(Integer.MAX_VALUE);
        }
    });

    private static final Plugin<Scheduler> MAIN_SCHEDULER = new Plugin<>(new Factory<Scheduler>() {
        @Override
        public Scheduler create() {
            return new HandlerScheduler(Looper.getMainLooper());
        }
    });

    private static final Plugin<Scheduler> IMMEDIATE_SCHEDULER = new Plugin<>(new Factory<Scheduler>() {
        @Override
        public Scheduler create() {
            return new ImmediateScheduler();
        }
    });

    private static final Plugin<Scheduler> SERIAL_SCHEDULER = new Plugin<>(new Factory<Scheduler>() {
        @Override
        public Scheduler create() {
            return new SingleThreadScheduler();
        }
    });

    private Schedulers() {
        // Throwing here also stops instantiation through reflection.
        throw new IllegalStateException("No instances!");
    }

    public static Scheduler io() {
        return IO_SCHEDULER.get();
    }

    public static Scheduler serial() {
        return SERIAL_SCHEDULER.get();
    }

    public static Scheduler main() {
        return MAIN_SCHEDULER.get();
    }

    public static Scheduler immediate() {
        return IMMEDIATE_SCHEDULER.get();
    }

    static class Plugin<T> {

        private final Factory<T> factory;

        private Factory<T> hookFactory;

        /**
         * Null until the first successful get, and afterwards returned by every call.
         */
        private T value;

        public Plugin(Factory<T> factory) {
            this.factory = factory;
        }

        public synchronized T get() {
            if (value == null) {
                // Read into a local so the same factory is checked and used.
                final Factory<T> hookFactory = Plugin.this.hookFactory;
                final Factory<T> actualFactory = (hookFactory == null ? factory : hookFactory);
                value = actualFactory.create();
                // If the factory returned null, value stays null after this check, so a later get
                // calls the factory again.
                Preconditions.notNull(value, "value == null");
            }
            return value;
        }
    }
}
