/*
 * ShowUpsellMethod is a mutable value object that carries a trigger and a redirect deeplink URL on
 * top of what Method holds, including the queue and forced values its builder can set. equals,
 * hashCode and compareTo each combine Method's result with the two strings. The nested Builder
 * collects values and copies them onto a fresh object in build.
 */
package Podcast.UpsellInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * ShowUpsellMethod of the Podcast.UpsellInterface.v1_0 interface.
 */
public class ShowUpsellMethod extends Method {
    /**
     * This is Arrays.hashCode of a one-element array, which equals 31 plus the name's String hash.
     * It is mixed into hashCode so that instances of different classes with matching field hashes
     * tend to differ.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.UpsellInterface.v1_0.ShowUpsellMethod");
    private String trigger;
    private String redirectDeeplinkUrl;

    public static ShowUpsellMethod.Builder builder() {
        return new ShowUpsellMethod.Builder();
    }

    /**
     * Returns true when both are null or the same reference; otherwise it defers to lhs.equals, so
     * null against non-null is false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * The hash starts at 1 and folds in each value as 31 * result + its hash, with null counting
     * as 0. For (a, b) the result is 31 * (31 + hash(a)) + hash(b).
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getTrigger() {
        return this.trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public String getRedirectDeeplinkUrl() {
        return this.redirectDeeplinkUrl;
    }

    public void setRedirectDeeplinkUrl(String redirectDeeplinkUrl) {
        this.redirectDeeplinkUrl = redirectDeeplinkUrl;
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
        if (!(other instanceof ShowUpsellMethod)) {
            return 1;
        }
        ShowUpsellMethod rhs = (ShowUpsellMethod) other;
        {
            Object lhsValue = getTrigger();
            Object rhsValue = rhs.getTrigger();
            // The same reference, or two nulls, counts as a tie and falls through to the next
            // field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Strings are Comparable, so this is String.compareTo: trigger "a" against "b"
                // gives -1 and decides the order at once.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        {
            Object lhsValue = getRedirectDeeplinkUrl();
            Object rhsValue = rhs.getRedirectDeeplinkUrl();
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
        // Method's ordering decides only when both strings tie.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // This also rejects null, since instanceof is false for it.
        if (!(obj instanceof ShowUpsellMethod)) {
            return false;
        }
        ShowUpsellMethod rhs = (ShowUpsellMethod) obj;
        // Method's fields are checked first, then the two strings.
        return super.equals(obj)
                && internalEqualityCheck(getTrigger(), rhs.getTrigger())
                && internalEqualityCheck(getRedirectDeeplinkUrl(), rhs.getRedirectDeeplinkUrl());
    }

    @Override
    public int hashCode() {
        // This hashes the same fields that equals compares, plus Method's hash and the class
        // constant. Equal objects therefore hash alike as long as Method's hashCode agrees with
        // its equals.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getTrigger(), getRedirectDeeplinkUrl());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        /**
         * These are protected so that builders of subclasses can read them in their own populate.
         */
        protected String trigger;
        protected String redirectDeeplinkUrl;

        public ShowUpsellMethod build() {
            ShowUpsellMethod instance = new ShowUpsellMethod();
            // The builder keeps its values, so calling build again gives another object with the
            // same values.
            populate(instance);
            return instance;
        }

        protected void populate(ShowUpsellMethod instance) {
            // Method's fields are set first, then this type's two strings.
            super.populate(instance);
            instance.setTrigger(this.trigger);
            instance.setRedirectDeeplinkUrl(this.redirectDeeplinkUrl);
        }

        public ShowUpsellMethod.Builder withTrigger(String value) {
            this.trigger = value;
            return this;
        }

        public ShowUpsellMethod.Builder withRedirectDeeplinkUrl(String value) {
            this.redirectDeeplinkUrl = value;
            return this;
        }

        @Override
        public ShowUpsellMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public ShowUpsellMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
