/*
 * Holds a NowPlayingTemplate, a Template that adds no fields of its own. Its builder sets the
 * launch mode, the latency metric element and the onCreated, onBound and onViewed method lists
 * through inherited methods. Equality, hashing and ordering first require the other object to be a
 * NowPlayingTemplate and then defer to Template.
 */
package Podcast.Touch.NowPlayingTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * NowPlayingTemplate of the Podcast.Touch.NowPlayingTemplateInterface.v1_0 interface.
 */
public class NowPlayingTemplate extends Template {
    /**
     * Mixed into hashCode, so this type generally hashes differently from a plain Template with
     * the same fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.NowPlayingTemplateInterface.v1_0.NowPlayingTemplate");

    public static NowPlayingTemplate.Builder builder() {
        return new NowPlayingTemplate.Builder();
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
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // A Template of another type sorts before this one, and equals below rejects it, even with
        // identical inherited fields.
        if (!(other instanceof NowPlayingTemplate)) {
            return 1;
        }
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NowPlayingTemplate)) {
            return false;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the pair of super hash and class-name hash with Arrays.hashCode, so objects that
        // pass equals still hash alike.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode);
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {

        public NowPlayingTemplate build() {
            NowPlayingTemplate instance = new NowPlayingTemplate();
            // populate hands the new instance to Template.Builder's populate, which applies the
            // inherited settings.
            populate(instance);
            return instance;
        }

        protected void populate(NowPlayingTemplate instance) {
            super.populate(instance);
        }

        /**
         * Each override only narrows the return type, so chained calls keep returning
         * NowPlayingTemplate.Builder and end in this class's build.
         */
        @Override
        public NowPlayingTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public NowPlayingTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public NowPlayingTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public NowPlayingTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public NowPlayingTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
