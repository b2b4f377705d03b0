/*
 * Abstract base that gives its subtypes a String id on top of SOAObject. equals, hashCode and
 * compareTo weigh the id and then defer to SOAObject. Its Builder has no build method, so a
 * subclass builder calls populate, which sets the inherited fields and then the id.
 */
package SOAAppSyncInterface.v1_0;

import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * Base of the elements an app sync write carries; each has an id.
 */
public abstract class WriteElement extends SOAObject {
    private static final int classNameHashCode = internalHashCodeCompute("SOAAppSyncInterface.v1_0.WriteElement");
    private String id;

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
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
        if (!(other instanceof WriteElement)) {
            return 1;
        }
        WriteElement rhs = (WriteElement) other;
        {
            Object lhsValue = getId();
            // String is Comparable, so ids sort by character code: "a1" comes before "b0", and "B"
            // comes before "a".
            Object rhsValue = rhs.getId();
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
        // Every WriteElement subtype passes this check, so at this level only the id and the
        // SOAObject fields are compared.
        if (!(obj instanceof WriteElement)) {
            return false;
        }
        WriteElement rhs = (WriteElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId());
    }

    @Override
    public int hashCode() {
        // A null id adds 0 inside Arrays.hashCode.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends SOAObject.Builder {
        protected String id;

        protected void populate(WriteElement instance) {
            super.populate(instance);
            instance.setId(this.id);
        }

        /**
         * This returns WriteElement.Builder, so a subclass builder that does not override it loses
         * its own type in a chain after withId.
         */
        public WriteElement.Builder withId(String value) {
            this.id = value;
            return this;
        }
    }
}
