/*
 * A template holding a list of episode row items, a header string and an onEndOfList method list,
 * on top of the launch mode, latency metric and onCreated, onBound and onViewed lists inherited
 * from Template. Its compareTo, equals and hashCode each handle items, header and onEndOfList in
 * that order before consulting the supertype. Objects are built through builder(): build() makes a
 * fresh instance, and populate copies the supertype's values and then this type's.
 */
package Podcast.Touch.EpisodeRowTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * EpisodeRowTemplate of the Podcast.Touch.EpisodeRowTemplateInterface.v1_0 interface.
 */
public class EpisodeRowTemplate extends Template {
    /**
     * Arrays.hashCode of a one-element array is 31 plus the element's hash, so this is 31 plus the
     * class name string's hash, mixed into every hashCode result.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.EpisodeRowTemplateInterface.v1_0.EpisodeRowTemplate");
    /**
     * All three fields start null; nothing here checks the header's content or the lists' sizes.
     */
    private List<EpisodeRowItemElement> items;
    private String header;
    private List<Method> onEndOfList;

    public static EpisodeRowTemplate.Builder builder() {
        return new EpisodeRowTemplate.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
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

    public List<Method> getOnEndOfList() {
        return this.onEndOfList;
    }

    public void setOnEndOfList(List<Method> onEndOfList) {
        this.onEndOfList = onEndOfList;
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
        if (!(other instanceof EpisodeRowTemplate)) {
            return 1;
        }
        EpisodeRowTemplate rhs = (EpisodeRowTemplate) other;
        {
            // Items decide first; java.util lists such as ArrayList are not Comparable, so two
            // non-null lists are ordered by hashCode, and lists with equal contents tie.
            Object lhsValue = getItems();
            Object rhsValue = rhs.getItems();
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
        {
            // Header strings are Comparable and compare by character: for "Alpha" against "Beta"
            // the first characters differ, giving 'A' minus 'B', which is -1, so this template
            // sorts first.
            Object lhsValue = getHeader();
            Object rhsValue = rhs.getHeader();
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
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Only a tie on all three fields hands the decision to Template's fields.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EpisodeRowTemplate)) {
            return false;
        }
        EpisodeRowTemplate rhs = (EpisodeRowTemplate) obj;
        // A null and an empty list do not match, while two null values do.
        return super.equals(obj)
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList());
    }

    @Override
    public int hashCode() {
        // Mixes the supertype hash, the class name hash and the three fields in that order; List
        // and String hashes depend only on content, so equal objects hash alike.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getItems(), getHeader(), getOnEndOfList());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected List<EpisodeRowItemElement> items;
        protected String header;
        protected List<Method> onEndOfList;

        public EpisodeRowTemplate build() {
            EpisodeRowTemplate instance = new EpisodeRowTemplate();
            populate(instance);
            return instance;
        }

        /**
         * Supertype values are copied first, then this type's three fields; the lists go over by
         * reference, so the builder and the built objects share them.
         */
        protected void populate(EpisodeRowTemplate instance) {
            super.populate(instance);
            instance.setItems(this.items);
            instance.setHeader(this.header);
            instance.setOnEndOfList(this.onEndOfList);
        }

        public EpisodeRowTemplate.Builder withItems(List<EpisodeRowItemElement> value) {
            this.items = value;
            return this;
        }

        public EpisodeRowTemplate.Builder withHeader(String value) {
            this.header = value;
            return this;
        }

        public EpisodeRowTemplate.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        /**
         * These overrides only narrow the return type so a chain can mix Template and
         * EpisodeRowTemplate setters before build().
         */
        @Override
        public EpisodeRowTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public EpisodeRowTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public EpisodeRowTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public EpisodeRowTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public EpisodeRowTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
