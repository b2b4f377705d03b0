/*
 * Defines a Method subtype that declares no fields of its own; queue, forced and any other state
 * live in Method and are set through the Builder. equals, hashCode and compareTo check the runtime
 * type first and then defer to Method. As a result, equals returns false for any object that is
 * not of this type, and the hash mixes in a constant taken from the class name.
 */
package Podcast.Touch.LatestTemplateInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * AddLatestItemElementsMethod of the Podcast.Touch.LatestTemplateInterface.v1_0 interface.
 */
public class AddLatestItemElementsMethod extends Method {
    /**
     * Fixed per class and computed once. Arrays.hashCode over a single string gives 31 plus that
     * string's hash code.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.LatestTemplateInterface.v1_0.AddLatestItemElementsMethod");

    public static AddLatestItemElementsMethod.Builder builder() {
        return new AddLatestItemElementsMethod.Builder();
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
        if (!(other instanceof AddLatestItemElementsMethod)) {
            return 1;
        }
        // For two distinct objects of this type, the order comes wholly from Method's fields,
        // because this class adds none.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AddLatestItemElementsMethod)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // For two values, Arrays.hashCode gives 31*(31 + superHash) + classNameHashCode. Equal
        // objects share Method's fields and so get equal hashes.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {

        public AddLatestItemElementsMethod build() {
            AddLatestItemElementsMethod instance = new AddLatestItemElementsMethod();
            // Method.Builder's populate fills the inherited fields. This type has nothing extra to
            // copy.
            populate(instance);
            return instance;
        }

        protected void populate(AddLatestItemElementsMethod instance) {
            super.populate(instance);
        }

        /**
         * Overridden only to narrow the return type, so a chain such as
         * builder().withQueue(q).withForced(true).build() keeps this builder type and returns an
         * AddLatestItemElementsMethod.
         */
        @Override
        public AddLatestItemElementsMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public AddLatestItemElementsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
