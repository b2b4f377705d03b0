/*
 * A mutable value object on top of TemplateElement with six more fields: id and header strings, a
 * list of VerticalItemElement items, two lists of Method values under onViewed and
 * onContentFirstViewed, and one VerticalSeeMoreItemElement under seeMore. Builder gathers values
 * and copies them in through the setters after super.populate.
 * VisualShovelerCompactElementDeserializer instead creates an instance and calls the setters as it
 * meets each JSON field. equals, hashCode and compareTo all cover the inherited state plus these
 * six fields; compareTo walks the fields in the order id, header, items, onViewed,
 * onContentFirstViewed, seeMore.
 */
package Podcast.Touch.WidgetsInterface.v1_0;

import Podcast.Touch.VerticalSeeMoreItemElementInterface.v1_0.VerticalSeeMoreItemElement;
import BrabeNix.v1_0.TemplateElement;
import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * VisualShovelerCompactElement of the Podcast.Touch.WidgetsInterface.v1_0 interface.
 */
public class VisualShovelerCompactElement extends TemplateElement {
    /**
     * Arrays.hashCode of a one-element array gives 31 + the name's hashCode, a constant that
     * hashCode mixes in as a term of this type's own.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.WidgetsInterface.v1_0.VisualShovelerCompactElement");
    /**
     * All six fields start null and stay null unless a setter, the builder or the deserializer
     * sets them.
     */
    private String id;
    private String header;
    /**
     * The list is kept by reference; null and an empty list are different values for equals and
     * hashCode.
     */
    private List<VerticalItemElement> items;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    /**
     * Held as one element, not a list. equals and hashCode use its own methods, and compareTo uses
     * its compareTo only if the type is Comparable.
     */
    private VerticalSeeMoreItemElement seeMore;

    /**
     * Each call returns a fresh Builder with every field null.
     */
    public static VisualShovelerCompactElement.Builder builder() {
        return new VisualShovelerCompactElement.Builder();
    }

    /**
     * Two nulls count as equal; otherwise lhs.equals decides, which for lists compares element by
     * element in order.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode folds the values in order as 31*h + element hash, starting from 1 with null
     * as 0, so argument order matters.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public List<VerticalItemElement> getItems() {
        return this.items;
    }

    /**
     * Stores the given list itself, so later changes to it show through this object.
     */
    public void setItems(List<VerticalItemElement> items) {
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

    public VerticalSeeMoreItemElement getSeeMore() {
        return this.seeMore;
    }

    public void setSeeMore(VerticalSeeMoreItemElement seeMore) {
        this.seeMore = seeMore;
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
        // A non-matching type returns 1 whatever its contents, so only same-type comparisons reach
        // the field walk below.
        if (!(other instanceof VisualShovelerCompactElement)) {
            return 1;
        }
        VisualShovelerCompactElement rhs = (VisualShovelerCompactElement) other;
        {
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
            // Identical references, including two nulls, go on to the next field; a null id sorts
            // before any non-null id.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings compare naturally: id "a1" against "a2" gives '1' - '2' = -1, so this
                // object sorts first and the later fields are not consulted.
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
                // Standard List types are not Comparable, so items and the two method lists
                // compare by hashCode; two unequal lists with the same hash tie here and pass on.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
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
        {
            Object lhsValue = getSeeMore();
            Object rhsValue = rhs.getSeeMore();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // seeMore uses its compareTo if VerticalSeeMoreItemElement is Comparable;
                // otherwise it falls back to the hashCode comparison.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // The inherited order decides only when all six fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VisualShovelerCompactElement)) {
            return false;
        }
        VisualShovelerCompactElement rhs = (VisualShovelerCompactElement) obj;
        // super.equals runs first, and the && chain stops at the first field that differs, in the
        // same order as compareTo.
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getOnContentFirstViewed(), rhs.getOnContentFirstViewed())
                && internalEqualityCheck(getSeeMore(), rhs.getSeeMore());
    }

    @Override
    public int hashCode() {
        // Hashes the same values that equals compares, so equal objects hash alike as long as the
        // supertype's hashCode agrees with its equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getHeader(), getItems(), getOnViewed(), getOnContentFirstViewed(), getSeeMore());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String id;
        protected String header;
        protected List<VerticalItemElement> items;
        protected List<Method> onViewed;
        protected List<Method> onContentFirstViewed;
        protected VerticalSeeMoreItemElement seeMore;

        /**
         * The built instance shares the builder's list and seeMore references, so changing a list
         * after build also changes the built object.
         */
        public VisualShovelerCompactElement build() {
            VisualShovelerCompactElement instance = new VisualShovelerCompactElement();
            populate(instance);
            return instance;
        }

        /**
         * super.populate fills the inherited fields before the six own fields; a subclass that
         * overrides this must call it to keep both.
         */
        protected void populate(VisualShovelerCompactElement instance) {
            super.populate(instance);
            instance.setId(this.id);
            instance.setHeader(this.header);
            instance.setItems(this.items);
            instance.setOnViewed(this.onViewed);
            instance.setOnContentFirstViewed(this.onContentFirstViewed);
            instance.setSeeMore(this.seeMore);
        }

        /**
         * Returns this so calls chain; calling it again replaces the earlier value.
         */
        public VisualShovelerCompactElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public VisualShovelerCompactElement.Builder withHeader(String value) {
            this.header = value;
            return this;
        }

        public VisualShovelerCompactElement.Builder withItems(List<VerticalItemElement> value) {
            this.items = value;
            return this;
        }

        public VisualShovelerCompactElement.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        public VisualShovelerCompactElement.Builder withOnContentFirstViewed(List<Method> value) {
            this.onContentFirstViewed = value;
            return this;
        }

        public VisualShovelerCompactElement.Builder withSeeMore(VerticalSeeMoreItemElement value) {
            this.seeMore = value;
            return this;
        }
    }
}
