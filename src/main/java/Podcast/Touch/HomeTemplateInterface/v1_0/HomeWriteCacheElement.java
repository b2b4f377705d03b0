/*
 * Holds a home-page cache entry: a list of widgets and a list of methods for the end of the list,
 * on top of WriteCacheElement's state such as the onInvalidated methods. equals, hashCode and
 * compareTo each combine both fields with the supertype's result, widgets first, so a new field
 * has to be added to all three and to the Builder. HomeWriteCacheElementDeserializer fills
 * instances through the setters.
 */
package Podcast.Touch.HomeTemplateInterface.v1_0;

import Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElement;
import SOACacheInterface.v1_0.WriteCacheElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * HomeWriteCacheElement of the Podcast.Touch.HomeTemplateInterface.v1_0 interface.
 */
public class HomeWriteCacheElement extends WriteCacheElement {
    /**
     * Equals 31 plus the String hash of the class name, from Arrays.hashCode over a one-element
     * array, and is mixed into hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.HomeTemplateInterface.v1_0.HomeWriteCacheElement");
    private List<WidgetElement> widgets;
    private List<Method> onEndOfList;

    public static HomeWriteCacheElement.Builder builder() {
        return new HomeWriteCacheElement.Builder();
    }

    /**
     * Two nulls match and null never matches a non-null; otherwise the left value's equals
     * decides, which for lists compares element by element.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<WidgetElement> getWidgets() {
        return this.widgets;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object and
     * change its equals and hashCode results.
     */
    public void setWidgets(List<WidgetElement> widgets) {
        this.widgets = widgets;
    }

    public List<Method> getOnEndOfList() {
        return this.onEndOfList;
    }

    public void setOnEndOfList(List<Method> onEndOfList) {
        this.onEndOfList = onEndOfList;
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
        if (!(other instanceof HomeWriteCacheElement)) {
            return 1;
        }
        HomeWriteCacheElement rhs = (HomeWriteCacheElement) other;
        {
            Object lhsValue = getWidgets();
            Object rhsValue = rhs.getWidgets();
            // Standard lists are not Comparable, so they are normally ordered by hashCode below;
            // two unequal lists with the same hash tie and the comparison moves on to onEndOfList.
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
            Object lhsValue = getOnEndOfList();
            Object rhsValue = rhs.getOnEndOfList();
            // Reached only when widgets tied; here too a null sorts first, so a null onEndOfList
            // against a set one returns -1.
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
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HomeWriteCacheElement)) {
            return false;
        }
        HomeWriteCacheElement rhs = (HomeWriteCacheElement) obj;
        // The supertype's fields, widgets and onEndOfList must all match, checked in that order
        // and stopping at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getWidgets(), rhs.getWidgets())
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList());
    }

    @Override
    public int hashCode() {
        // Combines the supertype hash, the class-name hash and both lists in this fixed order;
        // reordering the arguments changes every hash value.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getWidgets(), getOnEndOfList());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteCacheElement.Builder {
        protected List<WidgetElement> widgets;
        protected List<Method> onEndOfList;

        public HomeWriteCacheElement build() {
            HomeWriteCacheElement instance = new HomeWriteCacheElement();
            populate(instance);
            return instance;
        }

        protected void populate(HomeWriteCacheElement instance) {
            super.populate(instance);
            instance.setWidgets(this.widgets);
            // Both lists are handed over by reference, so objects built from one builder share the
            // same list instances.
            instance.setOnEndOfList(this.onEndOfList);
        }

        public HomeWriteCacheElement.Builder withWidgets(List<WidgetElement> value) {
            this.widgets = value;
            return this;
        }

        public HomeWriteCacheElement.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        @Override
        public HomeWriteCacheElement.Builder withOnInvalidated(List<Method> value) {
            // The narrowed return type keeps the chain on this builder so build() still yields a
            // HomeWriteCacheElement.
            super.withOnInvalidated(value);
            return this;
        }
    }
}
