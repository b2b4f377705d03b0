/*
 * Holds one optional text string on top of what TemplateElement carries, and defines equality,
 * hashing and ordering over it. equals and hashCode both combine the supertype's result with text.
 * Builder fills a fresh instance through populate, which runs the supertype's populate first.
 */
package Podcast.Touch.RibbonNotificationElementInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * RibbonMessageElement of the Podcast.Touch.RibbonNotificationElementInterface.v1_0 interface.
 */
public class RibbonMessageElement extends TemplateElement {
    /**
     * Hash of a one-element array holding the class name, mixed into hashCode so the type itself
     * contributes to the hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonMessageElement");
    private String text;

    public static RibbonMessageElement.Builder builder() {
        return new RibbonMessageElement.Builder();
    }

    /**
     * Null-safe equality: two nulls count as equal, while a null and a non-null do not.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Order matters: Arrays.hashCode folds each element as 31*h plus its hash, with null elements
     * counting as 0.
     */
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
        if (!(other instanceof RibbonMessageElement)) {
            return 1;
        }
        RibbonMessageElement rhs = (RibbonMessageElement) other;
        {
            Object lhsValue = getText();
            Object rhsValue = rhs.getText();
            // The same reference, including both null, skips the field. Text is a String, which is
            // Comparable, so two texts compare lexicographically: "Alpha" against "Beta" gives a
            // negative result and decides the order.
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
        // The supertype's ordering decides only when the texts are equal.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RibbonMessageElement)) {
            return false;
        }
        RibbonMessageElement rhs = (RibbonMessageElement) obj;
        // super.equals runs first; text is checked only if the inherited fields match.
        return super.equals(obj)
                && internalEqualityCheck(getText(), rhs.getText());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getText());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String text;

        public RibbonMessageElement build() {
            RibbonMessageElement instance = new RibbonMessageElement();
            populate(instance);
            return instance;
        }

        protected void populate(RibbonMessageElement instance) {
            super.populate(instance);
            // The builder's text may still be null, so build() without withText gives an element
            // with null text.
            instance.setText(this.text);
        }

        public RibbonMessageElement.Builder withText(String value) {
            this.text = value;
            return this;
        }
    }
}
