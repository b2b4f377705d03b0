// Stand-in for the maker's client metrics SDK (com.amazon.client.metrics), which the registry doesn't serve. Events are written to the log instead of being uploaded.
package com.amazon.client.metrics.common;

import java.util.LinkedHashMap;
import java.util.Map;

/** Counters of one program and source, recorded together. */
public class MetricEvent {
    private final String program;
    private final String source;
    private final Map<String, Double> counters = new LinkedHashMap<>();

    public MetricEvent(String program, String source) {
        this.program = program;
        this.source = source;
    }

    public String getProgram() {
        return program;
    }

    public String getSource() {
        return source;
    }

    public synchronized void incrementCounter(String name, double delta) {
        counters.merge(name, delta, Double::sum);
    }

    public synchronized Map<String, Double> getCounters() {
        return new LinkedHashMap<>(counters);
    }

    @Override
    public String toString() {
        return "MetricEvent{" + program + "/" + source + ", " + getCounters() + "}";
    }
}
