package Podcast.FollowInterface.v1_0;

import SOAAppSyncInterface.v1_0.WriteElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * FollowMetadataWriteElement of the Podcast.FollowInterface.v1_0 interface.
 */
public class FollowMetadataWriteElement extends WriteElement {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.FollowInterface.v1_0.FollowMetadataWriteElement");

    public static FollowMetadataWriteElement.Builder builder() {
        return new FollowMetadataWriteElement.Builder();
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
        if (!(other instanceof FollowMetadataWriteElement)) {
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FollowMetadataWriteElement)) {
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
    public static class Builder extends WriteElement.Builder {

        public FollowMetadataWriteElement build() {
            FollowMetadataWriteElement instance = new FollowMetadataWriteElement();
            populate(instance);
            return instance;
        }

        protected void populate(FollowMetadataWriteElement instance) {
            super.populate(instance);
        }

        @Override
        public FollowMetadataWriteElement.Builder withId(String value) {
            super.withId(value);
            return this;
        }
    }
}
