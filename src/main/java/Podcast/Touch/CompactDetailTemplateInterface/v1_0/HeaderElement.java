/*
 * Holds the data for a header element: an image, primary, secondary and tertiary texts, a label,
 * and a list of methods tied to the secondary text, on top of what TemplateElement carries.
 * Instances come from Builder, whose populate fills the TemplateElement part first and then these
 * six fields, or are filled through the setters, as the deserializer does. equals, hashCode and
 * compareTo each take in the supertype's part as well as these fields. The method list is stored
 * as given, so later changes to it show through the object.
 */
package Podcast.Touch.CompactDetailTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * HeaderElement of the Podcast.Touch.CompactDetailTemplateInterface.v1_0 interface.
 */
public class HeaderElement extends TemplateElement {
    /**
     * This is Arrays.hashCode of a one-element array, which works out to 31 plus the name string's
     * hash. hashCode mixes it in so the type itself takes part in the hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.CompactDetailTemplateInterface.v1_0.HeaderElement");
    private String image;
    private String primaryText;
    private String secondaryText;
    /**
     * This list is kept by reference: the setter and the builder store the caller's list, and the
     * getter hands it back as is, so it can be null or changed from outside.
     */
    private List<Method> onSecondaryTextSelected;
    private String tertiaryText;
    private String label;

    public static HeaderElement.Builder builder() {
        return new HeaderElement.Builder();
    }

    /**
     * Gives null-safe equality: two nulls or the same reference match, and a null never matches a
     * non-null. Otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * The varargs feed Arrays.hashCode, which starts from 1, computes 31 * result + element hash
     * for each value in turn, and counts a null as 0.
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

    public List<Method> getOnSecondaryTextSelected() {
        return this.onSecondaryTextSelected;
    }

    public void setOnSecondaryTextSelected(List<Method> onSecondaryTextSelected) {
        this.onSecondaryTextSelected = onSecondaryTextSelected;
    }

    public String getTertiaryText() {
        return this.tertiaryText;
    }

    public void setTertiaryText(String tertiaryText) {
        this.tertiaryText = tertiaryText;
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
            // Fields are compared one at a time, and the first that differs decides. For example,
            // image "a.png" against "b.png" gives String.compareTo's -1, and the later fields are
            // never read.
            Object lhsValue = getImage();
            Object rhsValue = rhs.getImage();
            // This is a reference check only: two distinct but equal strings still go through
            // compareTo below, which returns 0 and lets the next field decide.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Values that are not Comparable are ordered by hashCode, so two different values
                // with the same hash count as a tie here.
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
            // Common List classes such as ArrayList are not Comparable, so the two method lists
            // normally reach the hashCode branch and are ordered by their hashes, not element by
            // element.
            Object lhsValue = getOnSecondaryTextSelected();
            Object rhsValue = rhs.getOnSecondaryTextSelected();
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
        // This is reached only when all six fields tie, and then the TemplateElement part settles
        // the order.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Any object that is not a HeaderElement, null included, is unequal; instanceof also
        // admits subclasses.
        if (!(obj instanceof HeaderElement)) {
            return false;
        }
        HeaderElement rhs = (HeaderElement) obj;
        // The supertype check runs first, so a mismatch in the TemplateElement part ends the test
        // before any field here is read.
        return super.equals(obj)
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getPrimaryText(), rhs.getPrimaryText())
                && internalEqualityCheck(getSecondaryText(), rhs.getSecondaryText())
                && internalEqualityCheck(getOnSecondaryTextSelected(), rhs.getOnSecondaryTextSelected())
                && internalEqualityCheck(getTertiaryText(), rhs.getTertiaryText())
                && internalEqualityCheck(getLabel(), rhs.getLabel());
    }

    @Override
    public int hashCode() {
        // Combines the same values that equals compares, plus the class-name seed, so equal
        // headers give equal hashes as long as the supertype keeps that rule too.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getImage(), getPrimaryText(), getSecondaryText(), getOnSecondaryTextSelected(), getTertiaryText(), getLabel());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * These are held until build, and populate copies them onto each new instance, so one
         * builder can produce several headers with the same values, all sharing the same list.
         */
        protected String image;
        protected String primaryText;
        protected String secondaryText;
        protected List<Method> onSecondaryTextSelected;
        protected String tertiaryText;
        protected String label;

        public HeaderElement build() {
            HeaderElement instance = new HeaderElement();
            // Filling goes through the protected populate, so a subclass builder can reuse it
            // through super and then add its own fields.
            populate(instance);
            return instance;
        }

        protected void populate(HeaderElement instance) {
            // The TemplateElement part is filled first, then this class's six fields.
            super.populate(instance);
            instance.setImage(this.image);
            instance.setPrimaryText(this.primaryText);
            instance.setSecondaryText(this.secondaryText);
            instance.setOnSecondaryTextSelected(this.onSecondaryTextSelected);
            instance.setTertiaryText(this.tertiaryText);
            instance.setLabel(this.label);
        }

        /**
         * Each with method sets one field and returns this builder, so calls can be chained, and a
         * later call for the same field replaces an earlier one.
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

        /**
         * Stores the reference as given, so the built header shares this list with the caller.
         */
        public HeaderElement.Builder withOnSecondaryTextSelected(List<Method> value) {
            this.onSecondaryTextSelected = value;
            return this;
        }

        public HeaderElement.Builder withTertiaryText(String value) {
            this.tertiaryText = value;
            return this;
        }

        public HeaderElement.Builder withLabel(String value) {
            this.label = value;
            return this;
        }
    }
}
