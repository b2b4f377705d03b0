/*
 * Holds a template value with a shards element and a background image string on top of the fields
 * inherited from Template, and defines equality, hashing and ordering over both its own state and
 * the inherited state. equals and hashCode each consult the supertype and then add the two local
 * fields. The nested Builder collects values, and build creates a fresh object and copies them in
 * through the setters, with inherited fields filled first.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PTCTemplate of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class PTCTemplate extends Template {
    /**
     * Computed once when the class loads: Arrays.hashCode over a one-element array gives 31 plus
     * the name's String hash. Mixing it into hashCode keeps this type's hash apart from other
     * types whose fields hold the same values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplate");
    private PTCTemplateShardsElement shards;
    private String backgroundImage;

    public static PTCTemplate.Builder builder() {
        return new PTCTemplate.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // True when both are the same reference, including both null; otherwise a null left side
        // gives false and a non-null one defers to its own equals.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public PTCTemplateShardsElement getShards() {
        return this.shards;
    }

    public void setShards(PTCTemplateShardsElement shards) {
        this.shards = shards;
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
        if (!(other instanceof PTCTemplate)) {
            return 1;
        }
        PTCTemplate rhs = (PTCTemplate) other;
        {
            Object lhsValue = getShards();
            Object rhsValue = rhs.getShards();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Comparable values decide by their own compareTo; others fall back to hash codes,
                // so two different values with the same hash code tie here and the next field
                // decides.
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
        // Reached when both local fields tie, whether by shared reference, by both being null or
        // by a zero result.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PTCTemplate)) {
            return false;
        }
        PTCTemplate rhs = (PTCTemplate) obj;
        // The supertype check runs first with the same argument, and the local fields are compared
        // only if it holds; a null obj fails the instanceof test above and gives false.
        return super.equals(obj)
                && internalEqualityCheck(getShards(), rhs.getShards())
                && internalEqualityCheck(getBackgroundImage(), rhs.getBackgroundImage());
    }

    @Override
    public int hashCode() {
        // Covers the fields equals compares plus the type constant; null fields contribute 0 under
        // Arrays.hashCode.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getShards(), getBackgroundImage());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected PTCTemplateShardsElement shards;
        protected String backgroundImage;

        public PTCTemplate build() {
            PTCTemplate instance = new PTCTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(PTCTemplate instance) {
            // Passes the instance to the supertype builder first so it can fill the inherited
            // fields; only the two local fields are set here.
            super.populate(instance);
            instance.setShards(this.shards);
            instance.setBackgroundImage(this.backgroundImage);
        }

        public PTCTemplate.Builder withShards(PTCTemplateShardsElement value) {
            this.shards = value;
            return this;
        }

        public PTCTemplate.Builder withBackgroundImage(String value) {
            this.backgroundImage = value;
            return this;
        }

        /**
         * Each inherited setter is overridden only to narrow the return type, so a chain such as
         * withLaunchMode(...).withShards(...) still compiles; the value itself is passed on to the
         * supertype builder.
         */
        @Override
        public PTCTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public PTCTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public PTCTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public PTCTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public PTCTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
