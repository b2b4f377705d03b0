/*
 * Holds the data of a featured barker widget on top of WidgetElement: one
 * FeaturedBarkerItemElement and two lists of Method callbacks. Objects are made through builder(),
 * or with the no-argument constructor and the setters. equals, hashCode and compareTo all check
 * these three fields first and then defer to WidgetElement, so changing a field after building
 * changes all three results.
 */
package Podcast.Touch.FeaturedBarkerElementInterface.v1_0;

import Podcast.Touch.FeaturedBarkerItemElementInterface.v1_0.FeaturedBarkerItemElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * FeaturedBarkerElement of the Podcast.Touch.FeaturedBarkerElementInterface.v1_0 interface.
 */
public class FeaturedBarkerElement extends WidgetElement {
    /**
     * Arrays.hashCode of a one-element array, that is 31 plus the name's String hash, computed
     * once at class load. It keeps this type's hash apart from another type with the same field
     * values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.FeaturedBarkerElementInterface.v1_0.FeaturedBarkerElement");
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    private FeaturedBarkerItemElement barker;

    public static FeaturedBarkerElement.Builder builder() {
        return new FeaturedBarkerElement.Builder();
    }

    /**
     * Null-safe equality: true for the same reference or both null, false when only lhs is null,
     * otherwise lhs.equals(rhs).
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode folds the values left to right as 31 * result + hash, starting at 1 and
     * using 0 for null. For example, two null arguments give 31 * (31 * 1 + 0) + 0 = 961.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Returns the list itself, not a copy, so changing it changes this object's equality, hash and
     * ordering.
     */
    public List<Method> getOnViewed() {
        return this.onViewed;
    }

    public void setOnViewed(List<Method> onViewed) {
        this.onViewed = onViewed;
    }

    public List<Method> getOnContentFirstViewed() {
        return this.onContentFirstViewed;
    }

    public void setOnContentFirstViewed(List<Method> onContentFirstViewed) {
        this.onContentFirstViewed = onContentFirstViewed;
    }

    public FeaturedBarkerItemElement getBarker() {
        return this.barker;
    }

    public void setBarker(FeaturedBarkerItemElement barker) {
        this.barker = barker;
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
        if (!(other instanceof FeaturedBarkerElement)) {
            return 1;
        }
        FeaturedBarkerElement rhs = (FeaturedBarkerElement) other;
        {
            // Fields are compared in the order onViewed, onContentFirstViewed, barker. The first
            // difference decides, and a shared reference or two nulls counts as a tie.
            Object lhsValue = getOnViewed();
            Object rhsValue = rhs.getOnViewed();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Standard lists such as ArrayList are not Comparable, so the two Method lists are
                // ordered by hashCode, and two different lists with equal hashes tie here. barker
                // uses its own compareTo only if its class is Comparable.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnContentFirstViewed();
            Object rhsValue = rhs.getOnContentFirstViewed();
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
        {
            Object lhsValue = getBarker();
            Object rhsValue = rhs.getBarker();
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
        // Reached only when all three fields tie, leaving WidgetElement's comparison as the final
        // tiebreak.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Also true for subclasses. The WidgetElement part is checked first, and a mismatch there
        // stops the chain before these three fields are compared.
        if (!(obj instanceof FeaturedBarkerElement)) {
            return false;
        }
        FeaturedBarkerElement rhs = (FeaturedBarkerElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getOnContentFirstViewed(), rhs.getOnContentFirstViewed())
                && internalEqualityCheck(getBarker(), rhs.getBarker());
    }

    @Override
    public int hashCode() {
        // Mutable fields feed this value, so changing one while the object sits in a hash-based
        // collection leaves it stored under its old hash, where lookups no longer find it.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnViewed(), getOnContentFirstViewed(), getBarker());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WidgetElement.Builder {
        protected List<Method> onViewed;
        protected List<Method> onContentFirstViewed;
        protected FeaturedBarkerItemElement barker;

        /**
         * The builder keeps its values after build, so repeated calls return separate objects that
         * share the same list and barker references.
         */
        public FeaturedBarkerElement build() {
            FeaturedBarkerElement instance = new FeaturedBarkerElement();
            populate(instance);
            return instance;
        }

        /**
         * super.populate fills WidgetElement's fields first. The three fields here are then copied
         * by reference, with null for any that were never set.
         */
        protected void populate(FeaturedBarkerElement instance) {
            super.populate(instance);
            instance.setOnViewed(this.onViewed);
            instance.setOnContentFirstViewed(this.onContentFirstViewed);
            instance.setBarker(this.barker);
        }

        public FeaturedBarkerElement.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        public FeaturedBarkerElement.Builder withOnContentFirstViewed(List<Method> value) {
            this.onContentFirstViewed = value;
            return this;
        }

        public FeaturedBarkerElement.Builder withBarker(FeaturedBarkerItemElement value) {
            this.barker = value;
            return this;
        }
    }
}
