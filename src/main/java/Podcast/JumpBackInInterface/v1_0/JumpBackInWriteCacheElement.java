/*
 * Carries a list of JumpBackInCacheItemElement entries on top of what WriteCacheElement holds,
 * with value semantics and a fluent builder. equals, hashCode and compareTo each use the elements
 * list first and then defer to the supertype for the inherited fields. Instances come from
 * Builder.build or from JumpBackInWriteCacheElementDeserializer, which fills the list through
 * setElements.
 */
package Podcast.JumpBackInInterface.v1_0;

import SOACacheInterface.v1_0.WriteCacheElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * JumpBackInWriteCacheElement of the Podcast.JumpBackInInterface.v1_0 interface.
 */
public class JumpBackInWriteCacheElement extends WriteCacheElement {
    /**
     * Equals 31 plus the hashCode of the class-name string, computed once and mixed into every
     * hashCode result.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.JumpBackInInterface.v1_0.JumpBackInWriteCacheElement");
    /**
     * Null until set; the setter stores the given list itself, so later changes to that list are
     * seen through this object.
     */
    private List<JumpBackInCacheItemElement> elements;

    public static JumpBackInWriteCacheElement.Builder builder() {
        return new JumpBackInWriteCacheElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<JumpBackInCacheItemElement> getElements() {
        return this.elements;
    }

    public void setElements(List<JumpBackInCacheItemElement> elements) {
        this.elements = elements;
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
        if (!(other instanceof JumpBackInWriteCacheElement)) {
            return 1;
        }
        JumpBackInWriteCacheElement rhs = (JumpBackInWriteCacheElement) other;
        {
            Object lhsValue = getElements();
            Object rhsValue = rhs.getElements();
            // The field is skipped when both sides hold the same list or are both null.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // For a list that is not Comparable, order comes from comparing the two hash
                // codes; lists with equal hash codes count as a tie here, and the supertype
                // decides.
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
        // A null argument returns false and a subclass instance can pass; super.equals covers the
        // inherited fields.
        if (!(obj instanceof JumpBackInWriteCacheElement)) {
            return false;
        }
        JumpBackInWriteCacheElement rhs = (JumpBackInWriteCacheElement) obj;
        // List equality compares entries pairwise in order, so the same items in a different order
        // make the objects unequal.
        return super.equals(obj)
                && internalEqualityCheck(getElements(), rhs.getElements());
    }

    @Override
    public int hashCode() {
        // Hashing the list walks every entry, so the cost grows with the number of elements.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getElements());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteCacheElement.Builder {
        protected List<JumpBackInCacheItemElement> elements;

        public JumpBackInWriteCacheElement build() {
            JumpBackInWriteCacheElement instance = new JumpBackInWriteCacheElement();
            populate(instance);
            return instance;
        }

        protected void populate(JumpBackInWriteCacheElement instance) {
            super.populate(instance);
            // The supertype's populate runs first and sets the inherited onInvalidated list before
            // elements.
            instance.setElements(this.elements);
        }

        /**
         * The given list is stored as is, so every object built from this builder shares that same
         * list.
         */
        public JumpBackInWriteCacheElement.Builder withElements(List<JumpBackInCacheItemElement> value) {
            this.elements = value;
            return this;
        }

        /**
         * Narrows the return type so that chaining after withOnInvalidated can still call
         * withElements.
         */
        @Override
        public JumpBackInWriteCacheElement.Builder withOnInvalidated(List<Method> value) {
            super.withOnInvalidated(value);
            return this;
        }
    }
}
