/*
 * A BadgeElement subtype that adds no fields of its own; it keeps the base text and onItemSelected
 * and differs only in its class. equals and compareTo first require the other object to be this
 * class and then defer to BadgeElement. hashCode mixes a per-class constant into the base hash.
 * Builder reuses the base builder's state and only narrows the return types.
 */
package Podcast.Touch.EpisodeRowItemsInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * AccentOutlineBadgeElement of the Podcast.Touch.EpisodeRowItemsInterface.v1_0 interface.
 */
public class AccentOutlineBadgeElement extends BadgeElement {
    /**
     * Arrays.hashCode of a one-element array, which is 31 plus the class name string's hashCode;
     * it is computed once when the class loads.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.EpisodeRowItemsInterface.v1_0.AccentOutlineBadgeElement");

    public static AccentOutlineBadgeElement.Builder builder() {
        return new AccentOutlineBadgeElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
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
        // Any non-null object of another class, a plain BadgeElement included, gives 1 before any
        // field is compared.
        if (!(other instanceof AccentOutlineBadgeElement)) {
            return 1;
        }
        // For two elements of this class the order comes from BadgeElement's fields and then from
        // its supertype's.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AccentOutlineBadgeElement)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over two values a and b gives 961 + 31*a + b. For a super hash of 1 and
        // a class hash of 2 that is 961 + 31 + 2 = 994.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends BadgeElement.Builder {

        public AccentOutlineBadgeElement build() {
            AccentOutlineBadgeElement instance = new AccentOutlineBadgeElement();
            populate(instance);
            return instance;
        }

        /**
         * Adds nothing beyond the base populate, which copies text, onItemSelected and the
         * supertype builder's fields into the instance.
         */
        protected void populate(AccentOutlineBadgeElement instance) {
            super.populate(instance);
        }

        /**
         * The overrides only narrow the return type, so a chain such as
         * builder().withText(t).build() keeps the static type AccentOutlineBadgeElement.
         */
        @Override
        public AccentOutlineBadgeElement.Builder withText(String value) {
            super.withText(value);
            return this;
        }

        @Override
        public AccentOutlineBadgeElement.Builder withOnItemSelected(List<Method> value) {
            super.withOnItemSelected(value);
            return this;
        }
    }
}
