/*
 * Holds five optional playback-control sub-elements on top of the PlaybackElement state, and bases
 * equality, hashing and ordering on them. Objects are filled through the setters or the nested
 * Builder. equals, hashCode and compareTo each read the five fields through their getters in one
 * fixed order and then defer to the supertype, so all three agree on which state counts. No field
 * is required, so every method here copes with any of them being null.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * MediaControlsElement of the Podcast.MelviVo.v1_0 interface.
 */
public class MediaControlsElement extends PlaybackElement {
    /**
     * Arrays.hashCode over a one-element array, so this is 31 plus the String hash of the class
     * name. Adding it to hashCode gives each class its own term, so a sibling PlaybackElement
     * subtype with the same supertype state and unset fields will usually hash differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.MediaControlsElement");
    private FastForwardElement fastForward;
    private RewindElement rewind;
    private PlayPauseElement playPause;
    private PlaybackSpeedElement playbackSpeed;
    private SleepTimerElement sleepTimer;

    public static MediaControlsElement.Builder builder() {
        return new MediaControlsElement.Builder();
    }

    /**
     * True for the same reference, including two nulls. Otherwise the left value's equals decides,
     * so a null left value against a non-null right value gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds in each element as 31 times the running value plus
     * that element's hash, with null adding 0. For arguments a and b the result is 31 * (31 +
     * hash(a)) + hash(b).
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public FastForwardElement getFastForward() {
        return this.fastForward;
    }

    /**
     * Stores the given reference as is, with no copy or check. Null clears the field and is a
     * legal state for every field here.
     */
    public void setFastForward(FastForwardElement fastForward) {
        this.fastForward = fastForward;
    }

    public RewindElement getRewind() {
        return this.rewind;
    }

    public void setRewind(RewindElement rewind) {
        this.rewind = rewind;
    }

    public PlayPauseElement getPlayPause() {
        return this.playPause;
    }

    public void setPlayPause(PlayPauseElement playPause) {
        this.playPause = playPause;
    }

    public PlaybackSpeedElement getPlaybackSpeed() {
        return this.playbackSpeed;
    }

    public void setPlaybackSpeed(PlaybackSpeedElement playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    public SleepTimerElement getSleepTimer() {
        return this.sleepTimer;
    }

    public void setSleepTimer(SleepTimerElement sleepTimer) {
        this.sleepTimer = sleepTimer;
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
        if (!(other instanceof MediaControlsElement)) {
            return 1;
        }
        MediaControlsElement rhs = (MediaControlsElement) other;
        {
            Object lhsValue = getFastForward();
            Object rhsValue = rhs.getFastForward();
            // Compares by reference, not by equals. The same object or two nulls go straight to
            // the next field, while equal but distinct objects still go through the comparison
            // below.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A value that isn't Comparable is ordered by hashCode through Integer.compare,
                // which can't overflow the way subtracting two hashes can. Hashes 5 and 9 give -1,
                // and two different values with the same hash give 0, so the next field decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                // Only a non-zero result ends the comparison. A tie moves on to rewind, then
                // playPause, playbackSpeed and sleepTimer.
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getRewind();
            Object rhsValue = rhs.getRewind();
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
            Object lhsValue = getPlayPause();
            Object rhsValue = rhs.getPlayPause();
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
            Object lhsValue = getPlaybackSpeed();
            Object rhsValue = rhs.getPlaybackSpeed();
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
            Object lhsValue = getSleepTimer();
            Object rhsValue = rhs.getSleepTimer();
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
        // Reached only when all five fields tie, so the supertype's state breaks the last tie;
        // other is passed on uncast.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so null never reaches the cast; a subclass instance passes
        // this check.
        if (!(obj instanceof MediaControlsElement)) {
            return false;
        }
        MediaControlsElement rhs = (MediaControlsElement) obj;
        // The supertype state must match before any of the five fields are compared, and && stops
        // at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getFastForward(), rhs.getFastForward())
                && internalEqualityCheck(getRewind(), rhs.getRewind())
                && internalEqualityCheck(getPlayPause(), rhs.getPlayPause())
                && internalEqualityCheck(getPlaybackSpeed(), rhs.getPlaybackSpeed())
                && internalEqualityCheck(getSleepTimer(), rhs.getSleepTimer());
    }

    @Override
    public int hashCode() {
        // Hashes the same state that equals compares, so two equal objects hash alike provided the
        // supertype's equals and hashCode agree too.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getFastForward(), getRewind(), getPlayPause(), getPlaybackSpeed(), getSleepTimer());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends PlaybackElement.Builder {
        /**
         * Staging values that populate copies into each new instance. They stay on the builder
         * after build, so several builds share the same sub-element references.
         */
        protected FastForwardElement fastForward;
        protected RewindElement rewind;
        protected PlayPauseElement playPause;
        protected PlaybackSpeedElement playbackSpeed;
        protected SleepTimerElement sleepTimer;

        public MediaControlsElement build() {
            MediaControlsElement instance = new MediaControlsElement();
            // populate is kept apart from construction so a subclass builder can create its own
            // type and still reuse this filling step.
            populate(instance);
            return instance;
        }

        protected void populate(MediaControlsElement instance) {
            // Supertype fields are set first. The five setters below run even for null values, so
            // an unset builder field always leaves the instance's field null.
            super.populate(instance);
            instance.setFastForward(this.fastForward);
            instance.setRewind(this.rewind);
            instance.setPlayPause(this.playPause);
            instance.setPlaybackSpeed(this.playbackSpeed);
            instance.setSleepTimer(this.sleepTimer);
        }

        /**
         * Returns this builder for chaining. A second call replaces the earlier value, and null
         * clears it.
         */
        public MediaControlsElement.Builder withFastForward(FastForwardElement value) {
            this.fastForward = value;
            return this;
        }

        public MediaControlsElement.Builder withRewind(RewindElement value) {
            this.rewind = value;
            return this;
        }

        public MediaControlsElement.Builder withPlayPause(PlayPauseElement value) {
            this.playPause = value;
            return this;
        }

        public MediaControlsElement.Builder withPlaybackSpeed(PlaybackSpeedElement value) {
            this.playbackSpeed = value;
            return this;
        }

        public MediaControlsElement.Builder withSleepTimer(SleepTimerElement value) {
            this.sleepTimer = value;
            return this;
        }
    }
}
