package Podcast.BiteBookmarkInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * SetBiteBookmarksLastSyncTimeMethod of the Podcast.BiteBookmarkInterface.v1_0 interface.
 */
public class SetBiteBookmarksLastSyncTimeMethod extends Method {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.BiteBookmarkInterface.v1_0.SetBiteBookmarksLastSyncTimeMethod");

    public static SetBiteBookmarksLastSyncTimeMethod.Builder builder() {
        return new SetBiteBookmarksLastSyncTimeMethod.Builder();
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
        if (!(other instanceof SetBiteBookmarksLastSyncTimeMethod)) {
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SetBiteBookmarksLastSyncTimeMethod)) {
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

        public SetBiteBookmarksLastSyncTimeMethod build() {
            SetBiteBookmarksLastSyncTimeMethod instance = new SetBiteBookmarksLastSyncTimeMethod();
            populate(instance);
            return instance;
        }

        protected void populate(SetBiteBookmarksLastSyncTimeMethod instance) {
            super.populate(instance);
        }

        @Override
        public SetBiteBookmarksLastSyncTimeMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public SetBiteBookmarksLastSyncTimeMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
