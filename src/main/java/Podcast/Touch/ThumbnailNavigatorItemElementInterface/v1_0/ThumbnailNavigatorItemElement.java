/*
 * Holds the title, image and onItemSelected list of a thumbnail navigator item on top of the
 * TemplateElement fields, and defines ordering, equality and hashing over them. compareTo, equals
 * and hashCode each examine the three fields here and also use the supertype's result. The nested
 * Builder collects values and copies them into a fresh element on build(). The list is passed by
 * reference at every step and never copied.
 */
package Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * ThumbnailNavigatorItemElement of the Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0 interface.
 */
public class ThumbnailNavigatorItemElement extends TemplateElement {
    /**
     * This is Arrays.hashCode of a one-element array holding the qualified class name. Mixing it
     * into hashCode separates this type from others whose remaining fields hash alike.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.ThumbnailNavigatorItemElementInterface.v1_0.ThumbnailNavigatorItemElement");
    private String title;
    private String image;
    /**
     * Stored as given. getOnItemSelected hands back this same list, so changes made through it
     * alter this element's equality and hash code.
     */
    private List<Method> onItemSelected;

    public static ThumbnailNavigatorItemElement.Builder builder() {
        return new ThumbnailNavigatorItemElement.Builder();
    }

    /**
     * True when both are the same reference (two nulls included), or when a non-null lhs equals
     * rhs.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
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
        if (!(other instanceof ThumbnailNavigatorItemElement)) {
            return 1;
        }
        ThumbnailNavigatorItemElement rhs = (ThumbnailNavigatorItemElement) other;
        {
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
            // Identical references, including two nulls, move on to the next field. Example:
            // titles null and "A" return -1, and "A" against "B" returns "A".compareTo("B"), which
            // is -1.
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
            Object lhsValue = getOnItemSelected();
            Object rhsValue = rhs.getOnItemSelected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A list that is not Comparable is ordered by hash code, so two different lists
                // with equal hash codes tie here and leave the result to super.compareTo.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when all three fields tie; the supertype ordering then decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ThumbnailNavigatorItemElement)) {
            return false;
        }
        ThumbnailNavigatorItemElement rhs = (ThumbnailNavigatorItemElement) obj;
        // super.equals runs first, so differing supertype fields end the check before these three
        // are compared.
        return super.equals(obj)
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode counts null entries as 0, so unset fields still hash. The three fields
        // here are the ones equals compares.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTitle(), getImage(), getOnItemSelected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String title;
        protected String image;
        protected List<Method> onItemSelected;

        /**
         * Each call makes a new element, so one builder can produce several, and they all share
         * the builder's list object.
         */
        public ThumbnailNavigatorItemElement build() {
            ThumbnailNavigatorItemElement instance = new ThumbnailNavigatorItemElement();
            populate(instance);
            return instance;
        }

        /**
         * Supertype fields are copied first, then this class's three fields.
         */
        protected void populate(ThumbnailNavigatorItemElement instance) {
            super.populate(instance);
            instance.setTitle(this.title);
            instance.setImage(this.image);
            instance.setOnItemSelected(this.onItemSelected);
        }

        public ThumbnailNavigatorItemElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public ThumbnailNavigatorItemElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        /**
         * Keeps the list reference itself, so later changes to that list show in every element
         * built from it.
         */
        public ThumbnailNavigatorItemElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }
    }
}
