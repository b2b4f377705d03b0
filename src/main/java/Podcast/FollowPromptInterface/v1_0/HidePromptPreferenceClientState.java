/*
 * Holds a nullable map from string keys to HidePromptPreferenceElement values on top of
 * ClientState. Equality, hashing and ordering combine the map with the inherited state. Instances
 * come from Builder, which passes its map reference into a fresh object, or from the deserializer,
 * which fills a new HashMap through setPreferenceMap.
 */
package Podcast.FollowPromptInterface.v1_0;

import ZalleDor.v1_0.ClientState;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.Map;
/**
 * HidePromptPreferenceClientState of the Podcast.FollowPromptInterface.v1_0 interface.
 */
public class HidePromptPreferenceClientState extends ClientState {
    /**
     * This is 31 plus the class name's hash, from Arrays.hashCode over a one-element array. It
     * brings the type into hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.FollowPromptInterface.v1_0.HidePromptPreferenceClientState");
    /**
     * Kept by reference with no copy, so the caller, the builder and the object can share one map.
     */
    private Map<String,HidePromptPreferenceElement> preferenceMap;

    public static HidePromptPreferenceClientState.Builder builder() {
        return new HidePromptPreferenceClientState.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Map<String,HidePromptPreferenceElement> getPreferenceMap() {
        return this.preferenceMap;
    }

    public void setPreferenceMap(Map<String,HidePromptPreferenceElement> preferenceMap) {
        this.preferenceMap = preferenceMap;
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
        if (!(other instanceof HidePromptPreferenceClientState)) {
            return 1;
        }
        HidePromptPreferenceClientState rhs = (HidePromptPreferenceClientState) other;
        {
            Object lhsValue = getPreferenceMap();
            Object rhsValue = rhs.getPreferenceMap();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // java.util.Map does not extend Comparable, so maps such as HashMap are ordered by
                // hashCode. Maps with equal hashes, equal or not, fall through to the supertype's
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
        if (!(obj instanceof HidePromptPreferenceClientState)) {
            return false;
        }
        HidePromptPreferenceClientState rhs = (HidePromptPreferenceClientState) obj;
        // Map.equals ignores entry order, so two maps with the same keys and equal values match
        // even if they were filled in different orders.
        return super.equals(obj)
                && internalEqualityCheck(getPreferenceMap(), rhs.getPreferenceMap());
    }

    @Override
    public int hashCode() {
        // A map's hashCode sums its entries' hashes, so it agrees with Map.equals. It also changes
        // if the map is modified after the object is put in a hash set.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPreferenceMap());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends ClientState.Builder {
        protected Map<String,HidePromptPreferenceElement> preferenceMap;

        public HidePromptPreferenceClientState build() {
            HidePromptPreferenceClientState instance = new HidePromptPreferenceClientState();
            populate(instance);
            return instance;
        }

        protected void populate(HidePromptPreferenceClientState instance) {
            // Inherited fields are set by ClientState.Builder before this type's map.
            super.populate(instance);
            // Passes the builder's map as is, so objects built from one builder share it.
            instance.setPreferenceMap(this.preferenceMap);
        }

        public HidePromptPreferenceClientState.Builder withPreferenceMap(Map<String,HidePromptPreferenceElement> value) {
            this.preferenceMap = value;
            return this;
        }
    }
}
