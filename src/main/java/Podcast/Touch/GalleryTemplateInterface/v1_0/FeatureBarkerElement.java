/*
 * Holds a barker item and two lists of Method for a gallery widget element, on top of what
 * WidgetElement carries. Values are set directly through setters or gathered in the nested
 * Builder, whose populate lets the supertype's builder fill inherited fields first. equals,
 * hashCode and compareTo all read the same three fields and then defer to the supertype. That
 * keeps inherited state in every check.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import java.util.List;
import ZalleDor.v1_0.Method;
import java.util.List;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * FeatureBarkerElement of the Podcast.Touch.GalleryTemplateInterface.v1_0 interface.
 */
public class FeatureBarkerElement extends WidgetElement {
    /**
     * Arrays.hashCode on a one-element array gives 31 + the string's own hash. Mixing it into
     * hashCode sets this type's hash apart from a sibling type that has the same field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.GalleryTemplateInterface.v1_0.FeatureBarkerElement");
    private BarkerItemElement barker;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;

    public static FeatureBarkerElement.Builder builder() {
        return new FeatureBarkerElement.Builder();
    }

    /**
     * The reference check makes two nulls equal; otherwise lhs.equals decides, and a null lhs
     * against a non-null rhs is false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public BarkerItemElement getBarker() {
        return this.barker;
    }

    public void setBarker(BarkerItemElement barker) {
        this.barker = barker;
    }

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
        if (!(other instanceof FeatureBarkerElement)) {
            return 1;
        }
        FeatureBarkerElement rhs = (FeatureBarkerElement) other;
        {
            Object lhsValue = getBarker();
            Object rhsValue = rhs.getBarker();
            // Reference-equal values, including both null, skip straight to the next field; a
            // single null sorts first.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Comparable values use their own order. Otherwise hash codes decide: hashes 5 and
                // 9 give -1, so this sorts first. Equal hashes give 0 even when the values differ,
                // and the next field is tried.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnViewed();
            Object rhsValue = rhs.getOnViewed();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A List is used through Comparable only if its runtime class implements it. Other
                // lists fall back to comparing hash codes.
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
        // The three fields tied, so the supertype's compareTo settles the order.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // A null obj fails instanceof, so equals(null) returns false without reading any field.
        if (!(obj instanceof FeatureBarkerElement)) {
            return false;
        }
        FeatureBarkerElement rhs = (FeatureBarkerElement) obj;
        // super.equals runs first, so a mismatch in inherited state returns false before these
        // getters are called.
        return super.equals(obj)
                && internalEqualityCheck(getBarker(), rhs.getBarker())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getOnContentFirstViewed(), rhs.getOnContentFirstViewed());
    }

    @Override
    public int hashCode() {
        // Feeds the same fields that equals compares into one Arrays.hashCode call, so objects
        // equal by equals get equal hashes as long as the supertype keeps that rule too.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getBarker(), getOnViewed(), getOnContentFirstViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WidgetElement.Builder {
        protected BarkerItemElement barker;
        protected List<Method> onViewed;
        protected List<Method> onContentFirstViewed;

        public FeatureBarkerElement build() {
            FeatureBarkerElement instance = new FeatureBarkerElement();
            // Every call creates a new instance, so one builder can produce several objects.
            populate(instance);
            return instance;
        }

        /**
         * The lists are handed over as the same references the builder holds, so a list changed
         * after build also changes what the built object sees.
         */
        protected void populate(FeatureBarkerElement instance) {
            super.populate(instance);
            instance.setBarker(this.barker);
            instance.setOnViewed(this.onViewed);
            instance.setOnContentFirstViewed(this.onContentFirstViewed);
        }

        /**
         * Each with-method stores the value and returns this for chaining; calling one twice keeps
         * the last value.
         */
        public FeatureBarkerElement.Builder withOnContentFirstViewed(List<Method> value) {
            this.onContentFirstViewed = value;
            return this;
        }

        public FeatureBarkerElement.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        public FeatureBarkerElement.Builder withBarker(BarkerItemElement value) {
            this.barker = value;
            return this;
        }
    }
}
