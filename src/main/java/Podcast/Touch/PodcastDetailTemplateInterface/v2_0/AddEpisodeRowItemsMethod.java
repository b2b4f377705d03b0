package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * AddEpisodeRowItemsMethod of the Podcast.Touch.PodcastDetailTemplateInterface.v2_0 interface.
 */
public class AddEpisodeRowItemsMethod extends Method {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AddEpisodeRowItemsMethod");

    public static AddEpisodeRowItemsMethod.Builder builder() {
        return new AddEpisodeRowItemsMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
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
        if (!(other instanceof AddEpisodeRowItemsMethod)) {
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AddEpisodeRowItemsMethod)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {

        public AddEpisodeRowItemsMethod build() {
            AddEpisodeRowItemsMethod instance = new AddEpisodeRowItemsMethod();
            populate(instance);
            return instance;
        }

        protected void populate(AddEpisodeRowItemsMethod instance) {
            super.populate(instance);
        }

        @Override
        public AddEpisodeRowItemsMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public AddEpisodeRowItemsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
