/*
 * Defines a BadgeElement kind that adds no fields; it only narrows type checks and the builder's
 * return types. equals and compareTo first require the other object to be an
 * UnborderedBadgeElement and then defer to BadgeElement. The hash also mixes in a constant taken
 * from the class name.
 */
package Podcast.Touch.BadgeElementInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * UnborderedBadgeElement of the Podcast.Touch.BadgeElementInterface.v1_0 interface.
 */
public class UnborderedBadgeElement extends BadgeElement {
    /**
     * Computed once from the fully qualified name and folded into hashCode, so this type's hash
     * differs from the inherited hash of the same values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.BadgeElementInterface.v1_0.UnborderedBadgeElement");

    public static UnborderedBadgeElement.Builder builder() {
        return new UnborderedBadgeElement.Builder();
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
        // Any other SOAObject, a plain BadgeElement included, ranks before this one without
        // comparing any field.
        if (!(other instanceof UnborderedBadgeElement)) {
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument also gives false here.
        if (!(obj instanceof UnborderedBadgeElement)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the two ints gives 31 * (31 + super.hashCode()) +
        // classNameHashCode, with int overflow wrapping.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends BadgeElement.Builder {

        public UnborderedBadgeElement build() {
            UnborderedBadgeElement instance = new UnborderedBadgeElement();
            // The inherited text and onItemSelected values are copied by BadgeElement.Builder
            // through the super.populate call.
            populate(instance);
            return instance;
        }

        protected void populate(UnborderedBadgeElement instance) {
            super.populate(instance);
        }

        @Override
        public UnborderedBadgeElement.Builder withText(String value) {
            super.withText(value);
            return this;
        }

        @Override
        public UnborderedBadgeElement.Builder withOnItemSelected(List<Method> value) {
            super.withOnItemSelected(value);
            return this;
        }
    }
}
