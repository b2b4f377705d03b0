/*
 * Holds a map of feature names to booleans as a Method. equals, hashCode and compareTo combine
 * this map with the supertype's state. Objects are made through Builder: its with-methods store
 * values, and build creates a fresh instance and copies them in through populate, supertype fields
 * first. A class-name hash is mixed into hashCode so that the hash differs from another type
 * holding the same values.
 */
package Podcast.FeatureGatingInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.Map;
/**
 * SetBooleanFeaturesMethod of the Podcast.FeatureGatingInterface.v1_0 interface.
 */
public class SetBooleanFeaturesMethod extends Method {
    /**
     * Arrays.hashCode over the single name string equals 31 plus that string's hashCode, computed
     * once when the class loads.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.FeatureGatingInterface.v1_0.SetBooleanFeaturesMethod");
    /**
     * Null means unset. The map is stored by reference rather than copied, so later changes made
     * through the caller's map show through getFeatures.
     */
    private Map<String,Boolean> features;

    public static SetBooleanFeaturesMethod.Builder builder() {
        return new SetBooleanFeaturesMethod.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Null-safe: two nulls match, and a null never matches a non-null.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Map<String,Boolean> getFeatures() {
        return this.features;
    }

    public void setFeatures(Map<String,Boolean> features) {
        this.features = features;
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
        if (!(other instanceof SetBooleanFeaturesMethod)) {
            return 1;
        }
        SetBooleanFeaturesMethod rhs = (SetBooleanFeaturesMethod) other;
        {
            Object lhsValue = getFeatures();
            Object rhsValue = rhs.getFeatures();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Standard Map classes such as HashMap are not Comparable, so maps usually fall to
                // the hash-code comparison. For {"a":true} against {"a":false}, the hashes are
                // 97^1231=1198 and 97^1237=1204, giving a negative result. Two different maps with
                // equal hash codes count as equal here, and the order then falls to the supertype.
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
        // instanceof also admits subclasses; both the supertype check and the map comparison must
        // hold.
        if (!(obj instanceof SetBooleanFeaturesMethod)) {
            return false;
        }
        SetBooleanFeaturesMethod rhs = (SetBooleanFeaturesMethod) obj;
        return super.equals(obj)
                && internalEqualityCheck(getFeatures(), rhs.getFeatures());
    }

    @Override
    public int hashCode() {
        // Uses the same parts that equals compares, plus the class constant.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getFeatures());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected Map<String,Boolean> features;

        public SetBooleanFeaturesMethod build() {
            SetBooleanFeaturesMethod instance = new SetBooleanFeaturesMethod();
            populate(instance);
            return instance;
        }

        protected void populate(SetBooleanFeaturesMethod instance) {
            // Supertype fields are set first, then features.
            super.populate(instance);
            instance.setFeatures(this.features);
        }

        /**
         * Stores the given map itself, so every object built afterwards from this builder receives
         * that same map.
         */
        public SetBooleanFeaturesMethod.Builder withFeatures(Map<String,Boolean> value) {
            this.features = value;
            return this;
        }

        @Override
        public SetBooleanFeaturesMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public SetBooleanFeaturesMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
