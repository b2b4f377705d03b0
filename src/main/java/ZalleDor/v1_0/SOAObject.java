package ZalleDor.v1_0;

import java.util.Arrays;

/**
 * Root of every object of the SOA interfaces (methods, queues, elements, client states). Subclasses chain
 * their compareTo, equals, hashCode and Builder.populate to this one.
 */
public abstract class SOAObject implements Comparable<SOAObject> {
    private static final int classNameHashCode = internalHashCodeCompute("ZalleDor.v1_0.SOAObject");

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
    
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof SOAObject)) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SOAObject)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(classNameHashCode);
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder {

        protected void populate(SOAObject instance) {
        }
    }
}
