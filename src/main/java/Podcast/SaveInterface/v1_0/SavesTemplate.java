/*
 * Holds a refinement bar element and a header string on top of what it inherits from Template.
 * Objects are put together through the nested Builder or through the setters. equals, hashCode and
 * compareTo each work on this type's two fields together with the Template result.
 * SavesTemplateSerializer and SavesTemplateDeserializer write and read these two fields together
 * with the inherited launch mode, latency metric element and the three method lists.
 */
package Podcast.SaveInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * SavesTemplate of the Podcast.SaveInterface.v1_0 interface.
 */
public class SavesTemplate extends Template {
    /**
     * Equals Arrays.hashCode of a one-element array, that is 31 plus the name string's hash;
     * hashCode mixes it in so the type name counts toward the hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.SaveInterface.v1_0.SavesTemplate");
    private RefinementBarElement refinementBar;
    private String header;

    public static SavesTemplate.Builder builder() {
        return new SavesTemplate.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls are equal, and a null never equals a non-null value; otherwise the left
        // value's equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode starts from 1 and folds in each element as 31*h plus the element's hash,
        // with null counting as 0; for two elements a and b that gives 961 + 31*a + b.
        return Arrays.hashCode(objects);
    }

    public RefinementBarElement getRefinementBar() {
        return this.refinementBar;
    }

    public void setRefinementBar(RefinementBarElement refinementBar) {
        this.refinementBar = refinementBar;
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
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
        if (!(other instanceof SavesTemplate)) {
            return 1;
        }
        SavesTemplate rhs = (SavesTemplate) other;
        {
            Object lhsValue = getRefinementBar();
            Object rhsValue = rhs.getRefinementBar();
            // When both sides hold the same reference, which includes both being null, this field
            // ties and the next one decides.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A Comparable value uses its own compareTo; otherwise the two hash codes are
                // compared, so unequal values with equal hashes tie here and the header decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getHeader();
            Object rhsValue = rhs.getHeader();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // header is a String, so this is natural string order: "Apple" sorts before
                // "Banana", and a null header sorts before any non-null one.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // The inherited ordering decides only when both of this type's fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SavesTemplate)) {
            return false;
        }
        SavesTemplate rhs = (SavesTemplate) obj;
        // The inherited fields are checked first, then each own field with the null-tolerant
        // check; classNameHashCode plays no part here because it is the same for every instance.
        return super.equals(obj)
                && internalEqualityCheck(getRefinementBar(), rhs.getRefinementBar())
                && internalEqualityCheck(getHeader(), rhs.getHeader());
    }

    @Override
    public int hashCode() {
        // Mixes the inherited hash, the per-class constant and both fields, the same fields equals
        // compares, so two equal templates hash alike as long as Template's hashCode agrees with
        // its equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getRefinementBar(), getHeader());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        /**
         * Values reach an object only during build, so a with call made after build does not
         * change objects already built; the values themselves are handed over by reference.
         */
        protected RefinementBarElement refinementBar;
        protected String header;

        public SavesTemplate build() {
            SavesTemplate instance = new SavesTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(SavesTemplate instance) {
            // Fills the inherited fields first, then this type's two own fields.
            super.populate(instance);
            instance.setRefinementBar(this.refinementBar);
            instance.setHeader(this.header);
        }

        public SavesTemplate.Builder withRefinementBar(RefinementBarElement value) {
            this.refinementBar = value;
            return this;
        }

        public SavesTemplate.Builder withHeader(String value) {
            this.header = value;
            return this;
        }

        /**
         * Each override narrows the return type to this builder, so a chain can mix inherited and
         * own with calls and still end in a build that returns a SavesTemplate.
         */
        @Override
        public SavesTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public SavesTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public SavesTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public SavesTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public SavesTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
