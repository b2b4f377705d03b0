/*
 * Holds a TrailerElement, a description string and a CompactPillNavigator on top of the state
 * inherited from TemplateElement. Objects are made empty and filled through setters, or made
 * through Builder. Builder's populate lets the supertype builder fill the inherited fields first
 * and then sets these three. equals, hashCode and compareTo each look at the three fields and also
 * defer to the supertype, so inherited state takes part in all three.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * AboutElement of the Podcast.Touch.GalleryTemplateInterface.v1_0 interface.
 */
public class AboutElement extends TemplateElement {
    /**
     * Hash of the fully qualified class name, computed once when the class loads. Mixing it into
     * hashCode gives this type's hashes an input that other types with the same field values do
     * not share.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.GalleryTemplateInterface.v1_0.AboutElement");
    private TrailerElement trailer;
    private String description;
    private CompactPillNavigator compactPillNavigator;

    public static AboutElement.Builder builder() {
        return new AboutElement.Builder();
    }

    /**
     * Null-tolerant equality: two nulls or the same reference count as equal, and a null never
     * equals a non-null. Otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds that element's
     * hash, with null counting as 0. The order of the arguments therefore changes the result.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public TrailerElement getTrailer() {
        return this.trailer;
    }

    public void setTrailer(TrailerElement trailer) {
        this.trailer = trailer;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CompactPillNavigator getCompactPillNavigator() {
        return this.compactPillNavigator;
    }

    public void setCompactPillNavigator(CompactPillNavigator compactPillNavigator) {
        this.compactPillNavigator = compactPillNavigator;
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
        if (!(other instanceof AboutElement)) {
            return 1;
        }
        AboutElement rhs = (AboutElement) other;
        {
            Object lhsValue = getTrailer();
            Object rhsValue = rhs.getTrailer();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A value that implements Comparable is compared with its own compareTo; otherwise
                // the hash codes are compared. With hash codes, two unequal values that share a
                // hash tie here and the next field decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getDescription();
            Object rhsValue = rhs.getDescription();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // For the description this is String order. For example, "about" against "bio"
                // returns 'a' - 'b' = -1, so this object sorts first.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getCompactPillNavigator();
            Object rhsValue = rhs.getCompactPillNavigator();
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
        // Reached only when all three fields tie, whether by identity, by both being null or by a
        // zero comparison. The supertype's fields then settle the order.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AboutElement)) {
            return false;
        }
        AboutElement rhs = (AboutElement) obj;
        // The supertype's state is checked first, then each field null-safely, stopping at the
        // first mismatch. The instanceof test, rather than an exact class check, lets subclass
        // instances through to these checks.
        return super.equals(obj)
                && internalEqualityCheck(getTrailer(), rhs.getTrailer())
                && internalEqualityCheck(getDescription(), rhs.getDescription())
                && internalEqualityCheck(getCompactPillNavigator(), rhs.getCompactPillNavigator());
    }

    @Override
    public int hashCode() {
        // Uses the same fields that equals compares, plus the supertype hash and the class-name
        // hash. Equal objects therefore hash alike as long as the supertype keeps that rule too.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTrailer(), getDescription(), getCompactPillNavigator());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected TrailerElement trailer;
        protected String description;
        protected CompactPillNavigator compactPillNavigator;

        public AboutElement build() {
            AboutElement instance = new AboutElement();
            populate(instance);
            return instance;
        }

        protected void populate(AboutElement instance) {
            // Inherited fields are set first through the supertype builder, then the three fields
            // of this type. Values are handed over by reference, so a TrailerElement or
            // CompactPillNavigator given to the builder is the same object in every instance it
            // builds.
            super.populate(instance);
            instance.setTrailer(this.trailer);
            instance.setDescription(this.description);
            instance.setCompactPillNavigator(this.compactPillNavigator);
        }

        public AboutElement.Builder withCompactPillNavigator(CompactPillNavigator value) {
            this.compactPillNavigator = value;
            return this;
        }

        public AboutElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        public AboutElement.Builder withTrailer(TrailerElement value) {
            this.trailer = value;
            return this;
        }
    }
}
