/*
 * A Method subtype with no fields of its own. Its equals, hashCode and compareTo check the type or
 * add a class-specific hash term, then defer to Method. Its Builder narrows Method.Builder's
 * return types so that chained calls end in this type's build().
 */
package BrabeNix.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * RemoveTemplateMethod of the BrabeNix.v1_0 interface.
 */
public class RemoveTemplateMethod extends Method {
    /**
     * This equals 31 plus the String hash of the name, and it is mixed into hashCode as a second
     * term after super.hashCode().
     */
    private static final int classNameHashCode = internalHashCodeCompute("BrabeNix.v1_0.RemoveTemplateMethod");

    public static RemoveTemplateMethod.Builder builder() {
        return new RemoveTemplateMethod.Builder();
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
        if (!(other instanceof RemoveTemplateMethod)) {
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails this instanceof test and gives false. Subclass instances pass it
        // and go on to Method's comparison.
        if (!(obj instanceof RemoveTemplateMethod)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {

        /**
         * Each call makes a new instance and copies the builder's current settings into it, so one
         * builder can be changed between builds and used again.
         */
        public RemoveTemplateMethod build() {
            RemoveTemplateMethod instance = new RemoveTemplateMethod();
            populate(instance);
            return instance;
        }

        protected void populate(RemoveTemplateMethod instance) {
            super.populate(instance);
        }

        @Override
        public RemoveTemplateMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public RemoveTemplateMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
