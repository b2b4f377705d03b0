/*
 * Holds a template's header string and FooterElement on top of what Template carries, with
 * value-style equality, hashing and ordering. equals and hashCode combine the supertype's result
 * with both fields. compareTo checks footer, then header, then defers to the supertype. Objects
 * are built either through the setters or through Builder, whose populate fills the inherited
 * fields first and then these two.
 */
package Podcast.FollowInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * FollowsTemplate of the Podcast.FollowInterface.v1_0 interface.
 */
public class FollowsTemplate extends Template {
    /**
     * Arrays.hashCode of a one-element array holding the class name. It is computed once and mixed
     * into every hashCode, so this type hashes apart from a sibling type with the same inherited
     * fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.FollowInterface.v1_0.FollowsTemplate");
    private FooterElement footer;
    private String header;

    public static FollowsTemplate.Builder builder() {
        return new FollowsTemplate.Builder();
    }

    /**
     * Two nulls count as equal; a null and a non-null do not.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Null elements add 0 to the hash, so unset fields still hash without error.
        return Arrays.hashCode(objects);
    }

    public FooterElement getFooter() {
        return this.footer;
    }

    public void setFooter(FooterElement footer) {
        this.footer = footer;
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
        if (!(other instanceof FollowsTemplate)) {
            return 1;
        }
        FollowsTemplate rhs = (FollowsTemplate) other;
        {
            Object lhsValue = getFooter();
            Object rhsValue = rhs.getFooter();
            // The same reference, including both null, ties this field and moves on to the next.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // The footer's own compareTo decides if it is Comparable; otherwise hash codes do,
                // and two unequal footers with equal hashes tie, leaving the choice to the header.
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
                // header is a String, so it orders by String.compareTo; for example "Alpha" sorts
                // before "Beta" with a negative result.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Only when both fields tie does the supertype's order decide.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FollowsTemplate)) {
            return false;
        }
        FollowsTemplate rhs = (FollowsTemplate) obj;
        // The supertype's equality is checked first, and then both fields with the null-safe
        // check.
        return super.equals(obj)
                && internalEqualityCheck(getFooter(), rhs.getFooter())
                && internalEqualityCheck(getHeader(), rhs.getHeader());
    }

    @Override
    public int hashCode() {
        // Every value hashed here must also be compared in equals, or equal objects could get
        // different hash codes.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getFooter(), getHeader());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected FooterElement footer;
        protected String header;

        /**
         * Each call copies the builder's current values into a fresh object, so later with...
         * calls don't change instances already built.
         */
        public FollowsTemplate build() {
            FollowsTemplate instance = new FollowsTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(FollowsTemplate instance) {
            // Inherited fields are set through the supertype's populate before this type's two
            // fields.
            super.populate(instance);
            instance.setFooter(this.footer);
            instance.setHeader(this.header);
        }

        public FollowsTemplate.Builder withHeader(String value) {
            this.header = value;
            return this;
        }

        public FollowsTemplate.Builder withFooter(FooterElement value) {
            this.footer = value;
            return this;
        }

        /**
         * Overridden only to narrow the return type, so a chain such as
         * builder().withLaunchMode("x").withHeader("y") stays on FollowsTemplate.Builder and still
         * reaches withHeader.
         */
        @Override
        public FollowsTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public FollowsTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public FollowsTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public FollowsTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public FollowsTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
