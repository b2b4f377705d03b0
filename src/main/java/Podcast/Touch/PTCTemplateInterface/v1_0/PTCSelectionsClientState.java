/*
 * Holds two lists of strings on top of the ClientState fields, and is built through setters or the
 * Builder. equals, hashCode and compareTo combine categories, then podcasts, then the result of
 * the matching ClientState method. Lists are stored by reference, so changes made to a list after
 * it is set show up in this object and in its hashCode.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import ZalleDor.v1_0.ClientState;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PTCSelectionsClientState of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class PTCSelectionsClientState extends ClientState {
    /**
     * Computed once at class load from the class name and mixed into every hashCode of this type.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.PTCSelectionsClientState");
    /**
     * Null means unset. An empty list is a separate, non-null value: it is not equal to null.
     */
    private List<String> categories;
    private List<String> podcasts;

    public static PTCSelectionsClientState.Builder builder() {
        return new PTCSelectionsClientState.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // For lists this calls List.equals, which compares elements in order, so [a, b] is not
        // equal to [b, a].
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<String> getCategories() {
        return this.categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public List<String> getPodcasts() {
        return this.podcasts;
    }

    public void setPodcasts(List<String> podcasts) {
        this.podcasts = podcasts;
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
        if (!(other instanceof PTCSelectionsClientState)) {
            return 1;
        }
        PTCSelectionsClientState rhs = (PTCSelectionsClientState) other;
        {
            Object lhsValue = getCategories();
            Object rhsValue = rhs.getCategories();
            // The reference check lets two nulls, or the same list object, skip to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A List such as ArrayList is not Comparable, so lists are ordered by their
                // hashCode. Two different lists with equal hash codes give 0 here, and the
                // comparison moves on to podcasts.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getPodcasts();
            Object rhsValue = rhs.getPodcasts();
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
        // When both lists tie, the ClientState fields decide the order.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PTCSelectionsClientState)) {
            return false;
        }
        PTCSelectionsClientState rhs = (PTCSelectionsClientState) obj;
        return super.equals(obj)
                && internalEqualityCheck(getCategories(), rhs.getCategories())
                && internalEqualityCheck(getPodcasts(), rhs.getPodcasts());
    }

    @Override
    public int hashCode() {
        // List.hashCode depends on both element values and element order.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getCategories(), getPodcasts());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends ClientState.Builder {
        protected List<String> categories;
        protected List<String> podcasts;

        public PTCSelectionsClientState build() {
            PTCSelectionsClientState instance = new PTCSelectionsClientState();
            populate(instance);
            return instance;
        }

        protected void populate(PTCSelectionsClientState instance) {
            super.populate(instance);
            // The builder's list references are stored as given, so the builder and every object
            // it builds hold the same list objects.
            instance.setCategories(this.categories);
            instance.setPodcasts(this.podcasts);
        }

        /**
         * Returns the same builder so calls can be chained.
         */
        public PTCSelectionsClientState.Builder withCategories(List<String> value) {
            this.categories = value;
            return this;
        }

        public PTCSelectionsClientState.Builder withPodcasts(List<String> value) {
            this.podcasts = value;
            return this;
        }
    }
}
