/*
 * Holds the four text fields of a header element (image, primaryText, secondaryText and label) on
 * top of the fields it inherits. Objects come from the nested Builder, which copies inherited
 * values through the base populate and then its own, or are filled through the setters, as the
 * deserializer does. equals, hashCode and compareTo each check the type first, then combine these
 * four fields with the supertype's result.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v3_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * HeaderElement of the Podcast.Touch.PodcastDetailTemplateInterface.v3_0 interface.
 */
public class HeaderElement extends TemplateElement {
    /**
     * Arrays.hashCode over a one-element array, which is 31 plus the name string's hash; folding
     * it into hashCode makes the type name, not only the field values, feed the hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v3_0.HeaderElement");
    /**
     * All four are plain nullable strings with no checks; the setters replace them in place, so an
     * object's hash changes when one is set after it was stored in a hash-based collection.
     */
    private String image;
    private String primaryText;
    private String secondaryText;
    private String label;

    public static HeaderElement.Builder builder() {
        return new HeaderElement.Builder();
    }

    /**
     * Null-safe equality: two nulls match through ==, and a null left side never reaches equals,
     * so (null, "x") gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Null entries count as 0 in Arrays.hashCode, so unset fields still hash.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrimaryText() {
        return this.primaryText;
    }

    public void setPrimaryText(String primaryText) {
        this.primaryText = primaryText;
    }

    public String getSecondaryText() {
        return this.secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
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
        if (!(other instanceof HeaderElement)) {
            return 1;
        }
        HeaderElement rhs = (HeaderElement) other;
        {
            Object lhsValue = getImage();
            Object rhsValue = rhs.getImage();
            // The field is skipped when both sides are the same reference, which covers both being
            // null. Otherwise a null side decides, e.g. this image null against "a.png" gives -1.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // These fields are Strings, so this is String.compareTo: "a" against "b" gives a
                // negative result and ends the comparison. The raw cast is why the unchecked and
                // rawtypes warnings are suppressed.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Reached only when the images tie; the same null and tie rules apply as in the image
            // block.
            Object lhsValue = getPrimaryText();
            Object rhsValue = rhs.getPrimaryText();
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
            Object lhsValue = getSecondaryText();
            Object rhsValue = rhs.getSecondaryText();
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
            Object lhsValue = getLabel();
            Object rhsValue = rhs.getLabel();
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
        // All four fields tie, so the inherited fields settle the order.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HeaderElement)) {
            return false;
        }
        HeaderElement rhs = (HeaderElement) obj;
        // The instanceof test also rejects null. super.equals runs first, so a difference in
        // inherited fields ends the check before any string is compared.
        return super.equals(obj)
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getPrimaryText(), rhs.getPrimaryText())
                && internalEqualityCheck(getSecondaryText(), rhs.getSecondaryText())
                && internalEqualityCheck(getLabel(), rhs.getLabel());
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, plus the supertype's hash and the type-name
        // constant.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getImage(), getPrimaryText(), getSecondaryText(), getLabel());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String image;
        protected String primaryText;
        protected String secondaryText;
        protected String label;

        /**
         * Each call makes a new HeaderElement from the builder's current values, so one builder
         * can produce several objects, and later with-calls leave objects already built untouched.
         */
        public HeaderElement build() {
            HeaderElement instance = new HeaderElement();
            populate(instance);
            return instance;
        }

        protected void populate(HeaderElement instance) {
            // Calls the base populate so inherited values reach the object too; without it they
            // would stay unset.
            super.populate(instance);
            instance.setImage(this.image);
            instance.setPrimaryText(this.primaryText);
            instance.setSecondaryText(this.secondaryText);
            instance.setLabel(this.label);
        }

        /**
         * Each with-method stores its value and returns this builder for chaining, e.g.
         * builder().withImage(u).withLabel(l).build().
         */
        public HeaderElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public HeaderElement.Builder withPrimaryText(String value) {
            this.primaryText = value;
            return this;
        }

        public HeaderElement.Builder withSecondaryText(String value) {
            this.secondaryText = value;
            return this;
        }

        public HeaderElement.Builder withLabel(String value) {
            this.label = value;
            return this;
        }
    }
}
