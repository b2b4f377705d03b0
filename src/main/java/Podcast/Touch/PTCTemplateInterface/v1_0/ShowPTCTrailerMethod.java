/*
 * Holds the data of a ShowPTCTrailerMethod call, an AboutElement and a podcast id, on top of the
 * queue and forced values it inherits from Method. Objects are made through the nested Builder,
 * whose populate fills the inherited fields first and then these two, or by
 * ShowPTCTrailerMethodDeserializer through the plain setters. equals, hashCode and compareTo each
 * take these two fields into account and then defer to Method.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * ShowPTCTrailerMethod of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class ShowPTCTrailerMethod extends Method {
    /**
     * Mixed into hashCode so that objects of another class with the same field values are less
     * likely to share a hash; computed once when the class loads.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.ShowPTCTrailerMethod");
    private AboutElement aboutElement;
    private String podcastId;

    public static ShowPTCTrailerMethod.Builder builder() {
        return new ShowPTCTrailerMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // True when both are the same reference, including both null; otherwise lhs.equals
        // decides, so a null lhs against a non-null rhs is false.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode starts at 1 and folds each value as 31*h plus its hash, with null
        // counting as 0; two values 3 and 5 give (31*1+3)*31+5 = 1059.
        return Arrays.hashCode(objects);
    }

    public AboutElement getAboutElement() {
        return this.aboutElement;
    }

    public void setAboutElement(AboutElement aboutElement) {
        this.aboutElement = aboutElement;
    }

    public String getPodcastId() {
        return this.podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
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
        if (!(other instanceof ShowPTCTrailerMethod)) {
            return 1;
        }
        ShowPTCTrailerMethod rhs = (ShowPTCTrailerMethod) other;
        {
            Object lhsValue = getAboutElement();
            Object rhsValue = rhs.getAboutElement();
            // Same reference or both null means this field ties, and comparison moves on to the
            // next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Comparable values use their own order; others fall back to comparing hash codes,
                // so hashes 7 and 12 give -1 here.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getPodcastId();
            Object rhsValue = rhs.getPodcastId();
            // podcastId is a String, so a non-null pair always uses String order: "a" against "b"
            // gives a negative result.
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
        // Reached only when both fields tie; the inherited fields then decide.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ShowPTCTrailerMethod)) {
            return false;
        }
        ShowPTCTrailerMethod rhs = (ShowPTCTrailerMethod) obj;
        // instanceof already rejects null and other classes; the field checks run only when
        // super.equals is true.
        return super.equals(obj)
                && internalEqualityCheck(getAboutElement(), rhs.getAboutElement())
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId());
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals plus the class-name hash, in a fixed order; changing
        // that order changes every hash value.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getAboutElement(), getPodcastId());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        /**
         * Held in the builder until build; each build reads them afresh, so one builder can
         * produce several objects with the same values.
         */
        protected AboutElement aboutElement;
        protected String podcastId;

        public ShowPTCTrailerMethod build() {
            ShowPTCTrailerMethod instance = new ShowPTCTrailerMethod();
            // populate is separate from build so a subclass builder can fill a subclass instance
            // through the same steps.
            populate(instance);
            return instance;
        }

        protected void populate(ShowPTCTrailerMethod instance) {
            // Inherited fields are set first, then this class's two.
            super.populate(instance);
            instance.setAboutElement(this.aboutElement);
            instance.setPodcastId(this.podcastId);
        }

        public ShowPTCTrailerMethod.Builder withAboutElement(AboutElement value) {
            this.aboutElement = value;
            return this;
        }

        public ShowPTCTrailerMethod.Builder withPodcastId(String value) {
            this.podcastId = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type, so a chain such as
         * builder().withQueue(q).withPodcastId(id) keeps access to this class's setters.
         */
        @Override
        public ShowPTCTrailerMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public ShowPTCTrailerMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
