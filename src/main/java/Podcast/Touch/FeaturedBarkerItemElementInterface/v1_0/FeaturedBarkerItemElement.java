/*
 * Holds one featured item: six strings and a list of Method actions, on top of whatever
 * TemplateElement carries. The instance is mutable through setters, and Builder collects values
 * and copies them into a fresh object in populate after the supertype's populate. equals, hashCode
 * and compareTo each combine these seven fields with the supertype's result. A field added later
 * therefore has to go into all three methods, the Builder, and both JSON classes to keep them in
 * step. The action list is stored by reference, both by the setter and by the builder.
 */
package Podcast.Touch.FeaturedBarkerItemElementInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * FeaturedBarkerItemElement of the Podcast.Touch.FeaturedBarkerItemElementInterface.v1_0 interface.
 */
public class FeaturedBarkerItemElement extends TemplateElement {
    /**
     * This is computed once. Arrays.hashCode over a single element gives 31 + the name's hash;
     * mixing it into hashCode makes this type likely to hash apart from a supertype object with
     * the same base fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.FeaturedBarkerItemElementInterface.v1_0.FeaturedBarkerItemElement");
    private String image;
    private String backgroundImageLarge;
    private String backgroundImageSmall;
    private String label;
    private String primaryText;
    private String secondaryText;
    /**
     * This is null when never set; equals compares it with the list's own equals, element by
     * element for standard lists.
     */
    private List<Method> onItemSelected;

    public static FeaturedBarkerItemElement.Builder builder() {
        return new FeaturedBarkerItemElement.Builder();
    }

    /**
     * Two nulls are equal, null against non-null is unequal, and otherwise lhs.equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds each element as 31*h + hash, using 0 for null, so
     * order matters. For two values a and b the result is 31*(31 + a) + b.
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

    public String getBackgroundImageLarge() {
        return this.backgroundImageLarge;
    }

    public void setBackgroundImageLarge(String backgroundImageLarge) {
        this.backgroundImageLarge = backgroundImageLarge;
    }

    public String getBackgroundImageSmall() {
        return this.backgroundImageSmall;
    }

    public void setBackgroundImageSmall(String backgroundImageSmall) {
        this.backgroundImageSmall = backgroundImageSmall;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    /**
     * The caller's list itself is kept, so later changes to that list also change this object's
     * equals and hashCode results.
     */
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
        if (!(other instanceof FeaturedBarkerItemElement)) {
            return 1;
        }
        FeaturedBarkerItemElement rhs = (FeaturedBarkerItemElement) other;
        {
            Object lhsValue = getImage();
            Object rhsValue = rhs.getImage();
            // Identical references, including both null, skip the field. Strings then compare
            // lexicographically: "apple" against "banana" is negative, so this object sorts first.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Every field here except the list is a String, so this hash fallback matters only
                // for onItemSelected.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getBackgroundImageLarge();
            Object rhsValue = rhs.getBackgroundImageLarge();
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
            Object lhsValue = getBackgroundImageSmall();
            Object rhsValue = rhs.getBackgroundImageSmall();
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
            // Unless the concrete list class implements Comparable, lists are ordered by hash
            // code. Two different lists with equal hashes give 0 here, and the comparison falls
            // through to the supertype.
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
        // Reached only when all seven fields are equal or tied, so the TemplateElement part
        // decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof FeaturedBarkerItemElement)) {
            return false;
        }
        FeaturedBarkerItemElement rhs = (FeaturedBarkerItemElement) obj;
        // The supertype's fields are checked first; && stops at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getBackgroundImageLarge(), rhs.getBackgroundImageLarge())
                && internalEqualityCheck(getBackgroundImageSmall(), rhs.getBackgroundImageSmall())
                && internalEqualityCheck(getLabel(), rhs.getLabel())
                && internalEqualityCheck(getPrimaryText(), rhs.getPrimaryText())
                && internalEqualityCheck(getSecondaryText(), rhs.getSecondaryText())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected());
    }

    @Override
    public int hashCode() {
        // Equal objects agree on every field passed here, so they hash alike as long as the
        // supertype's equals and hashCode agree with each other.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getImage(), getBackgroundImageLarge(), getBackgroundImageSmall(), getLabel(), getPrimaryText(), getSecondaryText(), getOnItemSelected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * These hold the pending values; each starts null and keeps its last with... value until
         * changed.
         */
        protected String image;
        protected String backgroundImageLarge;
        protected String backgroundImageSmall;
        protected String label;
        protected String primaryText;
        protected String secondaryText;
        protected List<Method> onItemSelected;

        /**
         * The builder can be reused after build, but objects built from it share the same
         * onItemSelected list reference.
         */
        public FeaturedBarkerItemElement build() {
            FeaturedBarkerItemElement instance = new FeaturedBarkerItemElement();
            populate(instance);
            return instance;
        }

        protected void populate(FeaturedBarkerItemElement instance) {
            // The supertype fills its fields first, then this type's seven are copied over.
            super.populate(instance);
            instance.setImage(this.image);
            instance.setBackgroundImageLarge(this.backgroundImageLarge);
            instance.setBackgroundImageSmall(this.backgroundImageSmall);
            instance.setLabel(this.label);
            instance.setPrimaryText(this.primaryText);
            instance.setSecondaryText(this.secondaryText);
            instance.setOnItemSelected(this.onItemSelected);
        }

        /**
         * Each with method returns the builder for chaining; calling one twice keeps the second
         * value.
         */
        public FeaturedBarkerItemElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public FeaturedBarkerItemElement.Builder withBackgroundImageLarge(String value) {
            this.backgroundImageLarge = value;
            return this;
        }

        public FeaturedBarkerItemElement.Builder withBackgroundImageSmall(String value) {
            this.backgroundImageSmall = value;
            return this;
        }

        public FeaturedBarkerItemElement.Builder withLabel(String value) {
            this.label = value;
            return this;
        }

        public FeaturedBarkerItemElement.Builder withPrimaryText(String value) {
            this.primaryText = value;
            return this;
        }

        public FeaturedBarkerItemElement.Builder withSecondaryText(String value) {
            this.secondaryText = value;
            return this;
        }

        public FeaturedBarkerItemElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }
    }
}
