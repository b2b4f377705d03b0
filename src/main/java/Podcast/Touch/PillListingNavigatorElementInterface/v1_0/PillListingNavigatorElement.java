/*
 * Holds a pill listing navigator on top of WidgetElement's fields: a header string, a list of
 * PillItemElement items, and two Method lists for its onViewed and onContentFirstViewed events. It
 * is assembled through Builder or the setters and read back through the getters by the serializer
 * pair. equals, hashCode and compareTo each cover the four own fields and then the supertype, and
 * compareTo visits them in declaration order.
 */
package Podcast.Touch.PillListingNavigatorElementInterface.v1_0;

import Podcast.Touch.PillItemElementInterface.v1_0.PillItemElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PillListingNavigatorElement of the Podcast.Touch.PillListingNavigatorElementInterface.v1_0 interface.
 */
public class PillListingNavigatorElement extends WidgetElement {
    /**
     * Arrays.hashCode over the single name is 31 plus the name's hashCode; hashCode mixes it in so
     * another type with equal fields hashes differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PillListingNavigatorElementInterface.v1_0.PillListingNavigatorElement");
    private String header;
    private List<PillItemElement> items;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;

    public static PillListingNavigatorElement.Builder builder() {
        return new PillListingNavigatorElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls or the same reference match; a null left value against a non-null right yields
        // false, and otherwise the left value's equals decides.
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

    public List<PillItemElement> getItems() {
        return this.items;
    }

    public void setItems(List<PillItemElement> items) {
        this.items = items;
    }

    public List<Method> getOnViewed() {
        return this.onViewed;
    }

    public void setOnViewed(List<Method> onViewed) {
        this.onViewed = onViewed;
    }

    public List<Method> getOnContentFirstViewed() {
        return this.onContentFirstViewed;
    }

    public void setOnContentFirstViewed(List<Method> onContentFirstViewed) {
        this.onContentFirstViewed = onContentFirstViewed;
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
        // Any SOAObject that is not an instance of this class returns 1 without any field being
        // compared.
        if (!(other instanceof PillListingNavigatorElement)) {
            return 1;
        }
        PillListingNavigatorElement rhs = (PillListingNavigatorElement) other;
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
                // Headers "Top" and "Trending" compare as Strings: 'o' (111) against 'r' (114)
                // gives -3, so the result is negative and the later fields are not looked at.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            // A List is not Comparable, so items are ordered by the two lists' hashCode values; an
            // empty list hashes to 1, and a null list was already handled above.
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
            // The two Method lists follow the same rule; only when all four fields tie or are the
            // same reference does the supertype decide.
            Object lhsValue = getOnViewed();
            Object rhsValue = rhs.getOnViewed();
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
            Object lhsValue = getOnContentFirstViewed();
            Object rhsValue = rhs.getOnContentFirstViewed();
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
        // instanceof also rejects null and any other class, so the supertype's equals is reached
        // only for this class or a subclass.
        if (!(obj instanceof PillListingNavigatorElement)) {
            return false;
        }
        PillListingNavigatorElement rhs = (PillListingNavigatorElement) obj;
        // The supertype is checked first, then the fields in declaration order, and && stops at
        // the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getOnContentFirstViewed(), rhs.getOnContentFirstViewed());
    }

    @Override
    public int hashCode() {
        // Hashes the supertype's hash, the class-name hash and the four fields; Arrays.hashCode
        // counts a null field as 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getHeader(), getItems(), getOnViewed(), getOnContentFirstViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WidgetElement.Builder {
        protected String header;
        protected List<PillItemElement> items;
        protected List<Method> onViewed;
        protected List<Method> onContentFirstViewed;

        public PillListingNavigatorElement build() {
            // Each call makes a new instance, so one builder can produce several objects, but they
            // share any list the builder holds.
            PillListingNavigatorElement instance = new PillListingNavigatorElement();
            populate(instance);
            return instance;
        }

        protected void populate(PillListingNavigatorElement instance) {
            // super.populate fills WidgetElement's fields before this type's own four.
            super.populate(instance);
            instance.setHeader(this.header);
            // The items list is passed by reference and not copied, so changing it after build()
            // changes every built object that holds it.
            instance.setItems(this.items);
            instance.setOnViewed(this.onViewed);
            instance.setOnContentFirstViewed(this.onContentFirstViewed);
        }

        /**
         * Each with method returns this builder so calls can chain; setting a field twice keeps
         * the last value.
         */
        public PillListingNavigatorElement.Builder withHeader(String value) {
            this.header = value;
            return this;
        }

        public PillListingNavigatorElement.Builder withItems(List<PillItemElement> value) {
            this.items = value;
            return this;
        }

        public PillListingNavigatorElement.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        public PillListingNavigatorElement.Builder withOnContentFirstViewed(List<Method> value) {
            this.onContentFirstViewed = value;
            return this;
        }
    }
}
