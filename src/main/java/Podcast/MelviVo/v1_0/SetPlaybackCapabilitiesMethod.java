/*
 * A Method carrying eight Boolean flags alongside the inherited queue and forced values. Each flag
 * is boxed, so it has three states: true, false, or null for unset. Objects are built through
 * Builder or setters. equals and hashCode combine Method's results with all eight flags, and
 * compareTo orders by the flags before deferring to Method. The flags appear in the same order in
 * compareTo, equals, hashCode and populate, and a new flag takes part in none of these unless it
 * is added to each.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * SetPlaybackCapabilitiesMethod of the Podcast.MelviVo.v1_0 interface.
 */
public class SetPlaybackCapabilitiesMethod extends Method {
    /**
     * Computed once from the qualified class name as 31 plus its String hash, and mixed into
     * hashCode so that instances usually hash apart from other Method types with equal base
     * values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.SetPlaybackCapabilitiesMethod");
    /**
     * No default is applied: a flag that was never set stays null, which equals, hashCode and
     * compareTo treat as different from false.
     */
    private Boolean fastForward;
    private Boolean lockScreen;
    private Boolean miniplayer;
    private Boolean playbackSpeed;
    private Boolean rewind;
    private Boolean sleepTimer;
    private Boolean scrubber;
    private Boolean transcript;

    public static SetPlaybackCapabilitiesMethod.Builder builder() {
        return new SetPlaybackCapabilitiesMethod.Builder();
    }

    /**
     * Two nulls are equal and a null against a non-null is not; otherwise the left value's equals
     * decides, so Boolean.TRUE equals any other boxed true.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Folds values as 31 * h + hash, starting at 1 and counting null as 0; a single null gives 31.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Returns the stored Boolean as is, possibly null; unboxing it into a boolean when unset
     * throws NullPointerException.
     */
    public Boolean isFastForward() {
        return this.fastForward;
    }

    public void setFastForward(Boolean fastForward) {
        this.fastForward = fastForward;
    }

    public Boolean isLockScreen() {
        return this.lockScreen;
    }

    public void setLockScreen(Boolean lockScreen) {
        this.lockScreen = lockScreen;
    }

    public Boolean isMiniplayer() {
        return this.miniplayer;
    }

    public void setMiniplayer(Boolean miniplayer) {
        this.miniplayer = miniplayer;
    }

    public Boolean isPlaybackSpeed() {
        return this.playbackSpeed;
    }

    public void setPlaybackSpeed(Boolean playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
    }

    public Boolean isRewind() {
        return this.rewind;
    }

    public void setRewind(Boolean rewind) {
        this.rewind = rewind;
    }

    public Boolean isSleepTimer() {
        return this.sleepTimer;
    }

    public void setSleepTimer(Boolean sleepTimer) {
        this.sleepTimer = sleepTimer;
    }

    public Boolean isScrubber() {
        return this.scrubber;
    }

    public void setScrubber(Boolean scrubber) {
        this.scrubber = scrubber;
    }

    public Boolean isTranscript() {
        return this.transcript;
    }

    public void setTranscript(Boolean transcript) {
        this.transcript = transcript;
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
        if (!(other instanceof SetPlaybackCapabilitiesMethod)) {
            return 1;
        }
        // Instances of this class or of a subclass reach the flag checks.
        SetPlaybackCapabilitiesMethod rhs = (SetPlaybackCapabilitiesMethod) other;
        {
            // Identical references, including two nulls, skip straight to the next flag. Otherwise
            // null sorts first and Boolean order puts false before true: null against false
            // returns -1, and false against true also returns -1.
            Object lhsValue = isFastForward();
            Object rhsValue = rhs.isFastForward();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // The hashCode fallback never runs for these fields, since Boolean is Comparable.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Reached only when fastForward ties. If both have fastForward true, and lockScreen is
            // false here but true on the other side, Boolean.compareTo gives -1 and the later
            // flags are never looked at.
            Object lhsValue = isLockScreen();
            Object rhsValue = rhs.isLockScreen();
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
            Object lhsValue = isMiniplayer();
            Object rhsValue = rhs.isMiniplayer();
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
            Object lhsValue = isPlaybackSpeed();
            Object rhsValue = rhs.isPlaybackSpeed();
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
            Object lhsValue = isRewind();
            Object rhsValue = rhs.isRewind();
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
            Object lhsValue = isSleepTimer();
            Object rhsValue = rhs.isSleepTimer();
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
            Object lhsValue = isScrubber();
            Object rhsValue = rhs.isScrubber();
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
            // The last flag; only a tie on all eight leads on to Method's ordering.
            Object lhsValue = isTranscript();
            Object rhsValue = rhs.isTranscript();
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
        // Method's compareTo settles ties, so the inherited values can still separate objects
        // whose eight flags match.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SetPlaybackCapabilitiesMethod)) {
            return false;
        }
        SetPlaybackCapabilitiesMethod rhs = (SetPlaybackCapabilitiesMethod) obj;
        // Method's equality is checked first, then each flag with the null-tolerant helper; the
        // chain stops at the first false.
        return super.equals(obj)
                && internalEqualityCheck(isFastForward(), rhs.isFastForward())
                && internalEqualityCheck(isLockScreen(), rhs.isLockScreen())
                && internalEqualityCheck(isMiniplayer(), rhs.isMiniplayer())
                && internalEqualityCheck(isPlaybackSpeed(), rhs.isPlaybackSpeed())
                && internalEqualityCheck(isRewind(), rhs.isRewind())
                && internalEqualityCheck(isSleepTimer(), rhs.isSleepTimer())
                && internalEqualityCheck(isScrubber(), rhs.isScrubber())
                && internalEqualityCheck(isTranscript(), rhs.isTranscript());
    }

    @Override
    public int hashCode() {
        // Hashes the same eight flags as equals, plus Method's hash and the class-name hash. The
        // argument order affects the value, because Arrays.hashCode weights each position by a
        // different power of 31.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, isFastForward(), isLockScreen(), isMiniplayer(), isPlaybackSpeed(), isRewind(), isSleepTimer(), isScrubber(), isTranscript());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        /**
         * Builder fields start null and build copies them unchanged, so a flag never passed to a
         * with... method stays null on the built object.
         */
        protected Boolean fastForward;
        protected Boolean lockScreen;
        protected Boolean miniplayer;
        protected Boolean playbackSpeed;
        protected Boolean rewind;
        protected Boolean sleepTimer;
        protected Boolean scrubber;
        protected Boolean transcript;

        /**
         * Creates a new object on each call, so the builder can be reused and changed between
         * builds without touching earlier results.
         */
        public SetPlaybackCapabilitiesMethod build() {
            SetPlaybackCapabilitiesMethod instance = new SetPlaybackCapabilitiesMethod();
            populate(instance);
            return instance;
        }

        protected void populate(SetPlaybackCapabilitiesMethod instance) {
            // Base values are set first through Method.Builder, then the eight flags in
            // declaration order.
            super.populate(instance);
            instance.setFastForward(this.fastForward);
            instance.setLockScreen(this.lockScreen);
            instance.setMiniplayer(this.miniplayer);
            instance.setPlaybackSpeed(this.playbackSpeed);
            instance.setRewind(this.rewind);
            instance.setSleepTimer(this.sleepTimer);
            instance.setScrubber(this.scrubber);
            instance.setTranscript(this.transcript);
        }

        /**
         * Each with... method only records the value and returns this builder for chaining;
         * nothing is checked until build.
         */
        public SetPlaybackCapabilitiesMethod.Builder withFastForward(Boolean value) {
            this.fastForward = value;
            return this;
        }

        public SetPlaybackCapabilitiesMethod.Builder withLockScreen(Boolean value) {
            this.lockScreen = value;
            return this;
        }

        public SetPlaybackCapabilitiesMethod.Builder withMiniplayer(Boolean value) {
            this.miniplayer = value;
            return this;
        }

        public SetPlaybackCapabilitiesMethod.Builder withPlaybackSpeed(Boolean value) {
            this.playbackSpeed = value;
            return this;
        }

        public SetPlaybackCapabilitiesMethod.Builder withRewind(Boolean value) {
            this.rewind = value;
            return this;
        }

        public SetPlaybackCapabilitiesMethod.Builder withSleepTimer(Boolean value) {
            this.sleepTimer = value;
            return this;
        }

        public SetPlaybackCapabilitiesMethod.Builder withScrubber(Boolean value) {
            this.scrubber = value;
            return this;
        }

        public SetPlaybackCapabilitiesMethod.Builder withTranscript(Boolean value) {
            this.transcript = value;
            return this;
        }

        /**
         * The narrowed return type keeps chains such as builder().withQueue(q).withRewind(true) on
         * this builder.
         */
        @Override
        public SetPlaybackCapabilitiesMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public SetPlaybackCapabilitiesMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
