/*
 * Marks a cache-invalidation method for the home page and adds no fields to InvalidateCacheMethod.
 * Its equals, hashCode and compareTo only add a type check or the class-name hash and otherwise
 * defer to the supertype, and the Builder passes the queue and forced settings through to it.
 */
package Podcast.Touch.HomeTemplateInterface.v1_0;

import SOACacheInterface.v1_0.InvalidateCacheMethod;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * InvalidateHomeCacheMethod of the Podcast.Touch.HomeTemplateInterface.v1_0 interface.
 */
public class InvalidateHomeCacheMethod extends InvalidateCacheMethod {
    /**
     * Equals 31 plus the String hash of the class name; hashCode mixes it in so this type's hash
     * is not simply the supertype's.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.HomeTemplateInterface.v1_0.InvalidateHomeCacheMethod");

    public static InvalidateHomeCacheMethod.Builder builder() {
        return new InvalidateHomeCacheMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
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
        // Another SOAObject type sorts before this one; with no fields of its own, two instances
        // of this type are ordered by the supertype alone.
        if (!(other instanceof InvalidateHomeCacheMethod)) {
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // An InvalidateCacheMethod not of this type never equals this object, even when every
        // field matches.
        if (!(obj instanceof InvalidateHomeCacheMethod)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Example: for supertype hash h and class hash c the result is 31 * (31 + h) + c, from
        // Arrays.hashCode's 31-based formula.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends InvalidateCacheMethod.Builder {

        public InvalidateHomeCacheMethod build() {
            InvalidateHomeCacheMethod instance = new InvalidateHomeCacheMethod();
            populate(instance);
            return instance;
        }

        protected void populate(InvalidateHomeCacheMethod instance) {
            super.populate(instance);
        }

        @Override
        public InvalidateHomeCacheMethod.Builder withQueue(Queue value) {
            // Returns this builder's own type so chained calls still reach the build() that yields
            // an InvalidateHomeCacheMethod.
            super.withQueue(value);
            return this;
        }

        @Override
        public InvalidateHomeCacheMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
