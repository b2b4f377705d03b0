/*
 * Carries the arguments of a write-hide-preferences call: a podcastId string and one
 * HidePromptPreferenceElement, next to the queue and forced settings handled through Method.
 * Instances come from Builder, or from the no-argument constructor plus setters, which the
 * deserializer uses. equals, hashCode and compareTo each look at podcastId and then preference,
 * and defer the rest to the supertype.
 */
package Podcast.FollowPromptInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * WriteHidePromptPreferencesMethod of the Podcast.FollowPromptInterface.v1_0 interface.
 */
public class WriteHidePromptPreferencesMethod extends Method {
    /**
     * Constant that ties the hash to this class's name as well as to the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.FollowPromptInterface.v1_0.WriteHidePromptPreferencesMethod");
    private String podcastId;
    private HidePromptPreferenceElement preference;

    public static WriteHidePromptPreferencesMethod.Builder builder() {
        return new WriteHidePromptPreferencesMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-aware equality: two nulls are equal, and a null is never equal to a non-null.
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

    public HidePromptPreferenceElement getPreference() {
        return this.preference;
    }

    public void setPreference(HidePromptPreferenceElement preference) {
        this.preference = preference;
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
        if (!(other instanceof WriteHidePromptPreferencesMethod)) {
            return 1;
        }
        WriteHidePromptPreferencesMethod rhs = (WriteHidePromptPreferencesMethod) other;
        {
            Object lhsValue = getPodcastId();
            Object rhsValue = rhs.getPodcastId();
            // podcastId decides first, and preference is consulted only when the ids tie. With ids
            // "a" and "b", String.compareTo returns a negative number and preference is never
            // looked at.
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
            Object lhsValue = getPreference();
            Object rhsValue = rhs.getPreference();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // preference is compared by its own compareTo only if it is Comparable at runtime.
                // Otherwise hash codes are compared, and a tie there passes on to the supertype.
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
        if (!(obj instanceof WriteHidePromptPreferencesMethod)) {
            return false;
        }
        WriteHidePromptPreferencesMethod rhs = (WriteHidePromptPreferencesMethod) obj;
        // Each field's own equals is used, so two preferences match when
        // HidePromptPreferenceElement.equals says so, not by reference.
        return super.equals(obj)
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getPreference(), rhs.getPreference());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode runs over the supertype hash, the class constant, podcastId and
        // preference, in that order. Null fields count as 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPodcastId(), getPreference());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected String podcastId;
        protected HidePromptPreferenceElement preference;

        public WriteHidePromptPreferencesMethod build() {
            WriteHidePromptPreferencesMethod instance = new WriteHidePromptPreferencesMethod();
            populate(instance);
            return instance;
        }

        protected void populate(WriteHidePromptPreferencesMethod instance) {
            // The values Method.Builder holds are copied before this type's two fields.
            super.populate(instance);
            instance.setPodcastId(this.podcastId);
            instance.setPreference(this.preference);
        }

        public WriteHidePromptPreferencesMethod.Builder withPodcastId(String value) {
            this.podcastId = value;
            return this;
        }

        public WriteHidePromptPreferencesMethod.Builder withPreference(HidePromptPreferenceElement value) {
            this.preference = value;
            return this;
        }

        @Override
        public WriteHidePromptPreferencesMethod.Builder withQueue(Queue value) {
            // Overridden only to narrow the return type, so a chain such as
            // builder().withQueue(q).withPodcastId("p") still compiles and build() returns this
            // type.
            super.withQueue(value);
            return this;
        }

        @Override
        public WriteHidePromptPreferencesMethod.Builder withForced(Boolean value) {
            // Same return-type narrowing as withQueue, here for the forced setting.
            super.withForced(value);
            return this;
        }
    }
}
