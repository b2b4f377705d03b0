/*
 * Holds the data of one ShowWidgetsMethod, which is a Method plus a list of widget elements.
 * equals, hashCode and compareTo each combine the widgets field with the result of the Method
 * superclass, so the two classes must agree on their fields. Objects are built either with the
 * setters or with the nested Builder. The Builder fills in the Method fields first through
 * super.populate and then sets widgets. The list is stored by reference everywhere, with no copy.
 */
package Podcast.Touch.CompactDetailTemplateInterface.v1_0;

import Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * ShowWidgetsMethod of the Podcast.Touch.CompactDetailTemplateInterface.v1_0 interface.
 */
public class ShowWidgetsMethod extends Method {
    /**
     * Arrays.hashCode of a one-element array, so it equals 31 plus the hash of the class-name
     * string. Mixing it into hashCode makes this type hash differently from another type with the
     * same field values in most cases.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShowWidgetsMethod");
    private List<WidgetElement> widgets;

    public static ShowWidgetsMethod.Builder builder() {
        return new ShowWidgetsMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe: two nulls are equal through ==, and a null left side with a non-null right
        // side gives false.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Null elements count as 0 in Arrays.hashCode, so null fields are allowed here.
        return Arrays.hashCode(objects);
    }

    public List<WidgetElement> getWidgets() {
        return this.widgets;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object, its
     * hashCode and its equals.
     */
    public void setWidgets(List<WidgetElement> widgets) {
        this.widgets = widgets;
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
        if (!(other instanceof ShowWidgetsMethod)) {
            return 1;
        }
        ShowWidgetsMethod rhs = (ShowWidgetsMethod) other;
        {
            Object lhsValue = getWidgets();
            Object rhsValue = rhs.getWidgets();
            // When the references are the same, or both are null, this field cannot decide the
            // order, and comparison moves on to the supertype.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A List such as ArrayList is not Comparable, so widgets are usually ordered by
                // hashCode. Two different lists with equal hashes compare as 0 here and fall
                // through to super.compareTo.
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
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof ShowWidgetsMethod)) {
            return false;
        }
        ShowWidgetsMethod rhs = (ShowWidgetsMethod) obj;
        // The supertype fields are checked first, and widgets are compared only if they match.
        return super.equals(obj)
                && internalEqualityCheck(getWidgets(), rhs.getWidgets());
    }

    @Override
    public int hashCode() {
        // Combines the supertype hash, the class hash and the widgets list. Any field added to
        // equals must also be added here, or equal objects could hash differently.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getWidgets());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        /**
         * Protected so that subclass builders can read the value while populating.
         */
        protected List<WidgetElement> widgets;

        public ShowWidgetsMethod build() {
            ShowWidgetsMethod instance = new ShowWidgetsMethod();
            // The order matters: super.populate fills in the Method fields, and then this class
            // adds widgets.
            populate(instance);
            return instance;
        }

        protected void populate(ShowWidgetsMethod instance) {
            super.populate(instance);
            instance.setWidgets(this.widgets);
        }

        /**
         * The same list reference goes to every object built afterwards. Changing the list changes
         * all of them.
         */
        public ShowWidgetsMethod.Builder withWidgets(List<WidgetElement> value) {
            this.widgets = value;
            return this;
        }

        @Override
        public ShowWidgetsMethod.Builder withQueue(Queue value) {
            // Re-declared only to narrow the return type, so a chain such as
            // withQueue(q).withWidgets(w) still compiles.
            super.withQueue(value);
            return this;
        }

        @Override
        public ShowWidgetsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
