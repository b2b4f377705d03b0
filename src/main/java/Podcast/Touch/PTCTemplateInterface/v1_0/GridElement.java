/*
 * Holds a grid's title, its list of GridItemElement entries and its onViewed Method list on top of
 * the inherited TemplateElement state. It provides value-based equals, hashCode and compareTo over
 * those three fields plus the supertype's. Instances are created in one of two ways: the
 * deserializer makes an empty object and fills it through setters, or Builder's populate fills the
 * inherited part first and then the three fields. Nothing is copied or validated: getters return
 * and setters store the very references given, and any field may be null.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * GridElement of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class GridElement extends TemplateElement {
    /**
     * This is Arrays.hashCode of a one-element array, so it equals 31 plus the class name's String
     * hash; mixing it into hashCode keeps this type's hashes apart, in most cases, from other
     * types with matching field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.GridElement");
    private String title;
    private List<GridItemElement> items;
    private List<Method> onViewed;

    public static GridElement.Builder builder() {
        return new GridElement.Builder();
    }

    /**
     * True when both are the same reference (two nulls included) or when lhs.equals(rhs) holds; a
     * null lhs against a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * The result depends on argument order, so swapping two arguments usually changes it, and a
     * null element counts as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GridItemElement> getItems() {
        return this.items;
    }

    public void setItems(List<GridItemElement> items) {
        this.items = items;
    }

    public List<Method> getOnViewed() {
        return this.onViewed;
    }

    public void setOnViewed(List<Method> onViewed) {
        this.onViewed = onViewed;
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
        if (!(other instanceof GridElement)) {
            return 1;
        }
        // Each block below compares one field; a result of 0, or two identical references, falls
        // through to the next field.
        GridElement rhs = (GridElement) other;
        {
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Titles are Strings and so Comparable: "A" against "B" gives a negative result
                // and ends the comparison here.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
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
                // The standard List types are not Comparable, so item lists are ranked by hash
                // code alone; two different lists with equal hash codes give 0 and the comparison
                // moves on to onViewed.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnViewed();
            Object rhsValue = rhs.getOnViewed();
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
        // Reached only when all three fields tie; the supertype then decides by its own state.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Also rejects null, since null is not an instance of any type.
        if (!(obj instanceof GridElement)) {
            return false;
        }
        GridElement rhs = (GridElement) obj;
        // Inherited state is checked first; two lists match when List.equals holds, that is, same
        // elements in the same order.
        return super.equals(obj)
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed());
    }

    @Override
    public int hashCode() {
        // Hashes the same values equals compares, so objects equals accepts hash alike as long as
        // the supertype's equals and hashCode agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTitle(), getItems(), getOnViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String title;
        protected List<GridItemElement> items;
        protected List<Method> onViewed;

        public GridElement build() {
            GridElement instance = new GridElement();
            populate(instance);
            return instance;
        }

        /**
         * super.populate sets the inherited fields first; each field is then stored as the builder
         * holds it, so list references are shared, not copied, between the builder and every
         * object it builds.
         */
        protected void populate(GridElement instance) {
            super.populate(instance);
            instance.setTitle(this.title);
            instance.setItems(this.items);
            instance.setOnViewed(this.onViewed);
        }

        public GridElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public GridElement.Builder withItems(List<GridItemElement> value) {
            this.items = value;
            return this;
        }

        public GridElement.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }
    }
}
