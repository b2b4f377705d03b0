/*
 * Holds four optional refinement values on top of ClientState's own state: a sort key, download
 * and unplayed flags, and a season number. Objects are either built through Builder, which copies
 * its fields in with populate, or filled by setters, as the deserializer does. equals, hashCode
 * and compareTo each combine these four fields with the supertype's result, so two objects match
 * only when both levels agree. Every field is nullable and mutable, so changing one after the
 * object is used as a hash key changes its hashCode.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import ZalleDor.v1_0.ClientState;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * RefinementOptionsClientState of the Podcast.Touch.PodcastDetailTemplateInterface.v2_0 interface.
 */
public class RefinementOptionsClientState extends ClientState {
    /**
     * Arrays.hashCode of a one-element array holding the class name; mixing it into hashCode adds
     * a term specific to this type on top of the inherited state.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.RefinementOptionsClientState");
    private String sort;
    /**
     * Boxed Boolean, so null means "not set" and is kept apart from false.
     */
    private Boolean download;
    private Boolean unplayed;
    private String seasonNumber;

    public static RefinementOptionsClientState.Builder builder() {
        return new RefinementOptionsClientState.Builder();
    }

    /**
     * True when both are the same reference (including both null); a null lhs with a non-null rhs
     * gives false, never an exception.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode folds the values as 31 * running + element hash, with null counting as 0, so
     * argument order changes the result.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getSort() {
        return this.sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public Boolean isDownload() {
        return this.download;
    }

    public void setDownload(Boolean download) {
        this.download = download;
    }

    public Boolean isUnplayed() {
        return this.unplayed;
    }

    public void setUnplayed(Boolean unplayed) {
        this.unplayed = unplayed;
    }

    public String getSeasonNumber() {
        return this.seasonNumber;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // this object sorts before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // Any other SOAObject type sorts before this one.
        if (!(other instanceof RefinementOptionsClientState)) {
            return 1;
        }
        RefinementOptionsClientState rhs = (RefinementOptionsClientState) other;
        {
            Object lhsValue = getSort();
            Object rhsValue = rhs.getSort();
            // Identical references, including both null, skip the field and move on to the next
            // one.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings and Booleans are Comparable, so this branch is taken here; the hash
                // fallback applies only to other types.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // Boolean ordering puts false before true, so download=false sorts ahead of
            // download=true.
            Object lhsValue = isDownload();
            Object rhsValue = rhs.isDownload();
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
            Object lhsValue = isUnplayed();
            Object rhsValue = rhs.isUnplayed();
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
            // The season number is a String and compares character by character, so "10" sorts
            // before "9".
            Object lhsValue = getSeasonNumber();
            Object rhsValue = rhs.getSeasonNumber();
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
        // Only when all four fields tie does the supertype's ordering decide.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, and it accepts a subclass instance, which then compares on
        // these fields.
        if (!(obj instanceof RefinementOptionsClientState)) {
            return false;
        }
        RefinementOptionsClientState rhs = (RefinementOptionsClientState) obj;
        // The supertype's state is checked first; after that, each field must be null on both
        // sides or equal.
        return super.equals(obj)
                && internalEqualityCheck(getSort(), rhs.getSort())
                && internalEqualityCheck(isDownload(), rhs.isDownload())
                && internalEqualityCheck(isUnplayed(), rhs.isUnplayed())
                && internalEqualityCheck(getSeasonNumber(), rhs.getSeasonNumber());
    }

    @Override
    public int hashCode() {
        // Same fields as equals, so equal objects share a hash code.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getSort(), isDownload(), isUnplayed(), getSeasonNumber());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends ClientState.Builder {
        protected String sort;
        protected Boolean download;
        protected Boolean unplayed;
        protected String seasonNumber;

        /**
         * The builder keeps its values, so it can build more objects, and each build reflects any
         * later with calls.
         */
        public RefinementOptionsClientState build() {
            RefinementOptionsClientState instance = new RefinementOptionsClientState();
            populate(instance);
            return instance;
        }

        protected void populate(RefinementOptionsClientState instance) {
            // Inherited fields are copied first, then this type's four.
            super.populate(instance);
            instance.setSort(this.sort);
            instance.setDownload(this.download);
            instance.setUnplayed(this.unplayed);
            instance.setSeasonNumber(this.seasonNumber);
        }

        /**
         * Each with method returns the builder for chaining; calling one twice keeps the last
         * value.
         */
        public RefinementOptionsClientState.Builder withSort(String value) {
            this.sort = value;
            return this;
        }

        public RefinementOptionsClientState.Builder withDownload(Boolean value) {
            this.download = value;
            return this;
        }

        public RefinementOptionsClientState.Builder withUnplayed(Boolean value) {
            this.unplayed = value;
            return this;
        }

        public RefinementOptionsClientState.Builder withSeasonNumber(String value) {
            this.seasonNumber = value;
            return this;
        }
    }
}
