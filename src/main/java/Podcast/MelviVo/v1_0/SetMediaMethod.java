/*
 * Models a method call that carries metadata, actions, controls, events, an ignorable flag,
 * episode options and two lists of Method values, onRestore and onRestoreAndStart. These sit on
 * top of the queue and forced values kept by Method. Values are set through plain setters or
 * through the Builder, whose populate copies each builder field onto a new instance. equals,
 * hashCode and compareTo use the same eight fields in the same order and combine them with
 * Method's own results. Any field added here has to be added to all three methods and to the
 * Builder.
 */
package Podcast.MelviVo.v1_0;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * SetMediaMethod of the Podcast.MelviVo.v1_0 interface.
 */
public class SetMediaMethod extends Method {
    /**
     * Arrays.hashCode of a one-element array holding the class name, which is 31 plus the name's
     * String hash. It is mixed into hashCode so that other types with equal inherited values tend
     * to hash apart.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.SetMediaMethod");
    /**
     * All eight fields below start null, and this class gives none of them a default; equals
     * treats two nulls as equal.
     */
    private MediaMetadataElement metadata;
    private MediaActionsElement actions;
    private MediaControlsElement controls;
    private MediaEventsElement events;
    private Boolean ignorable;
    private EpisodeOptionsElement episodeOptions;
    /**
     * Held by reference. List.equals compares elements in order, so the same methods in a
     * different order make two objects unequal.
     */
    private List<Method> onRestore;
    private List<Method> onRestoreAndStart;

    public static SetMediaMethod.Builder builder() {
        return new SetMediaMethod.Builder();
    }

    /**
     * Equality that accepts nulls: two nulls are equal, a null and a non-null are not, and
     * otherwise lhs.equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode folds each element in as 31 * result + element hash, starting from 1 and
     * counting null as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public MediaMetadataElement getMetadata() {
        return this.metadata;
    }

    public void setMetadata(MediaMetadataElement metadata) {
        this.metadata = metadata;
    }

    public MediaActionsElement getActions() {
        return this.actions;
    }

    public void setActions(MediaActionsElement actions) {
        this.actions = actions;
    }

    public MediaControlsElement getControls() {
        return this.controls;
    }

    public void setControls(MediaControlsElement controls) {
        this.controls = controls;
    }

    public MediaEventsElement getEvents() {
        return this.events;
    }

    public void setEvents(MediaEventsElement events) {
        this.events = events;
    }

    /**
     * Returns the boxed value, which may be null; unboxing it without a check can throw.
     */
    public Boolean isIgnorable() {
        return this.ignorable;
    }

    public void setIgnorable(Boolean ignorable) {
        this.ignorable = ignorable;
    }

    public EpisodeOptionsElement getEpisodeOptions() {
        return this.episodeOptions;
    }

    public void setEpisodeOptions(EpisodeOptionsElement episodeOptions) {
        this.episodeOptions = episodeOptions;
    }

    public List<Method> getOnRestore() {
        return this.onRestore;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * object's equals and hashCode.
     */
    public void setOnRestore(List<Method> onRestore) {
        this.onRestore = onRestore;
    }

    public List<Method> getOnRestoreAndStart() {
        return this.onRestoreAndStart;
    }

    public void setOnRestoreAndStart(List<Method> onRestoreAndStart) {
        this.onRestoreAndStart = onRestoreAndStart;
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
        if (!(other instanceof SetMediaMethod)) {
            return 1;
        }
        // The instanceof check above guarantees this cast succeeds.
        SetMediaMethod rhs = (SetMediaMethod) other;
        {
            Object lhsValue = getMetadata();
            Object rhsValue = rhs.getMetadata();
            // The same reference, including both null, counts as a tie, and the comparison moves
            // on to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Values that are not Comparable are ranked by hash code, so unequal values with
                // equal hashes tie here and the next field decides. Example: hashes 3 and 7 give
                // Integer.compare(3, 7) = -1.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Actions are compared in the same way: reference tie, then null check, then compareTo
            // or hash code.
            Object lhsValue = getActions();
            Object rhsValue = rhs.getActions();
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
            // Controls are compared in the same way as the fields above.
            Object lhsValue = getControls();
            Object rhsValue = rhs.getControls();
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
            // Events are compared in the same way as the fields above.
            Object lhsValue = getEvents();
            Object rhsValue = rhs.getEvents();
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
            // Boolean is Comparable, so false sorts before true:
            // Boolean.FALSE.compareTo(Boolean.TRUE) is negative.
            Object lhsValue = isIgnorable();
            Object rhsValue = rhs.isIgnorable();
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
            // Episode options are compared in the same way as the fields above.
            Object lhsValue = getEpisodeOptions();
            Object rhsValue = rhs.getEpisodeOptions();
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
            // The standard java.util lists do not implement Comparable, so these fall back to
            // List.hashCode. An empty list hashes to 1, so it sorts before a list whose hash is
            // larger.
            Object lhsValue = getOnRestore();
            Object rhsValue = rhs.getOnRestore();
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
            // onRestoreAndStart is compared in the same way as onRestore.
            Object lhsValue = getOnRestoreAndStart();
            Object rhsValue = rhs.getOnRestoreAndStart();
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
        // Reached only when all eight fields tie, so Method's fields decide last; equals, by
        // contrast, checks Method first.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SetMediaMethod)) {
            return false;
        }
        SetMediaMethod rhs = (SetMediaMethod) obj;
        // super.equals runs first, and when the inherited values differ it short-circuits the
        // field checks.
        return super.equals(obj)
                && internalEqualityCheck(getMetadata(), rhs.getMetadata())
                && internalEqualityCheck(getActions(), rhs.getActions())
                && internalEqualityCheck(getControls(), rhs.getControls())
                && internalEqualityCheck(getEvents(), rhs.getEvents())
                && internalEqualityCheck(isIgnorable(), rhs.isIgnorable())
                && internalEqualityCheck(getEpisodeOptions(), rhs.getEpisodeOptions())
                && internalEqualityCheck(getOnRestore(), rhs.getOnRestore())
                && internalEqualityCheck(getOnRestoreAndStart(), rhs.getOnRestoreAndStart());
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals plus the class-name constant, so equal objects get
        // equal hashes as long as Method.hashCode agrees with Method.equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMetadata(), getActions(), getControls(), getEvents(), isIgnorable(), getEpisodeOptions(), getOnRestore(), getOnRestoreAndStart());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        /**
         * Builder copies of the eight fields, each null until a with-method sets it.
         */
        protected MediaMetadataElement metadata;
        protected MediaActionsElement actions;
        protected MediaControlsElement controls;
        protected MediaEventsElement events;
        protected Boolean ignorable;
        protected EpisodeOptionsElement episodeOptions;
        /**
         * Lists are stored by reference and passed on unchanged by populate, so several builds
         * from one builder share the same list objects.
         */
        protected List<Method> onRestore;
        protected List<Method> onRestoreAndStart;

        /**
         * Each call creates a new SetMediaMethod; later with-calls on the builder do not change
         * objects already built.
         */
        public SetMediaMethod build() {
            SetMediaMethod instance = new SetMediaMethod();
            populate(instance);
            return instance;
        }

        protected void populate(SetMediaMethod instance) {
            // Method's values are copied first, then the eight fields here in declaration order.
            super.populate(instance);
            instance.setMetadata(this.metadata);
            instance.setActions(this.actions);
            instance.setControls(this.controls);
            instance.setEvents(this.events);
            instance.setIgnorable(this.ignorable);
            instance.setEpisodeOptions(this.episodeOptions);
            instance.setOnRestore(this.onRestore);
            instance.setOnRestoreAndStart(this.onRestoreAndStart);
        }

        /**
         * Any value, including null, is accepted and replaces the earlier one; the same holds for
         * each with-method below.
         */
        public SetMediaMethod.Builder withMetadata(MediaMetadataElement value) {
            this.metadata = value;
            return this;
        }

        public SetMediaMethod.Builder withActions(MediaActionsElement value) {
            this.actions = value;
            return this;
        }

        public SetMediaMethod.Builder withControls(MediaControlsElement value) {
            this.controls = value;
            return this;
        }

        public SetMediaMethod.Builder withEvents(MediaEventsElement value) {
            this.events = value;
            return this;
        }

        /**
         * Takes a boxed Boolean so the flag can stay null, and equals and compareTo treat null as
         * different from false.
         */
        public SetMediaMethod.Builder withIgnorable(Boolean value) {
            this.ignorable = value;
            return this;
        }

        public SetMediaMethod.Builder withEpisodeOptions(EpisodeOptionsElement value) {
            this.episodeOptions = value;
            return this;
        }

        public SetMediaMethod.Builder withOnRestore(List<Method> value) {
            this.onRestore = value;
            return this;
        }

        public SetMediaMethod.Builder withOnRestoreAndStart(List<Method> value) {
            this.onRestoreAndStart = value;
            return this;
        }

        @Override
        public SetMediaMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public SetMediaMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
