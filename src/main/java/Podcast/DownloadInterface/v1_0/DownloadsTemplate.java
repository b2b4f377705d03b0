/*
 * Holds a template that adds one refinementBar field to those inherited from Template, with a
 * Builder for construction. equals and hashCode combine the supertype's result with refinementBar.
 * hashCode also mixes in a constant hash of the class name. compareTo orders by refinementBar
 * first and defers to Template.compareTo on a tie. The Builder overrides Template.Builder's
 * setters only to narrow their return type, so calls chain without casts.
 */
package Podcast.DownloadInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * DownloadsTemplate of the Podcast.DownloadInterface.v1_0 interface.
 */
public class DownloadsTemplate extends Template {
    /**
     * Computed once from the fully qualified class name and folded into every hashCode result.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.DownloadInterface.v1_0.DownloadsTemplate");
    private RefinementBarElement refinementBar;

    public static DownloadsTemplate.Builder builder() {
        return new DownloadsTemplate.Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public RefinementBarElement getRefinementBar() {
        return this.refinementBar;
    }

    public void setRefinementBar(RefinementBarElement refinementBar) {
        this.refinementBar = refinementBar;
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
        if (!(other instanceof DownloadsTemplate)) {
            return 1;
        }
        DownloadsTemplate rhs = (DownloadsTemplate) other;
        {
            Object lhsValue = getRefinementBar();
            Object rhsValue = rhs.getRefinementBar();
            // A reference check comes first, so identical or both-null values go straight to the
            // supertype comparison.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // When refinementBar is not Comparable, hash codes decide: hashes 3 and 7 give -1.
                // Equal hashes give 0, which falls through to the supertype's comparison.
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
        // Checks the type before casting; the inherited fields are left to super.equals.
        if (!(obj instanceof DownloadsTemplate)) {
            return false;
        }
        DownloadsTemplate rhs = (DownloadsTemplate) obj;
        return super.equals(obj)
                && internalEqualityCheck(getRefinementBar(), rhs.getRefinementBar());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the three values, so a null refinementBar contributes a fixed hash
        // instead of failing.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getRefinementBar());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected RefinementBarElement refinementBar;

        /**
         * populate fills the supertype's fields first and then this class's field.
         */
        public DownloadsTemplate build() {
            DownloadsTemplate instance = new DownloadsTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(DownloadsTemplate instance) {
            super.populate(instance);
            // The element is stored by reference, so objects built from one builder share the same
            // RefinementBarElement.
            instance.setRefinementBar(this.refinementBar);
        }

        public DownloadsTemplate.Builder withRefinementBar(RefinementBarElement value) {
            this.refinementBar = value;
            return this;
        }

        @Override
        public DownloadsTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public DownloadsTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public DownloadsTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public DownloadsTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public DownloadsTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
