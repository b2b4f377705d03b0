/*
 * Mutable holder of a nullable title and followed flag on top of WriteElement, whose Builder also
 * supplies an id. equals, hashCode and compareTo each check these two fields and then defer to the
 * superclass, so the inherited state counts in all three. The deserializer creates objects with
 * the no-argument constructor and setters. Builder creates them through populate, which fills the
 * superclass fields first and then this class's fields.
 */
package Podcast.CategoryFollowInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * CategoryFollowWriteElement of the Podcast.CategoryFollowInterface.v1_0 interface.
 */
public class CategoryFollowWriteElement extends WriteElement {
    /**
     * Mixed into hashCode so that objects of other classes with the same field values are less
     * likely to share a hash. It is computed once, as Arrays.hashCode of a one-element array
     * holding the class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.CategoryFollowInterface.v1_0.CategoryFollowWriteElement");
    private String title;
    private Boolean followed;

    public static CategoryFollowWriteElement.Builder builder() {
        return new CategoryFollowWriteElement.Builder();
    }

    /**
     * Null-aware equality: two nulls are equal, and null against a non-null value is not.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode combines the values in argument order with factor 31, and a null entry
     * counts as 0, so swapping two arguments changes the result.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns null when unset; unboxing that into a primitive boolean would throw
     * NullPointerException.
     */
    public Boolean isFollowed() {
        return this.followed;
    }

    public void setFollowed(Boolean followed) {
        this.followed = followed;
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
        if (!(other instanceof CategoryFollowWriteElement)) {
            return 1;
        }
        CategoryFollowWriteElement rhs = (CategoryFollowWriteElement) other;
        {
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
            // Both titles null, or the same String object, skips straight to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // String is Comparable, so titles order lexicographically; for example, "Arts"
                // sorts before "News". The hash-code branch applies only to values that are not
                // Comparable.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = isFollowed();
            Object rhsValue = rhs.isFollowed();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Boolean orders false before true, so with equal titles, followed=false sorts
                // ahead of followed=true.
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
        // instanceof is false for null, so equals(null) returns false without a null check.
        if (!(obj instanceof CategoryFollowWriteElement)) {
            return false;
        }
        CategoryFollowWriteElement rhs = (CategoryFollowWriteElement) obj;
        // super.equals runs first, so the inherited fields are compared before title and followed.
        return super.equals(obj)
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(isFollowed(), rhs.isFollowed());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, plus the superclass hash, so equal objects
        // get equal hashes.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTitle(), isFollowed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        protected String title;
        protected Boolean followed;

        /**
         * Each call fills a fresh object, so later with* calls on this builder do not change an
         * instance already built.
         */
        public CategoryFollowWriteElement build() {
            CategoryFollowWriteElement instance = new CategoryFollowWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(CategoryFollowWriteElement instance) {
            // Superclass fields, such as the id, are set before this class's own fields.
            super.populate(instance);
            instance.setTitle(this.title);
            instance.setFollowed(this.followed);
        }

        public CategoryFollowWriteElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public CategoryFollowWriteElement.Builder withFollowed(Boolean value) {
            this.followed = value;
            return this;
        }

        /**
         * Delegates to the superclass but returns this Builder type, so a chain such as
         * builder().withId(x).withTitle(t) still compiles.
         */
        @Override
        public CategoryFollowWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
