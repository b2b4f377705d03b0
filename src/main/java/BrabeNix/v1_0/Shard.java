/*
 * A TemplateElement that holds two nullable Template references, createAndBind and create. equals,
 * hashCode and compareTo each look at these two fields together with what TemplateElement itself
 * compares. Builder collects both values, and build() copies them into a new Shard after the
 * supertype's fields. ShardDeserializer fills the two fields through the setters.
 */
package BrabeNix.v1_0;

import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * Shard of the BrabeNix.v1_0 interface.
 */
public class Shard extends TemplateElement {
    private static final int classNameHashCode = internalHashCodeCompute("BrabeNix.v1_0.Shard");
    private Template createAndBind;
    private Template create;

    public static Shard.Builder builder() {
        return new Shard.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Template getCreateAndBind() {
        return this.createAndBind;
    }

    public void setCreateAndBind(Template createAndBind) {
        this.createAndBind = createAndBind;
    }

    public Template getCreate() {
        return this.create;
    }

    public void setCreate(Template create) {
        this.create = create;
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
        if (!(other instanceof Shard)) {
            return 1;
        }
        Shard rhs = (Shard) other;
        {
            Object lhsValue = getCreateAndBind();
            Object rhsValue = rhs.getCreateAndBind();
            // The same reference, including both sides null, counts as a tie and moves on to the
            // next field. Otherwise a null side sorts first, so a Shard whose createAndBind is
            // null gives -1 against one whose createAndBind is set.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Values that do not implement Comparable are ordered by hash code. Two different
                // values with equal hashes therefore tie here, and the comparison moves on to
                // create and then to the supertype.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getCreate();
            Object rhsValue = rhs.getCreate();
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
        if (!(obj instanceof Shard)) {
            return false;
        }
        Shard rhs = (Shard) obj;
        // super.equals is checked first. The two fields then go through internalEqualityCheck,
        // which treats two nulls as equal and otherwise uses the left value's equals.
        return super.equals(obj)
                && internalEqualityCheck(getCreateAndBind(), rhs.getCreateAndBind())
                && internalEqualityCheck(getCreate(), rhs.getCreate());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over four values gives 923521 + 29791*super + 961*classNameHashCode +
        // 31*h(createAndBind) + h(create), with int overflow wrapping. A null field contributes 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getCreateAndBind(), getCreate());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected Template createAndBind;
        protected Template create;

        public Shard build() {
            Shard instance = new Shard();
            populate(instance);
            return instance;
        }

        protected void populate(Shard instance) {
            super.populate(instance);
            // This runs after super.populate, so the supertype's values are set first. The
            // builder's Template references are handed to the instance as they are.
            instance.setCreateAndBind(this.createAndBind);
            instance.setCreate(this.create);
        }

        public Shard.Builder withCreateAndBind(Template value) {
            this.createAndBind = value;
            return this;
        }

        public Shard.Builder withCreate(Template value) {
            this.create = value;
            return this;
        }
    }
}
