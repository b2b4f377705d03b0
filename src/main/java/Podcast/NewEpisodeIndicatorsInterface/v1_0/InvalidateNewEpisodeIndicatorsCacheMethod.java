/*
 * A subtype of InvalidateCacheMethod with no fields of its own. Its equals, hashCode and compareTo
 * first tell it apart from other types and then defer to InvalidateCacheMethod. Its Builder
 * re-declares withQueue and withForced only so chained calls keep this builder's type and end in
 * build() returning this subtype.
 */
package Podcast.NewEpisodeIndicatorsInterface.v1_0;

import SOACacheInterface.v1_0.InvalidateCacheMethod;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * InvalidateNewEpisodeIndicatorsCacheMethod of the Podcast.NewEpisodeIndicatorsInterface.v1_0 interface.
 */
public class InvalidateNewEpisodeIndicatorsCacheMethod extends InvalidateCacheMethod {
    /**
     * Mixed into hashCode so this type's hash differs from the hash of the supertype state alone.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.NewEpisodeIndicatorsInterface.v1_0.InvalidateNewEpisodeIndicatorsCacheMethod");

    public static InvalidateNewEpisodeIndicatorsCacheMethod.Builder builder() {
        return new InvalidateNewEpisodeIndicatorsCacheMethod.Builder();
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
        if (!(other instanceof InvalidateNewEpisodeIndicatorsCacheMethod)) {
            return 1;
        }
        // With no fields of its own, two instances of this type are ordered entirely by the
        // supertype's compareTo.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null and any other type, so from this side a plain InvalidateCacheMethod with
        // the same fields is not equal.
        if (!(obj instanceof InvalidateNewEpisodeIndicatorsCacheMethod)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of [h, c] is (31 + h) * 31 + c, that is 961 + 31h + c, where h is the
        // supertype hash and c is classNameHashCode.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends InvalidateCacheMethod.Builder {

        public InvalidateNewEpisodeIndicatorsCacheMethod build() {
            InvalidateNewEpisodeIndicatorsCacheMethod instance = new InvalidateNewEpisodeIndicatorsCacheMethod();
            populate(instance);
            return instance;
        }

        protected void populate(InvalidateNewEpisodeIndicatorsCacheMethod instance) {
            super.populate(instance);
        }

        @Override
        public InvalidateNewEpisodeIndicatorsCacheMethod.Builder withQueue(Queue value) {
            // The parent builder stores the value, and this returns itself with the narrower type.
            // So builder().withQueue(q).withForced(true).build() yields this subtype.
            super.withQueue(value);
            return this;
        }

        @Override
        public InvalidateNewEpisodeIndicatorsCacheMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
