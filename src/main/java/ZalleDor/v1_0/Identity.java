/*
 * Groups five parts of a request's identity (application, device, user, request and account) into
 * one mutable bean, filled by setters or by a Builder that creates the instance and copies the
 * part references into it. Parts are held by reference, not copied, so equality and hashing reach
 * through to each part's own equals and hashCode.
 */
package ZalleDor.v1_0;

import java.util.Arrays;

/**
 * Who and what sends a request to a skill: the app, the device, the customer, the request itself
 * and the account.
 */
public class Identity extends SOAObject {
    /**
     * Mixes the class name into hashCode, keeping an Identity apart from objects of other classes
     * with the same supertype hash and part values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("ZalleDor.v1_0.Identity");
    private ApplicationIdentity application;
    private DeviceIdentity device;
    private UserIdentity user;
    private RequestIdentity request;
    private AccountIdentity account;

    public static Identity.Builder builder() {
        return new Identity.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public ApplicationIdentity getApplication() {
        return this.application;
    }

    public void setApplication(ApplicationIdentity application) {
        this.application = application;
    }

    public DeviceIdentity getDevice() {
        return this.device;
    }

    public void setDevice(DeviceIdentity device) {
        this.device = device;
    }

    public UserIdentity getUser() {
        return this.user;
    }

    public void setUser(UserIdentity user) {
        this.user = user;
    }

    public RequestIdentity getRequest() {
        return this.request;
    }

    public void setRequest(RequestIdentity request) {
        this.request = request;
    }

    public AccountIdentity getAccount() {
        return this.account;
    }

    public void setAccount(AccountIdentity account) {
        this.account = account;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Identity)) {
            return false;
        }
        Identity rhs = (Identity) obj;
        // A part matches when both sides are null or the left part's equals accepts the right, so
        // changes made to a shared part after construction change whether two Identity objects are
        // equal.
        return super.equals(obj)
                && internalEqualityCheck(getApplication(), rhs.getApplication())
                && internalEqualityCheck(getDevice(), rhs.getDevice())
                && internalEqualityCheck(getUser(), rhs.getUser())
                && internalEqualityCheck(getRequest(), rhs.getRequest())
                && internalEqualityCheck(getAccount(), rhs.getAccount());
    }

    @Override
    public int hashCode() {
        // Because each part's hashCode feeds this value, changing a field inside a part, such as a
        // device's language, changes the Identity's hash too, and a hash-based set already holding
        // it would then look in the wrong bucket.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getApplication(), getDevice(), getUser(), getRequest(), getAccount());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends SOAObject.Builder {
        protected ApplicationIdentity application;
        protected DeviceIdentity device;
        protected UserIdentity user;
        protected RequestIdentity request;
        protected AccountIdentity account;

        public Identity build() {
            Identity instance = new Identity();
            populate(instance);
            return instance;
        }

        /**
         * Each built Identity gets the same part objects the builder holds, so two Identity
         * objects built from one builder share their DeviceIdentity, and a setter called on it
         * shows in both.
         */
        protected void populate(Identity instance) {
            super.populate(instance);
            instance.setApplication(this.application);
            instance.setDevice(this.device);
            instance.setUser(this.user);
            instance.setRequest(this.request);
            instance.setAccount(this.account);
        }

        public Identity.Builder withApplication(ApplicationIdentity value) {
            this.application = value;
            return this;
        }

        public Identity.Builder withDevice(DeviceIdentity value) {
            this.device = value;
            return this;
        }

        public Identity.Builder withUser(UserIdentity value) {
            this.user = value;
            return this;
        }

        public Identity.Builder withRequest(RequestIdentity value) {
            this.request = value;
            return this;
        }

        public Identity.Builder withAccount(AccountIdentity value) {
            this.account = value;
            return this;
        }
    }
}
