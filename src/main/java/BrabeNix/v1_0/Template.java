package BrabeNix.v1_0;

import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * Template of the BrabeNix.v1_0 interface.
 */
public class Template extends SOAObject {
    private static final int classNameHashCode = internalHashCodeCompute("BrabeNix.v1_0.Template");

    public static Template.Builder builder() {
        return new Template.Builder();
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
        if (!(other instanceof Template)) {
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Template)) {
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
    public static class Builder extends SOAObject.Builder {

        public Template build() {
            Template instance = new Template();
            populate(instance);
            return instance;
        }

        protected void populate(Template instance) {
            super.populate(instance);
        }
    }
}
