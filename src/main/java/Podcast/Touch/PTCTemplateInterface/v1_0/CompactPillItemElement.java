/*
 * Holds a template element whose own value is one String, text, on top of TemplateElement's state.
 * Objects are made through Builder, which fills inherited fields before text, or through setText,
 * which CompactPillItemElementDeserializer calls. equals, hashCode and compareTo each join text
 * with the supertype's result, and the hash also mixes in a hash of this class name.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * CompactPillItemElement of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class CompactPillItemElement extends TemplateElement {
    /**
     * Arrays.hashCode starts from 1, so this equals 31 plus the class name's String hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.CompactPillItemElement");
    private String text;

    public static CompactPillItemElement.Builder builder() {
        return new CompactPillItemElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls count as equal; otherwise String.equals decides, so distinct String objects
        // with the same characters match.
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
        if (!(other instanceof CompactPillItemElement)) {
            return 1;
        }
        CompactPillItemElement rhs = (CompactPillItemElement) other;
        {
            Object lhsValue = getText();
            Object rhsValue = rhs.getText();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings order by String.compareTo on UTF-16 units: "Apple" against "apple" is
                // negative since 'A' is 65 and 'a' is 97. Equal text gives 0 and falls through to
                // super.compareTo.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CompactPillItemElement)) {
            return false;
        }
        CompactPillItemElement rhs = (CompactPillItemElement) obj;
        // super.equals runs first, so a mismatch in inherited state short-circuits before text is
        // compared.
        return super.equals(obj)
                && internalEqualityCheck(getText(), rhs.getText());
    }

    @Override
    public int hashCode() {
        // A null text counts as 0 inside Arrays.hashCode, so an unset element still hashes without
        // error.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getText());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String text;

        public CompactPillItemElement build() {
            CompactPillItemElement instance = new CompactPillItemElement();
            populate(instance);
            return instance;
        }

        protected void populate(CompactPillItemElement instance) {
            // The supertype's populate fills inherited fields before text is set.
            super.populate(instance);
            instance.setText(this.text);
        }

        public CompactPillItemElement.Builder withText(String value) {
            // Returns this so calls chain, as in builder().withText("x").build().
            this.text = value;
            return this;
        }
    }
}
