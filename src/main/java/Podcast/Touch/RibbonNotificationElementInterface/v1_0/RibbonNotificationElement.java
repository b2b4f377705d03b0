/*
 * Carries a ribbon notification on top of NotificationElement: a message element, a list of Method
 * values for item selection, a close button and an optional timeout in seconds. equals, hashCode
 * and compareTo all use these four fields in declaration order together with the supertype's
 * result. Builder collects values through its with methods, and build() creates a new element and
 * copies them in through populate, supertype fields first.
 */
package Podcast.Touch.RibbonNotificationElementInterface.v1_0;

import Podcast.Touch.NotificationElementInterface.v1_0.NotificationElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.CloseButtonElement;
import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;
/**
 * RibbonNotificationElement of the Podcast.Touch.RibbonNotificationElementInterface.v1_0 interface.
 */
public class RibbonNotificationElement extends NotificationElement {
    /**
     * Hash of the class name, mixed into hashCode so the type itself contributes to the hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.RibbonNotificationElementInterface.v1_0.RibbonNotificationElement");
    private RibbonMessageElement message;
    /**
     * Stored and returned as the same List reference; nothing here copies it, so a change to the
     * list made through any holder shows up here and in hashCode.
     */
    private List<Method> onItemSelected;
    private CloseButtonElement closeButton;
    /**
     * Boxed Long, so an unset timeout stays null instead of 0.
     */
    private Long timeoutSeconds;

    public static RibbonNotificationElement.Builder builder() {
        return new RibbonNotificationElement.Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, while a null and a non-null are not.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public RibbonMessageElement getMessage() {
        return this.message;
    }

    public void setMessage(RibbonMessageElement message) {
        this.message = message;
    }

    public List<Method> getOnItemSelected() {
        return this.onItemSelected;
    }

    public void setOnItemSelected(List<Method> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public CloseButtonElement getCloseButton() {
        return this.closeButton;
    }

    public void setCloseButton(CloseButtonElement closeButton) {
        this.closeButton = closeButton;
    }

    public Long getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    public void setTimeoutSeconds(Long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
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
        // Any object that is not a RibbonNotificationElement, including a plain
        // NotificationElement, sorts before this one.
        if (!(other instanceof RibbonNotificationElement)) {
            return 1;
        }
        RibbonNotificationElement rhs = (RibbonNotificationElement) other;
        {
            Object lhsValue = getMessage();
            Object rhsValue = rhs.getMessage();
            // A same-reference or both-null pair skips to the next field; a null message sorts
            // before a set one.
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
            Object lhsValue = getOnItemSelected();
            Object rhsValue = rhs.getOnItemSelected();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Standard java.util lists are not Comparable, so two different lists are ordered
                // by hashCode. If their hash codes collide, the comparison moves on to closeButton
                // even though the lists differ.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getCloseButton();
            Object rhsValue = rhs.getCloseButton();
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
            Object lhsValue = getTimeoutSeconds();
            Object rhsValue = rhs.getTimeoutSeconds();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Long is Comparable, so timeouts compare numerically: 5 against 30 gives a
                // negative result.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // The supertype's ordering decides only when all four fields tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RibbonNotificationElement)) {
            return false;
        }
        RibbonNotificationElement rhs = (RibbonNotificationElement) obj;
        // super.equals is checked first, then the four fields with null-safe equals, and the first
        // mismatch ends the check. By List.equals, two lists are equal when their contents match
        // in order.
        return super.equals(obj)
                && internalEqualityCheck(getMessage(), rhs.getMessage())
                && internalEqualityCheck(getOnItemSelected(), rhs.getOnItemSelected())
                && internalEqualityCheck(getCloseButton(), rhs.getCloseButton())
                && internalEqualityCheck(getTimeoutSeconds(), rhs.getTimeoutSeconds());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode runs over six values in this fixed order, and a null field contributes
        // 0; reordering the arguments changes every hash.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMessage(), getOnItemSelected(), getCloseButton(), getTimeoutSeconds());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends NotificationElement.Builder {
        protected RibbonMessageElement message;
        protected List<Method> onItemSelected;
        protected CloseButtonElement closeButton;
        protected Long timeoutSeconds;

        public RibbonNotificationElement build() {
            RibbonNotificationElement instance = new RibbonNotificationElement();
            populate(instance);
            return instance;
        }

        /**
         * super.populate fills the NotificationElement fields before these four are copied. Values
         * pass by reference, so building twice from one builder gives two elements that share the
         * same message, list and close button objects.
         */
        protected void populate(RibbonNotificationElement instance) {
            super.populate(instance);
            instance.setMessage(this.message);
            instance.setOnItemSelected(this.onItemSelected);
            instance.setCloseButton(this.closeButton);
            instance.setTimeoutSeconds(this.timeoutSeconds);
        }

        public RibbonNotificationElement.Builder withMessage(RibbonMessageElement value) {
            this.message = value;
            return this;
        }

        /**
         * Keeps the caller's list itself, so later changes to it reach every element built from
         * this builder.
         */
        public RibbonNotificationElement.Builder withOnItemSelected(List<Method> value) {
            this.onItemSelected = value;
            return this;
        }

        public RibbonNotificationElement.Builder withCloseButton(CloseButtonElement value) {
            this.closeButton = value;
            return this;
        }

        /**
         * Accepts null, which clears a timeout set earlier.
         */
        public RibbonNotificationElement.Builder withTimeoutSeconds(Long value) {
            this.timeoutSeconds = value;
            return this;
        }
    }
}
