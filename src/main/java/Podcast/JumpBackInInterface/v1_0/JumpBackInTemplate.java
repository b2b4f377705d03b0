/*
 * Holds a header and a background image on top of the fields inherited from Template, with value
 * semantics and a fluent builder. equals, hashCode and compareTo each look at the two local fields
 * first and then defer to Template for the inherited ones, so the three stay in step. Objects come
 * either from Builder.build, which fills the inherited fields before the local ones, or field by
 * field through setters, as JumpBackInTemplateDeserializer does.
 */
package Podcast.JumpBackInInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * JumpBackInTemplate of the Podcast.JumpBackInInterface.v1_0 interface.
 */
public class JumpBackInTemplate extends Template {
    /**
     * Arrays.hashCode of a one-element array equals 31 plus the string's own hashCode; the value
     * is computed once per class load and mixed into every hashCode result.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.JumpBackInInterface.v1_0.JumpBackInTemplate");
    private String header;
    private String backgroundImage;

    public static JumpBackInTemplate.Builder builder() {
        return new JumpBackInTemplate.Builder();
    }

    /**
     * Null-safe equality: two nulls count as equal, one null against a non-null is unequal, and
     * otherwise equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds its hash, with
     * null adding 0; for (a, b) that gives 31*(31+hash(a))+hash(b).
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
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
        if (!(other instanceof JumpBackInTemplate)) {
            return 1;
        }
        JumpBackInTemplate rhs = (JumpBackInTemplate) other;
        {
            Object lhsValue = getHeader();
            Object rhsValue = rhs.getHeader();
            // The reference check skips the field when both sides are the same object or both are
            // null, so only differing values reach the null and compare steps.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Both fields are Strings, so they compare lexically, e.g. header "A" against "B"
                // gives a negative result; the hash-code fallback applies only to values that are
                // not Comparable.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getBackgroundImage();
            Object rhsValue = rhs.getBackgroundImage();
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
        // Only when every local field ties does Template decide, from the inherited fields.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test makes a null argument return false and lets a subclass instance
        // pass; super.equals then compares the inherited fields.
        if (!(obj instanceof JumpBackInTemplate)) {
            return false;
        }
        JumpBackInTemplate rhs = (JumpBackInTemplate) obj;
        return super.equals(obj)
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getBackgroundImage(), rhs.getBackgroundImage());
    }

    @Override
    public int hashCode() {
        // super.hashCode is included so objects that differ only in inherited fields usually hash
        // apart; it uses the same fields as equals, so equal objects hash alike.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getHeader(), getBackgroundImage());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected String header;
        protected String backgroundImage;

        /**
         * Each call builds a fresh object, so the builder can be reused, and later with* calls do
         * not touch objects it has already built.
         */
        public JumpBackInTemplate build() {
            JumpBackInTemplate instance = new JumpBackInTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(JumpBackInTemplate instance) {
            // The supertype's populate runs first and sets the inherited launch mode, latency
            // metric and the three method lists; the local fields follow.
            super.populate(instance);
            instance.setHeader(this.header);
            instance.setBackgroundImage(this.backgroundImage);
        }

        public JumpBackInTemplate.Builder withHeader(String value) {
            this.header = value;
            return this;
        }

        public JumpBackInTemplate.Builder withBackgroundImage(String value) {
            this.backgroundImage = value;
            return this;
        }

        /**
         * The override only narrows the return type, so a chain such as
         * builder().withLaunchMode(m).withHeader(h) keeps the subclass builder; without it the
         * chain would return Template.Builder and withHeader would not compile.
         */
        @Override
        public JumpBackInTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public JumpBackInTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public JumpBackInTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public JumpBackInTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public JumpBackInTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
