/*
 * A Method that carries a media id, a rewind offset in milliseconds and an ignorable flag,
 * alongside the inherited queue and forced values. Instances come from Builder or from plain
 * setters, as SetMediaOffsetMethodDeserializer uses. equals and hashCode combine Method's result
 * with these three fields, and compareTo orders by them before falling back to Method's ordering.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * SetMediaOffsetMethod of the Podcast.MelviVo.v1_0 interface.
 */
public class SetMediaOffsetMethod extends Method {
    /**
     * Computed once at class load as 31 plus the String hash of the qualified name, since
     * Arrays.hashCode of one element is 31 * 1 + hash. Mixing it into hashCode makes objects of
     * different Method types with equal base values usually hash apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.SetMediaOffsetMethod");
    private String mediaId;
    /**
     * Boxed types, so null means unset and stays distinct from 0 or false in equals, hashCode and
     * compareTo.
     */
    private Long rewindOffsetMilliseconds;
    private Boolean ignorable;

    public static SetMediaOffsetMethod.Builder builder() {
        return new SetMediaOffsetMethod.Builder();
    }

    /**
     * Null-tolerant equality: two nulls are equal, a null and a non-null are not, and otherwise
     * the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds its hash, with
     * null counting as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Long getRewindOffsetMilliseconds() {
        return this.rewindOffsetMilliseconds;
    }

    public void setRewindOffsetMilliseconds(Long rewindOffsetMilliseconds) {
        this.rewindOffsetMilliseconds = rewindOffsetMilliseconds;
    }

    public Boolean isIgnorable() {
        return this.ignorable;
    }

    public void setIgnorable(Boolean ignorable) {
        this.ignorable = ignorable;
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
        if (!(other instanceof SetMediaOffsetMethod)) {
            return 1;
        }
        // An instance of this class or of a subclass reaches the field checks.
        SetMediaOffsetMethod rhs = (SetMediaOffsetMethod) other;
        {
            // The same reference, or two nulls, skips the field; otherwise null sorts first. All
            // three fields are String, Long or Boolean, so natural order applies: media ids "a"
            // and "b" give "a".compareTo("b") = -1, which is returned at once.
            Object lhsValue = getMediaId();
            Object rhsValue = rhs.getMediaId();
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
            // Reached only when the media ids tie. Offsets compare numerically, so 5000 against
            // 3000 gives 1.
            Object lhsValue = getRewindOffsetMilliseconds();
            Object rhsValue = rhs.getRewindOffsetMilliseconds();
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
            // Boolean order puts false before true, so ignorable false against true gives -1.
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
        // Method's ordering decides only when all three fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SetMediaOffsetMethod)) {
            return false;
        }
        SetMediaOffsetMethod rhs = (SetMediaOffsetMethod) obj;
        // Method's equality is checked before the three fields, and the && chain stops at the
        // first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getMediaId(), rhs.getMediaId())
                && internalEqualityCheck(getRewindOffsetMilliseconds(), rhs.getRewindOffsetMilliseconds())
                && internalEqualityCheck(isIgnorable(), rhs.isIgnorable());
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, plus Method's hash and the class-name hash, so
        // objects equal here hash alike as long as Method's own hashCode agrees with its equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMediaId(), getRewindOffsetMilliseconds(), isIgnorable());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected String mediaId;
        protected Long rewindOffsetMilliseconds;
        protected Boolean ignorable;

        /**
         * Creates a fresh object on each call, so one builder can produce several instances, and
         * later with... calls leave objects already built unchanged.
         */
        public SetMediaOffsetMethod build() {
            SetMediaOffsetMethod instance = new SetMediaOffsetMethod();
            populate(instance);
            return instance;
        }

        protected void populate(SetMediaOffsetMethod instance) {
            // Base values are set first through Method.Builder, then this type's three fields.
            super.populate(instance);
            instance.setMediaId(this.mediaId);
            instance.setRewindOffsetMilliseconds(this.rewindOffsetMilliseconds);
            instance.setIgnorable(this.ignorable);
        }

        public SetMediaOffsetMethod.Builder withMediaId(String value) {
            this.mediaId = value;
            return this;
        }

        public SetMediaOffsetMethod.Builder withRewindOffsetMilliseconds(Long value) {
            this.rewindOffsetMilliseconds = value;
            return this;
        }

        public SetMediaOffsetMethod.Builder withIgnorable(Boolean value) {
            this.ignorable = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type. Chains like
         * builder().withForced(true).withMediaId("m") keep the subtype builder, so build() still
         * returns SetMediaOffsetMethod.
         */
        @Override
        public SetMediaOffsetMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public SetMediaOffsetMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
