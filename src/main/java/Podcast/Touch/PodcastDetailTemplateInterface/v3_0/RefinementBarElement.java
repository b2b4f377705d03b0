/*
 * Holds the data for one refinement bar element: two strings, two check-box option elements, two
 * toggle option elements and two lists of Method values, all nullable and all changed through
 * plain setters. The nested Builder collects the same eight values and copies them through those
 * setters into a fresh instance, after its supertype builder has filled the inherited state.
 * equals, hashCode and compareTo each look at the inherited state and at these eight fields. A
 * field added here is left out of copying, equality, hashing and ordering unless it is also added
 * to the Builder, populate and all three methods.
 */
package Podcast.Touch.PodcastDetailTemplateInterface.v3_0;

import BrabeNix.v1_0.TemplateElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement;
import Podcast.RefinementOptionsInterface.v1_0.ToggleRefinementOptionElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * RefinementBarElement of the Podcast.Touch.PodcastDetailTemplateInterface.v3_0 interface.
 */
public class RefinementBarElement extends TemplateElement {
    /**
     * Hash of the fully qualified class name, computed once when the class loads and mixed into
     * hashCode so the hash depends on the type as well as on field values; Arrays.hashCode of a
     * one-element array gives 31 plus the string's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PodcastDetailTemplateInterface.v3_0.RefinementBarElement");
    private String clientStateName;
    private String podcastId;
    private CheckBoxRefinementOptionElement seasonOptions;
    private CheckBoxRefinementOptionElement sortingOptions;
    /**
     * Lists are held by reference: the setter stores the caller's list, so later changes to that
     * list show through this object and through its equals and hashCode.
     */
    private List<Method> onChangeWithDownloadFilter;
    private List<Method> onChange;
    private ToggleRefinementOptionElement downloadFilter;
    private ToggleRefinementOptionElement unplayedFilter;

    public static RefinementBarElement.Builder builder() {
        return new RefinementBarElement.Builder();
    }

    /**
     * The identity test makes two nulls equal, a null left side against a non-null right gives
     * false, and otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and, for each value in order, multiplies the running total by 31
     * and adds the value's hash, with null adding 0; two values hashing to 2 and 3 give
     * (31*1+2)*31+3 = 1026.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getClientStateName() {
        return this.clientStateName;
    }

    public void setClientStateName(String clientStateName) {
        this.clientStateName = clientStateName;
    }

    public String getPodcastId() {
        return this.podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public CheckBoxRefinementOptionElement getSeasonOptions() {
        return this.seasonOptions;
    }

    public void setSeasonOptions(CheckBoxRefinementOptionElement seasonOptions) {
        this.seasonOptions = seasonOptions;
    }

    public CheckBoxRefinementOptionElement getSortingOptions() {
        return this.sortingOptions;
    }

    public void setSortingOptions(CheckBoxRefinementOptionElement sortingOptions) {
        this.sortingOptions = sortingOptions;
    }

    public List<Method> getOnChangeWithDownloadFilter() {
        return this.onChangeWithDownloadFilter;
    }

    public void setOnChangeWithDownloadFilter(List<Method> onChangeWithDownloadFilter) {
        this.onChangeWithDownloadFilter = onChangeWithDownloadFilter;
    }

    public List<Method> getOnChange() {
        return this.onChange;
    }

    public void setOnChange(List<Method> onChange) {
        this.onChange = onChange;
    }

    public ToggleRefinementOptionElement getDownloadFilter() {
        return this.downloadFilter;
    }

    public void setDownloadFilter(ToggleRefinementOptionElement downloadFilter) {
        this.downloadFilter = downloadFilter;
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
            // Each block below repeats one pattern: identical references, two nulls included, fall
            // through to the next field, a null side is lower, and otherwise a Comparable value
            // uses its own compareTo. For example clientStateName "a" against "b" returns a
            // negative number and ends the comparison here.
            Object lhsValue = getClientStateName();
            Object rhsValue = rhs.getClientStateName();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Values that are not Comparable are ordered by hash code, so two unequal values
                // with the same hash count as tied here and the next field decides.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getPodcastId();
            Object rhsValue = rhs.getPodcastId();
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
            Object lhsValue = getSeasonOptions();
            Object rhsValue = rhs.getSeasonOptions();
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
            Object lhsValue = getSortingOptions();
            Object rhsValue = rhs.getSortingOptions();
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
            // java.util.List does not extend Comparable, so ordinary list implementations take the
            // hash-code branch; lists with equal elements in the same order have equal List hash
            // codes and the comparison moves on.
            Object lhsValue = getOnChangeWithDownloadFilter();
            Object rhsValue = rhs.getOnChangeWithDownloadFilter();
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
            Object lhsValue = getOnChange();
            Object rhsValue = rhs.getOnChange();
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
            Object lhsValue = getDownloadFilter();
            Object rhsValue = rhs.getDownloadFilter();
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
        // Reached only when all eight fields tie; the supertype then orders by its own state, so
        // the fields here take priority over inherited ones.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof RefinementBarElement)) {
            return false;
        }
        RefinementBarElement rhs = (RefinementBarElement) obj;
        // super.equals runs first, so a mismatch in inherited state ends the test before any of
        // the eight fields is compared.
        return super.equals(obj)
                && internalEqualityCheck(getClientStateName(), rhs.getClientStateName())
                && internalEqualityCheck(getPodcastId(), rhs.getPodcastId())
                && internalEqualityCheck(getSeasonOptions(), rhs.getSeasonOptions())
                && internalEqualityCheck(getSortingOptions(), rhs.getSortingOptions())
                && internalEqualityCheck(getOnChangeWithDownloadFilter(), rhs.getOnChangeWithDownloadFilter())
                && internalEqualityCheck(getOnChange(), rhs.getOnChange())
                && internalEqualityCheck(getDownloadFilter(), rhs.getDownloadFilter())
                && internalEqualityCheck(getUnplayedFilter(), rhs.getUnplayedFilter());
    }

    @Override
    public int hashCode() {
        // Hashes the same values that equals compares, plus the class-name hash, so equal objects
        // get equal hashes as long as the supertype's hashCode agrees with its own equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getClientStateName(), getPodcastId(), getSeasonOptions(), getSortingOptions(), getOnChangeWithDownloadFilter(), getOnChange(), getDownloadFilter(), getUnplayedFilter());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * Values stay on the builder after build(), so repeated builds carry the same values,
         * including the same list references.
         */
        protected String clientStateName;
        protected String podcastId;
        protected CheckBoxRefinementOptionElement seasonOptions;
        protected CheckBoxRefinementOptionElement sortingOptions;
        protected List<Method> onChangeWithDownloadFilter;
        protected List<Method> onChange;
        protected ToggleRefinementOptionElement downloadFilter;
        protected ToggleRefinementOptionElement unplayedFilter;

        /**
         * Makes a new instance on every call; the builder's values reach it only through populate.
         */
        public RefinementBarElement build() {
            RefinementBarElement instance = new RefinementBarElement();
            populate(instance);
            return instance;
        }

        protected void populate(RefinementBarElement instance) {
            // Inherited fields are filled first, by the supertype builder's populate, before the
            // eight fields below.
            super.populate(instance);
            instance.setClientStateName(this.clientStateName);
            instance.setPodcastId(this.podcastId);
            instance.setSeasonOptions(this.seasonOptions);
            instance.setSortingOptions(this.sortingOptions);
            instance.setOnChangeWithDownloadFilter(this.onChangeWithDownloadFilter);
            instance.setOnChange(this.onChange);
            instance.setDownloadFilter(this.downloadFilter);
            instance.setUnplayedFilter(this.unplayedFilter);
        }

        /**
         * Each with-method stores the value and returns this builder so calls chain; calling one
         * twice keeps the last value, and passing null clears it.
         */
        public RefinementBarElement.Builder withClientStateName(String value) {
            this.clientStateName = value;
            return this;
        }

        public RefinementBarElement.Builder withPodcastId(String value) {
            this.podcastId = value;
            return this;
        }

        public RefinementBarElement.Builder withSeasonOptions(CheckBoxRefinementOptionElement value) {
            this.seasonOptions = value;
            return this;
        }

        public RefinementBarElement.Builder withSortingOptions(CheckBoxRefinementOptionElement value) {
            this.sortingOptions = value;
            return this;
        }

        public RefinementBarElement.Builder withOnChangeWithDownloadFilter(List<Method> value) {
            this.onChangeWithDownloadFilter = value;
            return this;
        }

        public RefinementBarElement.Builder withOnChange(List<Method> value) {
            this.onChange = value;
            return this;
        }

        public RefinementBarElement.Builder withDownloadFilter(ToggleRefinementOptionElement value) {
            this.downloadFilter = value;
            return this;
        }

        public RefinementBarElement.Builder withUnplayedFilter(ToggleRefinementOptionElement value) {
            this.unplayedFilter = value;
            return this;
        }
    }
}
