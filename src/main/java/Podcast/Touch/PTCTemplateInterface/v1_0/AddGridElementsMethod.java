/*
 * Holds a Method subtype with two lists, GridElement items and onEndOfList Method values, on top
 * of the queue and forced values set through the Method base. Its Builder sets the two lists and
 * overrides withQueue and withForced to narrow their return type, and build copies everything into
 * a new object through the setters. equals, hashCode and compareTo each check the two lists and
 * then defer to Method.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * AddGridElementsMethod of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class AddGridElementsMethod extends Method {
    /**
     * Arrays.hashCode of a one-element array with the class name, i.e. 31 + that name's
     * String.hashCode(); it puts the concrete type into hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.AddGridElementsMethod");
    private List<GridElement> items;
    private List<Method> onEndOfList;

    public static AddGridElementsMethod.Builder builder() {
        return new AddGridElementsMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<GridElement> getItems() {
        return this.items;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through this object.
     */
    public void setItems(List<GridElement> items) {
        this.items = items;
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
        if (!(other instanceof AddGridElementsMethod)) {
            return 1;
        }
        AddGridElementsMethod rhs = (AddGridElementsMethod) other;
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
                // If a list isn't Comparable it is ordered by Integer.compare of the hash codes,
                // so two different lists with equal hashes tie and move on to onEndOfList; an
                // empty items list against a null one never gets here, because the null checks
                // above already return.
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
        // Reached only when both lists tie; the Method base then decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AddGridElementsMethod)) {
            return false;
        }
        AddGridElementsMethod rhs = (AddGridElementsMethod) obj;
        // super.equals runs first and && stops at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList());
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals plus the base and class-name hashes, keeping equal
        // objects on equal hashes as long as Method does the same.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getItems(), getOnEndOfList());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected List<GridElement> items;
        protected List<Method> onEndOfList;

        public AddGridElementsMethod build() {
            AddGridElementsMethod instance = new AddGridElementsMethod();
            populate(instance);
            return instance;
        }

        /**
         * Method.Builder fills the base part first, then the two lists are set.
         */
        protected void populate(AddGridElementsMethod instance) {
            super.populate(instance);
            instance.setItems(this.items);
            instance.setOnEndOfList(this.onEndOfList);
        }

        public AddGridElementsMethod.Builder withItems(List<GridElement> value) {
            this.items = value;
            return this;
        }

        public AddGridElementsMethod.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        /**
         * Overridden only to return this builder type, so a chain such as
         * withQueue(q).withItems(list) still compiles.
         */
        @Override
        public AddGridElementsMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public AddGridElementsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
