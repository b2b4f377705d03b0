/*
 * Builds small Consumer, Action and Callable objects: shared no-op singletons, wrappers that move
 * a consumer or action onto a Scheduler, a wrapper that runs an action after a consumer, and a
 * callable that returns a fixed value. Each factory method only constructs one of the nested
 * classes. Each nested class keeps its delegates in final fields and has no other state.
 */
package com.amazon.alexa.voice.core.internal.util;

import com.amazon.alexa.voice.core.Action;
import com.amazon.alexa.voice.core.Consumer;
import com.amazon.alexa.voice.core.Scheduler;

import java.util.concurrent.Callable;

/**
 * Generic functions for tasks.
 */
public final class Functions {
    /**
     * One shared instance serves every type, because accept ignores its argument.
     */
    private static final Consumer<Object> EMPTY_CONSUMER = new Consumer<Object>() {
        @Override
        public void accept(Object t) throws Exception {
        }
    };

    private static final Action EMPTY_ACTION = new Action() {
        @Override
        public void call() throws Exception {

        }
    };

    /**
     * Throwing here means that even a reflective instantiation fails.
     */
    private Functions() {
        throw new IllegalStateException("No instances!");
    }

    public static <T> Consumer<T> emptyConsumer() {
        // The unchecked cast holds for any T, because the consumer never reads the value it is
        // given.
        return (Consumer<T>)EMPTY_CONSUMER;
    }

    public static Action emptyAction() {
        return EMPTY_ACTION;
    }

    /**
     * The returned consumer's accept returns as soon as the work is handed to the scheduler, so
     * the wrapped consumer runs later on the scheduler's thread.
     */
    public static <T> Consumer<T> scheduledConsumer(
            final Consumer<T> consumer,
            final Scheduler scheduler
    ) {
        return new ScheduledConsumer<T>(consumer, scheduler);
    }

    public static Action scheduledAction(
            final Action action,
            final Scheduler scheduler
    ) {
        return new ScheduledAction(action, scheduler);
    }

    public static <T> Consumer<T> actionConsumer(
            final Consumer<T> consumer,
            final Action action
    ) {
        return new ActionConsumer<T>(consumer, action);
    }

    public static <T> Callable<T> justCallable(
            final T value
    ) {
        return new JustValue<T>(value);
    }

    static class ScheduledConsumer<T> implements Consumer<T> {
        private final Consumer<T> consumer;
        private final Scheduler scheduler;

        public ScheduledConsumer(final Consumer<T> consumer, final Scheduler scheduler) {
            this.consumer = consumer;
            this.scheduler = scheduler;
        }

        @Override
        public void accept(final T value) throws Exception {
            // Runnable.run cannot throw checked exceptions, so a failure is wrapped in
            // RuntimeException. It surfaces on the scheduler's thread, never to the caller of
            // accept.
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        consumer.accept(value);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }

    static class ScheduledAction implements Action {
        private final Action action;
        private final Scheduler scheduler;

        public ScheduledAction(final Action action, final Scheduler scheduler) {
            this.action = action;
            this.scheduler = scheduler;
        }

        @Override
        public void call() throws Exception {
            // As in ScheduledConsumer, a checked exception from the action is rethrown wrapped on
            // the scheduler's thread, not returned to the caller of call.
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        action.call();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }

    static class ActionConsumer<T> implements Consumer<T> {
        private final Consumer<T> consumer;
        private final Action action;

        public ActionConsumer(
                final Consumer<T> consumer,
                final Action action
        ) {
            this.consumer = consumer;
            this.action = action;
        }

        @Override
        public void accept(final T t) throws Exception {
            // The consumer runs first. If it throws, the action is skipped and the exception
            // propagates.
            this.consumer.accept(t);
            this.action.call();
        }
    }

    /**
     * Returns the same reference on every call, null included.
     */
    static class JustValue<T> implements Callable<T> {
        private final T value;

        public JustValue(final T value) {
            this.value = value;
        }

        @Override
        public T call() throws Exception {
            return value;
        }
    }
}
