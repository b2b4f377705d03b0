package com.amazon.coral.retry;

import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Names a retried dependency (the fault quota is kept per context) and carries the optional
 * inspector of failures that count as availability problems and the optional stat counter.
 */
public class RetryContext {
    private final String name;
    private final Predicate<Throwable> availabilityInspector;
    private final Consumer<String> statCounter;

    public RetryContext(final String name) {
        this(name, null, null);
    }

    public RetryContext(final String name, final Predicate<Throwable> availabilityInspector,
                        final Consumer<String> statCounter) {
        this.name = name;
        this.availabilityInspector = availabilityInspector;
        this.statCounter = statCounter;
    }

    public String getName() {
        return name;
    }

    public Predicate<Throwable> getAvailabilityInspector() {
        return availabilityInspector;
    }

    public Consumer<String> getStatCounter() {
        return statCounter;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof RetryContext && name.equals(((RetryContext) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
