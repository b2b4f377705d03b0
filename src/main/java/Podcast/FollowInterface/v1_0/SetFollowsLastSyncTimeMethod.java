/*
 * Holds a single nullable Long sync time on top of the queue and forced settings inherited from
 * Method. Equality, hashing and ordering combine that field with the inherited state. Instances
 * come either from the no-argument constructor plus setLastSyncTime, as the deserializer does, or
 * from Builder, whose build fills a fresh object through populate.
 */
package Podcast.FollowInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * SetFollowsLastSyncTimeMethod of the Podcast.FollowInterface.v1_0 interface.
 */
public class SetFollowsLastSyncTimeMethod extends Method {
    /**
     * This is Arrays.hashCode of a one-element array, which is 31 plus the class name's hash.
     * Mixing it into hashCode brings the type into the hash alongside the inherited state.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.FollowInterface.v1_0.SetFollowsLastSyncTimeMethod");
    private Long lastSyncTime;

    public static SetFollowsLastSyncTimeMethod.Builder builder() {
        return new SetFollowsLastSyncTimeMethod.Builder();
    }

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
        if (!(other instanceof SetFollowsLastSyncTimeMethod)) {
            return 1;
        }
        SetFollowsLastSyncTimeMethod rhs = (SetFollowsLastSyncTimeMethod) other;
        {
            Object lhsValue = getLastSyncTime();
            Object rhsValue = rhs.getLastSyncTime();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Long is Comparable, so two set times compare numerically: 5 against 9 gives a
                // negative result. Equal times fall through to the supertype's ordering.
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
        if (!(obj instanceof SetFollowsLastSyncTimeMethod)) {
            return false;
        }
        SetFollowsLastSyncTimeMethod rhs = (SetFollowsLastSyncTimeMethod) obj;
        // The field check runs only once the inherited state compares equal. Two nulls count as
        // equal through internalEqualityCheck.
        return super.equals(obj)
                && internalEqualityCheck(getLastSyncTime(), rhs.getLastSyncTime());
    }

    @Override
    public int hashCode() {
        // Uses the same inputs as equals, so equal objects hash alike as long as the supertype's
        // hashCode follows its equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getLastSyncTime());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected Long lastSyncTime;

        public SetFollowsLastSyncTimeMethod build() {
            SetFollowsLastSyncTimeMethod instance = new SetFollowsLastSyncTimeMethod();
            // populate runs on the new object before it is returned. Later with... calls change
            // only the builder, not objects already built.
            populate(instance);
            return instance;
        }

        protected void populate(SetFollowsLastSyncTimeMethod instance) {
            // The inherited fields are filled first by Method.Builder, then this type's own field.
            super.populate(instance);
            instance.setLastSyncTime(this.lastSyncTime);
        }

        public SetFollowsLastSyncTimeMethod.Builder withLastSyncTime(Long value) {
            this.lastSyncTime = value;
            return this;
        }

        @Override
        public SetFollowsLastSyncTimeMethod.Builder withQueue(Queue value) {
            // Overridden only to narrow the return type, so a chain can continue with
            // withLastSyncTime after setting the queue.
            super.withQueue(value);
            return this;
        }

        @Override
        public SetFollowsLastSyncTimeMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
