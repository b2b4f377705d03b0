/*
 * Holds an optional selected position and a list of ChromeTemplateShardElement items on top of
 * Template's state. Objects are filled through setters, either directly or via Builder, whose
 * populate copies Template's fields before these two. equals, hashCode and compareTo each combine
 * the supertype's result with the same two fields. The Builder re-declares Template's with methods
 * so that a chain started from builder() keeps returning ChromeTemplate.Builder.
 */
package Podcast.Touch.ChromeTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * ChromeTemplate of the Podcast.Touch.ChromeTemplateInterface.v1_0 interface.
 */
public class ChromeTemplate extends Template {
    /**
     * Arrays.hashCode of a one-element array holding the class name, computed once and folded into
     * every hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.ChromeTemplateInterface.v1_0.ChromeTemplate");
    /**
     * Boxed, so it can be null when unset. Its value is stored as given, with no range check
     * against items.
     */
    private Integer selectedShardPosition;
    /**
     * Stored by reference; the setter and the builder keep the caller's list rather than a copy.
     */
    private List<ChromeTemplateShardElement> items;

    public static ChromeTemplate.Builder builder() {
        return new ChromeTemplate.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Integer getSelectedShardPosition() {
        return this.selectedShardPosition;
    }

    public void setSelectedShardPosition(Integer selectedShardPosition) {
        this.selectedShardPosition = selectedShardPosition;
    }

    public List<ChromeTemplateShardElement> getItems() {
        return this.items;
    }

    public void setItems(List<ChromeTemplateShardElement> items) {
        this.items = items;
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
        if (!(other instanceof ChromeTemplate)) {
            return 1;
        }
        ChromeTemplate rhs = (ChromeTemplate) other;
        {
            Object lhsValue = getSelectedShardPosition();
            Object rhsValue = rhs.getSelectedShardPosition();
            // The same reference, including both null, moves on to items. Otherwise a null
            // position sorts first.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Integer is Comparable, so positions compare numerically: 2 against 5 returns -1.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getItems();
            Object rhsValue = rhs.getItems();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A List that does not implement Comparable, as ArrayList does not, is ordered by
                // hashCode. Lists with equal hash codes tie and fall through to the supertype.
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
        if (!(obj instanceof ChromeTemplate)) {
            return false;
        }
        ChromeTemplate rhs = (ChromeTemplate) obj;
        // super.equals must hold before the two fields are compared. Null or another type is
        // rejected by the instanceof test above.
        return super.equals(obj)
                && internalEqualityCheck(getSelectedShardPosition(), rhs.getSelectedShardPosition())
                && internalEqualityCheck(getItems(), rhs.getItems());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds these in order, so the supertype hash, class constant, position
        // and items are always passed in this sequence. The fields match those compared in equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getSelectedShardPosition(), getItems());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected Integer selectedShardPosition;
        protected List<ChromeTemplateShardElement> items;

        public ChromeTemplate build() {
            ChromeTemplate instance = new ChromeTemplate();
            populate(instance);
            return instance;
        }

        /**
         * Template's fields are set first, then these two. A list given to withItems is handed to
         * every built object by reference.
         */
        protected void populate(ChromeTemplate instance) {
            super.populate(instance);
            instance.setSelectedShardPosition(this.selectedShardPosition);
            instance.setItems(this.items);
        }

        public ChromeTemplate.Builder withSelectedShardPosition(Integer value) {
            this.selectedShardPosition = value;
            return this;
        }

        public ChromeTemplate.Builder withItems(List<ChromeTemplateShardElement> value) {
            this.items = value;
            return this;
        }

        /**
         * Calls the inherited setter and returns this builder as a ChromeTemplate.Builder, so
         * withItems and a build() yielding ChromeTemplate stay available after it. The other
         * overrides below do the same.
         */
        @Override
        public ChromeTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public ChromeTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public ChromeTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public ChromeTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public ChromeTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
