/*
 * Holds a nullable list of Method objects on top of the queue and forced settings inherited from
 * Method. Equality, hashing and ordering combine the list with the inherited state. Because the
 * elements are themselves Method values, one instance can carry further operations, each with its
 * own settings. Builder assembles instances, while the deserializer fills a fresh object through
 * the setters.
 */
package Podcast.FollowInterface.v1_0;

import java.util.List;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * SetOnReportOperationsMethod of the Podcast.FollowInterface.v1_0 interface.
 */
public class SetOnReportOperationsMethod extends Method {
    /**
     * Equals 31 plus the class name's hash, since Arrays.hashCode runs over a one-element array.
     * It brings the type into hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.FollowInterface.v1_0.SetOnReportOperationsMethod");
    /**
     * Stored by reference: the getter, setter and builder all pass the same List instance. Changes
     * made through any holder show up in the others and in equals and hashCode.
     */
    private List<Method> onReportOperations;

    public static SetOnReportOperationsMethod.Builder builder() {
        return new SetOnReportOperationsMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnReportOperations() {
        return this.onReportOperations;
    }

    public void setOnReportOperations(List<Method> onReportOperations) {
        this.onReportOperations = onReportOperations;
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
        if (!(other instanceof SetOnReportOperationsMethod)) {
            return 1;
        }
        SetOnReportOperationsMethod rhs = (SetOnReportOperationsMethod) other;
        {
            Object lhsValue = getOnReportOperations();
            Object rhsValue = rhs.getOnReportOperations();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // java.util.List does not extend Comparable, so a list such as ArrayList is
                // ordered by hashCode. Different lists with equal hashes, and equal lists, fall
                // through to the supertype's ordering.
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
        if (!(obj instanceof SetOnReportOperationsMethod)) {
            return false;
        }
        SetOnReportOperationsMethod rhs = (SetOnReportOperationsMethod) obj;
        // Compares lists with List.equals, element by element in order, after the inherited state
        // matches.
        return super.equals(obj)
                && internalEqualityCheck(getOnReportOperations(), rhs.getOnReportOperations());
    }

    @Override
    public int hashCode() {
        // The list's hashCode is recomputed from its elements on each call. It therefore costs
        // time in the list's length and changes if the list is changed.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnReportOperations());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected List<Method> onReportOperations;

        public SetOnReportOperationsMethod build() {
            SetOnReportOperationsMethod instance = new SetOnReportOperationsMethod();
            populate(instance);
            return instance;
        }

        protected void populate(SetOnReportOperationsMethod instance) {
            super.populate(instance);
            // Hands over the builder's own list reference, so every object built from one builder
            // shares that list.
            instance.setOnReportOperations(this.onReportOperations);
        }

        public SetOnReportOperationsMethod.Builder withOnReportOperations(List<Method> value) {
            this.onReportOperations = value;
            return this;
        }

        @Override
        public SetOnReportOperationsMethod.Builder withQueue(Queue value) {
            // Narrows the return type only, so chains can go on to withOnReportOperations.
            super.withQueue(value);
            return this;
        }

        @Override
        public SetOnReportOperationsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
