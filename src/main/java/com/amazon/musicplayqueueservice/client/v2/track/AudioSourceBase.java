/*
 * Abstract base for track audio sources that holds only a player target string. Its equality, hash
 * and ordering depend on that one field, and subclasses layer their own fields on top.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import java.util.Arrays;

public abstract class AudioSourceBase implements Comparable<AudioSourceBase> {
    /**
     * Mixes the class name into hashCode, so that a subclass hashes differently from a base with
     * the same player target.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.track.AudioSourceBase");
    private String playerTarget;

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final AudioSourceBase o) {
        if (o == null) {
            // A null argument sorts after this object.
            return -1;
        } else if (o == this) {
            return 0;
        } else {
            int result;
            Comparable playerTarget1 = this.getPlayerTarget();
            Comparable playerTarget2 = o.getPlayerTarget();
            // Same reference, including both null, counts as a tie; otherwise a null target sorts
            // first.
            if (playerTarget1 != playerTarget2) {
                if (playerTarget1 == null) {
                    return -1;
                }

                if (playerTarget2 == null) {
                    return 1;
                }

                result = playerTarget1.compareTo(playerTarget2);
                if (result != 0) {
                    return result;
                }
            }

            return 0;
        }
    }

    @Override
    public boolean equals(final Object obj) {
        // Any AudioSourceBase subtype passes this check; subclasses narrow it in their own equals.
        if (!(obj instanceof AudioSourceBase)) {
            return false;
        } else {
            AudioSourceBase rhs = (AudioSourceBase) obj;
            return internalEqualityCheck(this.getPlayerTarget(), rhs.getPlayerTarget());
        }
    }

    public String getPlayerTarget() {
        return this.playerTarget;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(new Object[]{classNameHashCode, this.getPlayerTarget()});
    }

    public void setPlayerTarget(final String playerTarget) {
        this.playerTarget = playerTarget;
    }
}
