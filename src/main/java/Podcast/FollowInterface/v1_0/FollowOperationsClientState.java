/*
 * Holds a client state whose one own field is a list of OperationElement values, on top of the
 * fields that ClientState carries. Instances come from builder(), whose Builder fills the
 * supertype's fields and then this one, or from the no-argument constructor plus setters, which is
 * how the deserializer builds them. equals, hashCode and compareTo each combine this field with
 * the supertype's result, so two states match only when both levels match.
 */
package Podcast.FollowInterface.v1_0;

import SOAAppSyncInterface.v1_0.OperationElement;
import ZalleDor.v1_0.ClientState;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * FollowOperationsClientState of the Podcast.FollowInterface.v1_0 interface.
 */
public class FollowOperationsClientState extends ClientState {
    /**
     * Mixing a hash of the class name into hashCode usually separates this type from a sibling
     * type that holds the same field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.FollowInterface.v1_0.FollowOperationsClientState");
    /**
     * The list is stored by reference: the getter and setter neither copy it nor wrap it, so a
     * change made through either one shows up in this object.
     */
    private List<OperationElement> operations;

    public static FollowOperationsClientState.Builder builder() {
        return new FollowOperationsClientState.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls are equal through the == test. Otherwise the left value's equals decides, so a
        // null left value against a non-null right value is unequal.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<OperationElement> getOperations() {
        return this.operations;
    }

    public void setOperations(List<OperationElement> operations) {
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
        if (!(other instanceof FollowOperationsClientState)) {
            return 1;
        }
        FollowOperationsClientState rhs = (FollowOperationsClientState) other;
        {
            // List is not Comparable, so this field is ordered by hash codes. Lists with equal
            // hash codes, such as two distinct empty lists, tie here, and the supertype then
            // decides the order.
            Object lhsValue = getOperations();
            Object rhsValue = rhs.getOperations();
            // Identical references, including two nulls, skip this field and go straight to the
            // supertype.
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
        // A null obj fails the instanceof test and returns false here.
        if (!(obj instanceof FollowOperationsClientState)) {
            return false;
        }
        FollowOperationsClientState rhs = (FollowOperationsClientState) obj;
        // super.equals runs first and && stops at the first false, so the list's own equals is
        // reached only when the supertype's fields already match.
        return super.equals(obj)
                && internalEqualityCheck(getOperations(), rhs.getOperations());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode counts a null list as 0, so an unset operations field still yields a
        // hash.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOperations());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends ClientState.Builder {
        /**
         * Held until build(). The same list reference is handed to every instance built from this
         * Builder, so all of them share that one list.
         */
        protected List<OperationElement> operations;

        public FollowOperationsClientState build() {
            FollowOperationsClientState instance = new FollowOperationsClientState();
            populate(instance);
            return instance;
        }

        protected void populate(FollowOperationsClientState instance) {
            // The supertype's fields are filled first and then this type's, so chaining
            // super.populate the same way lets a deeper Builder fill every level.
            super.populate(instance);
            instance.setOperations(this.operations);
        }

        /**
         * Returns this Builder, so calls chain, as in builder().withOperations(list).build().
         */
        public FollowOperationsClientState.Builder withOperations(List<OperationElement> value) {
            this.operations = value;
            return this;
        }
    }
}
