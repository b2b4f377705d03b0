package Podcast.RefinementOptionsInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * CheckBoxRefinementOptionElement of the Podcast.RefinementOptionsInterface.v1_0 interface.
 */
public class CheckBoxRefinementOptionElement extends TemplateElement {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement");
    private String id;
    private String defaultState;
    private List<CheckBoxRefinementOptionItemElement> options;

    public static CheckBoxRefinementOptionElement.Builder builder() {
        return new CheckBoxRefinementOptionElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDefaultState() {
        return this.defaultState;
    }

    public void setDefaultState(String defaultState) {
        this.defaultState = defaultState;
    }

    public List<CheckBoxRefinementOptionItemElement> getOptions() {
        return this.options;
    }

    public void setOptions(List<CheckBoxRefinementOptionItemElement> options) {
        this.options = options;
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
        if (!(other instanceof CheckBoxRefinementOptionElement)) {
            return 1;
        }
        CheckBoxRefinementOptionElement rhs = (CheckBoxRefinementOptionElement) other;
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
            Object lhsValue = getDefaultState();
            Object rhsValue = rhs.getDefaultState();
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
            Object lhsValue = getOptions();
            Object rhsValue = rhs.getOptions();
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
        if (!(obj instanceof CheckBoxRefinementOptionElement)) {
            return false;
        }
        CheckBoxRefinementOptionElement rhs = (CheckBoxRefinementOptionElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getDefaultState(), rhs.getDefaultState())
                && internalEqualityCheck(getOptions(), rhs.getOptions());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getDefaultState(), getOptions());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String id;
        protected String defaultState;
        protected List<CheckBoxRefinementOptionItemElement> options;

        public CheckBoxRefinementOptionElement build() {
            CheckBoxRefinementOptionElement instance = new CheckBoxRefinementOptionElement();
            populate(instance);
            return instance;
        }

        protected void populate(CheckBoxRefinementOptionElement instance) {
            super.populate(instance);
            instance.setId(this.id);
            instance.setDefaultState(this.defaultState);
            instance.setOptions(this.options);
        }

        public CheckBoxRefinementOptionElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public CheckBoxRefinementOptionElement.Builder withDefaultState(String value) {
            this.defaultState = value;
            return this;
        }

        public CheckBoxRefinementOptionElement.Builder withOptions(List<CheckBoxRefinementOptionItemElement> value) {
            this.options = value;
            return this;
        }
    }
}
