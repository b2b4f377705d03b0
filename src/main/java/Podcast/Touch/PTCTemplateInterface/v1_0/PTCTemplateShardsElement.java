/*
 * Holds a template element whose only local state is a list of Shard values, and defines equality,
 * hashing and ordering that look first at that list and then at TemplateElement's state. The
 * Builder stores a list and sets it on a new element after the supertype builder fills the
 * inherited fields. Instances stay mutable: setItems can change the list after build, and hashCode
 * is recomputed from the current list on each call.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import BrabeNix.v1_0.Shard;
import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * PTCTemplateShardsElement of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class PTCTemplateShardsElement extends TemplateElement {
    /**
     * Arrays.hashCode over the one-element array gives 31 plus the name's String hash. The value
     * is fixed at class load and keeps this type's hash apart from other types with equal field
     * values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.PTCTemplateShardsElement");
    private List<Shard> items;

    public static PTCTemplateShardsElement.Builder builder() {
        return new PTCTemplateShardsElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Shard> getItems() {
        return this.items;
    }

    public void setItems(List<Shard> items) {
        this.items = items;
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
        if (!(other instanceof PTCTemplateShardsElement)) {
            return 1;
        }
        PTCTemplateShardsElement rhs = (PTCTemplateShardsElement) other;
        {
            Object lhsValue = getItems();
            Object rhsValue = rhs.getItems();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // The list decides by compareTo only if its class is Comparable; otherwise hash
                // codes are compared, so two lists with equal hash codes tie here and the
                // supertype decides.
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
        if (!(obj instanceof PTCTemplateShardsElement)) {
            return false;
        }
        PTCTemplateShardsElement rhs = (PTCTemplateShardsElement) obj;
        // Lists match under List.equals when they hold equal elements in the same order, so two
        // elements with separate but equal shard lists are equal if the supertype agrees.
        return super.equals(obj)
                && internalEqualityCheck(getItems(), rhs.getItems());
    }

    @Override
    public int hashCode() {
        // A null list contributes 0, as Arrays.hashCode does for null elements.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getItems());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected List<Shard> items;

        public PTCTemplateShardsElement build() {
            PTCTemplateShardsElement instance = new PTCTemplateShardsElement();
            populate(instance);
            return instance;
        }

        protected void populate(PTCTemplateShardsElement instance) {
            super.populate(instance);
            // The same list reference reaches the instance, since withItems and setItems only
            // assign it.
            instance.setItems(this.items);
        }

        public PTCTemplateShardsElement.Builder withItems(List<Shard> value) {
            this.items = value;
            return this;
        }
    }
}
