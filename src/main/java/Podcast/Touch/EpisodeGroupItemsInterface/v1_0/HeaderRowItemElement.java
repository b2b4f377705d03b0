/*
 * Holds one optional header title on top of the TemplateElement state. equals, hashCode and
 * compareTo each check the superclass state and the title, and a Builder gathers the title before
 * creating the object.
 */
package Podcast.Touch.EpisodeGroupItemsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * HeaderRowItemElement of the Podcast.Touch.EpisodeGroupItemsInterface.v1_0 interface.
 */
public class HeaderRowItemElement extends TemplateElement {
    /**
     * Mixed into hashCode so the class itself counts in the hash; its value is Arrays.hashCode of
     * a one-element array, that is 31 plus the String hash of the class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.EpisodeGroupItemsInterface.v1_0.HeaderRowItemElement");
    private String headerTitle;

    public static HeaderRowItemElement.Builder builder() {
        return new HeaderRowItemElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe equality: two nulls match, and a null never matches a non-null value.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getHeaderTitle() {
        return this.headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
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
        if (!(other instanceof HeaderRowItemElement)) {
            return 1;
        }
        HeaderRowItemElement rhs = (HeaderRowItemElement) other;
        {
            Object lhsValue = getHeaderTitle();
            Object rhsValue = rhs.getHeaderTitle();
            // The same reference or both null skips to the superclass comparison. Titles are
            // Strings, so they compare by String.compareTo: "Apple" against "Banana" is negative,
            // and equal titles fall through to super.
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
        // The instanceof test also turns a null argument into false before the cast.
        if (!(obj instanceof HeaderRowItemElement)) {
            return false;
        }
        HeaderRowItemElement rhs = (HeaderRowItemElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getHeaderTitle(), rhs.getHeaderTitle());
    }

    @Override
    public int hashCode() {
        // Example: with a null title the last element adds 0, so the result is ((31 +
        // super.hashCode()) * 31 + classNameHashCode) * 31.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getHeaderTitle());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String headerTitle;

        public HeaderRowItemElement build() {
            HeaderRowItemElement instance = new HeaderRowItemElement();
            populate(instance);
            return instance;
        }

        protected void populate(HeaderRowItemElement instance) {
            // Sets the inherited fields first, then the title; build() calls this on a new object
            // each time, so one builder can make many objects with the same values.
            super.populate(instance);
            instance.setHeaderTitle(this.headerTitle);
        }

        public HeaderRowItemElement.Builder withHeaderTitle(String value) {
            this.headerTitle = value;
            return this;
        }
    }
}
