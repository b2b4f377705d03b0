/*
 * A Method that also carries a playbackEvent string alongside the inherited queue and forced flag.
 * equals, hashCode and compareTo check playbackEvent and then combine with or defer to Method's
 * result. Objects are built through builder(): build() creates an empty instance, and populate
 * sets Method's fields before playbackEvent. The Builder re-types the inherited setters so chains
 * keep this type. SendPlaybackEventMethodDeserializer fills the same three fields from JSON.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * SendPlaybackEventMethod of the Podcast.MelviVo.v1_0 interface.
 */
public class SendPlaybackEventMethod extends Method {
    /**
     * Equal to 31 plus the String hash of the class name. It sets this type's hash apart from
     * other Method subtypes.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.SendPlaybackEventMethod");
    /**
     * Compared, hashed and deserialized as a plain String; no format is checked here.
     */
    private String playbackEvent;

    public static SendPlaybackEventMethod.Builder builder() {
        return new SendPlaybackEventMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getPlaybackEvent() {
        return this.playbackEvent;
    }

    public void setPlaybackEvent(String playbackEvent) {
        this.playbackEvent = playbackEvent;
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
        if (!(other instanceof SendPlaybackEventMethod)) {
            return 1;
        }
        SendPlaybackEventMethod rhs = (SendPlaybackEventMethod) other;
        {
            Object lhsValue = getPlaybackEvent();
            Object rhsValue = rhs.getPlaybackEvent();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A String is Comparable, so events order by String.compareTo, for example "pause"
                // before "play". The hashCode branch is not reached for this field.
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
        if (!(obj instanceof SendPlaybackEventMethod)) {
            return false;
        }
        SendPlaybackEventMethod rhs = (SendPlaybackEventMethod) obj;
        // Method's fields are checked first, then playbackEvent, where two nulls are equal.
        return super.equals(obj)
                && internalEqualityCheck(getPlaybackEvent(), rhs.getPlaybackEvent());
    }

    @Override
    public int hashCode() {
        // Computes ((31 + super.hashCode()) * 31 + classNameHashCode) * 31 + event hash, and a
        // null event adds 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPlaybackEvent());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected String playbackEvent;

        public SendPlaybackEventMethod build() {
            SendPlaybackEventMethod instance = new SendPlaybackEventMethod();
            populate(instance);
            return instance;
        }

        protected void populate(SendPlaybackEventMethod instance) {
            // Method's fields are set on the new instance before playbackEvent.
            super.populate(instance);
            instance.setPlaybackEvent(this.playbackEvent);
        }

        /**
         * Null is accepted and is what build() uses when this is never called.
         */
        public SendPlaybackEventMethod.Builder withPlaybackEvent(String value) {
            this.playbackEvent = value;
            return this;
        }

        @Override
        public SendPlaybackEventMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public SendPlaybackEventMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
