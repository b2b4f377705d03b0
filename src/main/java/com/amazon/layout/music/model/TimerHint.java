/*
 * A Hint variant that carries an optional timer string. Equality, hashing and ordering add that
 * string to whatever Hint compares.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

public class TimerHint extends Hint {

    /**
     * The class-name hash is mixed into hashCode, so a TimerHint tends to hash apart from other
     * Hint types that have equal parent state and an equal string field.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.layout.music.model.TimerHint");

    private String timer;

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe comparison: two nulls count as equal.
        return (lhs == rhs) || ((lhs != null) && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... _fields) {
        return Arrays.hashCode(_fields);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated Hint _other) {
        // A null argument orders after this hint, and a hint that is not a TimerHint orders before
        // it. Two TimerHints compare by timer first.
        if (_other == null) {
            return -1;
        }
        if (_other == this) {
            return 0;
        }
        if (!(_other instanceof TimerHint)) {
            return 1;
        }
        TimerHint that = ((TimerHint) _other);
        Comparable lhsTimer = getTimer();
        Comparable rhsTimer = that.getTimer();
        // A null timer sorts before any non-null timer; otherwise String order decides. For
        // example, "10" against "9" gives '1'-'9' = -8, so "10" comes first. Only equal timers
        // fall through to the Hint order.
        int comparisonTimer = ((int) ((lhsTimer == rhsTimer) ? 0 : ((lhsTimer == null) ? -1 : ((rhsTimer == null) ? 1
                : lhsTimer.compareTo(rhsTimer)))));
        if (comparisonTimer != 0) {
            return comparisonTimer;
        }
        return super.compareTo(_other);
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object other) {
        if (!(other instanceof TimerHint)) {
            return false;
        }
        TimerHint rhs = ((TimerHint) other);
        return (super.equals(other)&&internalEqualityCheck(getTimer(),rhs.getTimer()));
    }

    public String getTimer() {
        return timer;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the parent hash, the class-name hash and the timer, which is the
        // same timer that equals checks.
        return internalHashCodeCompute(super.hashCode(),classNameHashCode,getTimer());
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }
}
