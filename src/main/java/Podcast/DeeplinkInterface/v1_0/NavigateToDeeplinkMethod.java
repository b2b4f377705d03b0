/*
 * Value type for a navigate-to-deeplink call that adds a single url string to what Method carries.
 * Its equals, hashCode and compareTo each take url into account and also defer to Method's
 * versions. Instances start empty and are filled by setters, either from the deserializer or
 * through the nested Builder, which collects values and copies them in at build time.
 */
package Podcast.DeeplinkInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * NavigateToDeeplinkMethod of the Podcast.DeeplinkInterface.v1_0 interface.
 */
public class NavigateToDeeplinkMethod extends Method {
    /**
     * Folds the full class name into hashCode, so the class, not only the field values,
     * contributes to the hash; computed once at class load.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.DeeplinkInterface.v1_0.NavigateToDeeplinkMethod");
    private String url;

    public static NavigateToDeeplinkMethod.Builder builder() {
        return new NavigateToDeeplinkMethod.Builder();
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode over the arguments: starting from 1, each step multiplies by 31 and adds the
     * element's hash, with null counting as 0; for (a, b) that is
     * 31*(31+a.hashCode())+b.hashCode().
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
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
        if (!(other instanceof NavigateToDeeplinkMethod)) {
            return 1;
        }
        NavigateToDeeplinkMethod rhs = (NavigateToDeeplinkMethod) other;
        {
            // url is compared first; if both sides hold the same reference, including both null,
            // this step is skipped.
            Object lhsValue = getUrl();
            Object rhsValue = rhs.getUrl();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // String is Comparable, so url compares lexically, with "a" before "b"; the
                // hashCode comparison only serves values that are not Comparable.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // Only when url ties does the order fall to Method.compareTo with the same argument.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NavigateToDeeplinkMethod)) {
            return false;
        }
        NavigateToDeeplinkMethod rhs = (NavigateToDeeplinkMethod) obj;
        // The superclass equality is checked before url, so both levels must match.
        return super.equals(obj)
                && internalEqualityCheck(getUrl(), rhs.getUrl());
    }

    @Override
    public int hashCode() {
        // Mixes Method's hash, the class-name hash and url, in that order, through
        // Arrays.hashCode.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getUrl());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected String url;

        public NavigateToDeeplinkMethod build() {
            NavigateToDeeplinkMethod instance = new NavigateToDeeplinkMethod();
            populate(instance);
            return instance;
        }

        /**
         * Method's fields are copied first, then url.
         */
        protected void populate(NavigateToDeeplinkMethod instance) {
            super.populate(instance);
            instance.setUrl(this.url);
        }

        public NavigateToDeeplinkMethod.Builder withUrl(String value) {
            this.url = value;
            return this;
        }

        @Override
        public NavigateToDeeplinkMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public NavigateToDeeplinkMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
