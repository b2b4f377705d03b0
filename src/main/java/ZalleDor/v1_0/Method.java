/*
 * Adds a nullable Queue and a nullable Boolean forced flag to SOAObject and combines them with the
 * supertype's result in equality, hashing and ordering. The nested Builder holds the same two
 * values and copies them onto an instance in populate, after the supertype's fields.
 */
package ZalleDor.v1_0;

import java.util.Arrays;

/**
 * A method the client runs on its queue. A forced method runs even when its template is no longer
 * current.
 */
public abstract class Method extends SOAObject {
    /**
     * Equals Arrays.hashCode of a one-element array, which is 31 plus the name string's hashCode;
     * it is a per-class constant mixed into hashCode with the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("ZalleDor.v1_0.Method");
    private Queue queue;
    private Boolean forced;

    /**
     * True when both arguments are the same reference, including both null; otherwise a null lhs
     * gives false, so (null, q) is false while (q, null) is left to q.equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Varargs wrapper over Arrays.hashCode: the order of the values changes the result, and a null
     * element counts as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Queue getQueue() {
        return this.queue;
    }

    public void setQueue(Queue queue) {
        this.queue = queue;
    }

    /**
     * Returns the boxed flag, which stays null until it is set; unboxing it without a null check
     * throws NullPointerException.
     */
    public Boolean isForced() {
        return this.forced;
    }

    public void setForced(Boolean forced) {
        this.forced = forced;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof Method)) {
            return 1;
        }
        Method rhs = (Method) other;
        {
            Object lhsValue = getQueue();
            Object rhsValue = rhs.getQueue();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A Comparable queue decides the order itself; otherwise hash codes are compared,
                // so two different queues with equal hashes tie here and forced decides next.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = isForced();
            Object rhsValue = rhs.isForced();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Method)) {
            return false;
        }
        Method rhs = (Method) obj;
        // super.equals runs first, so the inherited fields must match before queue and forced are
        // checked.
        return super.equals(obj)
                && internalEqualityCheck(getQueue(), rhs.getQueue())
                && internalEqualityCheck(isForced(), rhs.isForced());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getQueue(), isForced());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends SOAObject.Builder {
        protected Queue queue;
        protected Boolean forced;

        /**
         * Copies the supertype's fields first, then queue and forced, overwriting what the
         * instance held, with null for any with-method never called.
         */
        protected void populate(Method instance) {
            super.populate(instance);
            instance.setQueue(this.queue);
            instance.setForced(this.forced);
        }

        /**
         * Returns this typed as Method.Builder, so a chain continuing from here sees only methods
         * declared on Method.Builder and its supertypes.
         */
        public Method.Builder withQueue(Queue value) {
            this.queue = value;
            return this;
        }

        public Method.Builder withForced(Boolean value) {
            this.forced = value;
            return this;
        }
    }
}
