/*
 * Abstract base for requests that carry caller details: customer id, device id, device type,
 * dependent service name and an API revision number. It supplies equality, hashing and ordering
 * over those five values. It also has a nested abstract Builder whose populate method copies
 * builder fields onto a request instance. A concrete request type must extend this class, and a
 * concrete builder can extend Builder and call populate to copy the shared values onto the
 * instance it creates.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

public abstract class AuthorizationRequiredRequest implements Comparable<AuthorizationRequiredRequest> {

    private int apiRevision;

    private String customerId;

    private String deviceId;

    private String deviceType;

    private String dependentServiceName;

    /**
     * Hash of this class's name, used as the first element of every hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.musicplaylist.model.AuthorizationRequiredRequest");

    /**
     * Orders by customerId, deviceId, dependentServiceName, apiRevision, then deviceType,
     * returning at the first difference. Null strings sort first and a null argument sorts after
     * this object. Only these five shared fields are compared; fields declared in subclasses take
     * no part here.
     */
    @Override
    @Deprecated
    public int compareTo(AuthorizationRequiredRequest o) {
        if (o == null) {
            return -1;
        }

        if (o == this) {
            return 0;
        }

        Object a = this.getCustomerId();
        Object b = o.getCustomerId();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            @SuppressWarnings({
                    "unchecked", "rawtypes"
            })
            int c = ((Comparable) a).compareTo(b);
            if (c != 0) {
                return c;
            }
        }

        a = this.getDeviceId();
        b = o.getDeviceId();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            @SuppressWarnings({
                    "unchecked", "rawtypes"
            })
            int c = ((Comparable) a).compareTo(b);
            if (c != 0) {
                return c;
            }
        }

        a = this.getDependentServiceName();
        b = o.getDependentServiceName();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            @SuppressWarnings({
                    "unchecked", "rawtypes"
            })
            int c = ((Comparable) a).compareTo(b);
            if (c != 0) {
                return c;
            }
        }

        // apiRevision is boxed, so a != b compares Integer references. Equal values fall through
        // either way because neither < nor > holds; for example, 3 against 5 returns -1.
        a = this.getApiRevision();
        b = o.getApiRevision();
        if (a != b) {
            if ((Integer) a < (Integer) b) {
                return -1;
            }
            if ((Integer) a > (Integer) b) {
                return 1;
            }
        }

        a = this.getDeviceType();
        b = o.getDeviceType();
        if (a != b) {
            if (a == null) {
                return -1;
            }
            if (b == null) {
                return 1;
            }
            @SuppressWarnings({
                    "unchecked", "rawtypes"
            })
            int c = ((Comparable) a).compareTo(b);
            if (c != 0) {
                return c;
            }
        }

        return 0;
    }

    /**
     * Compares the same five fields as compareTo, with null-tolerant checks. Because of
     * instanceof, a request of one subclass can equal one of another subclass when the shared
     * fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AuthorizationRequiredRequest)) {
            return false;
        }
        AuthorizationRequiredRequest toCompare = ((AuthorizationRequiredRequest) o);
        return (internalEqualityCheck(
                this.getCustomerId(),
                toCompare.getCustomerId()) && internalEqualityCheck(
                this.getDeviceId(),
                toCompare.getDeviceId()) && internalEqualityCheck(
                this.getDependentServiceName(),
                toCompare.getDependentServiceName()) && internalEqualityCheck(
                this.getApiRevision(),
                toCompare.getApiRevision()) && internalEqualityCheck(this.getDeviceType(), toCompare.getDeviceType()));
    }

    /**
     * <p>
     * The api revision value associated with the requested api
     * </p>
     */
    public int getApiRevision() {
        return apiRevision;
    }

    /**
     * <p>
     * Customer Id associated with the request
     * </p>
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * <p>
     * Name of the dependent service related to this request
     * </p>
     */
    public String getDependentServiceName() {
        return dependentServiceName;
    }

    /**
     * <p>
     * The device id associated with the request.
     * </p>
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * <p>
     * The device type associated with the request.
     * </p>
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Fields are hashed after the class-name seed in the order customerId, deviceId,
     * dependentServiceName, apiRevision, deviceType. Arrays.hashCode depends on element order, so
     * reordering them changes every hash value.
     */
    @Override
    public int hashCode() {
        return internalHashCodeCompute(
                classNameHashCode,
                this.getCustomerId(),
                this.getDeviceId(),
                this.getDependentServiceName(),
                this.getApiRevision(),
                this.getDeviceType());
    }

    public void setApiRevision(int arg) {
        apiRevision = arg;
    }

    public void setCustomerId(String arg) {
        customerId = arg;
    }

    public void setDependentServiceName(String arg) {
        dependentServiceName = arg;
    }

    public void setDeviceId(String arg) {
        deviceId = arg;
    }

    public void setDeviceType(String arg) {
        deviceType = arg;
    }

    /**
     * Returns true for identical references, both null included; otherwise the result comes from
     * o1.equals.
     */
    private static boolean internalEqualityCheck(Object o1, Object o2) {
        return (o1 == o2 || (o1 != null && o1.equals(o2)));
    }

    private static int internalHashCodeCompute(Object... arr) {
        return Arrays.hashCode(arr);
    }

    /**
     * Collects request values before an instance exists. The with-methods return this for
     * chaining, and fields never set stay null, or 0 for apiRevision.
     */
    public abstract static class Builder {

        protected int apiRevision;

        protected String customerId;

        protected String deviceId;

        protected String deviceType;

        protected String dependentServiceName;

        /**
         * Copies all five builder fields onto the given instance, overwriting what it held, so
         * unset builder values replace existing ones with null or 0. customerId and
         * dependentServiceName are taken straight from the protected fields.
         */
        protected void populate(AuthorizationRequiredRequest instance) {
            instance.setCustomerId(this.customerId);
            instance.setDeviceId(this.deviceId);
            instance.setDependentServiceName(this.dependentServiceName);
            instance.setApiRevision(this.apiRevision);
            instance.setDeviceType(this.deviceType);
        }

        /**
         * <p>
         * The api revision value associated with the requested api
         * </p>
         */
        public Builder withApiRevision(int apiRevision) {
            this.apiRevision = apiRevision;
            return this;
        }

        /**
         * <p>
         * The device id associated with the request.
         * </p>
         */
        public Builder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        /**
         * <p>
         * The device type associated with the request.
         * </p>
         */
        public Builder withDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

    }
}
