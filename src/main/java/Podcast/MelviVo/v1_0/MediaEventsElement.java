/*
 * Holds eighteen lists of Method values, one per playback event, on top of the PlaybackElement
 * state, and bases equality, hashing and ordering on them. Lists come in through the setters or
 * the nested Builder and are kept by reference. None is required, so any can be null, and null
 * stays distinct from an empty list in every comparison here. equals, hashCode and compareTo read
 * the eighteen fields in declaration order and then defer to the supertype.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * MediaEventsElement of the Podcast.MelviVo.v1_0 interface.
 */
public class MediaEventsElement extends PlaybackElement {
    /**
     * Per-class hash term: Arrays.hashCode of the single class name, which is 31 plus that
     * String's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.MediaEventsElement");
    /**
     * Every list is kept by reference as handed in. Its contents and element order feed equals and
     * hashCode through List.equals and List.hashCode, which go element by element.
     */
    private List<Method> onPreScrubbed;
    private List<Method> onScrubbed;
    private List<Method> onFastForward;
    private List<Method> onRewind;
    private List<Method> onSleepTimerElapsed;
    private List<Method> onPostScrubbed;
    private List<Method> onCompletedThresholdElapsed;
    private List<Method> onStarted;
    private List<Method> onRebuffered;
    private List<Method> onResumed;
    private List<Method> onPaused;
    private List<Method> onStopped;
    private List<Method> onSleepTimerSet;
    private List<Method> onFinished;
    private List<Method> onPlaybackSpeedModified;
    private List<Method> onWriteFrequencyReached;
    private List<Method> onWriteAndReportFrequencyReached;
    private List<Method> onError;

    public static MediaEventsElement.Builder builder() {
        return new MediaEventsElement.Builder();
    }

    /**
     * True for the same reference, including two nulls. Otherwise the left value's equals decides,
     * so a null left value never equals a non-null list, even an empty one.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and folds in each argument as 31 times the running value plus
     * its hash, with null adding 0. An empty list hashes to 1, so an empty list and null give
     * different totals.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's equality,
     * hash and ordering as well.
     */
    public List<Method> getOnPreScrubbed() {
        return this.onPreScrubbed;
    }

    /**
     * Keeps the caller's list, not a copy. Changing that list later changes this object's hash, so
     * an instance stored as a hash key must not have its lists changed while it is stored.
     */
    public void setOnPreScrubbed(List<Method> onPreScrubbed) {
        this.onPreScrubbed = onPreScrubbed;
    }

    public List<Method> getOnScrubbed() {
        return this.onScrubbed;
    }

    public void setOnScrubbed(List<Method> onScrubbed) {
        this.onScrubbed = onScrubbed;
    }

    public List<Method> getOnFastForward() {
        return this.onFastForward;
    }

    public void setOnFastForward(List<Method> onFastForward) {
        this.onFastForward = onFastForward;
    }

    public List<Method> getOnRewind() {
        return this.onRewind;
    }

    public void setOnRewind(List<Method> onRewind) {
        this.onRewind = onRewind;
    }

    public List<Method> getOnSleepTimerElapsed() {
        return this.onSleepTimerElapsed;
    }

    public void setOnSleepTimerElapsed(List<Method> onSleepTimerElapsed) {
        this.onSleepTimerElapsed = onSleepTimerElapsed;
    }

    public List<Method> getOnPostScrubbed() {
        return this.onPostScrubbed;
    }

    public void setOnPostScrubbed(List<Method> onPostScrubbed) {
        this.onPostScrubbed = onPostScrubbed;
    }

    public List<Method> getOnCompletedThresholdElapsed() {
        return this.onCompletedThresholdElapsed;
    }

    public void setOnCompletedThresholdElapsed(List<Method> onCompletedThresholdElapsed) {
        this.onCompletedThresholdElapsed = onCompletedThresholdElapsed;
    }

    public List<Method> getOnStarted() {
        return this.onStarted;
    }

    public void setOnStarted(List<Method> onStarted) {
        this.onStarted = onStarted;
    }

    public List<Method> getOnRebuffered() {
        return this.onRebuffered;
    }

    public void setOnRebuffered(List<Method> onRebuffered) {
        this.onRebuffered = onRebuffered;
    }

    public List<Method> getOnResumed() {
        return this.onResumed;
    }

    public void setOnResumed(List<Method> onResumed) {
        this.onResumed = onResumed;
    }

    public List<Method> getOnPaused() {
        return this.onPaused;
    }

    public void setOnPaused(List<Method> onPaused) {
        this.onPaused = onPaused;
    }

    public List<Method> getOnStopped() {
        return this.onStopped;
    }

    public void setOnStopped(List<Method> onStopped) {
        this.onStopped = onStopped;
    }

    public List<Method> getOnSleepTimerSet() {
        return this.onSleepTimerSet;
    }

    public void setOnSleepTimerSet(List<Method> onSleepTimerSet) {
        this.onSleepTimerSet = onSleepTimerSet;
    }

    public List<Method> getOnFinished() {
        return this.onFinished;
    }

    public void setOnFinished(List<Method> onFinished) {
        this.onFinished = onFinished;
    }

    public List<Method> getOnPlaybackSpeedModified() {
        return this.onPlaybackSpeedModified;
    }

    public void setOnPlaybackSpeedModified(List<Method> onPlaybackSpeedModified) {
        this.onPlaybackSpeedModified = onPlaybackSpeedModified;
    }

    public List<Method> getOnWriteFrequencyReached() {
        return this.onWriteFrequencyReached;
    }

    public void setOnWriteFrequencyReached(List<Method> onWriteFrequencyReached) {
        this.onWriteFrequencyReached = onWriteFrequencyReached;
    }

    public List<Method> getOnWriteAndReportFrequencyReached() {
        return this.onWriteAndReportFrequencyReached;
    }

    public void setOnWriteAndReportFrequencyReached(List<Method> onWriteAndReportFrequencyReached) {
        this.onWriteAndReportFrequencyReached = onWriteAndReportFrequencyReached;
    }

    public List<Method> getOnError() {
        return this.onError;
    }

    /**
     * Null and an empty list are different states here for equals, hashCode and compareTo alike.
     */
    public void setOnError(List<Method> onError) {
        this.onError = onError;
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
        if (!(other instanceof MediaEventsElement)) {
            return 1;
        }
        // The cast cannot fail, because the instanceof check above has already returned for every
        // other type.
        MediaEventsElement rhs = (MediaEventsElement) other;
        {
            // Common lists such as ArrayList don't implement Comparable, so these fields are
            // usually ordered by List.hashCode. Lists with the same elements in a different order
            // usually hash differently and so get an order, while equal lists tie.
            Object lhsValue = getOnPreScrubbed();
            Object rhsValue = rhs.getOnPreScrubbed();
            // Compares by reference, not by equals. The same list or two nulls skip to the next
            // field, while equal but distinct lists still reach the comparison below.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Lists whose only elements hash to 2 and 3 have List hashes 33 and 34, so
                // Integer.compare gives -1 and this object sorts first. Integer.compare also
                // avoids the overflow that subtracting two hashes could hit.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                // A zero here, from equal lists or colliding hashes, falls through to onScrubbed
                // instead of returning.
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Reached only when onPreScrubbed tied, either by sharing a reference or by comparing
            // as 0.
            Object lhsValue = getOnScrubbed();
            Object rhsValue = rhs.getOnScrubbed();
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
            // As in every block, the getter pair is read once into locals, so both null checks and
            // the comparison see the same two references.
            Object lhsValue = getOnFastForward();
            Object rhsValue = rhs.getOnFastForward();
            if (lhsValue != rhsValue) {
                // A null list sorts before any list, even an empty one, whose hash of 1 never
                // comes into play on this early return.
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
            Object lhsValue = getOnRewind();
            Object rhsValue = rhs.getOnRewind();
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
            // Fifth field in the chain; it matters only when the four lists before it all tie.
            Object lhsValue = getOnSleepTimerElapsed();
            Object rhsValue = rhs.getOnSleepTimerElapsed();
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
            Object lhsValue = getOnPostScrubbed();
            Object rhsValue = rhs.getOnPostScrubbed();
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
            // Each block compares exactly one field, in the same order as the field declarations,
            // equals and hashCode, so moving a block changes sort results.
            Object lhsValue = getOnCompletedThresholdElapsed();
            Object rhsValue = rhs.getOnCompletedThresholdElapsed();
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
            // An empty onStarted list is not null, so it sorts after an unset one and never ties
            // with it.
            Object lhsValue = getOnStarted();
            Object rhsValue = rhs.getOnStarted();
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
            // A different list whose hash happens to match the other side's gives 0 here, so it
            // does not end the comparison.
            Object lhsValue = getOnRebuffered();
            Object rhsValue = rhs.getOnRebuffered();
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
            // The raw Comparable cast is what the unchecked and rawtypes suppression above covers.
            // It runs only when the left list implements Comparable.
            Object lhsValue = getOnResumed();
            Object rhsValue = rhs.getOnResumed();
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
            Object lhsValue = getOnPaused();
            Object rhsValue = rhs.getOnPaused();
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
            Object lhsValue = getOnStopped();
            Object rhsValue = rhs.getOnStopped();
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
            // Reached only after the twelve lists declared before onSleepTimerSet have all tied.
            Object lhsValue = getOnSleepTimerSet();
            Object rhsValue = rhs.getOnSleepTimerSet();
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
            Object lhsValue = getOnFinished();
            Object rhsValue = rhs.getOnFinished();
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
            // Late fields like this one only break ties left by every earlier field, so they
            // rarely decide the order of objects that differ early.
            Object lhsValue = getOnPlaybackSpeedModified();
            Object rhsValue = rhs.getOnPlaybackSpeedModified();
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
            // Lists [x] and [y] whose elements have equal hashes both hash to 31 plus that value,
            // so they tie here even though they differ.
            Object lhsValue = getOnWriteFrequencyReached();
            Object rhsValue = rhs.getOnWriteFrequencyReached();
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
            // A Comparable list may return any negative or positive number, not just -1 or 1, so
            // callers should rely on the sign alone.
            Object lhsValue = getOnWriteAndReportFrequencyReached();
            Object rhsValue = rhs.getOnWriteAndReportFrequencyReached();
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
            // This is the last field of this type; a tie here hands the decision to the supertype
            // below.
            Object lhsValue = getOnError();
            Object rhsValue = rhs.getOnError();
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
        // All eighteen lists tied, so the supertype's fields decide; other is passed on unchanged.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // Also false for null; a subclass instance can pass this check.
        if (!(obj instanceof MediaEventsElement)) {
            return false;
        }
        MediaEventsElement rhs = (MediaEventsElement) obj;
        // Supertype state is compared first, and && stops at the first mismatch. Each list then
        // matches by List.equals, so an ArrayList and a LinkedList holding equal elements in the
        // same order count as equal, while null matches only null.
        return super.equals(obj)
                && internalEqualityCheck(getOnPreScrubbed(), rhs.getOnPreScrubbed())
                && internalEqualityCheck(getOnScrubbed(), rhs.getOnScrubbed())
                && internalEqualityCheck(getOnFastForward(), rhs.getOnFastForward())
                && internalEqualityCheck(getOnRewind(), rhs.getOnRewind())
                && internalEqualityCheck(getOnSleepTimerElapsed(), rhs.getOnSleepTimerElapsed())
                && internalEqualityCheck(getOnPostScrubbed(), rhs.getOnPostScrubbed())
                && internalEqualityCheck(getOnCompletedThresholdElapsed(), rhs.getOnCompletedThresholdElapsed())
                && internalEqualityCheck(getOnStarted(), rhs.getOnStarted())
                && internalEqualityCheck(getOnRebuffered(), rhs.getOnRebuffered())
                && internalEqualityCheck(getOnResumed(), rhs.getOnResumed())
                && internalEqualityCheck(getOnPaused(), rhs.getOnPaused())
                && internalEqualityCheck(getOnStopped(), rhs.getOnStopped())
                && internalEqualityCheck(getOnSleepTimerSet(), rhs.getOnSleepTimerSet())
                && internalEqualityCheck(getOnFinished(), rhs.getOnFinished())
                && internalEqualityCheck(getOnPlaybackSpeedModified(), rhs.getOnPlaybackSpeedModified())
                && internalEqualityCheck(getOnWriteFrequencyReached(), rhs.getOnWriteFrequencyReached())
                && internalEqualityCheck(getOnWriteAndReportFrequencyReached(), rhs.getOnWriteAndReportFrequencyReached())
                && internalEqualityCheck(getOnError(), rhs.getOnError());
    }

    @Override
    public int hashCode() {
        // Folds in the supertype hash, the class term and all eighteen lists in the equals order,
        // so equal objects hash alike when the supertype keeps that rule. With every list null,
        // each list adds 0 and only the first two terms vary.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnPreScrubbed(), getOnScrubbed(), getOnFastForward(), getOnRewind(), getOnSleepTimerElapsed(), getOnPostScrubbed(), getOnCompletedThresholdElapsed(), getOnStarted(), getOnRebuffered(), getOnResumed(), getOnPaused(), getOnStopped(), getOnSleepTimerSet(), getOnFinished(), getOnPlaybackSpeedModified(), getOnWriteFrequencyReached(), getOnWriteAndReportFrequencyReached(), getOnError());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends PlaybackElement.Builder {
        /**
         * Builder staging fields. build copies their references, so every object built from one
         * builder shares the same list objects with it and with each other.
         */
        protected List<Method> onPreScrubbed;
        protected List<Method> onScrubbed;
        protected List<Method> onFastForward;
        protected List<Method> onRewind;
        protected List<Method> onSleepTimerElapsed;
        protected List<Method> onPostScrubbed;
        protected List<Method> onCompletedThresholdElapsed;
        protected List<Method> onStarted;
        protected List<Method> onRebuffered;
        protected List<Method> onResumed;
        protected List<Method> onPaused;
        protected List<Method> onStopped;
        protected List<Method> onSleepTimerSet;
        protected List<Method> onFinished;
        protected List<Method> onPlaybackSpeedModified;
        protected List<Method> onWriteFrequencyReached;
        protected List<Method> onWriteAndReportFrequencyReached;
        protected List<Method> onError;

        /**
         * Each call makes a fresh instance from the current staging values, so the builder can be
         * changed and used again.
         */
        public MediaEventsElement build() {
            MediaEventsElement instance = new MediaEventsElement();
            populate(instance);
            return instance;
        }

        /**
         * Protected so a subclass builder can fill its own instance and call this to set the
         * shared fields.
         */
        protected void populate(MediaEventsElement instance) {
            // Supertype fields go first. The eighteen setters then always run, so a list never
            // given to the builder leaves the instance's field null.
            super.populate(instance);
            instance.setOnPreScrubbed(this.onPreScrubbed);
            instance.setOnScrubbed(this.onScrubbed);
            instance.setOnFastForward(this.onFastForward);
            instance.setOnRewind(this.onRewind);
            instance.setOnSleepTimerElapsed(this.onSleepTimerElapsed);
            instance.setOnPostScrubbed(this.onPostScrubbed);
            instance.setOnCompletedThresholdElapsed(this.onCompletedThresholdElapsed);
            instance.setOnStarted(this.onStarted);
            instance.setOnRebuffered(this.onRebuffered);
            instance.setOnResumed(this.onResumed);
            instance.setOnPaused(this.onPaused);
            instance.setOnStopped(this.onStopped);
            instance.setOnSleepTimerSet(this.onSleepTimerSet);
            instance.setOnFinished(this.onFinished);
            instance.setOnPlaybackSpeedModified(this.onPlaybackSpeedModified);
            instance.setOnWriteFrequencyReached(this.onWriteFrequencyReached);
            instance.setOnWriteAndReportFrequencyReached(this.onWriteAndReportFrequencyReached);
            instance.setOnError(this.onError);
        }

        /**
         * Returns this builder for chaining. The list is stored by reference, and a later call
         * replaces it.
         */
        public MediaEventsElement.Builder withOnPreScrubbed(List<Method> value) {
            this.onPreScrubbed = value;
            return this;
        }

        public MediaEventsElement.Builder withOnScrubbed(List<Method> value) {
            this.onScrubbed = value;
            return this;
        }

        public MediaEventsElement.Builder withOnFastForward(List<Method> value) {
            this.onFastForward = value;
            return this;
        }

        public MediaEventsElement.Builder withOnRewind(List<Method> value) {
            this.onRewind = value;
            return this;
        }

        /**
         * Passing null clears a list set earlier on this builder.
         */
        public MediaEventsElement.Builder withOnSleepTimerElapsed(List<Method> value) {
            this.onSleepTimerElapsed = value;
            return this;
        }

        public MediaEventsElement.Builder withOnPostScrubbed(List<Method> value) {
            this.onPostScrubbed = value;
            return this;
        }

        /**
         * The value is only staged here; the instance sees it when build calls populate.
         */
        public MediaEventsElement.Builder withOnCompletedThresholdElapsed(List<Method> value) {
            this.onCompletedThresholdElapsed = value;
            return this;
        }

        public MediaEventsElement.Builder withOnStarted(List<Method> value) {
            this.onStarted = value;
            return this;
        }

        public MediaEventsElement.Builder withOnRebuffered(List<Method> value) {
            this.onRebuffered = value;
            return this;
        }

        public MediaEventsElement.Builder withOnResumed(List<Method> value) {
            this.onResumed = value;
            return this;
        }

        public MediaEventsElement.Builder withOnPaused(List<Method> value) {
            this.onPaused = value;
            return this;
        }

        public MediaEventsElement.Builder withOnStopped(List<Method> value) {
            this.onStopped = value;
            return this;
        }

        public MediaEventsElement.Builder withOnSleepTimerSet(List<Method> value) {
            this.onSleepTimerSet = value;
            return this;
        }

        public MediaEventsElement.Builder withOnFinished(List<Method> value) {
            this.onFinished = value;
            return this;
        }

        public MediaEventsElement.Builder withOnPlaybackSpeedModified(List<Method> value) {
            this.onPlaybackSpeedModified = value;
            return this;
        }

        public MediaEventsElement.Builder withOnWriteFrequencyReached(List<Method> value) {
            this.onWriteFrequencyReached = value;
            return this;
        }

        public MediaEventsElement.Builder withOnWriteAndReportFrequencyReached(List<Method> value) {
            this.onWriteAndReportFrequencyReached = value;
            return this;
        }

        /**
         * Last of the eighteen with methods. Each one only sets its own field, so they can be
         * called in any order before build.
         */
        public MediaEventsElement.Builder withOnError(List<Method> value) {
            this.onError = value;
            return this;
        }
    }
}
