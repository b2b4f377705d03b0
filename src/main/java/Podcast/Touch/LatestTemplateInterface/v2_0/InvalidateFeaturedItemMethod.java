/*
 * Defines a method type derived from InvalidateCacheMethod that adds no fields of its own. The
 * queue and forced values it carries come from the parent, as the builder overrides show. equals,
 * hashCode and compareTo first check the runtime type and then defer to the supertype for all
 * state. hashCode also mixes in a per-class constant, which generally separates this type's hashes
 * from those of a parent instance with the same state.
 */
package Podcast.Touch.LatestTemplateInterface.v2_0;

import SOACacheInterface.v1_0.InvalidateCacheMethod;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * InvalidateFeaturedItemMethod of the Podcast.Touch.LatestTemplateInterface.v2_0 interface.
 */
public class InvalidateFeaturedItemMethod extends InvalidateCacheMethod {
    /**
     * A fixed per-class value, computed once as Arrays.hashCode of the class name string.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.LatestTemplateInterface.v2_0.InvalidateFeaturedItemMethod");

    public static InvalidateFeaturedItemMethod.Builder builder() {
        return new InvalidateFeaturedItemMethod.Builder();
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
        if (!(other instanceof InvalidateFeaturedItemMethod)) {
            // Any other type, a plain InvalidateCacheMethod included, sorts before this one. The
            // parent's comparison is reached only when both objects are of this type.
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof InvalidateFeaturedItemMethod)) {
            return false;
        }
        // With no fields of its own, equality is fully the supertype's decision once the type
        // check passes.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // For example, parent hash 5 and class constant c give 31*(31*1+5)+c = 1116 + c.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends InvalidateCacheMethod.Builder {

        public InvalidateFeaturedItemMethod build() {
            InvalidateFeaturedItemMethod instance = new InvalidateFeaturedItemMethod();
            populate(instance);
            return instance;
        }

        protected void populate(InvalidateFeaturedItemMethod instance) {
            super.populate(instance);
        }

        @Override
        public InvalidateFeaturedItemMethod.Builder withQueue(Queue value) {
            // Both builder overrides only narrow the return type, so chained calls keep this
            // Builder.
            super.withQueue(value);
            return this;
        }

        @Override
        public InvalidateFeaturedItemMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
