/*
 * Holds one optional Boolean on top of the fields inherited from WriteCacheElement, with
 * value-style equality, hashing and ordering over it. equals and hashCode combine the supertype's
 * result with this field. compareTo decides on this field before deferring to the supertype.
 * Instances come from the nested Builder, which lets the supertype fill its fields first, or from
 * the setters, as the deserializer uses them.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import SOACacheInterface.v1_0.WriteCacheElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PTCWriteCacheElement of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class PTCWriteCacheElement extends WriteCacheElement {
    /**
     * Arrays.hashCode starts at 1 and multiplies by 31, so this equals 31 plus the name string's
     * hashCode, a constant mixed into every hash of this class.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.PTCWriteCacheElement");
    /**
     * Null means unset and is kept distinct from false in equals, hashCode and compareTo.
     */
    private Boolean didPlayTrailer;

    public static PTCWriteCacheElement.Builder builder() {
        return new PTCWriteCacheElement.Builder();
    }

    /**
     * True when both are null or are the same reference, otherwise defers to lhs.equals; a null
     * lhs against a non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Boolean isDidPlayTrailer() {
        return this.didPlayTrailer;
    }

    public void setDidPlayTrailer(Boolean didPlayTrailer) {
        this.didPlayTrailer = didPlayTrailer;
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
        if (!(other instanceof PTCWriteCacheElement)) {
            return 1;
        }
        PTCWriteCacheElement rhs = (PTCWriteCacheElement) other;
        {
            // Boolean is Comparable, so false sorts before true: this false against the other's
            // true returns a negative value. Identical references, both-null included, skip
            // straight to the supertype comparison.
            Object lhsValue = isDidPlayTrailer();
            Object rhsValue = rhs.isDidPlayTrailer();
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
        // Reached only when this field ties, so the supertype's ordering decides.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PTCWriteCacheElement)) {
            return false;
        }
        PTCWriteCacheElement rhs = (PTCWriteCacheElement) obj;
        // The instanceof check rejects null and other types before the cast, and both the
        // supertype's state and this field must match.
        return super.equals(obj)
                && internalEqualityCheck(isDidPlayTrailer(), rhs.isDidPlayTrailer());
    }

    @Override
    public int hashCode() {
        // Uses the same parts as equals, so equal objects hash alike as long as the supertype's
        // equals and hashCode agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, isDidPlayTrailer());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteCacheElement.Builder {
        protected Boolean didPlayTrailer;

        public PTCWriteCacheElement build() {
            PTCWriteCacheElement instance = new PTCWriteCacheElement();
            // Each call creates a fresh object and copies the builder's current values into it, so
            // one builder can produce many equal but distinct objects.
            populate(instance);
            return instance;
        }

        protected void populate(PTCWriteCacheElement instance) {
            // Inherited fields are copied first, then this type's Boolean.
            super.populate(instance);
            instance.setDidPlayTrailer(this.didPlayTrailer);
        }

        public PTCWriteCacheElement.Builder withDidPlayTrailer(Boolean value) {
            this.didPlayTrailer = value;
            return this;
        }

        /**
         * Narrows the return type so a chain can call withDidPlayTrailer after withOnInvalidated
         * without a cast.
         */
        @Override
        public PTCWriteCacheElement.Builder withOnInvalidated(List<Method> value) {
            super.withOnInvalidated(value);
            return this;
        }
    }
}
