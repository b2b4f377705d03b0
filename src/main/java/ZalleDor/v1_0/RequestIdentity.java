/*
 * A mutable value object with three nullable fields, compared and hashed over all three plus
 * SOAObject's part. The nested Builder stores the same fields, and build copies them into a fresh
 * RequestIdentity through populate. The timestamp takes part in equality, so two identities with
 * the same id and session but different times are unequal.
 */
package ZalleDor.v1_0;

import java.util.Arrays;

/**
 * One request: when it was made (milliseconds since the epoch), its id and the session it belongs to.
 */
public class RequestIdentity extends SOAObject {
    private static final int classNameHashCode = internalHashCodeCompute("ZalleDor.v1_0.RequestIdentity");
    /**
     * Boxed so that an unset timestamp is null rather than 0; equals compares it with Long.equals,
     * so two separate Long objects holding 5 are equal.
     */
    private Long timestamp;
    private String id;
    private String sessionId;

    public static RequestIdentity.Builder builder() {
        return new RequestIdentity.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public Long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RequestIdentity)) {
            return false;
        }
        RequestIdentity rhs = (RequestIdentity) obj;
        // instanceof also accepts subclasses; each field must match, with two nulls counting as a
        // match.
        return super.equals(obj)
                && internalEqualityCheck(getTimestamp(), rhs.getTimestamp())
                && internalEqualityCheck(getId(), rhs.getId())
                && internalEqualityCheck(getSessionId(), rhs.getSessionId());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode uses Long.hashCode for the timestamp, which folds its high and low 32
        // bits together, and counts null fields as 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTimestamp(), getId(), getSessionId());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends SOAObject.Builder {
        protected Long timestamp;
        protected String id;
        protected String sessionId;

        public RequestIdentity build() {
            RequestIdentity instance = new RequestIdentity();
            populate(instance);
            return instance;
        }

        protected void populate(RequestIdentity instance) {
            super.populate(instance);
            // The setters are independent of each other, so the copy order has no effect.
            instance.setTimestamp(this.timestamp);
            instance.setId(this.id);
            instance.setSessionId(this.sessionId);
        }

        /**
         * A long argument is autoboxed; passing null leaves the timestamp unset.
         */
        public RequestIdentity.Builder withTimestamp(Long value) {
            this.timestamp = value;
            return this;
        }

        public RequestIdentity.Builder withId(String value) {
            this.id = value;
            return this;
        }

        public RequestIdentity.Builder withSessionId(String value) {
            this.sessionId = value;
            return this;
        }
    }
}
