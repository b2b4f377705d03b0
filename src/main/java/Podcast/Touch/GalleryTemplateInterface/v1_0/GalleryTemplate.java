/*
 * Models a gallery page: its widget list, a header, an about section and handlers for the end of
 * the list, on top of what Template provides, and any of these may be null. Objects are put
 * together with the nested Builder, or through setters as GalleryTemplateDeserializer does. The
 * Builder overrides the inherited with* methods so that chains keep the type
 * GalleryTemplate.Builder. equals, hashCode and compareTo look at onEndOfList, widgets, headers
 * and about and then hand over to Template's versions. GalleryTemplateSerializer writes these four
 * fields along with the inherited launchMode, latencyMetricElement, onCreated, onBound and
 * onViewed.
 */
package Podcast.Touch.GalleryTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * GalleryTemplate of the Podcast.Touch.GalleryTemplateInterface.v1_0 interface.
 */
public class GalleryTemplate extends Template {
    /**
     * Class-name hash folded into hashCode alongside the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.GalleryTemplateInterface.v1_0.GalleryTemplate");
    /**
     * Lists are held by reference: the setter stores the caller's own list and the getter hands
     * back that same list.
     */
    private List<Method> onEndOfList;
    private List<WidgetElement> widgets;
    private GalleryHeaderElement headers;
    private AboutElement about;

    public static GalleryTemplate.Builder builder() {
        return new GalleryTemplate.Builder();
    }

    /**
     * True for the same reference or both null; otherwise defers to lhs.equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode combines the values in order, with null counting as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnEndOfList() {
        return this.onEndOfList;
    }

    public void setOnEndOfList(List<Method> onEndOfList) {
        this.onEndOfList = onEndOfList;
    }

    public List<WidgetElement> getWidgets() {
        return this.widgets;
    }

    public void setWidgets(List<WidgetElement> widgets) {
        this.widgets = widgets;
    }

    public GalleryHeaderElement getHeaders() {
        return this.headers;
    }

    public void setHeaders(GalleryHeaderElement headers) {
        this.headers = headers;
    }

    public AboutElement getAbout() {
        return this.about;
    }

    public void setAbout(AboutElement about) {
        this.about = about;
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
        if (!(other instanceof GalleryTemplate)) {
            return 1;
        }
        GalleryTemplate rhs = (GalleryTemplate) other;
        {
            Object lhsValue = getOnEndOfList();
            Object rhsValue = rhs.getOnEndOfList();
            // Standard JDK lists are not Comparable, so two different non-null lists are ordered
            // by hashCode: hashes 7 and 12 give Integer.compare(7, 12) = -1. Lists with equal
            // contents have equal hashes and give 0 here, so the next field decides.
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
            Object lhsValue = getWidgets();
            Object rhsValue = rhs.getWidgets();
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
            Object lhsValue = getHeaders();
            Object rhsValue = rhs.getHeaders();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // headers goes through GalleryHeaderElement's own compareTo when it is Comparable,
                // which orders by its four fields; otherwise it is ordered by hash code.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getAbout();
            Object rhsValue = rhs.getAbout();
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
        // The Template ordering decides only when all four fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and every other type but accepts subclasses.
        if (!(obj instanceof GalleryTemplate)) {
            return false;
        }
        GalleryTemplate rhs = (GalleryTemplate) obj;
        // super.equals checks the inherited fields first; lists are then equal only when they hold
        // equal elements in the same order.
        return super.equals(obj)
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList())
                && internalEqualityCheck(getWidgets(), rhs.getWidgets())
                && internalEqualityCheck(getHeaders(), rhs.getHeaders())
                && internalEqualityCheck(getAbout(), rhs.getAbout());
    }

    @Override
    public int hashCode() {
        // Hashing a list walks all its elements, so the cost grows with list size, and a list
        // changed after the object went into a hash set changes the object's hash.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnEndOfList(), getWidgets(), getHeaders(), getAbout());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        /**
         * Values held until build; each with* call replaces the earlier value for its field.
         */
        protected List<Method> onEndOfList;
        protected List<WidgetElement> widgets;
        protected GalleryHeaderElement headers;
        protected AboutElement about;

        public GalleryTemplate build() {
            GalleryTemplate instance = new GalleryTemplate();
            populate(instance);
            return instance;
        }

        /**
         * Lists go to the instance by reference, so a list handed to withWidgets is shared by the
         * builder and by every object it builds afterwards.
         */
        protected void populate(GalleryTemplate instance) {
            super.populate(instance);
            instance.setOnEndOfList(this.onEndOfList);
            instance.setWidgets(this.widgets);
            instance.setHeaders(this.headers);
            instance.setAbout(this.about);
        }

        public GalleryTemplate.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        public GalleryTemplate.Builder withWidgets(List<WidgetElement> value) {
            this.widgets = value;
            return this;
        }

        public GalleryTemplate.Builder withHeaders(GalleryHeaderElement value) {
            this.headers = value;
            return this;
        }

        public GalleryTemplate.Builder withAbout(AboutElement value) {
            this.about = value;
            return this;
        }

        /**
         * super stores the value, and this override returns the same builder as
         * GalleryTemplate.Builder, so builder().withLaunchMode(m).withWidgets(w) still compiles.
         */
        @Override
        public GalleryTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public GalleryTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public GalleryTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public GalleryTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public GalleryTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
