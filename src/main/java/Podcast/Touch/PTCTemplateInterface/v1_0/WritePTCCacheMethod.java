/*
 * Carries one WriteCacheElement as a Method, along with the queue and forced values Method
 * supplies. Objects come from the nested Builder, which fills Method's fields and then the
 * element, or from WritePTCCacheMethodDeserializer through the setters. equals, hashCode and
 * compareTo each check the element first and then defer to Method.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import SOACacheInterface.v1_0.WriteCacheElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * WritePTCCacheMethod of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class WritePTCCacheMethod extends Method {
    /**
     * Fixed per class and folded into every hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.WritePTCCacheMethod");
    private WriteCacheElement element;

    public static WritePTCCacheMethod.Builder builder() {
        return new WritePTCCacheMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Same reference or both null counts as equal; otherwise lhs.equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // A null element counts as 0 in Arrays.hashCode, so an unset element still gives a stable
        // hash.
        return Arrays.hashCode(objects);
    }

    public WriteCacheElement getElement() {
        return this.element;
    }

    public void setElement(WriteCacheElement element) {
        this.element = element;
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
        if (!(other instanceof WritePTCCacheMethod)) {
            return 1;
        }
        WritePTCCacheMethod rhs = (WritePTCCacheMethod) other;
        {
            Object lhsValue = getElement();
            Object rhsValue = rhs.getElement();
            // Same reference or both null: the element ties and Method's ordering decides.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // If the element is Comparable its own order is used; otherwise hash codes decide,
                // so two distinct elements with equal hashes tie and pass on to Method's order.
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
        if (!(obj instanceof WritePTCCacheMethod)) {
            return false;
        }
        WritePTCCacheMethod rhs = (WritePTCCacheMethod) obj;
        // Short-circuits: the element is compared only once Method's equality holds.
        return super.equals(obj)
                && internalEqualityCheck(getElement(), rhs.getElement());
    }

    @Override
    public int hashCode() {
        // Three inputs in a fixed order: Method's hash, the class-name hash, then the element.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getElement());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        /**
         * Kept until build and reused for each object built.
         */
        protected WriteCacheElement element;

        public WritePTCCacheMethod build() {
            WritePTCCacheMethod instance = new WritePTCCacheMethod();
            populate(instance);
            return instance;
        }

        protected void populate(WritePTCCacheMethod instance) {
            // Method's fields are set first, then the element.
            super.populate(instance);
            instance.setElement(this.element);
        }

        public WritePTCCacheMethod.Builder withElement(WriteCacheElement value) {
            this.element = value;
            return this;
        }

        /**
         * Returns this builder's type so withElement can still follow in a chain such as
         * builder().withForced(true).withElement(e).
         */
        @Override
        public WritePTCCacheMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public WritePTCCacheMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
