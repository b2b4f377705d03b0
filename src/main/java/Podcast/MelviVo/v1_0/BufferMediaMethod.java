/*
 * Models a request with four optional values (a media id, an audio URI, an ignorable flag and an
 * audio stream format) on top of the queue and forced settings inherited from Method. Builder
 * stages the values and copies them into a fresh instance in populate, while the deserializer
 * fills one through the setters. equals, hashCode and compareTo visit the four local fields in the
 * same declaration order and then defer to Method. Adding a field therefore means updating each of
 * them, the Builder, and the serializer and deserializer together.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * BufferMediaMethod of the Podcast.MelviVo.v1_0 interface.
 */
public class BufferMediaMethod extends Method {
    /**
     * Hash of the fully qualified class name, computed once. It lets this type add its own
     * constant to hashCode on top of its field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.BufferMediaMethod");
    /**
     * All four fields are nullable. Null means unset, and a builder leaves a field null when its
     * with-method was not called.
     */
    private String mediaId;
    private String audioUri;
    /**
     * A Boolean rather than a boolean, so it can be unset. Its getter is named isIgnorable, and
     * compareTo, equals, hashCode and the serializer all read it through that name.
     */
    private Boolean ignorable;
    private String audioStreamFormat;

    public static BufferMediaMethod.Builder builder() {
        return new BufferMediaMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe equality. Two nulls are equal, a null and a non-null are not, and otherwise
        // the left value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getAudioUri() {
        return this.audioUri;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
    }

    public Boolean isIgnorable() {
        return this.ignorable;
    }

    public void setIgnorable(Boolean ignorable) {
        this.ignorable = ignorable;
    }

    public String getAudioStreamFormat() {
        return this.audioStreamFormat;
    }

    public void setAudioStreamFormat(String audioStreamFormat) {
        this.audioStreamFormat = audioStreamFormat;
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
        if (!(other instanceof BufferMediaMethod)) {
            return 1;
        }
        // Fields are compared one after another, and the first non-tie decides. For example, with
        // equal media ids and audio URIs "a" and "b", String.compareTo returns a negative value
        // and ignorable and the format are never looked at.
        BufferMediaMethod rhs = (BufferMediaMethod) other;
        {
            Object lhsValue = getMediaId();
            Object rhsValue = rhs.getMediaId();
            // The same reference, including both null, counts as a tie. A null sorts before any
            // value.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // String and Boolean are both Comparable, so every field here takes the compareTo
                // branch and the hashCode fallback does not run.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getAudioUri();
            Object rhsValue = rhs.getAudioUri();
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
            // Boolean ordering puts false before true, so a false flag sorts first when the
            // earlier fields tie.
            Object lhsValue = isIgnorable();
            Object rhsValue = rhs.isIgnorable();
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
            Object lhsValue = getAudioStreamFormat();
            Object rhsValue = rhs.getAudioStreamFormat();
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
        // Reached only when all four local fields tie, so the inherited fields act as
        // tie-breakers.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BufferMediaMethod)) {
            return false;
        }
        BufferMediaMethod rhs = (BufferMediaMethod) obj;
        // super.equals is checked first, then each field in declaration order, and && stops at the
        // first mismatch. The instanceof check above already returned false for null.
        return super.equals(obj)
                && internalEqualityCheck(getMediaId(), rhs.getMediaId())
                && internalEqualityCheck(getAudioUri(), rhs.getAudioUri())
                && internalEqualityCheck(isIgnorable(), rhs.isIgnorable())
                && internalEqualityCheck(getAudioStreamFormat(), rhs.getAudioStreamFormat());
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, plus the class constant. Arrays.hashCode
        // accepts null elements, so unset fields are fine.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMediaId(), getAudioUri(), isIgnorable(), getAudioStreamFormat());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected String mediaId;
        protected String audioUri;
        protected Boolean ignorable;
        protected String audioStreamFormat;

        public BufferMediaMethod build() {
            BufferMediaMethod instance = new BufferMediaMethod();
            populate(instance);
            return instance;
        }

        /**
         * super.populate runs first for the inherited settings, then the four local values are
         * copied. The builder is not reset, so a reused builder repeats its values in later
         * builds.
         */
        protected void populate(BufferMediaMethod instance) {
            super.populate(instance);
            instance.setMediaId(this.mediaId);
            instance.setAudioUri(this.audioUri);
            instance.setIgnorable(this.ignorable);
            instance.setAudioStreamFormat(this.audioStreamFormat);
        }

        /**
         * Stores the value as given, null included, with no check. Each with-method returns the
         * same builder for chaining.
         */
        public BufferMediaMethod.Builder withMediaId(String value) {
            this.mediaId = value;
            return this;
        }

        public BufferMediaMethod.Builder withAudioUri(String value) {
            this.audioUri = value;
            return this;
        }

        public BufferMediaMethod.Builder withIgnorable(Boolean value) {
            this.ignorable = value;
            return this;
        }

        public BufferMediaMethod.Builder withAudioStreamFormat(String value) {
            this.audioStreamFormat = value;
            return this;
        }

        @Override
        public BufferMediaMethod.Builder withQueue(Queue value) {
            // Overridden only to narrow the return type, so chaining after withQueue or withForced
            // can still call withMediaId and the other local with-methods.
            super.withQueue(value);
            return this;
        }

        @Override
        public BufferMediaMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
