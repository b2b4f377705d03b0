/*
 * OperationElement is a mutable value object that pairs an id string with a WriteElement and a
 * ConditionElement, on top of what TemplateElement holds. equals, hashCode and compareTo combine
 * TemplateElement's result with these three fields. The nested Builder collects values and copies
 * them onto a new instance in build. Objects of this type are what UIMetricsOperationsClientState
 * keeps in its operations list.
 */
package SOAAppSyncInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * OperationElement of the SOAAppSyncInterface.v1_0 interface.
 */
public class OperationElement extends TemplateElement {
    /**
     * This equals 31 plus the String hash of the class name, since Arrays.hashCode folds one
     * element onto a start of 1. It keeps this class's identity in hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("SOAAppSyncInterface.v1_0.OperationElement");
    private String id;
    private WriteElement element;
    /**
     * This can hold a TimeConditionElement, because ConditionElement's serializer and deserializer
     * treat that type as its subtype.
     */
    private ConditionElement condition;

    public static OperationElement.Builder builder() {
        return new OperationElement.Builder();
    }

    /**
     * Two nulls are equal, while null and non-null are not.
     */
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

    public WriteElement getElement() {
        return this.element;
    }

    public void setElement(WriteElement element) {
        this.element = element;
    }

    public ConditionElement getCondition() {
        return this.condition;
    }

    public void setCondition(ConditionElement condition) {
        this.condition = condition;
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
        if (!(other instanceof OperationElement)) {
            return 1;
        }
        OperationElement rhs = (OperationElement) other;
        {
            Object lhsValue = getId();
            Object rhsValue = rhs.getId();
            // A shared reference, or two nulls, ties and moves on to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // For ids "op1" and "op2", String.compareTo gives -1, so element and condition are
                // never looked at.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getElement();
            Object rhsValue = rhs.getElement();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // If the element is not Comparable, hash codes are compared instead, and equal
                // hashes pass the decision on to condition.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getCondition();
            Object rhsValue = rhs.getCondition();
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
        // This is reached only when id, element and condition all tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OperationElement)) {
            return false;
        }
        OperationElement rhs = (OperationElement) obj;
        // element and condition are compared with their own equals, so a TimeConditionElement
        // condition follows that type's rules.
        return super.equals(obj)
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getElement(), rhs.getElement())
                && internalEqualityCheck(getCondition(), rhs.getCondition());
    }

    @Override
    public int hashCode() {
        // Null fields count as 0 in Arrays.hashCode, so the three fields affect the hash only when
        // they are set.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getId(), getElement(), getCondition());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        /**
         * These are protected so that subclass builders can read them when populating.
         */
        protected String id;
        protected WriteElement element;
        protected ConditionElement condition;

        /**
         * Each call makes a new instance from the current builder values; the element and
         * condition objects are shared by reference, not copied.
         */
        public OperationElement build() {
            OperationElement instance = new OperationElement();
            populate(instance);
            return instance;
        }

        protected void populate(OperationElement instance) {
            // TemplateElement's fields are set before the three fields of this type.
            super.populate(instance);
            instance.setId(this.id);
            instance.setElement(this.element);
            instance.setCondition(this.condition);
        }

        /**
         * The setters return this builder so calls can chain, for example
         * builder().withId("op1").withCondition(c).build().
         */
        public OperationElement.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public OperationElement.Builder withElement(WriteElement value) {
            this.element = value;
            return this;
        }

        public OperationElement.Builder withCondition(ConditionElement value) {
            this.condition = value;
            return this;
        }
    }
}
