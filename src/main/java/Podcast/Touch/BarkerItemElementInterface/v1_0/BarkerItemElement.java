package Podcast.Touch.BarkerItemElementInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * BarkerItemElement of the Podcast.Touch.BarkerItemElementInterface.v1_0 interface.
 */
public class BarkerItemElement extends TemplateElement {
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.BarkerItemElementInterface.v1_0.BarkerItemElement");
    private String title;

    public static BarkerItemElement.Builder builder() {
        return new BarkerItemElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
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
        if (!(other instanceof BarkerItemElement)) {
            return 1;
        }
        BarkerItemElement rhs = (BarkerItemElement) other;
        {
            Object lhsValue = getTitle();
            Object rhsValue = rhs.getTitle();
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
        if (!(obj instanceof BarkerItemElement)) {
            return false;
        }
        BarkerItemElement rhs = (BarkerItemElement) obj;
        return super.equals(obj)
                && internalEqualityCheck(getTitle(), rhs.getTitle());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTitle());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected String title;

        public BarkerItemElement build() {
            BarkerItemElement instance = new BarkerItemElement();
            populate(instance);
            return instance;
        }

        protected void populate(BarkerItemElement instance) {
            super.populate(instance);
            instance.setTitle(this.title);
        }

        public BarkerItemElement.Builder withTitle(String value) {
            this.title = value;
            return this;
        }
    }
}
