/*
 * Extends Method with one nullable Boolean, showPTCIngress, which can be null, true or false.
 * Equality, hashing and ordering check that flag first and then defer to Method. Builder adds the
 * flag to Method.Builder and re-declares the inherited withQueue and withForced setters so that a
 * chain of calls keeps this builder type up to build().
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
/**
 * SetPTCPreferencesMethod of the Podcast.Touch.PTCTemplateInterface.v1_0 interface.
 */
public class SetPTCPreferencesMethod extends Method {
    /**
     * Computed once at class load as Arrays.hashCode of a one-element array, which is 31 plus the
     * hash of the class-name string; it makes hashCode depend on the concrete type as well as the
     * flag.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.Touch.PTCTemplateInterface.v1_0.SetPTCPreferencesMethod");
    /**
     * A boxed Boolean, so unlike a primitive flag an unset value stays null.
     */
    private Boolean showPTCIngress;

    public static SetPTCPreferencesMethod.Builder builder() {
        return new SetPTCPreferencesMethod.Builder();
    }

    /**
     * True for the same reference, including both null; otherwise it delegates to lhs.equals.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode starts at 1 and for each argument multiplies by 31 and adds its hash, with
     * null counting as 0.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Returns the boxed value, so a caller that unboxes it gets a NullPointerException when the
     * flag was never set.
     */
    public Boolean isShowPTCIngress() {
        return this.showPTCIngress;
    }

    public void setShowPTCIngress(Boolean showPTCIngress) {
        this.showPTCIngress = showPTCIngress;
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
        if (!(other instanceof SetPTCPreferencesMethod)) {
            return 1;
        }
        SetPTCPreferencesMethod rhs = (SetPTCPreferencesMethod) other;
        {
            Object lhsValue = isShowPTCIngress();
            Object rhsValue = rhs.isShowPTCIngress();
            // Two Boolean.TRUE or two Boolean.FALSE references are identical and tie here, as do
            // two nulls.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }
                // Boolean orders false before true: FALSE against TRUE gives a negative result,
                // while a null flag sorts before either through the checks above.
                int result = lhsValue instanceof Comparable
                        ? ((Comparable) lhsValue).compareTo(rhsValue)
                        : Integer.compare(lhsValue.hashCode(), rhsValue.hashCode());
                if (result != 0) {
                    return result;
                }
            }
        }
        // A tie on the flag leaves the order to Method.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false.
        if (!(obj instanceof SetPTCPreferencesMethod)) {
            return false;
        }
        SetPTCPreferencesMethod rhs = (SetPTCPreferencesMethod) obj;
        // Method's equality must hold before the flag is compared; the flag is also the only own
        // value fed to hashCode, keeping the two methods in step.
        return super.equals(obj)
                && internalEqualityCheck(isShowPTCIngress(), rhs.isShowPTCIngress());
    }

    @Override
    public int hashCode() {
        // Combines super hash, type constant and flag in that order, with a null flag counting as
        // 0.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, isShowPTCIngress());
    }

    /**
     * Unset fields stay null. Each build() returns a new, independent object.
     */
    public static class Builder extends Method.Builder {
        protected Boolean showPTCIngress;

        /**
         * Each call returns a new instance.
         */
        public SetPTCPreferencesMethod build() {
            SetPTCPreferencesMethod instance = new SetPTCPreferencesMethod();
            populate(instance);
            return instance;
        }

        protected void populate(SetPTCPreferencesMethod instance) {
            // Method's fields, such as queue and forced, are set first, then the flag; an unset
            // flag stays null.
            super.populate(instance);
            instance.setShowPTCIngress(this.showPTCIngress);
        }

        public SetPTCPreferencesMethod.Builder withShowPTCIngress(Boolean value) {
            this.showPTCIngress = value;
            return this;
        }

        @Override
        public SetPTCPreferencesMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

        @Override
        public SetPTCPreferencesMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }
    }
}
