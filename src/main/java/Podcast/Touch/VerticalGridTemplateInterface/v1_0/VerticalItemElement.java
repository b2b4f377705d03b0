/*
 * Holds one item of the vertical grid template: an image, a list of Method actions for selection,
 * and alternative text, added to the state of TemplateElement. equals, hashCode and compareTo all
 * look at the supertype's state plus these three fields. The nested Builder fills an instance
 * through populate, setting the supertype's fields first. VerticalGridTemplate carries a list of
 * these items, and the serializer and deserializer in this package map them to and from JSON.
 */
package Podcast.Touch.VerticalGridTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * VerticalItemElement of the Podcast.Touch.VerticalGridTemplateInterface.v1_0 interface.
 */
public class VerticalItemElement extends TemplateElement {
    /**
     * Arrays.hashCode of a one-element array gives 31 plus the name's hashCode, which adds a
     * constant for this class to every hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalItemElement");
    private String image;
    private List<Method> onItemSelected;
    private String altText;

    public static VerticalItemElement.Builder builder() {
        return new VerticalItemElement.Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise the
     * left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode counts a null element as 0, so null fields are allowed here.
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

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public String getAltText() {
        return this.altText;
    }

    public void setAltText(String altText) {
        this.altText = altText;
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
        VerticalItemElement rhs = (VerticalItemElement) other;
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
                // Strings compare lexically. For example, image "a.png" against "b.png" gives a
                // negative result and ends the comparison.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnItemSelected();
            Object rhsValue = rhs.getOnItemSelected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // The standard List implementations are not Comparable, so onItemSelected lists
                // are ordered by hash code. Two different lists with matching hash codes count as
                // equal at this step, and the next field decides.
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
        // This line is reached only when all three fields tie; the supertype then compares its own
        // state.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof check also accepts subclasses of this type; null gives false.
        if (!(obj instanceof VerticalItemElement)) {
            return false;
        }
        VerticalItemElement rhs = (VerticalItemElement) obj;
        // The supertype's state is checked first, then the three local fields in declaration
        // order, stopping at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getAltText(), rhs.getAltText());
    }

    @Override
    public int hashCode() {
        // Uses the same three fields that equals compares, plus the supertype hash and the class
        // constant, in a fixed order.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getImage(), getOnItemSelected(), getAltText());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String image;
        protected List<Method> onItemSelected;
        protected String altText;

        public VerticalItemElement build() {
            VerticalItemElement instance = new VerticalItemElement();
            // populate sets the supertype's fields before this type's fields, and because it is
            // protected a subclass builder can extend it.
            populate(instance);
            return instance;
        }

        protected void populate(VerticalItemElement instance) {
            super.populate(instance);
            instance.setImage(this.image);
            // The list reference is stored as given, so every instance built from this builder
            // shares that list with the builder.
            instance.setOnItemSelected(this.onItemSelected);
            instance.setAltText(this.altText);
        }

        /**
         * Each with method returns the same builder so that calls can be chained before build().
         */
        public VerticalItemElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public VerticalItemElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public VerticalItemElement.Builder withAltText(String value) {
            this.altText = value;
            return this;
        }
    }
}
