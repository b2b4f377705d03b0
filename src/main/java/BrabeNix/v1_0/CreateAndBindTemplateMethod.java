/*
 * Holds a request value that adds a Template and a screen mode string to the queue and forced
 * settings inherited from Method, with value semantics. compareTo orders by template, then screen
 * mode, then Method's fields. equals and hashCode use the same two getters plus the Method
 * versions, so all three must change together when a field is added. The nested Builder collects
 * both fields and fills a new instance after the inherited ones.
 */
package BrabeNix.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * CreateAndBindTemplateMethod of the BrabeNix.v1_0 interface.
 */
public class CreateAndBindTemplateMethod extends Method {
    /**
     * Arrays.hashCode of the single class-name string is 31 plus its string hash, computed once;
     * it keeps this type's hash apart from a sibling with the same fields in most cases.
     */
    private static final int classNameHashCode = internalHashCodeCompute("BrabeNix.v1_0.CreateAndBindTemplateMethod");
    private Template template;
    private String screenMode;

    public static CreateAndBindTemplateMethod.Builder builder() {
        return new CreateAndBindTemplateMethod.Builder();
    }

    /**
     * Null-safe equality: two nulls match through ==, and a null left side is never dereferenced.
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

    public String getScreenMode() {
        return this.screenMode;
    }

    public void setScreenMode(String screenMode) {
        this.screenMode = screenMode;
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
        if (!(other instanceof CreateAndBindTemplateMethod)) {
            return 1;
        }
        CreateAndBindTemplateMethod rhs = (CreateAndBindTemplateMethod) other;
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
                // For non-Comparable templates with hash codes 3 and 7 the result is negative;
                // equal hash codes give 0 and comparison moves on to screenMode.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getScreenMode();
            Object rhsValue = rhs.getScreenMode();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // screenMode is a String, so a non-null pair compares lexically: "a" against "b"
                // gives a negative result and stops here, and only equal strings go on to Method's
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
        if (!(obj instanceof CreateAndBindTemplateMethod)) {
            return false;
        }
        CreateAndBindTemplateMethod rhs = (CreateAndBindTemplateMethod) obj;
        // Compares the same two fields that hashCode mixes, after the inherited ones, so equal
        // objects hash alike.
        return super.equals(obj)
                && internalEqualityCheck(getTemplate(), rhs.getTemplate())
                && internalEqualityCheck(getScreenMode(), rhs.getScreenMode());
    }

    @Override
    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTemplate(), getScreenMode());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected Template template;
        protected String screenMode;

        public CreateAndBindTemplateMethod build() {
            CreateAndBindTemplateMethod instance = new CreateAndBindTemplateMethod();
            populate(instance);
            return instance;
        }

        /**
         * Inherited fields are set first, then the two fields held by this builder; unset ones go
         * in as null.
         */
        protected void populate(CreateAndBindTemplateMethod instance) {
            super.populate(instance);
            instance.setTemplate(this.template);
            instance.setScreenMode(this.screenMode);
        }

        public CreateAndBindTemplateMethod.Builder withTemplate(Template value) {
            this.template = value;
            return this;
        }

        /**
         * Returns this builder typed as the subclass, so with calls chain in any order before
         * build.
         */
        public CreateAndBindTemplateMethod.Builder withScreenMode(String value) {
            this.screenMode = value;
            return this;
        }

        @Override
        public CreateAndBindTemplateMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public CreateAndBindTemplateMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
