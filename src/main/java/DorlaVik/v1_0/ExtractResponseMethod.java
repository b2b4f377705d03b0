/*
 * A mutable request value that adds a content string to the queue and forced settings it inherits,
 * with equality, hashing and ordering that combine its own field with the superclass result.
 * Instances come either from the no-argument constructor and setters or from the nested builder,
 * which copies its staged fields in through populate when build is called.
 */
package DorlaVik.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;

/**
 * <pre>
 * {@code ExtractResponseMethod:
 *     content <String>
 * }
 * </pre>
 */
public class ExtractResponseMethod
    extends Method
{

    /**
     * Computed once at class load by hashing a one-element array holding the fully qualified class
     * name, and mixed into every hash code.
     */
    private static final int classNameHashCode = internalHashCodeCompute("DorlaVik.v1_0.ExtractResponseMethod");
    private String content;

    /**
     * Null-tolerant equality: two nulls are equal, null against non-null is unequal, and otherwise
     * equals decides.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(final Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Initialize a builder
     *
     * @return the builder
     */
    public static ExtractResponseMethod.Builder builder() {
        return new ExtractResponseMethod.Builder();
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated final SOAObject obj) {
        // A null argument returns -1 and an object of any other type returns 1, both before
        // content is compared.
        if (obj == null) {
            return -1;
        }
        if (obj == this) {
            return 0;
        }
        if (!(obj instanceof ExtractResponseMethod)) {
            return 1;
        }
        final ExtractResponseMethod other = ((ExtractResponseMethod) obj);
        {
            final Comparable lhs = getContent();
            final String rhs = other.getContent();
            // The reference check skips comparing when both sides are the same string or both
            // null; a null content sorts before any non-null one.
            if (lhs!= rhs) {
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // Lexicographic String order, so "a" against "b" gives a negative value; only
                // equal content falls through to the superclass comparison.
                final int val = lhs.compareTo(rhs);
                if (val!= 0) {
                    return val;
                }
            }
        }
        return super.compareTo(obj);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof ExtractResponseMethod)) {
            return false;
        }
        final ExtractResponseMethod other = ((ExtractResponseMethod) obj);
        // The inherited fields, via super.equals, and content, compared null-safely, must both
        // match; the trailing true has no effect.
        return ((super.equals(obj)&&ExtractResponseMethod.internalEqualityCheck(getContent(), other.getContent()))&&true);
    }

    public String getContent() {
        return content;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the values in this order, so the order matters; a null content
        // contributes 0.
        return ExtractResponseMethod.internalHashCodeCompute(super.hashCode(), classNameHashCode, getContent());
    }

    public void setContent(final String value) {
        content = value;
    }

    /**
     * Staging builder whose with-methods return this for chaining; the forced and queue overrides
     * narrow the return type so a chain can still call withContent afterwards.
     */
    public static class Builder
        extends Method.Builder
    {

        protected String content;

        /**
         * Build an instance
         *
         * @return the instance
         */
        public ExtractResponseMethod build() {
            final ExtractResponseMethod object = new ExtractResponseMethod();
            // populate runs the superclass copy first and then sets content, so inherited fields
            // are filled before this class's own.
            populate(object);
            return object;
        }

        protected void populate(final ExtractResponseMethod object) {
            super.populate(object);
            object.setContent(content);
        }

        public ExtractResponseMethod.Builder withContent(final String value) {
            content = value;
            return this;
        }

        @Override
        public ExtractResponseMethod.Builder withForced(final Boolean value) {
            super.withForced(value);
            return this;
        }

        @Override
        public ExtractResponseMethod.Builder withQueue(final Queue value) {
            super.withQueue(value);
            return this;
        }

    }

}
