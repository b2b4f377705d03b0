/*
 * Adds two threshold fields to what Method carries and gives the result value semantics. equals
 * and hashCode combine the superclass result with both fields. compareTo orders by the fields
 * first and then defers to the superclass. The nested Builder collects values and copies them into
 * a fresh instance through populate, superclass fields first. The deserializer and serializer in
 * this package reach the fields only through the setters and getters.
 */
package Podcast.BookmarkInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * SetBookmarksThresholdsMethod of the Podcast.BookmarkInterface.v1_0 interface.
 */
public class SetBookmarksThresholdsMethod extends Method {
    /**
     * Computed once at class load from the qualified class name and mixed into hashCode. This
     * keeps this type's hash apart from another type's hash even when their other hashed values
     * match.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.BookmarkInterface.v1_0.SetBookmarksThresholdsMethod");
    private Integer inProgressUpperBoundPercentage;
    private Long inProgressLowerBoundMilliseconds;

    public static SetBookmarksThresholdsMethod.Builder builder() {
        return new SetBookmarksThresholdsMethod.Builder();
    }

    /**
     * Null-aware equality: two nulls are equal, a null never equals a non-null, and otherwise the
     * left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode over the varargs array, so argument order matters and a null element counts
     * as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Integer getInProgressUpperBoundPercentage() {
        return this.inProgressUpperBoundPercentage;
    }

    public void setInProgressUpperBoundPercentage(Integer inProgressUpperBoundPercentage) {
        this.inProgressUpperBoundPercentage = inProgressUpperBoundPercentage;
    }

    public Long getInProgressLowerBoundMilliseconds() {
        return this.inProgressLowerBoundMilliseconds;
    }

    public void setInProgressLowerBoundMilliseconds(Long inProgressLowerBoundMilliseconds) {
        this.inProgressLowerBoundMilliseconds = inProgressLowerBoundMilliseconds;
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
        if (!(other instanceof SetBookmarksThresholdsMethod)) {
            return 1;
        }
        SetBookmarksThresholdsMethod rhs = (SetBookmarksThresholdsMethod) other;
        {
            Object lhsValue = getInProgressUpperBoundPercentage();
            Object rhsValue = rhs.getInProgressUpperBoundPercentage();
            // This is a reference check, so two distinct Integer objects holding the same number
            // still go through compareTo, give 0 and let comparison move on.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Integer and Long are Comparable, so this branch decides. For example, an upper
                // bound of 50 against 70 returns a negative result, and the later field and the
                // superclass are never consulted.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getInProgressLowerBoundMilliseconds();
            Object rhsValue = rhs.getInProgressLowerBoundMilliseconds();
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
        // Reached only when both fields tie, either by reference or by compareTo returning 0.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SetBookmarksThresholdsMethod)) {
            return false;
        }
        SetBookmarksThresholdsMethod rhs = (SetBookmarksThresholdsMethod) obj;
        // The superclass check runs first, so differing inherited values short-circuit before the
        // field checks.
        return super.equals(obj)
                && internalEqualityCheck(getInProgressUpperBoundPercentage(), rhs.getInProgressUpperBoundPercentage())
                && internalEqualityCheck(getInProgressLowerBoundMilliseconds(), rhs.getInProgressLowerBoundMilliseconds());
    }

    @Override
    public int hashCode() {
        // Hashes the same values equals compares, plus the class-name constant, so equal objects
        // get equal hashes provided the superclass keeps that rule too.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getInProgressUpperBoundPercentage(), getInProgressLowerBoundMilliseconds());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected Integer inProgressUpperBoundPercentage;
        protected Long inProgressLowerBoundMilliseconds;

        public SetBookmarksThresholdsMethod build() {
            SetBookmarksThresholdsMethod instance = new SetBookmarksThresholdsMethod();
            populate(instance);
            return instance;
        }

        protected void populate(SetBookmarksThresholdsMethod instance) {
            // Inherited fields are copied first, then this type's two fields; a field never given
            // stays null.
            super.populate(instance);
            instance.setInProgressUpperBoundPercentage(this.inProgressUpperBoundPercentage);
            instance.setInProgressLowerBoundMilliseconds(this.inProgressLowerBoundMilliseconds);
        }

        public SetBookmarksThresholdsMethod.Builder withInProgressUpperBoundPercentage(Integer value) {
            this.inProgressUpperBoundPercentage = value;
            return this;
        }

        public SetBookmarksThresholdsMethod.Builder withInProgressLowerBoundMilliseconds(Long value) {
            this.inProgressLowerBoundMilliseconds = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type. A chain such as
         * builder().withQueue(q).withInProgressUpperBoundPercentage(80) keeps compiling because of
         * it.
         */
        @Override
        public SetBookmarksThresholdsMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public SetBookmarksThresholdsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
