/*
 * Holds one bite bookmark write as a mutable value: a podcast id and an episode id, plus a total
 * duration and a progress position in milliseconds, on top of what WriteElement carries. Instances
 * come from the nested Builder, whose populate() fills the WriteElement part first and then these
 * four fields, or from the no-argument constructor plus setters, as the deserializer does. equals,
 * hashCode and compareTo look at the same four fields in the same order and combine them with the
 * supertype's result.
 */
package Podcast.BiteBookmarkInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * BiteBookmarkWriteElement of the Podcast.BiteBookmarkInterface.v1_0 interface.
 */
public class BiteBookmarkWriteElement extends WriteElement {
    /**
     * Arrays.hashCode over a one-element array gives 31 plus the name's String hash, a per-type
     * term that hashCode() mixes in.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.BiteBookmarkInterface.v1_0.BiteBookmarkWriteElement");
    private String podcastId;
    private String episodeId;
    /**
     * Boxed Long, so an unset value is null rather than 0, and compareTo can order nulls first.
     */
    private Long totalDurationMilliseconds;
    private Long progressMilliseconds;

    public static BiteBookmarkWriteElement.Builder builder() {
        return new BiteBookmarkWriteElement.Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, and one null never equals a value; otherwise
     * equals() on the left side decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode folds values as 31 * running + element hash, starting from 1 and using 0 for
     * nulls; for two values a and b the result is 31 * (31 + a.hashCode()) + b.hashCode().
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getPodcastId() {
        return this.podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public String getEpisodeId() {
        return this.episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public Long getTotalDurationMilliseconds() {
        return this.totalDurationMilliseconds;
    }

    public void setTotalDurationMilliseconds(Long totalDurationMilliseconds) {
        this.totalDurationMilliseconds = totalDurationMilliseconds;
    }

    public Long getProgressMilliseconds() {
        return this.progressMilliseconds;
    }

    public void setProgressMilliseconds(Long progressMilliseconds) {
        this.progressMilliseconds = progressMilliseconds;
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
        if (!(other instanceof BiteBookmarkWriteElement)) {
            return 1;
        }
        BiteBookmarkWriteElement rhs = (BiteBookmarkWriteElement) other;
        {
            Object lhsValue = getPodcastId();
            Object rhsValue = rhs.getPodcastId();
            // This is a reference check only; two distinct but equal strings still go on to
            // compareTo below, get 0, and fall through to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // String and Long are both Comparable, so for these four fields the hashCode
                // branch is never taken; for podcastId "a" against "b", String.compareTo gives -1,
                // and that decides the order.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getEpisodeId();
            Object rhsValue = rhs.getEpisodeId();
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
            Object lhsValue = getTotalDurationMilliseconds();
            Object rhsValue = rhs.getTotalDurationMilliseconds();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // For totalDurationMilliseconds 5000 against 12000, Long.compareTo returns -1, so
                // this element sorts first whatever the progress values are.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getProgressMilliseconds();
            Object rhsValue = rhs.getProgressMilliseconds();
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
        // Reached only when all four fields tie; WriteElement's own comparison then decides, with
        // the same argument.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Also returns false for null, since instanceof is false for null; a subclass instance can
        // pass this check.
        if (!(obj instanceof BiteBookmarkWriteElement)) {
            return false;
        }
        BiteBookmarkWriteElement rhs = (BiteBookmarkWriteElement) obj;
        // The supertype check runs first, so fields inherited from WriteElement must match too.
        return super.equals(obj)
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getEpisodeId(), rhs.getEpisodeId())
                && internalEqualityCheck(getTotalDurationMilliseconds(), rhs.getTotalDurationMilliseconds())
                && internalEqualityCheck(getProgressMilliseconds(), rhs.getProgressMilliseconds());
    }

    @Override
    public int hashCode() {
        // Uses the same fields equals() compares, in the same order, plus the supertype hash and
        // the per-type term.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPodcastId(), getEpisodeId(), getTotalDurationMilliseconds(), getProgressMilliseconds());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WriteElement.Builder {
        /**
         * Protected so subclass builders can read the staged values; each stays null until its
         * with-method runs.
         */
        protected String podcastId;
        protected String episodeId;
        protected Long totalDurationMilliseconds;
        protected Long progressMilliseconds;

        public BiteBookmarkWriteElement build() {
            BiteBookmarkWriteElement instance = new BiteBookmarkWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(BiteBookmarkWriteElement instance) {
            // Fills the inherited WriteElement fields before this type's four; a subclass builder
            // overriding populate must call this one, or these four stay unset.
            super.populate(instance);
            instance.setPodcastId(this.podcastId);
            instance.setEpisodeId(this.episodeId);
            instance.setTotalDurationMilliseconds(this.totalDurationMilliseconds);
            instance.setProgressMilliseconds(this.progressMilliseconds);
        }

        public BiteBookmarkWriteElement.Builder withPodcastId(String value) {
            this.podcastId = value;
            return this;
        }

        public BiteBookmarkWriteElement.Builder withEpisodeId(String value) {
            this.episodeId = value;
            return this;
        }

        public BiteBookmarkWriteElement.Builder withTotalDurationMilliseconds(Long value) {
            this.totalDurationMilliseconds = value;
            return this;
        }

        public BiteBookmarkWriteElement.Builder withProgressMilliseconds(Long value) {
            this.progressMilliseconds = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type, so a chain like withId(x).withPodcastId(y)
         * still compiles against this builder.
         */
        @Override
        public BiteBookmarkWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
