/*
 * A mutable value object on top of TemplateElement with three more fields: a list of
 * HorizontalItemElement items, a title, and a list of Method values under onViewed. Builder
 * collects values and copies them in through the setters after super.populate. The JSON
 * deserializer instead creates an instance and calls the setters directly. equals, hashCode and
 * compareTo each combine the supertype's result with these three fields.
 */
package Podcast.Touch.WidgetsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * DescriptiveShowcaseElement of the Podcast.Touch.WidgetsInterface.v1_0 interface.
 */
public class DescriptiveShowcaseElement extends TemplateElement {
    /**
     * Arrays.hashCode of a one-element array gives 31 + the name's hashCode; mixing it into
     * hashCode gives this type a term of its own beside the inherited state.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.WidgetsInterface.v1_0.DescriptiveShowcaseElement");
    /**
     * Setters and the builder store the caller's list itself, not a copy, so later changes to that
     * list show through here and in equals and hashCode.
     */
    private List<HorizontalItemElement> items;
    private String title;
    private List<Method> onViewed;

    public static DescriptiveShowcaseElement.Builder builder() {
        return new DescriptiveShowcaseElement.Builder();
    }

    /**
     * Two nulls count as equal; otherwise lhs.equals decides, which for lists compares element by
     * element in order.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode folds the values in order as 31*h + element hash, starting from 1 and
     * counting null as 0, so swapping two fields' values changes the result.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<HorizontalItemElement> getItems() {
        return this.items;
    }

    public void setItems(List<HorizontalItemElement> items) {
        this.items = items;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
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
        if (!(other instanceof DescriptiveShowcaseElement)) {
            return 1;
        }
        DescriptiveShowcaseElement rhs = (DescriptiveShowcaseElement) other;
        {
            Object lhsValue = getItems();
            Object rhsValue = rhs.getItems();
            // Identical references, including two nulls, go on to the next field; otherwise a null
            // value sorts first.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings compare in natural order, so title "a" against "b" gives a negative
                // result. Standard List types are not Comparable, so items and onViewed compare by
                // hashCode, and two unequal lists with the same hash tie here and pass on to the
                // next field.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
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
        // Reached only when all three fields tie, so the inherited ordering breaks the tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DescriptiveShowcaseElement)) {
            return false;
        }
        DescriptiveShowcaseElement rhs = (DescriptiveShowcaseElement) obj;
        // super.equals runs first, and the && chain stops the field checks as soon as the
        // inherited state differs.
        return super.equals(obj)
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getItems(), getTitle(), getOnViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected List<HorizontalItemElement> items;
        protected String title;
        protected List<Method> onViewed;

        /**
         * The built instance shares the builder's list references, so changing a list passed to
         * withItems or withOnViewed after build also changes the built object.
         */
        public DescriptiveShowcaseElement build() {
            DescriptiveShowcaseElement instance = new DescriptiveShowcaseElement();
            populate(instance);
            return instance;
        }

        /**
         * super.populate fills the inherited fields before the three own fields; a subclass that
         * overrides this must call it to keep both.
         */
        protected void populate(DescriptiveShowcaseElement instance) {
            super.populate(instance);
            instance.setItems(this.items);
            instance.setTitle(this.title);
            instance.setOnViewed(this.onViewed);
        }

        /**
         * Returns this so calls chain; calling it again replaces the earlier value.
         */
        public DescriptiveShowcaseElement.Builder withItems(List<HorizontalItemElement> value) {
            this.items = value;
            return this;
        }

        public DescriptiveShowcaseElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public DescriptiveShowcaseElement.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }
    }
}
