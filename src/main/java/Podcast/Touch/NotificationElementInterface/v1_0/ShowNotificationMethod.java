/*
 * Holds a ShowNotificationMethod: the queue and forced settings reached through Method, plus an
 * optional NotificationElement. Equality, hashing and ordering each take the notification into
 * account and then defer to the supertype for the inherited settings. Instances come from the
 * nested Builder, whose populate copies the inherited settings first and then the notification.
 * They also come from the no-arg constructor and setters, as the deserializer uses them.
 */
package Podcast.Touch.NotificationElementInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * ShowNotificationMethod of the Podcast.Touch.NotificationElementInterface.v1_0 interface.
 */
public class ShowNotificationMethod extends Method {
    /**
     * This is Arrays.hashCode of a one-element array, so it equals 31 plus the hash of the name
     * string. Mixing it into hashCode makes this type's hash generally differ from a supertype
     * instance with the same fields.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.NotificationElementInterface.v1_0.ShowNotificationMethod");
    /**
     * May be null. The setter and the builder store the given reference without copying it.
     */
    private NotificationElement notification;

    public static ShowNotificationMethod.Builder builder() {
        return new ShowNotificationMethod.Builder();
    }

    /**
     * Null-safe: two nulls are equal, and a null left side is unequal to anything else.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public NotificationElement getNotification() {
        return this.notification;
    }

    public void setNotification(NotificationElement notification) {
        this.notification = notification;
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
        if (!(other instanceof ShowNotificationMethod)) {
            return 1;
        }
        ShowNotificationMethod rhs = (ShowNotificationMethod) other;
        {
            Object lhsValue = getNotification();
            Object rhsValue = rhs.getNotification();
            // Identical references, two nulls included, skip this field and fall through to the
            // supertype comparison.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Without Comparable the hash codes decide; for example, hashes 5 and 9 give -1.
                // Equal hashes give 0 here even for unequal values, which leaves the supertype to
                // order them.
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
        if (!(obj instanceof ShowNotificationMethod)) {
            return false;
        }
        ShowNotificationMethod rhs = (ShowNotificationMethod) obj;
        return super.equals(obj)
                && internalEqualityCheck(getNotification(), rhs.getNotification());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode boxes the three values, and a null notification counts as 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getNotification());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected NotificationElement notification;

        public ShowNotificationMethod build() {
            ShowNotificationMethod instance = new ShowNotificationMethod();
            populate(instance);
            return instance;
        }

        protected void populate(ShowNotificationMethod instance) {
            super.populate(instance);
            instance.setNotification(this.notification);
        }

        public ShowNotificationMethod.Builder withNotification(NotificationElement value) {
            this.notification = value;
            return this;
        }

        /**
         * Re-declared to return this builder type, so a chain such as
         * withQueue(q).withNotification(n) can still reach withNotification.
         */
        @Override
        public ShowNotificationMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public ShowNotificationMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
