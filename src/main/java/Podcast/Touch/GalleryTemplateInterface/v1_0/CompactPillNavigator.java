/*
 * Holds an ordered list of CompactPillItemElement values on top of TemplateElement; the element
 * type comes from the CompactPillItemElementInterface package rather than this one. equals,
 * hashCode and compareTo each check items first and then defer to TemplateElement. The nested
 * Builder fills a new instance through populate, setting the superclass part first.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import Podcast.Touch.CompactPillItemElementInterface.v1_0.CompactPillItemElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * CompactPillNavigator of the Podcast.Touch.GalleryTemplateInterface.v1_0 interface.
 */
public class CompactPillNavigator extends TemplateElement {
    /**
     * Computed once per class from the type name and mixed into every hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.GalleryTemplateInterface.v1_0.CompactPillNavigator");
    /**
     * Stored by reference: neither the setter nor the builder copies the list.
     */
    private List<CompactPillItemElement> items;

    public static CompactPillNavigator.Builder builder() {
        return new CompactPillNavigator.Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<CompactPillItemElement> getItems() {
        return this.items;
    }

    /**
     * Later changes to the passed list show in this object.
     */
    public void setItems(List<CompactPillItemElement> items) {
        this.items = items;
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
        if (!(other instanceof CompactPillNavigator)) {
            return 1;
        }
        CompactPillNavigator rhs = (CompactPillNavigator) other;
        {
            Object lhsValue = getItems();
            Object rhsValue = rhs.getItems();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A List such as ArrayList does not implement Comparable, so items usually compare
                // by hash code. Two different lists with equal hash codes therefore tie here, and
                // the order falls to super.compareTo.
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
        if (!(obj instanceof CompactPillNavigator)) {
            return false;
        }
        CompactPillNavigator rhs = (CompactPillNavigator) obj;
        // Superclass fields are compared first. items is then compared with List.equals, so both
        // element order and element equality count.
        return super.equals(obj)
                && internalEqualityCheck(getItems(), rhs.getItems());
    }

    @Override
    public int hashCode() {
        // Built from the superclass hash, the class-name hash and items, so objects that are equal
        // under equals hash alike.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getItems());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected List<CompactPillItemElement> items;

        public CompactPillNavigator build() {
            CompactPillNavigator instance = new CompactPillNavigator();
            populate(instance);
            return instance;
        }

        /**
         * Superclass fields are set first, then items. The same list reference goes to every
         * instance built from this builder.
         */
        protected void populate(CompactPillNavigator instance) {
            super.populate(instance);
            instance.setItems(this.items);
        }

        /**
         * Returns this builder for chaining and keeps the list as given.
         */
        public CompactPillNavigator.Builder withItems(List<CompactPillItemElement> value) {
            this.items = value;
            return this;
        }
    }
}
