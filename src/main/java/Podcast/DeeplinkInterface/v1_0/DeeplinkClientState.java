/*
 * Holds a url string and a nullable backStackRequired flag on top of whatever ClientState carries.
 * equals, hashCode and compareTo each check these two fields and defer to ClientState for the
 * rest. The nested Builder fills an instance through populate, setting the superclass fields
 * first. Both fields have public setters, so changing an object that sits in a hash set changes
 * its hash.
 */
package Podcast.DeeplinkInterface.v1_0;

import ZalleDor.v1_0.ClientState;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * DeeplinkClientState of the Podcast.DeeplinkInterface.v1_0 interface.
 */
public class DeeplinkClientState extends ClientState {
    /**
     * Arrays.hashCode of a one-element array, which is 31 plus the name's String hash. It is
     * folded into hashCode beside the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.DeeplinkInterface.v1_0.DeeplinkClientState");
    private String url;
    private Boolean backStackRequired;

    public static DeeplinkClientState.Builder builder() {
        return new DeeplinkClientState.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // True for two nulls or the same reference, otherwise lhs.equals decides; a null lhs
        // against a non-null rhs is false.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean isBackStackRequired() {
        return this.backStackRequired;
    }

    public void setBackStackRequired(Boolean backStackRequired) {
        this.backStackRequired = backStackRequired;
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
        if (!(other instanceof DeeplinkClientState)) {
            return 1;
        }
        DeeplinkClientState rhs = (DeeplinkClientState) other;
        {
            Object lhsValue = getUrl();
            Object rhsValue = rhs.getUrl();
            // Same reference or two nulls skips the block. Strings order by String.compareTo:
            // "abc" against "abd" gives 'c' - 'd' = -1 and returns at once, while equal text in
            // different objects gives 0 and falls through to backStackRequired.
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
        {
            Object lhsValue = isBackStackRequired();
            Object rhsValue = rhs.isBackStackRequired();
            // Boolean.compareTo puts false before true, so false against true gives -1; a null
            // flag sorts before either.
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
        if (!(obj instanceof DeeplinkClientState)) {
            return false;
        }
        DeeplinkClientState rhs = (DeeplinkClientState) obj;
        // super.equals runs first, so these fields are read only when the ClientState part already
        // matches; nulls on both sides count as equal.
        return super.equals(obj)
                && internalEqualityCheck(getUrl(), rhs.getUrl())
                && internalEqualityCheck(isBackStackRequired(), rhs.isBackStackRequired());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode counts a null field as 0 and combines the same values that equals
        // compares, so equal objects hash alike as long as ClientState's equals and hashCode
        // agree.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getUrl(), isBackStackRequired());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends ClientState.Builder {
        protected String url;
        protected Boolean backStackRequired;

        public DeeplinkClientState build() {
            DeeplinkClientState instance = new DeeplinkClientState();
            populate(instance);
            return instance;
        }

        protected void populate(DeeplinkClientState instance) {
            // Inherited builder state is copied before this type's two fields, so a subclass
            // populate that calls this one first gets every level filled in order.
            super.populate(instance);
            instance.setUrl(this.url);
            instance.setBackStackRequired(this.backStackRequired);
        }

        public DeeplinkClientState.Builder withUrl(String value) {
            this.url = value;
            return this;
        }

        public DeeplinkClientState.Builder withBackStackRequired(Boolean value) {
            this.backStackRequired = value;
            return this;
        }
    }
}
