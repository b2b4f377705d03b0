/*
 * Holds a home-page template: one HeaderElement on top of whatever Template already carries.
 * equals, hashCode and compareTo each combine the headers field with Template's own result, so a
 * new field has to be added to all three and to the Builder. Instances come from the nested
 * Builder or from HomeTemplateDeserializer, which uses the no-argument constructor and the
 * setters.
 */
package Podcast.Touch.HomeTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * HomeTemplate of the Podcast.Touch.HomeTemplateInterface.v1_0 interface.
 */
public class HomeTemplate extends Template {
    /**
     * Computed once as Arrays.hashCode of a one-element array holding the class name, which is 31
     * plus that String's hash; hashCode mixes it in to set this type apart from a plain Template.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.HomeTemplateInterface.v1_0.HomeTemplate");
    private HeaderElement headers;

    public static HomeTemplate.Builder builder() {
        return new HomeTemplate.Builder();
    }

    /**
     * Two nulls are equal and a null never equals a non-null; otherwise the left value's equals
     * decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public HeaderElement getHeaders() {
        return this.headers;
    }

    public void setHeaders(HeaderElement headers) {
        this.headers = headers;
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
        if (!(other instanceof HomeTemplate)) {
            return 1;
        }
        HomeTemplate rhs = (HomeTemplate) other;
        {
            Object lhsValue = getHeaders();
            Object rhsValue = rhs.getHeaders();
            // The same reference, including both null, counts as a tie and moves on to the
            // supertype. Example: headers null here and set on the other gives -1, so unset
            // headers sort first.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Values that are not Comparable are ordered by hashCode, so two unequal headers
                // with equal hash codes tie here and fall through to the supertype.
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
        if (!(obj instanceof HomeTemplate)) {
            return false;
        }
        HomeTemplate rhs = (HomeTemplate) obj;
        // Both the supertype's fields and headers must match; the instanceof check also lets a
        // subclass instance reach these comparisons.
        return super.equals(obj)
                && internalEqualityCheck(getHeaders(), rhs.getHeaders());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getHeaders());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected HeaderElement headers;

        public HomeTemplate build() {
            HomeTemplate instance = new HomeTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(HomeTemplate instance) {
            super.populate(instance);
            // Supertype fields are set first, then headers; the HeaderElement reference is stored
            // as given, so every object built from this builder shares it.
            instance.setHeaders(this.headers);
        }

        public HomeTemplate.Builder withHeaders(HeaderElement value) {
            this.headers = value;
            return this;
        }

        @Override
        public HomeTemplate.Builder withLaunchMode(String value) {
            // Returns this builder under its own type so a chain such as withLaunchMode then
            // withHeaders still compiles and build() yields a HomeTemplate; the overrides below do
            // the same.
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public HomeTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public HomeTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public HomeTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public HomeTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
