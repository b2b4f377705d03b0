/*
 * Holds the data of one shoveler widget on top of WidgetElement: header and secondary text, a list
 * of media items, a primary button, an id, and three lists of Method callbacks. Objects are made
 * through builder(), whose Builder copies its values in via populate. They can also be made with
 * the no-argument constructor and the setters, which is how
 * ExperienceVisualShovelerElementDeserializer fills them. equals, hashCode and compareTo each
 * check this type's eight fields and then defer to WidgetElement, so all three results change if a
 * field is set after the object is built.
 */
package Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0;

import Podcast.Touch.CommonButtonElementInterface.v1_0.PrimaryButtonElement;
import Podcast.Touch.MediaItemsInterface.v1_0.MediaItemElement;
import Podcast.Touch.WidgetElementsInterface.v1_0.WidgetElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * ExperienceVisualShovelerElement of the Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0 interface.
 */
public class ExperienceVisualShovelerElement extends WidgetElement {
    /**
     * Computed once at class load. internalHashCodeCompute with one argument is Arrays.hashCode of
     * a one-element array, which is 31 plus the name's String hash. Mixing it into hashCode keeps
     * this type's hash apart from another type that has the same field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0.ExperienceVisualShovelerElement");
    private String header;
    private String secondaryText;
    private List<MediaItemElement> items;
    private List<Method> onItemSelected;
    private PrimaryButtonElement primaryButton;
    private String id;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;

    public static ExperienceVisualShovelerElement.Builder builder() {
        return new ExperienceVisualShovelerElement.Builder();
    }

    /**
     * Null-safe equality: true for the same reference, including both null; false when only lhs is
     * null; otherwise lhs.equals(rhs). For lists that means List.equals, so two lists with equal
     * elements in the same order match.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and, for each value in turn, multiplies by 31 and adds the
     * value's hash, or 0 for null. So argument order matters and null fields still shift the
     * result; for example a single null argument gives 31.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getHeader() {
        return this.header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSecondaryText() {
        return this.secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object's equals, hashCode and compareTo.
     */
    public List<MediaItemElement> getItems() {
        return this.items;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list change this object as well.
     */
    public void setItems(List<MediaItemElement> items) {
        this.items = items;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public PrimaryButtonElement getPrimaryButton() {
        return this.primaryButton;
    }

    public void setPrimaryButton(PrimaryButtonElement primaryButton) {
        this.primaryButton = primaryButton;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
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
        if (!(other instanceof ExperienceVisualShovelerElement)) {
            return 1;
        }
        // Each block below compares one field and returns at the first difference. A field holding
        // the same reference on both sides, including both null, is skipped without calling
        // compareTo.
        ExperienceVisualShovelerElement rhs = (ExperienceVisualShovelerElement) other;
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
                // Strings compare by String.compareTo, char by char, so a header of "Alpha"
                // against "Beta" gives a negative result. A value that is not Comparable is
                // ordered by hashCode instead, so two unequal values with the same hash tie here
                // and the next field decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getSecondaryText();
            Object rhsValue = rhs.getSecondaryText();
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
            // Standard lists such as ArrayList are not Comparable, so this field and the other
            // list fields are ordered by the lists' hashCode. That hash depends on element
            // contents and order, not on length or any natural order.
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
            Object lhsValue = getOnItemSelected();
            Object rhsValue = rhs.getOnItemSelected();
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
            Object lhsValue = getPrimaryButton();
            Object rhsValue = rhs.getPrimaryButton();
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
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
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
        // Reached only when all eight fields tie, so WidgetElement's own comparison is the last
        // tiebreak.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also accepts subclasses and rejects null, so equals(null) is false. The
        // superclass check runs first, and the chain stops there before any field of this type is
        // compared.
        if (!(obj instanceof ExperienceVisualShovelerElement)) {
            return false;
        }
        ExperienceVisualShovelerElement rhs = (ExperienceVisualShovelerElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getHeader(), rhs.getHeader())
                && internalEqualityCheck(getSecondaryText(), rhs.getSecondaryText())
                && internalEqualityCheck(getItems(), rhs.getItems())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getPrimaryButton(), rhs.getPrimaryButton())
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getOnViewed(), rhs.getOnViewed())
                && internalEqualityCheck(getOnContentFirstViewed(), rhs.getOnContentFirstViewed());
    }

    @Override
    public int hashCode() {
        // Hashes the superclass hash, the class-name hash and the eight fields in that order.
        // Since the fields are mutable, changing one while the object is in a HashSet or is a
        // HashMap key changes this value, and lookups then miss the entry.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getHeader(), getSecondaryText(), getItems(), getOnItemSelected(), getPrimaryButton(), getId(), getOnViewed(), getOnContentFirstViewed());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends WidgetElement.Builder {
        /**
         * Protected, so a subclass builder can read these values in its own populate.
         */
        protected String header;
        protected String secondaryText;
        protected List<MediaItemElement> items;
        protected List<Method> onItemSelected;
        protected PrimaryButtonElement primaryButton;
        protected String id;
        protected List<Method> onViewed;
        protected List<Method> onContentFirstViewed;

        /**
         * Each call makes a new instance from the builder's current values. The builder is not
         * reset, so two build() calls give two objects that share the same list and button
         * references.
         */
        public ExperienceVisualShovelerElement build() {
            ExperienceVisualShovelerElement instance = new ExperienceVisualShovelerElement();
            populate(instance);
            return instance;
        }

        /**
         * super.populate runs first to fill WidgetElement's part. Then every field here is copied
         * by reference, with null for anything never set.
         */
        protected void populate(ExperienceVisualShovelerElement instance) {
            super.populate(instance);
            instance.setHeader(this.header);
            instance.setSecondaryText(this.secondaryText);
            instance.setItems(this.items);
            instance.setOnItemSelected(this.onItemSelected);
            instance.setPrimaryButton(this.primaryButton);
            instance.setId(this.id);
            instance.setOnViewed(this.onViewed);
            instance.setOnContentFirstViewed(this.onContentFirstViewed);
        }

        public ExperienceVisualShovelerElement.Builder withHeader(String value) {
            this.header = value;
            return this;
        }

        public ExperienceVisualShovelerElement.Builder withSecondaryText(String value) {
            this.secondaryText = value;
            return this;
        }

        /**
         * Stores the list reference as given, so the built object will hold this same list rather
         * than a copy of it.
         */
        public ExperienceVisualShovelerElement.Builder withItems(List<MediaItemElement> value) {
            this.items = value;
            return this;
        }

        public ExperienceVisualShovelerElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public ExperienceVisualShovelerElement.Builder withPrimaryButton(PrimaryButtonElement value) {
            this.primaryButton = value;
            return this;
        }

        public ExperienceVisualShovelerElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public ExperienceVisualShovelerElement.Builder withOnViewed(List<Method> value) {
            this.onViewed = value;
            return this;
        }

        public ExperienceVisualShovelerElement.Builder withOnContentFirstViewed(List<Method> value) {
            this.onContentFirstViewed = value;
            return this;
        }
    }
}
