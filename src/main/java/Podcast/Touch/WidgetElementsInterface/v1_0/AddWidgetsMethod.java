/*
 * Holds a Method that carries a list of widgets and a list of methods under onEndOfList, alongside
 * the queue and forced values handled by Method. It can be built through Builder, whose populate
 * fills Method's part first. It can also be filled one field at a time with setters, as
 * AddWidgetsMethodDeserializer does. equals, hashCode and compareTo each look at these two lists
 * and then defer to Method, so adding a field means updating all three, the builder and the JSON
 * reader together.
 */
package Podcast.Touch.WidgetElementsInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * AddWidgetsMethod of the Podcast.Touch.WidgetElementsInterface.v1_0 interface.
 */
public class AddWidgetsMethod extends Method {
    /**
     * A one-element Arrays.hashCode of the type name, mixed into hashCode so that this type
     * usually hashes differently from another Method subclass with the same field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.WidgetElementsInterface.v1_0.AddWidgetsMethod");
    private List<Method> onEndOfList;
    private List<WidgetElement> widgets;

    public static AddWidgetsMethod.Builder builder() {
        return new AddWidgetsMethod.Builder();
    }

    /**
     * True for two nulls or the same reference; a null lhs against a non-null rhs is false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * For the arguments (a, b) this returns 31*(31 + hash(a)) + hash(b), counting a null element
     * as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnEndOfList() {
        return this.onEndOfList;
    }

    public void setOnEndOfList(List<Method> onEndOfList) {
        this.onEndOfList = onEndOfList;
    }

    public List<WidgetElement> getWidgets() {
        return this.widgets;
    }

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
        if (!(other instanceof AddWidgetsMethod)) {
            return 1;
        }
        AddWidgetsMethod rhs = (AddWidgetsMethod) other;
        {
            Object lhsValue = getOnEndOfList();
            Object rhsValue = rhs.getOnEndOfList();
            // Identical references, including both null, leave the decision to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Both fields are lists; a List that does not implement Comparable, such as
                // ArrayList, is compared by hash code, so two different lists can tie here and
                // pass the decision on.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // widgets are compared only when onEndOfList ties.
            Object lhsValue = getWidgets();
            Object rhsValue = rhs.getWidgets();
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
        // Method's ordering decides only when both lists tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AddWidgetsMethod)) {
            return false;
        }
        AddWidgetsMethod rhs = (AddWidgetsMethod) obj;
        // Method's state is compared first through super.equals, and the chain stops at the first
        // mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList())
                && internalEqualityCheck(getWidgets(), rhs.getWidgets());
    }

    @Override
    public int hashCode() {
        // Argument order matters, because Arrays.hashCode weights earlier elements by higher
        // powers of 31.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnEndOfList(), getWidgets());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        /**
         * Held here until build() hands them to the new object; anything not set stays null.
         */
        protected List<Method> onEndOfList;
        protected List<WidgetElement> widgets;

        public AddWidgetsMethod build() {
            AddWidgetsMethod instance = new AddWidgetsMethod();
            populate(instance);
            return instance;
        }

        /**
         * Method's populate sets its part, such as queue and forced, before this type's two lists
         * are set.
         */
        protected void populate(AddWidgetsMethod instance) {
            super.populate(instance);
            instance.setOnEndOfList(this.onEndOfList);
            instance.setWidgets(this.widgets);
        }

        public AddWidgetsMethod.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        public AddWidgetsMethod.Builder withWidgets(List<WidgetElement> value) {
            this.widgets = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type, so a chain such as
         * withQueue(q).withWidgets(w) still compiles.
         */
        @Override
        public AddWidgetsMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public AddWidgetsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
