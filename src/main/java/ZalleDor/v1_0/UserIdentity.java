/*
 * Holds an authentication token and a customer id, both nullable strings. The nested Builder
 * collects them and copies them onto a fresh instance through populate, which runs the
 * superclass's populate first. equals and hashCode combine the superclass's result with both
 * fields, so the two methods stay consistent.
 */
package ZalleDor.v1_0;

import java.util.Arrays;

/**
 * The signed-in customer: the access token a skill authenticates the request with, and the customer id.
 */
public class UserIdentity extends SOAObject {
    /**
     * Arrays.hashCode over the class name alone; it is mixed into hashCode so that this type's
     * hash differs from the superclass's for the same inherited state.
     */
    private static final int classNameHashCode = internalHashCodeCompute("ZalleDor.v1_0.UserIdentity");
    private String authentication;
    private String customerId;

    public static UserIdentity.Builder builder() {
        return new UserIdentity.Builder();
    }

    /**
     * Null-safe equality: two nulls or the same reference give true, and a null lhs with a
     * non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getAuthentication() {
        return this.authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false here; a subclass instance
        // passes this check.
        if (!(obj instanceof UserIdentity)) {
            return false;
        }
        UserIdentity rhs = (UserIdentity) obj;
        // The superclass comparison runs first, then both fields are compared null-safely.
        return super.equals(obj)
                && internalEqualityCheck(getAuthentication(), rhs.getAuthentication())
                && internalEqualityCheck(getCustomerId(), rhs.getCustomerId());
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0 inside Arrays.hashCode, so unset fields still give a stable hash.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getAuthentication(), getCustomerId());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends SOAObject.Builder {
        protected String authentication;
        protected String customerId;

        public UserIdentity build() {
            UserIdentity instance = new UserIdentity();
            populate(instance);
            return instance;
        }

        /**
         * The superclass populate runs before these setters; fields never set on the builder are
         * copied as null.
         */
        protected void populate(UserIdentity instance) {
            super.populate(instance);
            instance.setAuthentication(this.authentication);
            instance.setCustomerId(this.customerId);
        }

        /**
         * Returns the same builder for chaining; a second call replaces the earlier value.
         */
        public UserIdentity.Builder withAuthentication(String value) {
            this.authentication = value;
            return this;
        }

        public UserIdentity.Builder withCustomerId(String value) {
            this.customerId = value;
            return this;
        }
    }
}
