/*
 * Holds a list row with title, subtitle and image strings, plus two Method lists, one for
 * selecting the item and one for selecting its image, on top of TemplateElement state. The Builder
 * gathers values and copies them into a fresh object in build(); setters allow later changes.
 * equals and hashCode cover all five fields plus the supertype. compareTo walks the fields in
 * declaration order, so a later field matters only when every earlier one ties, and the
 * supertype's comparison comes last.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * ListItemElement of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class ListItemElement extends TemplateElement {
    /**
     * Equals 31 plus the class name's String hash, and is one of the values hashCode folds in.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.ListItemElement");
    private String title;
    private String subtitle;
    private String image;
    private List<Method> onItemSelected;
    private List<Method> onImageSelected;

    public static ListItemElement.Builder builder() {
        return new ListItemElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode starts from 1 and folds each value as 31*h + hash, with a null counting
        // as 0. For two values a and b the result is 961 + 31*a + b.
        return Arrays.hashCode(objects);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<Method> getOnItemSelected() {
        // The stored list is returned directly, so editing it edits this object and changes its
        // equality and hash.
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public List<Method> getOnImageSelected() {
        return this.onImageSelected;
    }

    public void setOnImageSelected(List<Method> onImageSelected) {
        this.onImageSelected = onImageSelected;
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
        if (!(other instanceof ListItemElement)) {
            return 1;
        }
        ListItemElement rhs = (ListItemElement) other;
        {
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
            // Identical references or two nulls leave the title undecided and fall through to the
            // subtitle.
            if (lhsValue != rhsValue) {
                // A missing title sorts before any present one: a null title against "News"
                // returns -1.
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Titles compare lexically: "Alpha" against "Beta" is negative, so "Alpha" sorts
                // first whatever the later fields hold.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getSubtitle();
            Object rhsValue = rhs.getSubtitle();
            // Reached only when the titles are identical or compare as 0; the subtitle then breaks
            // the tie the same way.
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
            Object lhsValue = getImage();
            Object rhsValue = rhs.getImage();
            // The image string is third in line, consulted only when the title and subtitle both
            // tie.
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
                // A list that isn't Comparable is ordered by hash code. Unequal lists with
                // matching hashes count as a tie, and the comparison moves on.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getOnImageSelected();
            Object rhsValue = rhs.getOnImageSelected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // The image-selection list follows the same hash-code fallback as the
                // item-selection list above it.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // The supertype decides only after all five fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ListItemElement)) {
            return false;
        }
        ListItemElement rhs = (ListItemElement) obj;
        // super.equals is checked first, then each field by equals, with null matching only null.
        return super.equals(obj)
                && internalEqualityCheck(getTitle(), rhs.getTitle())
                && internalEqualityCheck(getSubtitle(), rhs.getSubtitle())
                && internalEqualityCheck(getImage(), rhs.getImage())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getOnImageSelected(), rhs.getOnImageSelected());
    }

    @Override
    public int hashCode() {
        // Folds seven values. Changing any field while the object is a key in a hash-based set or
        // map leaves it filed under its old hash.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTitle(), getSubtitle(), getImage(), getOnItemSelected(), getOnImageSelected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String title;
        protected String subtitle;
        protected String image;
        protected List<Method> onItemSelected;
        protected List<Method> onImageSelected;

        public ListItemElement build() {
            ListItemElement instance = new ListItemElement();
            populate(instance);
            return instance;
        }

        protected void populate(ListItemElement instance) {
            // Supertype values are applied first, then this type's. The lists go in by reference,
            // so every build from one Builder shares the same list objects.
            super.populate(instance);
            instance.setTitle(this.title);
            instance.setSubtitle(this.subtitle);
            instance.setImage(this.image);
            instance.setOnItemSelected(this.onItemSelected);
            instance.setOnImageSelected(this.onImageSelected);
        }

        public ListItemElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }

        public ListItemElement.Builder withSubtitle(String value) {
            this.subtitle = value;
            return this;
        }

        public ListItemElement.Builder withImage(String value) {
            this.image = value;
            return this;
        }

        public ListItemElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public ListItemElement.Builder withOnImageSelected(List<Method> value) {
            this.onImageSelected = value;
            return this;
        }
    }
}
