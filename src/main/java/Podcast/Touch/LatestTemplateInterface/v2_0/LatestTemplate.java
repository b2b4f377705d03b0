/*
 * Holds a template's data on top of Template: an optional featured pinned element, the methods for
 * the end of the list, the episode row items and a header string. The Builder also forwards the
 * inherited launch mode, latency metric element and the onCreated, onBound and onViewed lists.
 * Values are plain references set through setters or copied in by the Builder, which passes lists
 * on without copying them. equals and hashCode combine all four fields with the supertype's
 * results. compareTo walks the fields in declaration order and reaches the supertype only when all
 * four tie.
 */
package Podcast.Touch.LatestTemplateInterface.v2_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * LatestTemplate of the Podcast.Touch.LatestTemplateInterface.v2_0 interface.
 */
public class LatestTemplate extends Template {
    /**
     * A per-class constant, computed once from the class name, that hashCode mixes in alongside
     * the fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.LatestTemplateInterface.v2_0.LatestTemplate");
    private FeaturedPinnedElement featuredPinnedElement;
    private List<Method> onEndOfList;
    /**
     * Holds the caller's list reference as given, so later changes to that list show up here and
     * in equals and hashCode.
     */
    private List<EpisodeRowItemElement> items;
    private String header;

    public static LatestTemplate.Builder builder() {
        return new LatestTemplate.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public FeaturedPinnedElement getFeaturedPinnedElement() {
        return this.featuredPinnedElement;
    }

    public void setFeaturedPinnedElement(FeaturedPinnedElement featuredPinnedElement) {
        this.featuredPinnedElement = featuredPinnedElement;
    }

    public List<Method> getOnEndOfList() {
        return this.onEndOfList;
    }

    public void setOnEndOfList(List<Method> onEndOfList) {
        this.onEndOfList = onEndOfList;
    }

    public List<EpisodeRowItemElement> getItems() {
        return this.items;
    }

    public void setItems(List<EpisodeRowItemElement> items) {
        this.items = items;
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
        // A null argument makes this object sort first.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof LatestTemplate)) {
            return 1;
        }
        LatestTemplate rhs = (LatestTemplate) other;
        {
            Object lhsValue = getFeaturedPinnedElement();
            Object rhsValue = rhs.getFeaturedPinnedElement();
            // Reference-equal values, two nulls included, count as a tie, and the comparison moves
            // on to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A non-Comparable value is ordered by hash code. Unequal values with the same
                // hash tie and fall through to the next field.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnEndOfList();
            Object rhsValue = rhs.getOnEndOfList();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // The standard List implementations are not Comparable, so onEndOfList is ordered
                // by List.hashCode. Lists with equal contents always tie here.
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
                // Items compare the same way as onEndOfList: by list hash, with colliding hashes
                // counting as a tie.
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
                // String is Comparable, so headers compare lexicographically. For example, "A"
                // against "B" gives a negative result, and this template sorts first.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when all four fields tie; the inherited fields then decide the order.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LatestTemplate)) {
            return false;
        }
        LatestTemplate rhs = (LatestTemplate) obj;
        // Each field uses the null-safe check, and lists compare by content through List.equals,
        // so two separately built templates with equal lists are equal.
        return super.equals(obj)
                && internalEqualityCheck(getFeaturedPinnedElement(), rhs.getFeaturedPinnedElement())
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList())
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getHeader(), rhs.getHeader());
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, after the parent hash and the class
        // constant. The values fold in order as 31 * result + hash, starting from 1.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getFeaturedPinnedElement(), getOnEndOfList(), getItems(), getHeader());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected FeaturedPinnedElement featuredPinnedElement;
        protected List<Method> onEndOfList;
        protected List<EpisodeRowItemElement> items;
        protected String header;

        public LatestTemplate build() {
            LatestTemplate instance = new LatestTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(LatestTemplate instance) {
            // The parent's populate runs first, so inherited fields are set before this type's
            // four fields.
            super.populate(instance);
            instance.setFeaturedPinnedElement(this.featuredPinnedElement);
            instance.setOnEndOfList(this.onEndOfList);
            // The builder's list reference is handed over as is, so objects built from one builder
            // share that list.
            instance.setItems(this.items);
            instance.setHeader(this.header);
        }

        public LatestTemplate.Builder withFeaturedPinnedElement(FeaturedPinnedElement value) {
            this.featuredPinnedElement = value;
            return this;
        }

        public LatestTemplate.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        public LatestTemplate.Builder withItems(List<EpisodeRowItemElement> value) {
            this.items = value;
            return this;
        }

        public LatestTemplate.Builder withHeader(String value) {
            this.header = value;
            return this;
        }

        @Override
        public LatestTemplate.Builder withLaunchMode(String value) {
            // This and the following overrides only narrow the return type to this Builder, so
            // chained calls keep access to the fields specific to this template.
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public LatestTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public LatestTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public LatestTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public LatestTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
