/*
 * Holds one entry of a GridElement's items list: an id, an AboutElement, alt text, three Method
 * lists for about-selected, item-selected and item-deselected actions, an image string and a
 * podcastShowVariantId, on top of the inherited TemplateElement state. equals, hashCode and
 * compareTo all run over these eight fields and then the supertype, so two entries are equal only
 * when every field and the inherited state match. Objects come either from
 * GridItemElementDeserializer, which starts from an empty instance and calls the setters, or from
 * Builder, whose populate sets the inherited part and then the eight held values. No field is
 * checked, and any of them may be null.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * GridItemElement of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class GridItemElement extends TemplateElement {
    /**
     * Computed once as Arrays.hashCode of a one-element array, that is, 31 plus the String hash of
     * the class name; it keeps this type's hashes apart, in most cases, from other types whose
     * field values match.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.GridItemElement");
    /**
     * The fields below are in the order compareTo ranks them: id first, podcastShowVariantId last.
     */
    private String id;
    private AboutElement about;
    private String altText;
    private List<Method> onAboutSelected;
    private List<Method> onItemSelected;
    private List<Method> onItemDeselected;
    private String image;
    private String podcastShowVariantId;

    public static GridItemElement.Builder builder() {
        return new GridItemElement.Builder();
    }

    /**
     * Null-aware equality: two nulls match, a null against a value does not, and otherwise the
     * left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Null arguments hash as 0, and each argument's position affects the result.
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

    public AboutElement getAbout() {
        return this.about;
    }

    public void setAbout(AboutElement about) {
        this.about = about;
    }

    public String getAltText() {
        return this.altText;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    public List<Method> getOnAboutSelected() {
        return this.onAboutSelected;
    }

    public void setOnAboutSelected(List<Method> onAboutSelected) {
        this.onAboutSelected = onAboutSelected;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public List<Method> getOnItemDeselected() {
        return this.onItemDeselected;
    }

    public void setOnItemDeselected(List<Method> onItemDeselected) {
        this.onItemDeselected = onItemDeselected;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPodcastShowVariantId() {
        return this.podcastShowVariantId;
    }

    public void setPodcastShowVariantId(String podcastShowVariantId) {
        this.podcastShowVariantId = podcastShowVariantId;
    }

    /**
     * Orders by this type's fields in declaration order (null first), then by the supertype's.
     * A null argument sorts after this object, and another type sorts before it.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(@Deprecated SOAObject other) {
        // Returning -1 places this object before a null argument.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // The check is instanceof, so a subclass of GridItemElement is compared field by field
        // like this type.
        if (!(other instanceof GridItemElement)) {
            return 1;
        }
        GridItemElement rhs = (GridItemElement) other;
        {
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
            // The same reference, or two nulls, counts as a tie and moves on to about.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // ids are Strings, so "a1" against "a2" returns a negative value and stops here.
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
                // about is ranked by its own compareTo only if the object is Comparable at run
                // time, otherwise by hash code, where equal hash codes count as a tie.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getAltText();
            Object rhsValue = rhs.getAltText();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Reached only when id and about tie; Strings compare by UTF-16 code unit, so "Z"
                // ranks before "a".
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnAboutSelected();
            Object rhsValue = rhs.getOnAboutSelected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // The standard List types are not Comparable, so onAboutSelected is ranked by the
                // list hash code, which depends on the order and hash codes of its elements.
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
                // onItemSelected is ranked the same way, so two lists with the same hash code but
                // different content tie here.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnItemDeselected();
            Object rhsValue = rhs.getOnItemDeselected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // onItemDeselected follows the same hash-code rule and is the last list compared.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getImage();
            Object rhsValue = rhs.getImage();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // image is compared as a String, in the same code-unit order as id.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getPodcastShowVariantId();
            Object rhsValue = rhs.getPodcastShowVariantId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // podcastShowVariantId is the last own field; a tie here leaves the outcome to the
                // supertype.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Reached only when all eight fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // null and objects of other types are never equal to this one.
        if (!(obj instanceof GridItemElement)) {
            return false;
        }
        GridItemElement rhs = (GridItemElement) obj;
        // Inherited state is compared first, then each field in declaration order, and && stops at
        // the first mismatch.
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getAbout(), rhs.getAbout())
                && internalEqualityCheck(getAltText(), rhs.getAltText())
                && internalEqualityCheck(getOnAboutSelected(), rhs.getOnAboutSelected())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getOnItemDeselected(), rhs.getOnItemDeselected())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getPodcastShowVariantId(), rhs.getPodcastShowVariantId());
    }

    @Override
    public int hashCode() {
        // Hashes the same values equals compares, plus the class-name hash, with the supertype
        // hash first; objects equals accepts hash alike as long as the supertype's equals and
        // hashCode agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getAbout(), getAltText(), getOnAboutSelected(), getOnItemSelected(), getOnItemDeselected(), getImage(), getPodcastShowVariantId());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String id;
        protected AboutElement about;
        protected String altText;
        protected List<Method> onAboutSelected;
        protected List<Method> onItemSelected;
        protected List<Method> onItemDeselected;
        protected String image;
        protected String podcastShowVariantId;

        public GridItemElement build() {
            GridItemElement instance = new GridItemElement();
            populate(instance);
            return instance;
        }

        /**
         * super.populate fills the inherited fields before this type's eight, and each value,
         * lists included, is handed over as the same reference the builder holds.
         */
        protected void populate(GridItemElement instance) {
            super.populate(instance);
            instance.setId(this.id);
            instance.setAbout(this.about);
            instance.setAltText(this.altText);
            instance.setOnAboutSelected(this.onAboutSelected);
            instance.setOnItemSelected(this.onItemSelected);
            instance.setOnItemDeselected(this.onItemDeselected);
            instance.setImage(this.image);
            instance.setPodcastShowVariantId(this.podcastShowVariantId);
        }

        /**
         * Each with method overwrites the held value and returns this builder, so calls chain and
         * the last call wins: builder().withId("a").withId("b").build() has id "b".
         */
        public GridItemElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public GridItemElement.Builder withAbout(AboutElement value) {
            this.about = value;
            return this;
        }

        public GridItemElement.Builder withAltText(String value) {
            this.altText = value;
            return this;
        }

        public GridItemElement.Builder withOnAboutSelected(List<Method> value) {
            this.onAboutSelected = value;
            return this;
        }

        public GridItemElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public GridItemElement.Builder withOnItemDeselected(List<Method> value) {
            this.onItemDeselected = value;
            return this;
        }

        public GridItemElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public GridItemElement.Builder withPodcastShowVariantId(String value) {
            this.podcastShowVariantId = value;
            return this;
        }
    }
}
