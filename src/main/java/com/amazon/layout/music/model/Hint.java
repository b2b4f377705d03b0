package com.amazon.layout.music.model;

/**
 * Base of the hints a block carries (track, playlist, program, timer, topic, recent activity).
 * It has no fields: subclasses compare, equal and hash their own, then defer here.
 */
public abstract class Hint implements Comparable<Hint> {

    @Deprecated
    @Override
    public int compareTo(@Deprecated Hint other) {
        if (other == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Hint;
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
