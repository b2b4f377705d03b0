/*
 * Holds a media id, a resume-at-bookmark flag and a rewind offset in milliseconds on top of the
 * queue and forced values inherited from Method; all three are boxed, so each may be null. The
 * nested Builder gathers values, and populate copies them into a new instance, inherited ones
 * first; the public setters allow later changes. equals, hashCode and compareTo each combine these
 * three fields with the supertype's result, and hashCode adds a constant from the class name.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * PlayMediaMethod of the Podcast.MelviVo.v1_0 interface.
 */
public class PlayMediaMethod extends Method {
    /**
     * A one-element Arrays.hashCode gives 31 plus the hash of the class-name string: a per-class
     * constant computed once.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.PlayMediaMethod");
    private String mediaId;
    private Boolean resumeAtBookmark;
    private Long rewindOffsetMilliseconds;

    public static PlayMediaMethod.Builder builder() {
        return new PlayMediaMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Equal when both are the same reference or both null; otherwise the left value's equals
        // decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Order-sensitive, with null elements hashing as 0, so reordering the arguments changes
        // every hash.
        return Arrays.hashCode(objects);
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Boolean isResumeAtBookmark() {
        return this.resumeAtBookmark;
    }

    public void setResumeAtBookmark(Boolean resumeAtBookmark) {
        this.resumeAtBookmark = resumeAtBookmark;
    }

    public Long getRewindOffsetMilliseconds() {
        return this.rewindOffsetMilliseconds;
    }

    public void setRewindOffsetMilliseconds(Long rewindOffsetMilliseconds) {
        this.rewindOffsetMilliseconds = rewindOffsetMilliseconds;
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
        if (!(other instanceof PlayMediaMethod)) {
            return 1;
        }
        PlayMediaMethod rhs = (PlayMediaMethod) other;
        {
            // String, Boolean and Long are all Comparable, so the hashCode fallback is never taken
            // for these three fields and ordering follows their natural order. Example: "m1"
            // against "m2" returns a negative number at once.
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
            // false sorts before true, and a null flag sorts before both. Example: false against
            // true gives Boolean.compareTo = -1.
            Object lhsValue = isResumeAtBookmark();
            Object rhsValue = rhs.isResumeAtBookmark();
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
            // Example: offsets 500 and 1000 give Long.compareTo = -1. Equal offsets, even as
            // distinct Long objects, fall through to the supertype.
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
        // Reached only on a tie in all three fields.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlayMediaMethod)) {
            return false;
        }
        PlayMediaMethod rhs = (PlayMediaMethod) obj;
        // Subclass instances pass the instanceof test. The three fields are checked after
        // super.equals, and a null field equals only a null.
        return super.equals(obj)
                && internalEqualityCheck(getMediaId(), rhs.getMediaId())
                && internalEqualityCheck(isResumeAtBookmark(), rhs.isResumeAtBookmark())
                && internalEqualityCheck(getRewindOffsetMilliseconds(), rhs.getRewindOffsetMilliseconds());
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals plus the class constant, so equal objects hash alike
        // given a consistent supertype hash.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMediaId(), isResumeAtBookmark(), getRewindOffsetMilliseconds());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected String mediaId;
        protected Boolean resumeAtBookmark;
        protected Long rewindOffsetMilliseconds;

        public PlayMediaMethod build() {
            // Each call yields a new instance, so the builder can be reused; its values are handed
            // to the new object by reference.
            PlayMediaMethod instance = new PlayMediaMethod();
            populate(instance);
            return instance;
        }

        protected void populate(PlayMediaMethod instance) {
            // The inherited queue and forced are set before the own fields.
            super.populate(instance);
            instance.setMediaId(this.mediaId);
            instance.setResumeAtBookmark(this.resumeAtBookmark);
            instance.setRewindOffsetMilliseconds(this.rewindOffsetMilliseconds);
        }

        public PlayMediaMethod.Builder withMediaId(String value) {
            this.mediaId = value;
            return this;
        }

        public PlayMediaMethod.Builder withResumeAtBookmark(Boolean value) {
            this.resumeAtBookmark = value;
            return this;
        }

        public PlayMediaMethod.Builder withRewindOffsetMilliseconds(Long value) {
            this.rewindOffsetMilliseconds = value;
            return this;
        }

        @Override
        public PlayMediaMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public PlayMediaMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
