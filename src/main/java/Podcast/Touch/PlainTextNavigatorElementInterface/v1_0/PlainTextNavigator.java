/*
 * Holds one list of PlainTextNavigatorItemElement items on top of TemplateElement's fields. It is
 * built through Builder or setItems. equals, hashCode and compareTo each look at the items list
 * and then defer to the supertype.
 */
package Podcast.Touch.PlainTextNavigatorElementInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import Podcast.Touch.PlainTextNavigatorItemElementInterface.v1_0.PlainTextNavigatorItemElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PlainTextNavigator of the Podcast.Touch.PlainTextNavigatorElementInterface.v1_0 interface.
 */
public class PlainTextNavigator extends TemplateElement {
    /**
     * Arrays.hashCode of the single name is 31 plus the name's hashCode, and hashCode mixes it in
     * to tell this class's hashes apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PlainTextNavigatorElementInterface.v1_0.PlainTextNavigator");
    private List<PlainTextNavigatorItemElement> items;

    public static PlainTextNavigator.Builder builder() {
        return new PlainTextNavigator.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // True for two nulls or when the left value's equals agrees; a null left value against a
        // non-null right yields false.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<PlainTextNavigatorItemElement> getItems() {
        return this.items;
    }

    public void setItems(List<PlainTextNavigatorItemElement> items) {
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
        if (!(other instanceof PlainTextNavigator)) {
            return 1;
        }
        PlainTextNavigator rhs = (PlainTextNavigator) other;
        {
            Object lhsValue = getItems();
            Object rhsValue = rhs.getItems();
            // A List is not Comparable, so lists are ordered by hashCode: an empty list hashes to
            // 1, so against a list with hash 962 Integer.compare gives -1.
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
        // Reached when the lists are the same reference, both null, or hash alike.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlainTextNavigator)) {
            return false;
        }
        PlainTextNavigator rhs = (PlainTextNavigator) obj;
        // instanceof above has already rejected null; super.equals runs before the list is
        // compared.
        return super.equals(obj)
                && internalEqualityCheck(getItems(), rhs.getItems());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode counts a null items list as 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getItems());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected List<PlainTextNavigatorItemElement> items;

        public PlainTextNavigator build() {
            PlainTextNavigator instance = new PlainTextNavigator();
            populate(instance);
            return instance;
        }

        protected void populate(PlainTextNavigator instance) {
            super.populate(instance);
            // The list is stored by reference, so the builder and every object it built share the
            // same list.
            instance.setItems(this.items);
        }

        public PlainTextNavigator.Builder withItems(List<PlainTextNavigatorItemElement> value) {
            this.items = value;
            return this;
        }
    }
}
