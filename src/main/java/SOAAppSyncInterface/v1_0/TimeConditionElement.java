/*
 * Holds a condition element with one optional Long, updatedTime, on top of the fields
 * ConditionElement carries. equals, hashCode and compareTo each check updatedTime and combine it
 * with the supertype's result, so two elements match only when both parts match. The nested
 * Builder stores updatedTime next to the inherited fields and copies them into a new instance
 * through populate, with the supertype's fields set first.
 */
package SOAAppSyncInterface.v1_0;

import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * TimeConditionElement of the SOAAppSyncInterface.v1_0 interface.
 */
public class TimeConditionElement extends ConditionElement {
    /**
     * Mixing this hash of the class name into hashCode makes instances of different classes with
     * equal field values unlikely to share a hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("SOAAppSyncInterface.v1_0.TimeConditionElement");
    private Long updatedTime;

    public static TimeConditionElement.Builder builder() {
        return new TimeConditionElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Long getUpdatedTime() {
        return this.updatedTime;
    }

    public void setUpdatedTime(Long updatedTime) {
        this.updatedTime = updatedTime;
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
        if (!(other instanceof TimeConditionElement)) {
            return 1;
        }
        TimeConditionElement rhs = (TimeConditionElement) other;
        {
            Object lhsValue = getUpdatedTime();
            Object rhsValue = rhs.getUpdatedTime();
            // If both values are null, or both are the same Long object, the code skips straight
            // to the supertype comparison.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Long is Comparable, so this is a numeric comparison: 5 against 9 gives a
                // negative result and 5 sorts first, while equal values give 0 and fall through.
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
        if (!(obj instanceof TimeConditionElement)) {
            return false;
        }
        TimeConditionElement rhs = (TimeConditionElement) obj;
        // internalEqualityCheck counts two nulls as equal, so two elements with no updatedTime can
        // still be equal.
        return super.equals(obj)
                && internalEqualityCheck(getUpdatedTime(), rhs.getUpdatedTime());
    }

    @Override
    public int hashCode() {
        // A null updatedTime adds 0 inside Arrays.hashCode, so an unset field still hashes without
        // error.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getUpdatedTime());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends ConditionElement.Builder {
        protected Long updatedTime;

        public TimeConditionElement build() {
            TimeConditionElement instance = new TimeConditionElement();
            populate(instance);
            return instance;
        }

        protected void populate(TimeConditionElement instance) {
            super.populate(instance);
            instance.setUpdatedTime(this.updatedTime);
        }

        public TimeConditionElement.Builder withUpdatedTime(Long value) {
            this.updatedTime = value;
            return this;
        }
    }
}
