/*
 * Models a template value that adds no fields of its own to Template. It narrows equality, hashing
 * and ordering to its own type and offers a builder whose setters keep returning
 * DefaultTemplate.Builder. The launch mode, latency metric element and the onCreated, onBound and
 * onViewed method lists are set through inherited setters. They are held by the supertype, which
 * also decides how two DefaultTemplate objects compare.
 */
package Podcast.Touch.DefaultTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * DefaultTemplate of the Podcast.Touch.DefaultTemplateInterface.v1_0 interface.
 */
public class DefaultTemplate extends Template {
    /**
     * Arrays.hashCode of a one-element array, which is 31 plus the name string's hash, computed
     * once when the class loads.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.DefaultTemplateInterface.v1_0.DefaultTemplate");

    public static DefaultTemplate.Builder builder() {
        return new DefaultTemplate.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // Returning -1 places this object before a null argument instead of throwing, unlike the
        // usual Comparable contract for null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof DefaultTemplate)) {
            return 1;
        }
        // With no fields of its own, two DefaultTemplate objects are ordered entirely by
        // super.compareTo.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also admits subclasses of DefaultTemplate and rejects null, so equals(null)
        // is false without reaching super.
        if (!(obj instanceof DefaultTemplate)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode on two ints a and b gives 31*(31+a)+b = 961+31a+b in wrapping int
        // arithmetic; with a super.hashCode() of 0 the result is 961 plus classNameHashCode.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {

        public DefaultTemplate build() {
            DefaultTemplate instance = new DefaultTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(DefaultTemplate instance) {
            super.populate(instance);
        }

        @Override
        public DefaultTemplate.Builder withLaunchMode(String value) {
            // Each override calls the inherited setter for its effect and returns this typed as
            // DefaultTemplate.Builder. A chain such as
            // builder().withLaunchMode(m).withOnViewed(list).build() therefore ends in the build()
            // above.
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public DefaultTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public DefaultTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public DefaultTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public DefaultTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
