package com.amazon.alexa.voice.core;

import com.amazon.alexa.voice.core.internal.util.Functions;
import com.amazon.alexa.voice.core.internal.util.Preconditions;

/**
 * Represents a holder of {@link Consumable} factory methods.
 */
public final class Consumables {
    /**
     * Disallows instantiation
     */
    private Consumables() {
        // This also blocks instantiation through reflection.
        throw new IllegalStateException("No instances!");
    }

    /**
     * Constructs and empty {@link Consumable}. Call to {@link Consumable#get()} will result in
     * {@link UnsupportedOperationException} exception being thrown.
     *
     * @param <T> the type of the value
     */
    public static <T> Consumable<T> empty() {
        return empty(Functions.emptyAction(), Functions.emptyConsumer());
    }

    /**
     * Constructs and empty {@link Consumable}. Call to {@link Consumable#get()} will result in
     * {@link UnsupportedOperationException} exception being thrown.
     *
     * @param <T> the type of the value
     */
    public static <T> Consumable<T> empty(final Action onAccept, final Consumer<Throwable> onReject) {
        // get() always throws, while accept() and reject() only run the supplied callbacks.
        return new Consumable<T>() {
            @Override
            public T get() {
                throw new UnsupportedOperationException("Empty consumable does not contain any value");
            }

            @Override
            public void accept() {
                try {
                    onAccept.call();
                } catch (final Exception e) {
                    // Checked exceptions from the callback are rethrown unchecked.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void reject(final Throwable cause) {
                try {
                    onReject.accept(cause);
                } catch (final Exception e) {
                    // The rejection cause is attached as suppressed so it is not lost when the
                    // callback fails. If the callback rethrows cause itself, addSuppressed throws
                    // IllegalArgumentException instead.
                    e.addSuppressed(cause);

                    throw new RuntimeException(e);
                }
            }
        };
    }

    /**
     * Constructs a {@link Consumable} with the given value. The value must not be {@code null}.
     *
     * @param <T> the type of the value
     */
    public static <T> Consumable<T> of(
            final T value,
            final Consumer<T> onAccept,
            final Consumer<Throwable> onReject
    ) {
        Preconditions.notNull(value, "value == null");
        Preconditions.notNull(onAccept, "onAccept == null");
        Preconditions.notNull(onReject, "onReject == null");

        return new DelegateConsumable<>(value, onAccept, onReject);
    }

    /**
     * A single value implementation of the {@link Consumable}
     *
     * @param <T> a value type to expose
     */
    static class DelegateConsumable<T> implements Consumable<T> {
        private final T value;
        private final Consumer<T> onAccept;
        private final Consumer<Throwable> onReject;

        public DelegateConsumable(
                final T value,
                final Consumer<T> onAccept,
                final Consumer<Throwable> onReject
        ) {
            this.value = value;
            this.onAccept = onAccept;
            this.onReject = onReject;
        }

        @Override
        public T get() {
            return value;
        }

        @Override
        public void accept() {
            try {
                // The held value is passed to onAccept, and it is never null when built through
                // of().
                onAccept.accept(value);
            } catch (final Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void reject(final Throwable cause) {
            try {
                onReject.accept(cause);
            } catch (final Exception e) {
                e.addSuppressed(cause);

                throw new RuntimeException(e);
            }
        }
    }
}
