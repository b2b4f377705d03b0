/*
 * A TemplateElement that adds one field, onInvalidated, which is a list of Method objects. equals,
 * hashCode and compareTo each test that field and then defer to TemplateElement for the inherited
 * fields. Instances come from the nested Builder, whose populate lets TemplateElement.Builder fill
 * the inherited fields before this one is set.
 */
package SOACacheInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * WriteCacheElement of the SOACacheInterface.v1_0 interface.
 */
public class WriteCacheElement extends TemplateElement {
    /**
     * Computed once as Arrays.hashCode of the class name alone, which is 31 plus the name's String
     * hashCode. It is mixed into hashCode so the class itself counts toward the hash, not only the
     * field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("SOACacheInterface.v1_0.WriteCacheElement");
    private List<Method> onInvalidated;

    public static WriteCacheElement.Builder builder() {
        return new WriteCacheElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-tolerant equality: two nulls are equal, and a null left side never has equals
        // called on it.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnInvalidated() {
        return this.onInvalidated;
    }

    public void setOnInvalidated(List<Method> onInvalidated) {
        this.onInvalidated = onInvalidated;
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
        if (!(other instanceof WriteCacheElement)) {
            return 1;
        }
        WriteCacheElement rhs = (WriteCacheElement) other;
        {
            // References are compared first, so the same list object, or two nulls, skips straight
            // to the supertype comparison.
            Object lhsValue = getOnInvalidated();
            Object rhsValue = rhs.getOnInvalidated();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A List that does not implement Comparable is ordered by hashCode instead, so
                // hash codes 3 and 7 give -1. Two different lists with equal hash codes give 0
                // here and fall through to super.compareTo.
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
        if (!(obj instanceof WriteCacheElement)) {
            return false;
        }
        WriteCacheElement rhs = (WriteCacheElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getOnInvalidated(), rhs.getOnInvalidated());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the three values as ((31 + super) * 31 + classNameHashCode) * 31 +
        // list hash, and a null list counts as 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnInvalidated());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected List<Method> onInvalidated;

        public WriteCacheElement build() {
            WriteCacheElement instance = new WriteCacheElement();
            populate(instance);
            return instance;
        }

        protected void populate(WriteCacheElement instance) {
            super.populate(instance);
            // The list is stored by reference. Changing it after build() also changes the built
            // object, and all objects built from one builder share the same list.
            instance.setOnInvalidated(this.onInvalidated);
        }

        public WriteCacheElement.Builder withOnInvalidated(List<Method> value) {
            this.onInvalidated = value;
            return this;
        }
    }
}
