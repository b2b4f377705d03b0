package com.amazon.avod.perf;

/**
 * Decides, on each marker, what a {@link StateMachineMetric} should do.
 */
public interface Conditional {
    enum State {
        NONE,
        START,
        FINISHED,
        FAILED
    }

    State evaluate();

    void reset();
}
