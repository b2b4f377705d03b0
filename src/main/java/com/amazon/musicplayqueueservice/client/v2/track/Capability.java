/*
 * Pairs an action name with an AbstractActionStrategy. Equality, hash code and ordering all use
 * both fields in the same order, action first and then strategy.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import java.util.Arrays;

public class Capability implements Comparable<Capability> {
    /**
     * Class-name hash seeds hashCode, so a Capability hashes differently from an unrelated type
     * with the same field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.track.Capability");
    private String action;
    private AbstractActionStrategy actionStrategy;

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final Capability o) {
        if (o == null) {
            // A null argument sorts after this object.
            return -1;
        } else if (o == this) {
            return 0;
        } else {
            int result;
            Comparable action1 = this.getAction();
            Comparable action2 = o.getAction();
            // Identical references, including both null, tie; otherwise a null action sorts before
            // a non-null one.
            if (action1 != action2) {
                if (action1 == null) {
                    return -1;
                }

                if (action2 == null) {
                    return 1;
                }

                result = action1.compareTo(action2);
                if (result != 0) {
                    return result;
                }
            }

            // Reached only when the actions tie; the strategy decides next, and the strategy
            // type's own compareTo does the comparing.
            Comparable actionStrategy1 = this.getActionStrategy();
            Comparable actionStrategy2 = o.getActionStrategy();
            if (actionStrategy1 != actionStrategy2) {
                if (actionStrategy1 == null) {
                    return -1;
                }

                if (actionStrategy2 == null) {
                    return 1;
                }

                result = actionStrategy1.compareTo(actionStrategy2);
                if (result != 0) {
                    return result;
                }
            }

            // Both fields tie, so the two count as equal in ordering, in step with equals.
            return 0;
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof Capability)) {
            return false;
        } else {
            Capability rhs = (Capability) obj;
            // Both fields must match; a null field equals only a null field.
            return internalEqualityCheck(this.getAction(), rhs.getAction()) && internalEqualityCheck(this.getActionStrategy(), rhs.getActionStrategy());
        }
    }

    public String getAction() {
        return this.action;
    }

    public AbstractActionStrategy getActionStrategy() {
        return this.actionStrategy;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal capabilities hash alike.
        return internalHashCodeCompute(new Object[]{classNameHashCode, this.getAction(), this.getActionStrategy()});
    }

    public void setAction(final String action) {
        this.action = action;
    }

    public void setActionStrategy(final AbstractActionStrategy actionStrategy) {
        this.actionStrategy = actionStrategy;
    }
}
