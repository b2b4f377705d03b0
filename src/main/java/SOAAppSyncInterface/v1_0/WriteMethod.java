/*
 * Carries a list of write elements and a condition next to the queue and forced values kept by
 * Method, with value-style equality, hashing and ordering. Objects are assembled through
 * builder(), where populate sets Method's part first and then element and condition, or filled by
 * WriteMethodDeserializer through the setters. equals, hashCode and compareTo all read the same
 * two fields and then defer to Method. A new field needs adding to each of them and to Builder to
 * keep them consistent.
 */
package SOAAppSyncInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * WriteMethod of the SOAAppSyncInterface.v1_0 interface.
 */
public class WriteMethod extends Method {
    /**
     * The class-name hash is fixed at class load. It separates this type's hash from a
     * WriteLocalMethod with identical content in most cases.
     */
    private static final int classNameHashCode = internalHashCodeCompute("SOAAppSyncInterface.v1_0.WriteMethod");
    /**
     * Nullable. setElement keeps the caller's list itself, so mutating that list afterwards alters
     * this object's equality and hash.
     */
    private List<WriteElement> element;
    private ConditionElement condition;

    public static WriteMethod.Builder builder() {
        return new WriteMethod.Builder();
    }

    /**
     * Handles nulls: null equals only null, and anything else uses lhs.equals(rhs).
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Order-sensitive hash of the arguments, in which a null contributes 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<WriteElement> getElement() {
        return this.element;
    }

    public void setElement(List<WriteElement> element) {
        this.element = element;
    }

    public ConditionElement getCondition() {
        return this.condition;
    }

    public void setCondition(ConditionElement condition) {
        this.condition = condition;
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
        if (!(other instanceof WriteMethod)) {
            return 1;
        }
        WriteMethod rhs = (WriteMethod) other;
        {
            Object lhsValue = getElement();
            Object rhsValue = rhs.getElement();
            // A shared reference or two nulls count as a tie for this field without further
            // checks.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // The ArrayList built by the deserializer is not Comparable, so it is ordered by
                // hash code. Distinct lists whose hashes collide tie here and are ordered by
                // condition instead.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getCondition();
            Object rhsValue = rhs.getCondition();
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
        // With both fields tied, Method's compareTo decides, given the original argument.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null or a foreign type. Subclass instances go on to the field checks.
        if (!(obj instanceof WriteMethod)) {
            return false;
        }
        WriteMethod rhs = (WriteMethod) obj;
        // Method's state is compared first, then the lists item by item in order and the
        // conditions.
        return super.equals(obj)
                && internalEqualityCheck(getElement(), rhs.getElement())
                && internalEqualityCheck(getCondition(), rhs.getCondition());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, together with Method's hash and the
        // class-name hash, in a fixed order.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getElement(), getCondition());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        /**
         * Copied by reference into every built object, so objects built from this builder share
         * one list.
         */
        protected List<WriteElement> element;
        protected ConditionElement condition;

        public WriteMethod build() {
            WriteMethod instance = new WriteMethod();
            // Fills the object through the protected populate chain, with Method.Builder setting
            // queue and forced first.
            populate(instance);
            return instance;
        }

        protected void populate(WriteMethod instance) {
            super.populate(instance);
            instance.setElement(this.element);
            instance.setCondition(this.condition);
        }

        /**
         * Returns this builder, so the call can be chained.
         */
        public WriteMethod.Builder withElement(List<WriteElement> value) {
            this.element = value;
            return this;
        }

        public WriteMethod.Builder withCondition(ConditionElement value) {
            this.condition = value;
            return this;
        }

        /**
         * Overrides only to return WriteMethod.Builder, so
         * builder().withForced(true).withCondition(c) still compiles.
         */
        @Override
        public WriteMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public WriteMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
