/*
 * A mutable value object with four nullable fields, compared and hashed over all four plus
 * SOAObject's part. The nested Builder stores the same fields, and build creates a fresh Request
 * and copies them in through populate, which first chains to SOAObject.Builder.populate. Maps and
 * the identity are held by reference, so later changes to them show through the Request and its
 * hash.
 */
package ZalleDor.v1_0;

import java.util.Arrays;
import java.util.Map;

/**
 * A call to a remote skill: the preset the skill starts from, extra parameters, the client
 * states keyed by interface, and the identity of the caller.
 */
public class Request extends SOAObject {
    private static final int classNameHashCode = internalHashCodeCompute("ZalleDor.v1_0.Request");
    private String preset;
    /**
     * RequestSerializer writes it as a nested JSON object of string values.
     */
    private Map<String, String> extra;
    private Map<String, ClientState> clientStates;
    private Identity identity;

    public static Request.Builder builder() {
        return new Request.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getPreset() {
        return this.preset;
    }

    public void setPreset(String preset) {
        this.preset = preset;
    }

    /**
     * Returns the stored map itself, so callers can change this Request's state through it.
     */
    public Map<String, String> getExtra() {
        return this.extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    public Map<String, ClientState> getClientStates() {
        return this.clientStates;
    }

    public void setClientStates(Map<String, ClientState> clientStates) {
        this.clientStates = clientStates;
    }

    public Identity getIdentity() {
        return this.identity;
    }

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Request)) {
            return false;
        }
        Request rhs = (Request) obj;
        // Map equality goes by entries, not by map class, so a HashMap and a TreeMap with the same
        // entries make equal requests.
        return super.equals(obj)
                && internalEqualityCheck(getPreset(), rhs.getPreset())
                && internalEqualityCheck(getExtra(), rhs.getExtra())
                && internalEqualityCheck(getClientStates(), rhs.getClientStates())
                && internalEqualityCheck(getIdentity(), rhs.getIdentity());
    }

    @Override
    public int hashCode() {
        // The maps are hashed by content on every call, so a Request used as a hash key must not
        // have its maps changed afterwards.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getPreset(), getExtra(), getClientStates(), getIdentity());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends SOAObject.Builder {
        protected String preset;
        protected Map<String, String> extra;
        protected Map<String, ClientState> clientStates;
        protected Identity identity;

        public Request build() {
            Request instance = new Request();
            populate(instance);
            return instance;
        }

        protected void populate(Request instance) {
            super.populate(instance);
            instance.setPreset(this.preset);
            // Every Request built from one builder shares the same map and identity objects.
            instance.setExtra(this.extra);
            instance.setClientStates(this.clientStates);
            instance.setIdentity(this.identity);
        }

        /**
         * Each with method stores the value without copying it and returns this, so calls can be
         * chained before build.
         */
        public Request.Builder withPreset(String value) {
            this.preset = value;
            return this;
        }

        public Request.Builder withExtra(Map<String, String> value) {
            this.extra = value;
            return this;
        }

        public Request.Builder withClientStates(Map<String, ClientState> value) {
            this.clientStates = value;
            return this;
        }

        public Request.Builder withIdentity(Identity value) {
            this.identity = value;
            return this;
        }
    }
}
