/*
 * Holds three text strings, an image string, a BadgeElement, a FollowElement, an onItemSelected
 * Method list and a ShowOptionsElement, as a mutable bean with getters and setters. A nested
 * Builder collects values and copies them into a new instance through populate, filling the
 * supertype's fields first. equals and hashCode cover the supertype plus all eight fields.
 * compareTo orders by those fields in declaration order, then defers to the supertype.
 * HorizontalItemElementSerializer and HorizontalItemElementDeserializer map it to and from JSON
 * under the same field names.
 */
package Podcast.Touch.HorizontalRowTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * HorizontalItemElement of the Podcast.Touch.HorizontalRowTemplateInterface.v1_0 interface.
 */
public class HorizontalItemElement extends TemplateElement {
    /**
     * Arrays.hashCode of a one-element array, which is 31 plus the name's String hash; hashCode
     * mixes it in, so the class name and not only the field values feeds every hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElement");
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    /**
     * badge and follow hold nested elements by reference. equals, hashCode and compareTo reach
     * into them through those elements' own methods, so changing a nested element changes this
     * object's hash and equality.
     */
    private BadgeElement badge;
    private String image;
    private FollowElement follow;
    /**
     * The list is stored as given and not copied.
     */
    private List<Method> onItemSelected;
    private ShowOptionsElement showOptions;

    public static HorizontalItemElement.Builder builder() {
        return new HorizontalItemElement.Builder();
    }

    /**
     * Null-safe equality: true for the same reference, including two nulls; otherwise the result
     * of lhs.equals(rhs).
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds the element's
     * hash, using 0 for null; for example, a single null gives 31.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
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

    public String getTertiaryText() {
        return this.tertiaryText;
    }

    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
    }

    public BadgeElement getBadge() {
        return this.badge;
    }

    public void setBadge(BadgeElement badge) {
        this.badge = badge;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public FollowElement getFollow() {
        return this.follow;
    }

    public void setFollow(FollowElement follow) {
        this.follow = follow;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public ShowOptionsElement getShowOptions() {
        return this.showOptions;
    }

    public void setShowOptions(ShowOptionsElement showOptions) {
        this.showOptions = showOptions;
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
        if (!(other instanceof HorizontalItemElement)) {
            return 1;
        }
        HorizontalItemElement rhs = (HorizontalItemElement) other;
        {
            // Text fields compare as Strings: primaryText "Art" against "Bio" gives 'A' minus 'B',
            // that is -1, and ends the comparison; equal texts move on to secondaryText.
            Object lhsValue = getPrimaryText();
            Object rhsValue = rhs.getPrimaryText();
            // The reference check lets identical values, and two nulls, skip straight to the next
            // field; otherwise a null value sorts first.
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
            Object lhsValue = getTertiaryText();
            Object rhsValue = rhs.getTertiaryText();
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
            // badge uses its own compareTo only if the runtime object is Comparable; otherwise the
            // two badges are ordered by hash code.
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
            Object lhsValue = getImage();
            Object rhsValue = rhs.getImage();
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
            // follow is ordered the same way: by its own compareTo when the object is Comparable,
            // otherwise by hash code.
            Object lhsValue = getFollow();
            Object rhsValue = rhs.getFollow();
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
            // A List is ordered by hash code unless its class is Comparable; equal hash codes give
            // 0 and pass the decision to showOptions.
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
        {
            // showOptions is the last own field; a tie here falls through to the supertype.
            Object lhsValue = getShowOptions();
            Object rhsValue = rhs.getShowOptions();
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
        // The supertype's ordering decides only when all eight fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also makes a null argument unequal, while an object of a subclass passes and
        // is compared on these fields.
        if (!(obj instanceof HorizontalItemElement)) {
            return false;
        }
        HorizontalItemElement rhs = (HorizontalItemElement) obj;
        // super.equals runs first and short-circuits, so the supertype's state must match before
        // any field here is compared.
        return super.equals(obj)
                && internalEqualityCheck(getPrimaryText(), rhs.getPrimaryText())
                && internalEqualityCheck(getSecondaryText(), rhs.getSecondaryText())
                && internalEqualityCheck(getTertiaryText(), rhs.getTertiaryText())
                && internalEqualityCheck(getBadge(), rhs.getBadge())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getFollow(), rhs.getFollow())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getShowOptions(), rhs.getShowOptions());
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, plus super.hashCode and the class constant, so objects
        // equal here hash alike as long as the supertype keeps that rule too.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPrimaryText(), getSecondaryText(), getTertiaryText(), getBadge(), getImage(), getFollow(), getOnItemSelected(), getShowOptions());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * These fields start null, and populate copies them whether set or not; a builder reused
         * after build gives the next object the same values unless they are changed.
         */
        protected String primaryText;
        protected String secondaryText;
        protected String tertiaryText;
        protected BadgeElement badge;
        protected String image;
        protected FollowElement follow;
        protected List<Method> onItemSelected;
        protected ShowOptionsElement showOptions;

        public HorizontalItemElement build() {
            HorizontalItemElement instance = new HorizontalItemElement();
            populate(instance);
            return instance;
        }

        protected void populate(HorizontalItemElement instance) {
            // Supertype fields are set first, then these eight in declaration order. Nested
            // elements and the list pass by reference, so a built object shares them with the
            // builder and with any other object built from it.
            super.populate(instance);
            instance.setPrimaryText(this.primaryText);
            instance.setSecondaryText(this.secondaryText);
            instance.setTertiaryText(this.tertiaryText);
            instance.setBadge(this.badge);
            instance.setImage(this.image);
            instance.setFollow(this.follow);
            instance.setOnItemSelected(this.onItemSelected);
            instance.setShowOptions(this.showOptions);
        }

        /**
         * Each with method stores one value and returns this builder for chaining, as in
         * builder().withPrimaryText("A").withImage("i").build(); calling it again replaces the
         * value.
         */
        public HorizontalItemElement.Builder withPrimaryText(String value) {
            this.primaryText = value;
            return this;
        }

        public HorizontalItemElement.Builder withSecondaryText(String value) {
            this.secondaryText = value;
            return this;
        }

        public HorizontalItemElement.Builder withTertiaryText(String value) {
            this.tertiaryText = value;
            return this;
        }

        public HorizontalItemElement.Builder withBadge(BadgeElement value) {
            this.badge = value;
            return this;
        }

        public HorizontalItemElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public HorizontalItemElement.Builder withFollow(FollowElement value) {
            this.follow = value;
            return this;
        }

        public HorizontalItemElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public HorizontalItemElement.Builder withShowOptions(ShowOptionsElement value) {
            this.showOptions = value;
            return this;
        }
    }
}
