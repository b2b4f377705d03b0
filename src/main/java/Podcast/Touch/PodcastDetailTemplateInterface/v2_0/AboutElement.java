/*
 * Holds a template element with a description text and a list of Method actions named
 * onItemSelected, on top of the fields of TemplateElement. equals and hashCode combine the
 * supertype's result with these two fields, and compareTo orders by onItemSelected, then
 * description, then the supertype. The nested Builder collects values and copies them into each
 * new instance in populate, the supertype's first. Setters and the builder store the references
 * they are given, so nothing is copied.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v2_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * AboutElement of the Podcast.Touch.PodcastDetailTemplateInterface.v2_0 interface.
 */
public class AboutElement extends TemplateElement {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v2_0.AboutElement");
    /**
     * Same list object the setter or builder received, so later changes to that list show here.
     */
    private List<Method> onItemSelected;
    private String description;

    public static AboutElement.Builder builder() {
        return new AboutElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    /**
     * Stores the reference as given; null is accepted and is treated as lowest by compareTo.
     */
    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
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
        if (!(other instanceof AboutElement)) {
            return 1;
        }
        AboutElement rhs = (AboutElement) other;
        {
            Object lhsValue = getOnItemSelected();
            Object rhsValue = rhs.getOnItemSelected();
            // Same reference or both null counts as a tie and falls to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // A List that is not Comparable is ordered by hashCode, so two different lists
                // with equal hashes tie here and description decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getDescription();
            Object rhsValue = rhs.getDescription();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Descriptions are Strings and use String.compareTo, so "abc" before "abd" gives a
                // negative result.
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
        if (!(obj instanceof AboutElement)) {
            return false;
        }
        AboutElement rhs = (AboutElement) obj;
        // The supertype check runs first; internalEqualityCheck then treats two nulls as equal and
        // compares non-null values with equals.
        return super.equals(obj)
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getDescription(), rhs.getDescription());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over four values, with null fields counting as 0, so objects equal under
        // equals get equal hashes.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnItemSelected(), getDescription());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * Handed to every instance the builder builds, so two builds without a new
         * withOnItemSelected call share one list.
         */
        protected List<Method> onItemSelected;
        protected String description;

        public AboutElement build() {
            AboutElement instance = new AboutElement();
            populate(instance);
            return instance;
        }

        protected void populate(AboutElement instance) {
            // The supertype's fields go in before this type's two, which overwrite nothing set
            // there.
            super.populate(instance);
            instance.setOnItemSelected(this.onItemSelected);
            instance.setDescription(this.description);
        }

        public AboutElement.Builder withDescription(String value) {
            this.description = value;
            return this;
        }

        /**
         * Keeps the list reference; null leaves the field unset.
         */
        public AboutElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }
    }
}
