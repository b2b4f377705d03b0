/*
 * A ClientState carrying one nullable Boolean, alreadyPlaying, which can be unknown as well as
 * true or false. equals, hashCode and compareTo consider that flag and then the ClientState
 * versions, so inherited fields count too. Instances come from the no-argument constructor plus
 * the setter, or from Builder, whose populate sets the ClientState fields before the flag. The
 * matching serializer and deserializer move the flag under the JSON name alreadyPlaying.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.ClientState;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * LocalEpisodeAlreadyPlayingClientState of the Podcast.MelviVo.v1_0 interface.
 */
public class LocalEpisodeAlreadyPlayingClientState extends ClientState {
    /**
     * Arrays.hashCode of a one-element array with the qualified class name, which is 31 plus that
     * name's String hash. It is mixed into hashCode so that this type's hash likely differs from
     * that of another ClientState with equal values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.LocalEpisodeAlreadyPlayingClientState");
    private Boolean alreadyPlaying;

    public static LocalEpisodeAlreadyPlayingClientState.Builder builder() {
        return new LocalEpisodeAlreadyPlayingClientState.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe equality: both null match, one null does not, and otherwise Boolean.equals
        // compares the values.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Returns the boxed value, which may be null. A caller that unboxes it in a condition must
     * check for null first, or it gets a NullPointerException.
     */
    public Boolean isAlreadyPlaying() {
        return this.alreadyPlaying;
    }

    public void setAlreadyPlaying(Boolean alreadyPlaying) {
        this.alreadyPlaying = alreadyPlaying;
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
        if (!(other instanceof LocalEpisodeAlreadyPlayingClientState)) {
            return 1;
        }
        LocalEpisodeAlreadyPlayingClientState rhs = (LocalEpisodeAlreadyPlayingClientState) other;
        {
            Object lhsValue = isAlreadyPlaying();
            Object rhsValue = rhs.isAlreadyPlaying();
            // Boolean.valueOf and autoboxing reuse the TRUE and FALSE constants, so equal flags
            // usually share a reference and skip straight to the supertype. Two distinct Boolean
            // objects holding the same value compare to 0 below and end up in the same place.
            if (lhsValue != rhsValue) {
                // A null flag sorts first, so null against false gives -1.
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Boolean is Comparable, with false ordered before true, so false against true
                // gives a negative result. The hash fallback is never reached for a non-null flag.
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
        if (!(obj instanceof LocalEpisodeAlreadyPlayingClientState)) {
            return false;
        }
        LocalEpisodeAlreadyPlayingClientState rhs = (LocalEpisodeAlreadyPlayingClientState) obj;
        // The instanceof test lets subclass instances through. The supertype's equals checks the
        // inherited fields before the flag is compared.
        return super.equals(obj)
                && internalEqualityCheck(isAlreadyPlaying(), rhs.isAlreadyPlaying());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode uses 1231 for TRUE, 1237 for FALSE and 0 for null. The result is
        // 31*(31*(31+s)+c) plus one of those numbers, where s is the supertype hash and c is the
        // class constant.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, isAlreadyPlaying());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends ClientState.Builder {
        protected Boolean alreadyPlaying;

        public LocalEpisodeAlreadyPlayingClientState build() {
            LocalEpisodeAlreadyPlayingClientState instance = new LocalEpisodeAlreadyPlayingClientState();
            populate(instance);
            return instance;
        }

        protected void populate(LocalEpisodeAlreadyPlayingClientState instance) {
            super.populate(instance);
            // Runs after super.populate, so ClientState fields are filled first and then this
            // flag, which stays null if withAlreadyPlaying was never called.
            instance.setAlreadyPlaying(this.alreadyPlaying);
        }

        public LocalEpisodeAlreadyPlayingClientState.Builder withAlreadyPlaying(Boolean value) {
            // Returns this builder for chaining. A later call overwrites the earlier value.
            this.alreadyPlaying = value;
            return this;
        }
    }
}
