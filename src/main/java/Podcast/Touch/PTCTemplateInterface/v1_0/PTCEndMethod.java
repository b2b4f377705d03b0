/*
 * Defines a Method subtype that carries two further lists of Method objects, onTrailerPlayed and
 * onTrailerNotPlayed, so that methods can nest inside methods. Equality, hashing and ordering
 * check these two lists and then defer to the Method supertype. Builder sets the two lists itself
 * and gets queue and forced from Method.Builder; populate fills the supertype's fields first. The
 * setters and the builder store the list references they are given, with no copying.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PTCEndMethod of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class PTCEndMethod extends Method {
    /**
     * Arrays.hashCode of a one-element array holding the qualified class name, mixed into hashCode
     * so that another Method type with equal fields tends to hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.PTCEndMethod");
    /**
     * Both lists may be null, which is what a fresh object or an unset builder field gives.
     */
    private List<Method> onTrailerPlayed;
    private List<Method> onTrailerNotPlayed;

    public static PTCEndMethod.Builder builder() {
        return new PTCEndMethod.Builder();
    }

    /**
     * Null-tolerant equality: two nulls match, a null against a non-null is false, and otherwise
     * lhs.equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Folds the arguments in order as 31 * h + element hash, with null counting as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnTrailerPlayed() {
        return this.onTrailerPlayed;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through this object's equals and
     * hashCode.
     */
    public void setOnTrailerPlayed(List<Method> onTrailerPlayed) {
        this.onTrailerPlayed = onTrailerPlayed;
    }

    public List<Method> getOnTrailerNotPlayed() {
        return this.onTrailerNotPlayed;
    }

    public void setOnTrailerNotPlayed(List<Method> onTrailerNotPlayed) {
        this.onTrailerNotPlayed = onTrailerNotPlayed;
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
        if (!(other instanceof PTCEndMethod)) {
            return 1;
        }
        PTCEndMethod rhs = (PTCEndMethod) other;
        {
            Object lhsValue = getOnTrailerPlayed();
            Object rhsValue = rhs.getOnTrailerPlayed();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Lists are not Comparable, so they compare by hash code. For example, hashes 3
                // and 8 give -1; two different lists with equal hashes give 0 and pass on to
                // onTrailerNotPlayed.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnTrailerNotPlayed();
            Object rhsValue = rhs.getOnTrailerNotPlayed();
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
        // Reached only when both lists tie, so Method's own fields decide.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PTCEndMethod)) {
            return false;
        }
        PTCEndMethod rhs = (PTCEndMethod) obj;
        // The supertype check runs first; a null or foreign obj gives false at the instanceof
        // test.
        return super.equals(obj)
                && internalEqualityCheck(getOnTrailerPlayed(), rhs.getOnTrailerPlayed())
                && internalEqualityCheck(getOnTrailerNotPlayed(), rhs.getOnTrailerNotPlayed());
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals plus the supertype hash, so equal objects hash equally.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnTrailerPlayed(), getOnTrailerNotPlayed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected List<Method> onTrailerPlayed;
        protected List<Method> onTrailerNotPlayed;

        public PTCEndMethod build() {
            PTCEndMethod instance = new PTCEndMethod();
            populate(instance);
            return instance;
        }

        /**
         * The supertype's populate runs before the two lists are set.
         */
        protected void populate(PTCEndMethod instance) {
            super.populate(instance);
            instance.setOnTrailerPlayed(this.onTrailerPlayed);
            instance.setOnTrailerNotPlayed(this.onTrailerNotPlayed);
        }

        public PTCEndMethod.Builder withOnTrailerPlayed(List<Method> value) {
            this.onTrailerPlayed = value;
            return this;
        }

        public PTCEndMethod.Builder withOnTrailerNotPlayed(List<Method> value) {
            this.onTrailerNotPlayed = value;
            return this;
        }

        /**
         * Narrows the return type so that a chain such as
         * builder().withQueue(q).withOnTrailerPlayed(l) keeps this Builder; withForced below does
         * the same.
         */
        @Override
        public PTCEndMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public PTCEndMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
