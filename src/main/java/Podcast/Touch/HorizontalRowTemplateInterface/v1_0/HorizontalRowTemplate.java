/*
 * Holds a horizontal row template's data: a list of items, a header, a background image,
 * end-of-list methods, an indexing flag and a button, on top of the fields it inherits from
 * Template. Instances come either from the no-argument constructor and setters, as the
 * deserializer does, or from Builder, whose populate fills the Template fields before this type's
 * own. equals, hashCode and compareTo each look at the same six fields plus the supertype's
 * result, so two objects equal by equals also hash alike. This type's setters and with-methods
 * check nothing and copy nothing; each stores the reference it is given, nulls included.
 */
package Podcast.Touch.HorizontalRowTemplateInterface.v1_0;

import BrabeNix.v1_0.Template;
import Podcast.LatencyMetricsInterface.v1_0.LatencyMetricElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * HorizontalRowTemplate of the Podcast.Touch.HorizontalRowTemplateInterface.v1_0 interface.
 */
public class HorizontalRowTemplate extends Template {
    /**
     * Arrays.hashCode over a one-element array gives 31 plus the name's String hash; mixing it
     * into hashCode means an object holding the same inherited values as another type usually gets
     * a different hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalRowTemplate");
    /**
     * Stored as given, with no copy; null and an empty list stay distinct, and the serializer
     * writes them as null and [] respectively.
     */
    private List<HorizontalItemElement> items;
    private String header;
    private String backgroundImage;
    private List<Method> onEndOfList;
    /**
     * Boxed so that an unset flag stays null instead of defaulting to false; equals and hashCode
     * treat null as its own value, and compareTo puts it first.
     */
    private Boolean itemIndexingEnabled;
    private ButtonElement button;

    public static HorizontalRowTemplate.Builder builder() {
        return new HorizontalRowTemplate.Builder();
    }

    /**
     * Null-safe equality: true when both are the same reference or both null, otherwise lhs.equals
     * decides, so a null lhs against a non-null rhs is false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Varargs wrapper over Arrays.hashCode, which starts at 1 and folds each element as 31 *
     * result + hash, with null counting as 0; used both for the class-name constant and for
     * hashCode.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<HorizontalItemElement> getItems() {
        return this.items;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getItems and in
     * equals and hashCode results.
     */
    public void setItems(List<HorizontalItemElement> items) {
        this.items = items;
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getBackgroundImage() {
        return this.backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public List<Method> getOnEndOfList() {
        return this.onEndOfList;
    }

    public void setOnEndOfList(List<Method> onEndOfList) {
        this.onEndOfList = onEndOfList;
    }

    public Boolean isItemIndexingEnabled() {
        return this.itemIndexingEnabled;
    }

    public void setItemIndexingEnabled(Boolean itemIndexingEnabled) {
        this.itemIndexingEnabled = itemIndexingEnabled;
    }

    public ButtonElement getButton() {
        return this.button;
    }

    public void setButton(ButtonElement button) {
        this.button = button;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // Returns before the cast and getter calls below, so none of them ever runs against a null
        // rhs.
        if (other == null) {
            return -1;
        }
        // Identity short-circuit: the same object compares as 0 without walking the fields or
        // calling super.compareTo.
        if (other == this) {
            return 0;
        }
        // Subclasses of HorizontalRowTemplate pass this test and go on to the field comparisons
        // below.
        if (!(other instanceof HorizontalRowTemplate)) {
            return 1;
        }
        HorizontalRowTemplate rhs = (HorizontalRowTemplate) other;
        {
            Object lhsValue = getItems();
            Object rhsValue = rhs.getItems();
            // The identity test covers both-null and same-reference at once, so those cases move
            // on to the next field; only after it fails can exactly one side be null.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A typical List is not Comparable, so items falls back to comparing hash codes:
                // hashes 5 and 9 give -1. Unequal lists with equal hashes give 0 here and the
                // comparison moves on to header.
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
                // Strings compare lexicographically: header "Apps" against "Books" is negative
                // because 'A' comes before 'B'.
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
        {
            Object lhsValue = isItemIndexingEnabled();
            Object rhsValue = rhs.isItemIndexingEnabled();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Boolean is Comparable with false before true, so false against true gives a
                // negative result.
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
                // ButtonElement goes through its own compareTo only if it implements Comparable;
                // otherwise its hash code decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when all six fields tie, so the Template fields break the tie last.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // A null obj fails instanceof too, so equals(null) is false without a separate check.
        if (!(obj instanceof HorizontalRowTemplate)) {
            return false;
        }
        HorizontalRowTemplate rhs = (HorizontalRowTemplate) obj;
        // super.equals runs first, so Template's fields are checked before this type's; && stops
        // at the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getBackgroundImage(), rhs.getBackgroundImage())
                && internalEqualityCheck(getOnEndOfList(), rhs.getOnEndOfList())
                && internalEqualityCheck(isItemIndexingEnabled(), rhs.isItemIndexingEnabled())
                && internalEqualityCheck(getButton(), rhs.getButton());
    }

    @Override
    public int hashCode() {
        // Feeds the same six fields that equals compares, plus super.hashCode and the class-name
        // constant, through Arrays.hashCode, so objects equal by equals get the same hash as long
        // as the supertype's equals and hashCode agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getItems(), getHeader(), getBackgroundImage(), getOnEndOfList(), isItemIndexingEnabled(), getButton());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Template.Builder {
        /**
         * Holds values until build(); one Builder can build several objects, and each receives the
         * same field references.
         */
        protected List<HorizontalItemElement> items;
        protected String header;
        protected String backgroundImage;
        protected List<Method> onEndOfList;
        protected Boolean itemIndexingEnabled;
        protected ButtonElement button;

        /**
         * A fresh instance on each call; the builder's fields are not cleared, so a later build
         * repeats the same values.
         */
        public HorizontalRowTemplate build() {
            HorizontalRowTemplate instance = new HorizontalRowTemplate();
            populate(instance);
            return instance;
        }

        protected void populate(HorizontalRowTemplate instance) {
            // Sets the inherited Template fields through super.populate before this type's six
            // fields.
            super.populate(instance);
            instance.setItems(this.items);
            instance.setHeader(this.header);
            instance.setBackgroundImage(this.backgroundImage);
            instance.setOnEndOfList(this.onEndOfList);
            instance.setItemIndexingEnabled(this.itemIndexingEnabled);
            instance.setButton(this.button);
        }

        /**
         * Each with-method returns this Builder so calls chain, and calling one twice keeps the
         * last value.
         */
        public HorizontalRowTemplate.Builder withItems(List<HorizontalItemElement> value) {
            this.items = value;
            return this;
        }

        public HorizontalRowTemplate.Builder withHeader(String value) {
            this.header = value;
            return this;
        }

        public HorizontalRowTemplate.Builder withBackgroundImage(String value) {
            this.backgroundImage = value;
            return this;
        }

        public HorizontalRowTemplate.Builder withOnEndOfList(List<Method> value) {
            this.onEndOfList = value;
            return this;
        }

        public HorizontalRowTemplate.Builder withItemIndexingEnabled(Boolean value) {
            this.itemIndexingEnabled = value;
            return this;
        }

        public HorizontalRowTemplate.Builder withButton(ButtonElement value) {
            this.button = value;
            return this;
        }

        @Override
        public HorizontalRowTemplate.Builder withLaunchMode(String value) {
            // Overridden only to narrow the return type: the value goes to super.withLaunchMode,
            // and returning HorizontalRowTemplate.Builder lets a chain such as
            // withLaunchMode(m).withHeader(h) keep reaching this type's methods.
            super.withLaunchMode(value);
            return this;
        }

        @Override
        public HorizontalRowTemplate.Builder withLatencyMetricElement(LatencyMetricElement value) {
            super.withLatencyMetricElement(value);
            return this;
        }

        @Override
        public HorizontalRowTemplate.Builder withOnCreated(List<Method> value) {
            super.withOnCreated(value);
            return this;
        }

        @Override
        public HorizontalRowTemplate.Builder withOnBound(List<Method> value) {
            super.withOnBound(value);
            return this;
        }

        @Override
        public HorizontalRowTemplate.Builder withOnViewed(List<Method> value) {
            super.withOnViewed(value);
            return this;
        }
    }
}
