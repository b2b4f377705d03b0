/*
 * Carries one lastSyncTime value on top of ClientState, with equals, hashCode and compareTo
 * extending the supertype's over that field. Objects are filled either through the setter, as the
 * deserializer does, or through the nested Builder. The Builder's populate runs the supertype's
 * populate before copying lastSyncTime.
 */
package Podcast.CompletedInterface.v1_0;

import ZalleDor.v1_0.ClientState;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * CompletedLastSyncTimeClientState of the Podcast.CompletedInterface.v1_0 interface.
 */
public class CompletedLastSyncTimeClientState extends ClientState {
    /**
     * Equals 31 plus the hashCode of the class name string. It is folded into hashCode so this
     * type's hash differs from a plain supertype object with the same fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.CompletedInterface.v1_0.CompletedLastSyncTimeClientState");
    /**
     * Nullable; an unset value stays null.
     */
    private Long lastSyncTime;

    public static CompletedLastSyncTimeClientState.Builder builder() {
        return new CompletedLastSyncTimeClientState.Builder();
    }

    /**
     * True when both are null or when equals holds; a null left side with a non-null right side
     * gives false.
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
        if (!(other instanceof CompletedLastSyncTimeClientState)) {
            return 1;
        }
        CompletedLastSyncTimeClientState rhs = (CompletedLastSyncTimeClientState) other;
        {
            Object lhsValue = getLastSyncTime();
            Object rhsValue = rhs.getLastSyncTime();
            // The same Long object, or both null, skips to super.compareTo.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Long is Comparable, so values compare numerically: 5 against 9 gives a negative
                // result, and that decides the order.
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
        if (!(obj instanceof CompletedLastSyncTimeClientState)) {
            return false;
        }
        CompletedLastSyncTimeClientState rhs = (CompletedLastSyncTimeClientState) obj;
        // Null and other types have already returned false, so super.equals only sees objects that
        // passed the instanceof test.
        return super.equals(obj)
                && internalEqualityCheck(getLastSyncTime(), rhs.getLastSyncTime());
    }

    @Override
    public int hashCode() {
        // Hashes the supertype hash, the class name hash and lastSyncTime, in that order. Equal
        // objects give equal hashes because equals checks the same values.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getLastSyncTime());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends ClientState.Builder {
        protected Long lastSyncTime;

        public CompletedLastSyncTimeClientState build() {
            CompletedLastSyncTimeClientState instance = new CompletedLastSyncTimeClientState();
            populate(instance);
            return instance;
        }

        protected void populate(CompletedLastSyncTimeClientState instance) {
            super.populate(instance);
            // Supertype fields are set first, then lastSyncTime, which stays null if
            // withLastSyncTime was never called.
            instance.setLastSyncTime(this.lastSyncTime);
        }

        public CompletedLastSyncTimeClientState.Builder withLastSyncTime(Long value) {
            this.lastSyncTime = value;
            return this;
        }
    }
}
