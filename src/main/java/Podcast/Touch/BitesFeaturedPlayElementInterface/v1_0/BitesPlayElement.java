/*
 * Holds a single list of Method for the play-selected action, on top of the state inherited from
 * TemplateElement. Objects are filled with the setter or through Builder, whose populate fills the
 * superclass fields before this one. equals, hashCode and compareTo combine onPlaySelected with
 * TemplateElement's own results. BitesFeaturedPlayElement stores this object as its play field, so
 * those results feed into the outer object's.
 */
package Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0;

import BrabeNix.v1_0.TemplateElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * BitesPlayElement of the Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0 interface.
 */
public class BitesPlayElement extends TemplateElement {
    /**
     * This is Arrays.hashCode of the one-name array, which is 31 plus the String hash. It usually
     * keeps this type's hashes apart from those of other types with the same field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.BitesFeaturedPlayElementInterface.v1_0.BitesPlayElement");
    /**
     * Stored by reference, so changing the list after setting it changes this object's equality
     * and hash.
     */
    private List<Method> onPlaySelected;

    public static BitesPlayElement.Builder builder() {
        return new BitesPlayElement.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public List<Method> getOnPlaySelected() {
        return this.onPlaySelected;
    }

    public void setOnPlaySelected(List<Method> onPlaySelected) {
        this.onPlaySelected = onPlaySelected;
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
        if (!(other instanceof BitesPlayElement)) {
            return 1;
        }
        BitesPlayElement rhs = (BitesPlayElement) other;
        {
            Object lhsValue = getOnPlaySelected();
            Object rhsValue = rhs.getOnPlaySelected();
            // Standard List implementations are not Comparable, so unequal lists usually compare
            // by hashCode here. Two unequal lists with equal hashes tie and fall through to
            // TemplateElement's ordering.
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
        if (!(obj instanceof BitesPlayElement)) {
            return false;
        }
        BitesPlayElement rhs = (BitesPlayElement) obj;
        // The instanceof test above already returns false for null, and super.equals is checked
        // before the local list.
        return super.equals(obj)
                && internalEqualityCheck(getOnPlaySelected(), rhs.getOnPlaySelected());
    }

    @Override
    public int hashCode() {
        // Takes the same inputs as equals plus the class constant, so equal objects hash alike.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getOnPlaySelected());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends TemplateElement.Builder {
        protected List<Method> onPlaySelected;

        /**
         * Each call makes a fresh object, but the builder's list reference is shared by every
         * object it builds.
         */
        public BitesPlayElement build() {
            BitesPlayElement instance = new BitesPlayElement();
            populate(instance);
            return instance;
        }

        protected void populate(BitesPlayElement instance) {
            super.populate(instance);
            instance.setOnPlaySelected(this.onPlaySelected);
        }

        public BitesPlayElement.Builder withOnPlaySelected(List<Method> value) {
            this.onPlaySelected = value;
            return this;
        }
    }
}
