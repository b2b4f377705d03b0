/*
 * Holds a trailer's text and a list of Method values to run on selection, on top of whatever
 * TemplateElement carries. equals, hashCode and compareTo check text, then onItemSelected, and
 * then defer to the supertype. Instances come either from the Builder or from the setters, which
 * TrailerElementDeserializer uses. Both fields are stored by reference with no checks, so either
 * may be null.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import java.util.List;
import ZalleDor.v1_0.Method;
import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * TrailerElement of the Podcast.Touch.GalleryTemplateInterface.v1_0 interface.
 */
public class TrailerElement extends TemplateElement {
    /**
     * Arrays.hashCode over the type name gives 31 plus its String hash. That per-type constant is
     * mixed into hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.GalleryTemplateInterface.v1_0.TrailerElement");
    private String text;
    private List<Method> onItemSelected;

    public static TrailerElement.Builder builder() {
        return new TrailerElement.Builder();
    }

    /**
     * True when both sides are the same reference or both are null; otherwise the result comes
     * from lhs.equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the stored list itself, so changes the caller makes affect this object's equality
     * and hash code.
     */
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
        if (!(other instanceof TrailerElement)) {
            return 1;
        }
        TrailerElement rhs = (TrailerElement) other;
        {
            Object lhsValue = getText();
            Object rhsValue = rhs.getText();
            // Skips a field when both sides are null or share the same reference.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Trace: text "Clip" against "clip" is negative, because 'C' sorts before 'c' in
                // String order. The list field falls back to hash codes, since the usual JDK List
                // classes are not Comparable.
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
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // When text and onItemSelected both tie, the supertype's fields decide.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TrailerElement)) {
            return false;
        }
        TrailerElement rhs = (TrailerElement) obj;
        // super.equals runs first, so a supertype mismatch ends the check before text is read.
        return super.equals(obj)
                && internalEqualityCheck(getText(), rhs.getText())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected());
    }

    @Override
    public int hashCode() {
        // Hashes the same values that equals compares, plus the type constant, so equal objects
        // hash alike as long as the supertype's methods agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getText(), getOnItemSelected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String text;
        /**
         * build passes this list reference on without copying, so every object built from this
         * builder shares it.
         */
        protected List<Method> onItemSelected;

        public TrailerElement build() {
            TrailerElement instance = new TrailerElement();
            populate(instance);
            return instance;
        }

        protected void populate(TrailerElement instance) {
            // Fills the inherited fields before text and onItemSelected.
            super.populate(instance);
            instance.setText(this.text);
            instance.setOnItemSelected(this.onItemSelected);
        }

        /**
         * Returns this builder for chaining. A later call replaces the earlier value.
         */
        public TrailerElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public TrailerElement.Builder withText(String value) {
            this.text = value;
            return this;
        }
    }
}
