/*
 * Carries the calling app's version as a mutable bean, filled by its setter or by a Builder whose
 * build creates a new instance and runs populate, which sets the supertype's fields first and then
 * the version.
 */
package ZalleDor.v1_0;

import java.util.Arrays;

/**
 * The app that sends a request: its version.
 */
public class ApplicationIdentity extends SOAObject {
    private static final int classNameHashCode = internalHashCodeCompute("ZalleDor.v1_0.ApplicationIdentity");
    private String version;

    public static ApplicationIdentity.Builder builder() {
        return new ApplicationIdentity.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ApplicationIdentity)) {
            return false;
        }
        ApplicationIdentity rhs = (ApplicationIdentity) obj;
        // A null or non-ApplicationIdentity argument fails the instanceof check and yields false
        // before any field is read; two null versions count as equal.
        return super.equals(obj)
                && internalEqualityCheck(getVersion(), rhs.getVersion());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the super hash s, the class-name hash c and the version hash v
        // gives 31*(31*(31+s)+c)+v, with v counting as 0 when the version is null.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getVersion());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends SOAObject.Builder {
        protected String version;

        public ApplicationIdentity build() {
            ApplicationIdentity instance = new ApplicationIdentity();
            populate(instance);
            return instance;
        }

        protected void populate(ApplicationIdentity instance) {
            super.populate(instance);
            instance.setVersion(this.version);
        }

        public ApplicationIdentity.Builder withVersion(String value) {
            this.version = value;
            return this;
        }
    }
}
