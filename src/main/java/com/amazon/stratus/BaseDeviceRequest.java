package com.amazon.stratus;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;

import java.util.Arrays;

/**
 * The base device request extends class {@link com.amazon.cirrus.shared.model.CirrusBaseRequestV2}
 * by adding 2 properties to map device type and id.
 */
@SuppressWarnings("deprecation")
public abstract class BaseDeviceRequest extends CirrusBaseRequestV2 {
    /**
     * A hash code based on the class name.
     */
    private static final int classNameHashCode;
    static {
        // Mixing the class-name hash into every hash code makes it less likely that different
        // model classes with equal field values share a hash code.
        classNameHashCode = internalHashCodeCompute(BaseDeviceRequest.class.getName());
    }

    private String targetDeviceId;

    private String targetDeviceType;

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null value.
     */
    private static boolean internalEqualityCheck(final Object left, final Object right) {
        return left == right || (left != null && left.equals(right));
    }

    private static int internalHashCodeCompute(final Object ... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Compare to another object.
     * <dl>
     * <dt>less than</dt>
     * <dd>
     * If the supplied object is greater than this object or if the supplied
     * object is of a type that has not yet been determined to be greater than
     * this object.
     * </dd>
     * <dt>equal</dt>
     * <dd>If the supplied object is equal to this object.</dd>
     * <dt>greater than</dt>
     * <dd>
     * If the supplied object is less than this object or if the supplied object
     * is of a type that has not yet been discovered to be less than this
     * object.
     * </dd>
     * </dl>
     * 
     * @param other
     *            object to compare with.
     * @return an integer indicating whether the other object is less than,
     *         equal to, or greater than this object.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final CirrusBaseRequestV2 other) {
        // A null argument sorts after this object, so nulls go last.
        if (other == null) return -1;
        if (other == this) return 0;
        // Any base request that is not a device request sorts before this one, so device requests
        // come after plain base requests.
        if ((other instanceof BaseDeviceRequest) == false) return 1;
        final BaseDeviceRequest casted = (BaseDeviceRequest)other;
        {
            // Device type is the primary sort key and device id the secondary one. A null value
            // sorts before any non-null value, and the reference check also covers both being
            // null.
            final Comparable lhs = getTargetDeviceType();
            final String rhs = casted.getTargetDeviceType();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    final int comparison = lhs.compareTo(rhs);
                    if (comparison != 0) return comparison;
                }
            }
        }
        {
            final Comparable lhs = getTargetDeviceId();
            final String rhs = casted.getTargetDeviceId();
            if (lhs != rhs) {
                if (lhs == null) {
                    return -1;
                } else if (rhs == null) {
                    return 1;
                } else {
                    final int comparison = lhs.compareTo(rhs);
                    if (comparison != 0) return comparison;
                }
            }
        }
        // When both device fields tie, the base class ordering decides.
        return super.compareTo(other);
    }

    public boolean equals(final Object obj) {
        // This uses instanceof, so a subclass instance can be equal when the inherited fields and
        // both device fields match.
        if ((obj instanceof BaseDeviceRequest) == false) return false;
        final BaseDeviceRequest casted = (BaseDeviceRequest)obj;
        return super.equals(obj)
               && internalEqualityCheck(getTargetDeviceType(), casted.getTargetDeviceType())
               && internalEqualityCheck(getTargetDeviceId(), casted.getTargetDeviceId());
    }

    /**
     * @return The device identifier, which is currently either the device serial number
     *         or the IMEI device id.
     */
    public String getTargetDeviceId() {
        return targetDeviceId;
    }

    /**
     * @return The generic device type, currently the three letter device type string.
     */
    public String getTargetDeviceType() {
        return targetDeviceType;
    }

    public int hashCode() {
        // Uses the same fields as equals (the base state plus both device fields), so equal
        // objects hash alike.
        return internalHashCodeCompute(super.hashCode(),
                                       classNameHashCode,
                                       getTargetDeviceType(),
                                       getTargetDeviceId());
    }

    /**
     * @param targetDeviceId <p>The device identifier, which is currently either the device serial number or the
     *            IMEI device id.</p>
     */
    public void setTargetDeviceId(final String targetDeviceId) {
        this.targetDeviceId = targetDeviceId;
    }

    /**
     * @param targetDeviceType <p>The generic device type, currently the three letter device type string.</p>
     */
    public void setTargetDeviceType(final String targetDeviceType) {
        this.targetDeviceType = targetDeviceType;
    }
}
