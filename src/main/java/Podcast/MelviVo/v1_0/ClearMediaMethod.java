/*
 * Models a request with no fields of its own. All of its state is the queue and forced settings
 * inherited from Method. equals, compareTo and hashCode therefore check the type and then defer to
 * Method. The hash adds a class-name constant alongside the inherited value.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * ClearMediaMethod of the Podcast.MelviVo.v1_0 interface.
 */
public class ClearMediaMethod extends Method {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.ClearMediaMethod");

    public static ClearMediaMethod.Builder builder() {
        return new ClearMediaMethod.Builder();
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
        // Any other SOAObject type returns 1 here and never reaches the supertype comparison.
        if (!(other instanceof ClearMediaMethod)) {
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ClearMediaMethod)) {
            return false;
        }
        // The instanceof check above also returns false for null. Beyond that, equality is
        // whatever Method decides.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Only the inherited hash and the class constant go in, matching equals, which has no
        // local fields to compare.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {

        public ClearMediaMethod build() {
            ClearMediaMethod instance = new ClearMediaMethod();
            populate(instance);
            return instance;
        }

        /**
         * Only the inherited settings are copied, since this type adds none of its own.
         */
        protected void populate(ClearMediaMethod instance) {
            super.populate(instance);
        }

        @Override
        public ClearMediaMethod.Builder withQueue(Queue value) {
            // Overridden only to narrow the return type to this Builder, so a chain can end in
            // this type's build().
            super.withQueue(value);
            return this;
        }

        @Override
        public ClearMediaMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
