/*
 * Holds a request value that adds one Template to the queue and forced settings inherited from
 * Method, and gives it value semantics. equals, hashCode and compareTo each read the template
 * through its getter and then combine the result with the Method version, so a new field has to be
 * added to all three to keep them in step. Instances come from the setter or from the nested
 * Builder, whose populate fills the inherited fields first and then the template.
 */
package BrabeNix.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * BindTemplateMethod of the BrabeNix.v1_0 interface.
 */
public class BindTemplateMethod extends Method {
    /**
     * Arrays.hashCode of a one-element array is 31 plus the string's hash, computed once per
     * class; mixing it into hashCode makes this type and a sibling with the same inherited fields
     * hash apart in most cases.
     */
    private static final int classNameHashCode = internalHashCodeCompute("BrabeNix.v1_0.BindTemplateMethod");
    private Template template;

    public static BindTemplateMethod.Builder builder() {
        return new BindTemplateMethod.Builder();
    }

    /**
     * Null-safe equality: two nulls match through ==, and a null left side never reaches equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Template getTemplate() {
        return this.template;
    }

    public void setTemplate(Template template) {
        this.template = template;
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
        if (!(other instanceof BindTemplateMethod)) {
            return 1;
        }
        BindTemplateMethod rhs = (BindTemplateMethod) other;
        {
            Object lhsValue = getTemplate();
            Object rhsValue = rhs.getTemplate();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Example: two non-Comparable templates with hash codes 5 and 9 give a negative
                // result; equal hash codes give 0, so the comparison falls through to Method's
                // ordering.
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
        if (!(obj instanceof BindTemplateMethod)) {
            return false;
        }
        BindTemplateMethod rhs = (BindTemplateMethod) obj;
        // Null and foreign types already returned false above; here the inherited fields and the
        // template must both match, the same values hashCode mixes.
        return super.equals(obj)
                && internalEqualityCheck(getTemplate(), rhs.getTemplate());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTemplate());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected Template template;

        public BindTemplateMethod build() {
            BindTemplateMethod instance = new BindTemplateMethod();
            populate(instance);
            return instance;
        }

        protected void populate(BindTemplateMethod instance) {
            super.populate(instance);
            instance.setTemplate(this.template);
        }

        /**
         * Returns this builder typed as the subclass so calls chain in any order; withQueue and
         * withForced below are overridden only to keep that return type.
         */
        public BindTemplateMethod.Builder withTemplate(Template value) {
            this.template = value;
            return this;
        }

        @Override
        public BindTemplateMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public BindTemplateMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
