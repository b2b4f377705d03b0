/*
 * Carries a list of operation strings alongside the fields of its Method supertype, and is created
 * through its nested Builder. equals, hashCode and compareTo check the operations list and combine
 * that with the supertype's result. Because equals tests instanceof RetryOperationMethod, an
 * object of this type is never equal to a ResolveOperationMethod holding the same values.
 */
package SOAAppSyncInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * RetryOperationMethod of the SOAAppSyncInterface.v1_0 interface.
 */
public class RetryOperationMethod extends Method {
    /**
     * A one-element Arrays.hashCode, so the value is 31 plus the class-name string's hash; it puts
     * the class name into every hashCode result.
     */
    private static final int classNameHashCode = internalHashCodeCompute("SOAAppSyncInterface.v1_0.RetryOperationMethod");
    private List<String> operations;

    public static RetryOperationMethod.Builder builder() {
        return new RetryOperationMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls match through ==, and a null lhs never reaches equals.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<String> getOperations() {
        return this.operations;
    }

    public void setOperations(List<String> operations) {
        this.operations = operations;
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
        if (!(other instanceof RetryOperationMethod)) {
            return 1;
        }
        RetryOperationMethod rhs = (RetryOperationMethod) other;
        {
            Object lhsValue = getOperations();
            Object rhsValue = rhs.getOperations();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // For a non-Comparable list such as ArrayList, the hash codes decide: ["x"]
                // (31+120 = 151) sorts before ["y"] (152). Different lists with equal hash codes
                // give 0 here, and the supertype decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached when the operations tie, including when both are null or are the same list.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RetryOperationMethod)) {
            return false;
        }
        RetryOperationMethod rhs = (RetryOperationMethod) obj;
        return super.equals(obj)
                && internalEqualityCheck(getOperations(), rhs.getOperations());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode combines the supertype hash, the class-name hash and the list hash by
        // position, so their order changes the result.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOperations());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected List<String> operations;

        public RetryOperationMethod build() {
            RetryOperationMethod instance = new RetryOperationMethod();
            populate(instance);
            return instance;
        }

        protected void populate(RetryOperationMethod instance) {
            super.populate(instance);
            // Copies the supertype's builder fields through super.populate, then stores the
            // operations list by reference, so later edits to that list reach every built object.
            instance.setOperations(this.operations);
        }

        public RetryOperationMethod.Builder withOperations(List<String> value) {
            this.operations = value;
            return this;
        }

        @Override
        public RetryOperationMethod.Builder withQueue(Queue value) {
            // Returns this typed as RetryOperationMethod.Builder so withOperations can follow in
            // the same chain.
            super.withQueue(value);
            return this;
        }

        @Override
        public RetryOperationMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
