/*
 * Holds an episode id and two lists of Method objects on top of the queue and forced values
 * inherited from Method. The nested Builder collects values, and populate copies them into a fresh
 * instance, inherited ones first; the public setters let any field change later. equals, hashCode
 * and compareTo each combine the three own fields with the supertype's result. hashCode also mixes
 * in a constant taken from the class name.
 */
package Podcast.MelviVo.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PlayLocalEpisodesMethod of the Podcast.MelviVo.v1_0 interface.
 */
public class PlayLocalEpisodesMethod extends Method {
    /**
     * Arrays.hashCode of a one-element array gives 31 plus the string's hash. It is computed once
     * and folded into every hashCode as a per-class constant.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.MelviVo.v1_0.PlayLocalEpisodesMethod");
    private String episodeId;
    private List<Method> onLocalEpisodeNotFound;
    private List<Method> onLocalEpisodeFound;

    public static PlayLocalEpisodesMethod.Builder builder() {
        return new PlayLocalEpisodesMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls or the same reference are equal, a null never equals a non-null, and otherwise
        // the left value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // The varargs array keeps argument order, so swapping two field values changes the result,
        // and null elements hash as 0.
        return Arrays.hashCode(objects);
    }

    public String getEpisodeId() {
        return this.episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public List<Method> getOnLocalEpisodeNotFound() {
        return this.onLocalEpisodeNotFound;
    }

    public void setOnLocalEpisodeNotFound(List<Method> onLocalEpisodeNotFound) {
        this.onLocalEpisodeNotFound = onLocalEpisodeNotFound;
    }

    public List<Method> getOnLocalEpisodeFound() {
        return this.onLocalEpisodeFound;
    }

    public void setOnLocalEpisodeFound(List<Method> onLocalEpisodeFound) {
        this.onLocalEpisodeFound = onLocalEpisodeFound;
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
        if (!(other instanceof PlayLocalEpisodesMethod)) {
            return 1;
        }
        PlayLocalEpisodesMethod rhs = (PlayLocalEpisodesMethod) other;
        {
            // Reference-equal values, both null included, go straight to the next field. Example:
            // ids "a" and "b" give "a".compareTo("b") = -1, which is returned at once; equal but
            // distinct strings give 0 and fall through.
            Object lhsValue = getEpisodeId();
            Object rhsValue = rhs.getEpisodeId();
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
            // A list that is not Comparable, as the standard List implementations are not, is
            // ordered by hashCode. Two different lists whose hashes match therefore compare as 0,
            // and the next field decides.
            Object lhsValue = getOnLocalEpisodeNotFound();
            Object rhsValue = rhs.getOnLocalEpisodeNotFound();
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
            Object lhsValue = getOnLocalEpisodeFound();
            Object rhsValue = rhs.getOnLocalEpisodeFound();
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
        // Reached only when all three own fields tie; the supertype's comparison decides last.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PlayLocalEpisodesMethod)) {
            return false;
        }
        PlayLocalEpisodesMethod rhs = (PlayLocalEpisodesMethod) obj;
        // instanceof admits subclasses too. super.equals is checked before the own fields, each
        // through internalEqualityCheck, so a null field matches only null.
        return super.equals(obj)
                && internalEqualityCheck(getEpisodeId(), rhs.getEpisodeId())
                && internalEqualityCheck(getOnLocalEpisodeNotFound(), rhs.getOnLocalEpisodeNotFound())
                && internalEqualityCheck(getOnLocalEpisodeFound(), rhs.getOnLocalEpisodeFound());
    }

    @Override
    public int hashCode() {
        // Hashes the same own fields that equals compares, plus the class constant, in a fixed
        // order.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getEpisodeId(), getOnLocalEpisodeNotFound(), getOnLocalEpisodeFound());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected String episodeId;
        protected List<Method> onLocalEpisodeNotFound;
        protected List<Method> onLocalEpisodeFound;

        public PlayLocalEpisodesMethod build() {
            // A new instance per call lets the builder be reused, but the lists are passed by
            // reference, so instances built from one builder share the same list objects.
            PlayLocalEpisodesMethod instance = new PlayLocalEpisodesMethod();
            populate(instance);
            return instance;
        }

        protected void populate(PlayLocalEpisodesMethod instance) {
            super.populate(instance);
            instance.setEpisodeId(this.episodeId);
            instance.setOnLocalEpisodeNotFound(this.onLocalEpisodeNotFound);
            instance.setOnLocalEpisodeFound(this.onLocalEpisodeFound);
        }

        public PlayLocalEpisodesMethod.Builder withEpisodeId(String value) {
            this.episodeId = value;
            return this;
        }

        public PlayLocalEpisodesMethod.Builder withOnLocalEpisodeNotFound(List<Method> value) {
            this.onLocalEpisodeNotFound = value;
            return this;
        }

        public PlayLocalEpisodesMethod.Builder withOnLocalEpisodeFound(List<Method> value) {
            this.onLocalEpisodeFound = value;
            return this;
        }

        @Override
        public PlayLocalEpisodesMethod.Builder withQueue(Queue value) {
            // Overridden to narrow the return type, so a chain such as
            // builder().withQueue(q).withEpisodeId(id) keeps this builder's methods in reach.
            super.withQueue(value);
            return this;
        }

        @Override
        public PlayLocalEpisodesMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
