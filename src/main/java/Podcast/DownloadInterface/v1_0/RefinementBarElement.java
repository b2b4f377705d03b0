/*
 * Holds a refinement bar's two optional parts, a checkbox sorting option and an unplayed toggle
 * filter, on top of the TemplateElement data. Instances come from the nested Builder, which copies
 * its fields into a new object through populate, or are filled through setters, as
 * RefinementBarElementDeserializer does. equals, hashCode and compareTo each check this class's
 * two fields and then defer to the supertype, so TemplateElement's data takes part too. hashCode
 * also mixes in a constant taken from the class name.
 */
package Podcast.DownloadInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement;
import Podcast.RefinementOptionsInterface.v1_0.ToggleRefinementOptionElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * RefinementBarElement of the Podcast.DownloadInterface.v1_0 interface.
 */
public class RefinementBarElement extends TemplateElement {
    /**
     * Computed once from the fully qualified name; mixing it into hashCode keeps this type's
     * hashes apart from a sibling type's with the same field values in most cases.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.DownloadInterface.v1_0.RefinementBarElement");
    private CheckBoxRefinementOptionElement sortingOptions;
    private ToggleRefinementOptionElement unplayedFilter;

    public static RefinementBarElement.Builder builder() {
        return new RefinementBarElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe equality: the same reference or two nulls are equal, a null against a non-null
        // is not, and otherwise equals decides.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        // Arrays.hashCode folds the values in order as 31*h plus each element's hash, using 0 for
        // null, so the argument order changes the result.
        return Arrays.hashCode(objects);
    }

    public CheckBoxRefinementOptionElement getSortingOptions() {
        return this.sortingOptions;
    }

    public void setSortingOptions(CheckBoxRefinementOptionElement sortingOptions) {
        this.sortingOptions = sortingOptions;
    }

    public ToggleRefinementOptionElement getUnplayedFilter() {
        return this.unplayedFilter;
    }

    public void setUnplayedFilter(ToggleRefinementOptionElement unplayedFilter) {
        this.unplayedFilter = unplayedFilter;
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
        if (!(other instanceof RefinementBarElement)) {
            return 1;
        }
        RefinementBarElement rhs = (RefinementBarElement) other;
        {
            Object lhsValue = getSortingOptions();
            Object rhsValue = rhs.getSortingOptions();
            // The same reference, including both values null, counts as a tie and moves on to the
            // next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Values that are not Comparable fall back to hash codes; equal hashes give 0 and
                // the next field decides, so two unequal values can still tie here.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getUnplayedFilter();
            Object rhsValue = rhs.getUnplayedFilter();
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
        // Reached only when both fields tie; for example, equal sortingOptions and both
        // unplayedFilter values null leave the order to TemplateElement.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RefinementBarElement)) {
            return false;
        }
        RefinementBarElement rhs = (RefinementBarElement) obj;
        // super.equals runs first and short-circuits, so the field checks are skipped when the
        // TemplateElement part already differs.
        return super.equals(obj)
                && internalEqualityCheck(getSortingOptions(), rhs.getSortingOptions())
                && internalEqualityCheck(getUnplayedFilter(), rhs.getUnplayedFilter());
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals plus the class-name constant, so equal objects hash alike
        // as long as super.hashCode agrees with super.equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getSortingOptions(), getUnplayedFilter());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected CheckBoxRefinementOptionElement sortingOptions;
        protected ToggleRefinementOptionElement unplayedFilter;

        public RefinementBarElement build() {
            RefinementBarElement instance = new RefinementBarElement();
            // populate fills the supertype's fields before this type's, and being protected it can
            // be extended by a subclass builder.
            populate(instance);
            return instance;
        }

        protected void populate(RefinementBarElement instance) {
            super.populate(instance);
            // The builder's references are handed over as they are, so building twice from one
            // builder puts the same nested element objects into both results.
            instance.setSortingOptions(this.sortingOptions);
            instance.setUnplayedFilter(this.unplayedFilter);
        }

        public RefinementBarElement.Builder withSortingOptions(CheckBoxRefinementOptionElement value) {
            this.sortingOptions = value;
            return this;
        }

        public RefinementBarElement.Builder withUnplayedFilter(ToggleRefinementOptionElement value) {
            this.unplayedFilter = value;
            return this;
        }
    }
}
