/*
 * Describes a vertical grid screen: a header string, one ButtonElement, a list of methods for
 * reaching the end of the list and a list of VerticalItemElement entries, on top of what Template
 * holds. equals and hashCode combine these four fields with the supertype's results, and compareTo
 * orders by them in turn before deferring to Template. The nested Builder stores values, creates a
 * new instance in build and copies the values in through populate. It overrides the inherited
 * setters so that chained calls keep this builder's type.
 */
package Podcast.Touch.VerticalGridTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * VerticalGridTemplate of the Podcast.Touch.VerticalGridTemplateInterface.v1_0 interface.
 */
public class VerticalGridTemplate extends Template {
    /**
     * Added into hashCode so every hash of this type includes its class name.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalGridTemplate");
    private String header;
    private ButtonElement button;
    private List<Method> onEndOfList;
    private List<VerticalItemElement> items;

    public static VerticalGridTemplate.Builder builder() {
        return new VerticalGridTemplate.Builder();
    }

    /**
     * Null-safe comparison used by equals: two nulls match, and a null field never matches a set
     * one.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public ButtonElement getButton() {
        return this.button;
    }

    public void setButton(ButtonElement button) {
        this.button = button;
    }

    public List<Method> getOnEndOfList() {
        return this.onEndOfList;
    }

    public void setOnEndOfList(List<Method> onEndOfList) {
        this.onEndOfList = onEndOfList;
    }

    public List<VerticalItemElement> getItems() {
        return this.items;
    }

    /**
     * Keeps the caller's list itself, not a copy, so adding to that list later changes this
     * template's items.
     */
    public void setItems(List<VerticalItemElement> items) {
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
        if (!(other instanceof VerticalGridTemplate)) {
            return 1;
        }
        // The first field whose values differ decides the result; when both sides hold the same
        // reference, including two nulls, that field is skipped.
        VerticalGridTemplate rhs = (VerticalGridTemplate) other;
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
                // header compares as a String by character order, so "Apps" sorts before "Books".
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getButton();
            Object rhsValue = rhs.getButton();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // button uses its own compareTo only if it is Comparable; otherwise it falls back
                // to hash codes like the lists below.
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
                // Lists such as ArrayList are not Comparable, so onEndOfList and items are ordered
                // by hash code. Two lists with different content but equal hashes give 0 here, and
                // the next field decides.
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
        if (!(obj instanceof VerticalGridTemplate)) {
            return false;
        }
        VerticalGridTemplate rhs = (VerticalGridTemplate) obj;
        // super.equals is checked first and stops the chain on a mismatch, so the four field
        // checks run only when the Template fields agree.
        return super.equals(obj)
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getButton(), rhs.getButton())
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList())
                && internalEqualityCheck(getItems(), rhs.getItems());
    }

    @Override
    public int hashCode() {
        // Combines six values in order through Arrays.hashCode, with null fields counting as 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getHeader(), getButton(), getOnEndOfList(), getItems());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        protected String header;
        protected ButtonElement button;
        protected List<Method> onEndOfList;
        /**
         * Builder state is reused across calls, so two build() calls hand the same list objects to
         * both templates.
         */
        protected List<VerticalItemElement> items;

        /**
         * Each call creates a new VerticalGridTemplate from the builder's current values, so
         * reassigning a builder field afterwards does not touch templates already built.
         */
        public VerticalGridTemplate build() {
            VerticalGridTemplate instance = new VerticalGridTemplate();
            populate(instance);
            return instance;
        }

        /**
         * Template fields are filled by super.populate before the four grid fields; anything never
         * set on the builder arrives as null.
         */
        protected void populate(VerticalGridTemplate instance) {
            super.populate(instance);
            instance.setHeader(this.header);
            instance.setButton(this.button);
            instance.setOnEndOfList(this.onEndOfList);
            instance.setItems(this.items);
        }

        public VerticalGridTemplate.Builder withHeader(String value) {
            this.header = value;
            return this;
        }

        public VerticalGridTemplate.Builder withButton(ButtonElement value) {
            this.button = value;
            return this;
        }

        public VerticalGridTemplate.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        public VerticalGridTemplate.Builder withItems(List<VerticalItemElement> value) {
            this.items = value;
            return this;
        }

        /**
         * The overrides only narrow the return type, so a chain such as
         * builder().withOnViewed(m).withItems(list) can still reach withItems after an inherited
         * setter.
         */
        @Override
        public VerticalGridTemplate.Builder withLaunchMode(String value) {
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public VerticalGridTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public VerticalGridTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public VerticalGridTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public VerticalGridTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
