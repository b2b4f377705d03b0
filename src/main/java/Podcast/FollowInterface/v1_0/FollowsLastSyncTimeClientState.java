/*
 * Holds a client state whose one own field is a last sync time stored as a Long, on top of
 * ClientState's fields. As in FollowOperationsClientState, builder() and Builder.populate fill the
 * supertype's fields first and then this one. equals, hashCode and compareTo each combine this
 * field with the supertype's result.
 */
package Podcast.FollowInterface.v1_0;

import ZalleDor.v1_0.ClientState;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * FollowsLastSyncTimeClientState of the Podcast.FollowInterface.v1_0 interface.
 */
public class FollowsLastSyncTimeClientState extends ClientState {
    /**
     * A hash of the class name is mixed into hashCode, which usually separates this type from a
     * sibling type that holds equal field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.FollowInterface.v1_0.FollowsLastSyncTimeClientState");
    /**
     * A boxed Long, so an unset time stays null and is distinct from 0.
     */
    private Long lastSyncTime;

    public static FollowsLastSyncTimeClientState.Builder builder() {
        return new FollowsLastSyncTimeClientState.Builder();
    }

    /**
     * Two nulls are equal through ==. Otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Long getLastSyncTime() {
        return this.lastSyncTime;
    }

    public void setLastSyncTime(Long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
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
        if (!(other instanceof FollowsLastSyncTimeClientState)) {
            return 1;
        }
        FollowsLastSyncTimeClientState rhs = (FollowsLastSyncTimeClientState) other;
        {
            // Longs compare numerically. For example, 5 against 7 gives a negative result, so the
            // earlier time sorts first, and a null time sorts before any number.
            Object lhsValue = getLastSyncTime();
            Object rhsValue = rhs.getLastSyncTime();
            // Two Long objects holding the same number may still be distinct references. They pass
            // this test, compare to 0, and fall through to the supertype.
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
        // Reached when the times tie, so the supertype's compareTo decides the result.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FollowsLastSyncTimeClientState)) {
            return false;
        }
        FollowsLastSyncTimeClientState rhs = (FollowsLastSyncTimeClientState) obj;
        // super.equals runs first, and && skips the time check when the supertype's fields already
        // differ.
        return super.equals(obj)
                && internalEqualityCheck(getLastSyncTime(), rhs.getLastSyncTime());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode counts a null time as 0. A number contributes Long.hashCode, which XORs
        // its high and low 32 bits, so 5L contributes 5.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getLastSyncTime());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends ClientState.Builder {
        /**
         * Starts as null and is copied into each built instance by populate.
         */
        protected Long lastSyncTime;

        public FollowsLastSyncTimeClientState build() {
            FollowsLastSyncTimeClientState instance = new FollowsLastSyncTimeClientState();
            populate(instance);
            return instance;
        }

        protected void populate(FollowsLastSyncTimeClientState instance) {
            // The supertype's fields are filled before the sync time, so one build() sets every
            // level.
            super.populate(instance);
            instance.setLastSyncTime(this.lastSyncTime);
        }

        /**
         * Returns this Builder for chaining. For example, builder().withLastSyncTime(100L).build()
         * gives a lastSyncTime of 100.
         */
        public FollowsLastSyncTimeClientState.Builder withLastSyncTime(Long value) {
            this.lastSyncTime = value;
            return this;
        }
    }
}
