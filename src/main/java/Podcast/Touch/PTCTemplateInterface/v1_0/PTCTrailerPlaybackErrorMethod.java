/*
 * Holds a Method value that carries a podcast id and a text string on top of what Method defines,
 * with equality, hashing and ordering that check these two strings alongside the inherited state.
 * The Builder mirrors the two fields and builds a new object, letting the supertype builder fill
 * the inherited fields first. Its overrides of withQueue and withForced only narrow the return
 * type.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * PTCTrailerPlaybackErrorMethod of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class PTCTrailerPlaybackErrorMethod extends Method {
    /**
     * Fixed at class load as 31 plus the name's String hash, from Arrays.hashCode over one
     * element; it keeps the hash apart from other types with the same field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.PTCTrailerPlaybackErrorMethod");
    private String podcastId;
    private String text;

    public static PTCTrailerPlaybackErrorMethod.Builder builder() {
        return new PTCTrailerPlaybackErrorMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-tolerant equality: two nulls match, while a null and a non-null do not.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getPodcastId() {
        return this.podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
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
        if (!(other instanceof PTCTrailerPlaybackErrorMethod)) {
            return 1;
        }
        PTCTrailerPlaybackErrorMethod rhs = (PTCTrailerPlaybackErrorMethod) other;
        {
            Object lhsValue = getPodcastId();
            Object rhsValue = rhs.getPodcastId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // The values are Strings, which are Comparable, so non-null ids order
                // lexicographically by String.compareTo, for example "a1" before "b1"; the
                // hash-code branch is not taken for these fields.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getText();
            Object rhsValue = rhs.getText();
            if (lhsValue != rhsValue) {
                // Only reached when the podcast ids tie. A null text sorts before any non-null
                // text, so for equal ids a null text gives -1.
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
        // Both strings tied, so the ordering falls to the supertype's fields.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PTCTrailerPlaybackErrorMethod)) {
            return false;
        }
        PTCTrailerPlaybackErrorMethod rhs = (PTCTrailerPlaybackErrorMethod) obj;
        // The supertype must agree before the two strings are compared; a null obj fails the
        // instanceof test and gives false.
        return super.equals(obj)
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getText(), rhs.getText());
    }

    @Override
    public int hashCode() {
        // Null strings contribute 0 through Arrays.hashCode, so unset fields still give a stable
        // hash.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPodcastId(), getText());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected String podcastId;
        protected String text;

        public PTCTrailerPlaybackErrorMethod build() {
            PTCTrailerPlaybackErrorMethod instance = new PTCTrailerPlaybackErrorMethod();
            populate(instance);
            return instance;
        }

        protected void populate(PTCTrailerPlaybackErrorMethod instance) {
            // Lets the supertype builder fill the inherited fields before the two local strings
            // are set.
            super.populate(instance);
            instance.setPodcastId(this.podcastId);
            instance.setText(this.text);
        }

        public PTCTrailerPlaybackErrorMethod.Builder withPodcastId(String value) {
            this.podcastId = value;
            return this;
        }

        public PTCTrailerPlaybackErrorMethod.Builder withText(String value) {
            this.text = value;
            return this;
        }

        /**
         * Overridden only to return this builder type, so chains such as
         * withQueue(...).withText(...) compile; the value is passed on to the supertype builder.
         */
        @Override
        public PTCTrailerPlaybackErrorMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public PTCTrailerPlaybackErrorMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
