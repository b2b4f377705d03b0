/*
 * Holds the seven values of one item element (image, primary, secondary and alt text, a badge, a
 * bookmark and the method list for selection) on top of the fields TemplateElement carries. Values
 * arrive either through the setters, which the deserializer uses, or through Builder, whose build
 * makes a fresh instance and fills it via populate. equals and hashCode read the same seven fields
 * plus the supertype's state, which keeps them consistent. compareTo walks those fields as a chain
 * of tie-breakers before deferring to TemplateElement.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import Podcast.Touch.BadgeElementInterface.v1_0.BadgeElement;
import java.util.List;
import ZalleDor.v1_0.Method;
import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * VerticalItemElement of the Podcast.Touch.GalleryTemplateInterface.v1_0 interface.
 */
public class VerticalItemElement extends TemplateElement {
    /**
     * Equals Arrays.hashCode of a one-element array, which is 31 plus the name's String hash;
     * mixing it into hashCode makes elements of another type with matching field values unlikely
     * to collide.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.GalleryTemplateInterface.v1_0.VerticalItemElement");
    private String image;
    private String primaryText;
    private String secondaryText;
    private String altText;
    private BadgeElement badge;
    private BookmarkElement bookmark;
    /**
     * The list reference given to the setter or builder is stored as is, so later changes to that
     * list show up in this element, its equals and its hash.
     */
    private List<Method> onItemSelected;

    public static VerticalItemElement.Builder builder() {
        return new VerticalItemElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // True when both are null or the same reference, otherwise defers to lhs.equals; (null,
        // "x") gives false, and ("x", null) reaches "x".equals(null), also false.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode counts a null entry as 0, so unset fields still take part in the hash.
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

    public String getAltText() {
        return this.altText;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    public BadgeElement getBadge() {
        return this.badge;
    }

    public void setBadge(BadgeElement badge) {
        this.badge = badge;
    }

    public BookmarkElement getBookmark() {
        return this.bookmark;
    }

    public void setBookmark(BookmarkElement bookmark) {
        this.bookmark = bookmark;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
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
        if (!(other instanceof VerticalItemElement)) {
            return 1;
        }
        // Fields are compared one at a time and the first non-zero result wins, so later fields
        // only break ties.
        VerticalItemElement rhs = (VerticalItemElement) other;
        {
            Object lhsValue = getImage();
            Object rhsValue = rhs.getImage();
            // The same reference, including both null, counts as a tie and moves on to the next
            // field; only otherwise do the null checks and the value comparison run.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings use their natural order, so "apple" against "banana" gives 'a' - 'b' =
                // -1 and returns it. Values that are not Comparable, such as an ArrayList, are
                // ordered by hash code, so two unequal values with equal hashes tie here.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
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
            Object lhsValue = getAltText();
            Object rhsValue = rhs.getAltText();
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
            Object lhsValue = getBadge();
            Object rhsValue = rhs.getBadge();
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
            Object lhsValue = getBookmark();
            Object rhsValue = rhs.getBookmark();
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
            // A method list takes the hash-code branch unless the list object itself is
            // Comparable; equal lists have equal hashes and tie.
            Object lhsValue = getOnItemSelected();
            Object rhsValue = rhs.getOnItemSelected();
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
        // Reached only when all seven fields tie; TemplateElement.compareTo then decides on its
        // own fields.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Also rejects null, since instanceof is false for null; an instance of a subclass passes
        // this check.
        if (!(obj instanceof VerticalItemElement)) {
            return false;
        }
        VerticalItemElement rhs = (VerticalItemElement) obj;
        // The supertype's fields are checked first, and the && chain stops at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getPrimaryText(), rhs.getPrimaryText())
                && internalEqualityCheck(getSecondaryText(), rhs.getSecondaryText())
                && internalEqualityCheck(getAltText(), rhs.getAltText())
                && internalEqualityCheck(getBadge(), rhs.getBadge())
                && internalEqualityCheck(getBookmark(), rhs.getBookmark())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected());
    }

    @Override
    public int hashCode() {
        // Takes the same fields that equals compares, plus the supertype hash, so equal elements
        // get equal hashes.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getImage(), getPrimaryText(), getSecondaryText(), getAltText(), getBadge(), getBookmark(), getOnItemSelected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * Protected so builders that extend this one can read and set them before populate copies
         * them.
         */
        protected String image;
        protected String primaryText;
        protected String secondaryText;
        protected String altText;
        protected BadgeElement badge;
        protected BookmarkElement bookmark;
        protected List<Method> onItemSelected;

        /**
         * A builder can be reused: each call makes a new element from the builder's current
         * values, though objects such as the list are shared, not copied.
         */
        public VerticalItemElement build() {
            VerticalItemElement instance = new VerticalItemElement();
            populate(instance);
            return instance;
        }

        protected void populate(VerticalItemElement instance) {
            // Runs first so the inherited TemplateElement fields are set before this type's own; a
            // subclass builder that overrides populate needs to call this one the same way.
            super.populate(instance);
            instance.setImage(this.image);
            instance.setPrimaryText(this.primaryText);
            instance.setSecondaryText(this.secondaryText);
            instance.setAltText(this.altText);
            instance.setBadge(this.badge);
            instance.setBookmark(this.bookmark);
            instance.setOnItemSelected(this.onItemSelected);
        }

        /**
         * Each with method returns this builder so calls chain in any order; calling one twice
         * overwrites the earlier value.
         */
        public VerticalItemElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public VerticalItemElement.Builder withBookmark(BookmarkElement value) {
            this.bookmark = value;
            return this;
        }

        public VerticalItemElement.Builder withBadge(BadgeElement value) {
            this.badge = value;
            return this;
        }

        public VerticalItemElement.Builder withAltText(String value) {
            this.altText = value;
            return this;
        }

        public VerticalItemElement.Builder withSecondaryText(String value) {
            this.secondaryText = value;
            return this;
        }

        public VerticalItemElement.Builder withPrimaryText(String value) {
            this.primaryText = value;
            return this;
        }

        public VerticalItemElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }
    }
}
