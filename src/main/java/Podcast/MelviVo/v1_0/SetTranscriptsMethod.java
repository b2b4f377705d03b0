/*
 * Holds a transcripts file URL on top of the inherited Method state and gives the type value
 * semantics. equals, hashCode and compareTo each combine this one field with Method's own result.
 * The nested Builder collects the URL plus the inherited queue and forced values and copies them
 * into a fresh instance on build.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * SetTranscriptsMethod of the Podcast.MelviVo.v1_0 interface.
 */
public class SetTranscriptsMethod extends Method {
    /**
     * Adds the class name to the hash, so objects of different Method subclasses with equal field
     * values tend to hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.SetTranscriptsMethod");
    private String transcriptsFileUrl;

    public static SetTranscriptsMethod.Builder builder() {
        return new SetTranscriptsMethod.Builder();
    }

    /**
     * Null-safe equality: two nulls match, and null never equals a non-null value.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getTranscriptsFileUrl() {
        return this.transcriptsFileUrl;
    }

    public void setTranscriptsFileUrl(String transcriptsFileUrl) {
        this.transcriptsFileUrl = transcriptsFileUrl;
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
        // Any other SOAObject, including another Method subclass, returns 1 before the cast below.
        if (!(other instanceof SetTranscriptsMethod)) {
            return 1;
        }
        SetTranscriptsMethod rhs = (SetTranscriptsMethod) other;
        {
            Object lhsValue = getTranscriptsFileUrl();
            Object rhsValue = rhs.getTranscriptsFileUrl();
            // The same reference, including both null, skips ahead to the supertype. Two distinct
            // String objects with the same text reach compareTo, get 0 and also fall through.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // String is Comparable, so URLs compare lexically: "a.txt" against "b.txt" gives a
                // negative result, which is returned.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // A tie on the URL is broken by Method.compareTo over the inherited state.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SetTranscriptsMethod)) {
            return false;
        }
        SetTranscriptsMethod rhs = (SetTranscriptsMethod) obj;
        // Inherited state must be equal first; the instanceof check above also makes a null
        // argument return false.
        return super.equals(obj)
                && internalEqualityCheck(getTranscriptsFileUrl(), rhs.getTranscriptsFileUrl());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTranscriptsFileUrl());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected String transcriptsFileUrl;

        public SetTranscriptsMethod build() {
            SetTranscriptsMethod instance = new SetTranscriptsMethod();
            populate(instance);
            return instance;
        }

        protected void populate(SetTranscriptsMethod instance) {
            // Method.Builder fills the inherited part first, then the URL is set, null included.
            super.populate(instance);
            instance.setTranscriptsFileUrl(this.transcriptsFileUrl);
        }

        public SetTranscriptsMethod.Builder withTranscriptsFileUrl(String value) {
            this.transcriptsFileUrl = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type, so a chain such as
         * builder().withQueue(q).withTranscriptsFileUrl(u) still compiles.
         */
        @Override
        public SetTranscriptsMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public SetTranscriptsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
