/*
 * A Method subtype that carries one VisualShovelerCompactElement alongside the queue and forced
 * settings inherited from Method. equals, hashCode and compareTo look at that element and also at
 * Method's part. The nested Builder overrides the inherited with methods only to narrow their
 * return type.
 */
package Podcast.Touch.CompactDetailTemplateInterface.v1_0;

import Podcast.Touch.WidgetsInterface.v1_0.VisualShovelerCompactElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * ShowVisualShovelerMethod of the Podcast.Touch.CompactDetailTemplateInterface.v1_0 interface.
 */
public class ShowVisualShovelerMethod extends Method {
    /**
     * 31 plus the hash of the class name string, fixed per type and folded into hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.CompactDetailTemplateInterface.v1_0.ShowVisualShovelerMethod");
    /**
     * May be null, and a null element sorts before a non-null one in compareTo.
     */
    private VisualShovelerCompactElement visualShoveler;

    public static ShowVisualShovelerMethod.Builder builder() {
        return new ShowVisualShovelerMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public VisualShovelerCompactElement getVisualShoveler() {
        return this.visualShoveler;
    }

    public void setVisualShoveler(VisualShovelerCompactElement visualShoveler) {
        this.visualShoveler = visualShoveler;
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
        // Subclasses pass instanceof and are compared by their element like this type.
        if (!(other instanceof ShowVisualShovelerMethod)) {
            return 1;
        }
        ShowVisualShovelerMethod rhs = (ShowVisualShovelerMethod) other;
        {
            Object lhsValue = getVisualShoveler();
            Object rhsValue = rhs.getVisualShoveler();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // If the element type implements Comparable, its compareTo decides; otherwise the
                // two hash codes are compared. For example, hashes 5 and 9 give -1, and equal
                // hashes fall through to Method's comparison.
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
        if (!(obj instanceof ShowVisualShovelerMethod)) {
            return false;
        }
        ShowVisualShovelerMethod rhs = (ShowVisualShovelerMethod) obj;
        // Method's equals must agree before the element is compared with the null-safe check.
        return super.equals(obj)
                && internalEqualityCheck(getVisualShoveler(), rhs.getVisualShoveler());
    }

    @Override
    public int hashCode() {
        // Uses the same inputs as equals plus the type's name hash; a null element contributes 0
        // through Arrays.hashCode.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getVisualShoveler());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected VisualShovelerCompactElement visualShoveler;

        /**
         * Creates a new object on each call and copies Method's builder values before the element.
         */
        public ShowVisualShovelerMethod build() {
            ShowVisualShovelerMethod instance = new ShowVisualShovelerMethod();
            populate(instance);
            return instance;
        }

        protected void populate(ShowVisualShovelerMethod instance) {
            super.populate(instance);
            instance.setVisualShoveler(this.visualShoveler);
        }

        public ShowVisualShovelerMethod.Builder withVisualShoveler(VisualShovelerCompactElement value) {
            this.visualShoveler = value;
            return this;
        }

        @Override
        public ShowVisualShovelerMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public ShowVisualShovelerMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
