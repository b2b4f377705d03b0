package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;

/**
 * Represents a play queue element of the playback interface,
 * identified by its queueId and pointing at its current entity.
 */
public class PlayQueueElement
    extends PlaybackElement
{
    /**
     * The class name's hash is mixed into hashCode so that a different subclass with the same
     * field values tends to get a different hash. It is computed once per class load.
     */
    private static final int classNameHashCode =
        internalHashCodeCompute("Podcast.MelviVo.v1_0.PlayQueueElement");

    /**
     * Reference Id of current entity within the queue.
     */
    private String currentEntityReferenceId;

    /**
     * Unique Id of the respective queue.
     */
    private String queueId;

    public static PlayQueueElement.Builder builder()
    {
        return new PlayQueueElement.Builder();
    }

    /**
     * This is a null-safe equality check. Two nulls are equal, and a null left side never equals a
     * non-null right side.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs)
    {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects)
    {
        return Arrays.hashCode(objects);
    }

    /**
     * The ordering compares queueId first, then currentEntityReferenceId, then the superclass
     * fields. A null argument returns -1, and an object of another type returns 1. Within each
     * field, null sorts before any non-null value.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated SOAObject another)
    {
        if (null == another) {
            return -1;
        }

        if (another == this) {
            return 0;
        }

        if (!(another instanceof PlayQueueElement)) {
            return 1;
        }

        PlayQueueElement rhs = (PlayQueueElement) another;
        int result;

        Comparable lhsQueueId = getQueueId();
        Comparable rhsQueueId = rhs.getQueueId();
        //noinspection ObjectEquality
        if (lhsQueueId != rhsQueueId) {
            if (lhsQueueId == null) {
                return -1;
            }
            if (rhsQueueId == null) {
                return 1;
            }
            result = lhsQueueId.compareTo(rhsQueueId);
            if (result != 0) {
                return result;
            }
        }

        Comparable lhsCurrentEntityReferenceId = getCurrentEntityReferenceId();
        Comparable rhsCurrentEntityReferenceId = rhs.getCurrentEntityReferenceId();
        //noinspection ObjectEquality
        if (lhsCurrentEntityReferenceId != rhsCurrentEntityReferenceId) {
            if (lhsCurrentEntityReferenceId == null) {
                return -1;
            }
            if (rhsCurrentEntityReferenceId == null) {
                return 1;
            }
            result = lhsCurrentEntityReferenceId.compareTo(rhsCurrentEntityReferenceId);
            if (result != 0) {
                return result;
            }
        }

        // Reached only when both ids tie (equal or both null), so the superclass ordering decides.
        return super.compareTo(another);
    }

    @Override
    public boolean equals(Object obj)
    {
        // This rejects null and every non-PlayQueueElement. Equal objects must also match on the
        // superclass fields, as hashCode assumes.
        if (!(obj instanceof PlayQueueElement)) {
            return false;
        }

        PlayQueueElement rhs = (PlayQueueElement) obj;
        return super.equals(obj) &&
               internalEqualityCheck(getQueueId(), rhs.getQueueId()) &&
               internalEqualityCheck(getCurrentEntityReferenceId(), rhs.getCurrentEntityReferenceId());
    }

    /**
     * Reference Id of current entity within the queue.
     *
     * @return the value of currentEntityReferenceId
     */
    public String getCurrentEntityReferenceId()
    {
        return this.currentEntityReferenceId;
    }

    /**
     * Unique Id of the respective queue.
     *
     * @return the value of queueId
     */
    public String getQueueId()
    {
        return this.queueId;
    }

    @Override
    public int hashCode()
    {
        // This hashes the same inputs that equals compares, plus the class name hash, so equal
        // objects always get equal hashes.
        return internalHashCodeCompute(super.hashCode(),
                                       classNameHashCode,
                                       getQueueId(),
                                       getCurrentEntityReferenceId());
    }

    /**
     * Reference Id of current entity within the queue.
     *
     * @param currentEntityReferenceId
     *         the new value for currentEntityReferenceId
     */
    public void setCurrentEntityReferenceId(String currentEntityReferenceId)
    {
        this.currentEntityReferenceId = currentEntityReferenceId;
    }

    /**
     * Unique Id of the respective queue.
     *
     * @param queueId
     *         the new value for queueId
     */
    public void setQueueId(String queueId)
    {
        this.queueId = queueId;
    }

    /**
     * Unset builder fields stay null. Each build() call returns a new, independent
     * PlayQueueElement.
     */
    public static class Builder
        extends PlaybackElement.Builder
    {
        protected String currentEntityReferenceId;
        protected String queueId;

        public PlayQueueElement build()
        {
            PlayQueueElement o = new PlayQueueElement();
            populate(o);
            return o;
        }

        /**
         * Superclass fields are copied first, then the two ids. Builder subclasses can override
         * this and chain to it.
         */
        protected void populate(PlayQueueElement outObj)
        {
            super.populate(outObj);
            outObj.setQueueId(this.queueId);
            outObj.setCurrentEntityReferenceId(this.currentEntityReferenceId);
        }

        /**
         * Reference Id of current entity within the queue.
         *
         * @param currentEntityReferenceId
         *         the new value for currentEntityReferenceId
         *
         * @return a reference to this object
         */
        public PlayQueueElement.Builder withCurrentEntityReferenceId(String currentEntityReferenceId)
        {
            this.currentEntityReferenceId = currentEntityReferenceId;
            return this;
        }

        /**
         * Unique Id of the respective queue.
         *
         * @param queueId
         *         the new value for queueId
         *
         * @return a reference to this object
         */
        public PlayQueueElement.Builder withQueueId(String queueId)
        {
            this.queueId = queueId;
            return this;
        }
    }
}
