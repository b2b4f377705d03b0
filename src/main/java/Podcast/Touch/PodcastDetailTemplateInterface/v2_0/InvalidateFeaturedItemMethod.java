/*
 * Holds a cache-invalidation request that adds a string id to the queue and forced values the
 * builder passes to its supertype. Equality, hashing and ordering each check the id first and then
 * defer to the supertype's version. Instances come from the nested Builder, which collects values
 * and copies them in through the setters when build() runs, or are filled through the setters
 * directly.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import SOACacheInterface.v1_0.InvalidateCacheMethod;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * InvalidateFeaturedItemMethod of the Podcast.Touch.PodcastDetailTemplateInterface.v2_0 interface.
 */
public class InvalidateFeaturedItemMethod extends InvalidateCacheMethod {
    /**
     * Arrays.hashCode of a one-element array holding the class name, which is 31 plus that
     * string's hash. Mixing it into hashCode makes objects of another type with the same field
     * values unlikely to share a hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.InvalidateFeaturedItemMethod");
    private String id;

    public static InvalidateFeaturedItemMethod.Builder builder() {
        return new InvalidateFeaturedItemMethod.Builder();
    }

    /**
     * Null-safe equality: the same reference, including two nulls, is equal. A null left side
     * against a non-null one is not. Otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Varargs wrapper over Arrays.hashCode: the result starts at 1 and becomes 31 * result +
     * element hash for each argument in turn, with null adding 0, so argument order changes the
     * result.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getId() {
        return this.id;
    }

    /**
     * Stores the reference as given; a null id is accepted and is what equals, hashCode and
     * compareTo then see.
     */
    public void setId(String id) {
        this.id = id;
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
        if (!(other instanceof InvalidateFeaturedItemMethod)) {
            return 1;
        }
        InvalidateFeaturedItemMethod rhs = (InvalidateFeaturedItemMethod) other;
        {
            // The ids are compared only when they are different references, so two nulls tie.
            // Strings are Comparable and order lexicographically: "a" against "b" returns a
            // negative value and ends the comparison.
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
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
        // Reached only when the ids tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof InvalidateFeaturedItemMethod)) {
            return false;
        }
        InvalidateFeaturedItemMethod rhs = (InvalidateFeaturedItemMethod) obj;
        // super.equals runs first and && stops on a mismatch; the id check is null-safe, so two
        // null ids count as equal.
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId());
    }

    @Override
    public int hashCode() {
        // Combines the supertype hash, the class-name hash and the id, in that order. Changing the
        // id while the object is a hash key leaves it stored under its old hash.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends InvalidateCacheMethod.Builder {
        /**
         * Held until build(); repeated withId calls overwrite it, so the last value wins.
         */
        protected String id;

        public InvalidateFeaturedItemMethod build() {
            InvalidateFeaturedItemMethod instance = new InvalidateFeaturedItemMethod();
            // Copies the supertype builder's values first, then the id.
            populate(instance);
            return instance;
        }

        protected void populate(InvalidateFeaturedItemMethod instance) {
            super.populate(instance);
            instance.setId(this.id);
        }

        public InvalidateFeaturedItemMethod.Builder withId(String value) {
            this.id = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type, so a chain like
         * builder().withQueue(q).withId("x") can still reach withId.
         */
        @Override
        public InvalidateFeaturedItemMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public InvalidateFeaturedItemMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
