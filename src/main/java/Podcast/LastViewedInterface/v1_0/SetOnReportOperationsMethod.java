/*
 * A Method subtype that carries a list of further Method objects, alongside the queue and forced
 * values set through the parent builder. Callers get instances from Builder, whose populate fills
 * in the parent fields first and then the list. equals, hashCode and the deprecated compareTo each
 * look at the list and also bring in the parent's version, so inherited state affects all three.
 */
package Podcast.LastViewedInterface.v1_0;

import ZalleDor.v1_0.Method;
import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SOAObject;

import java.util.Arrays;
import java.util.List;

public class SetOnReportOperationsMethod
    extends Method
{

    /**
     * Computed once from the class name and mixed into hashCode, so that this type's hash differs
     * from a parent-only hash built from the same values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethod");
    private List<Method> onReportOperations;

    public static SetOnReportOperationsMethod.Builder builder() {
        return new SetOnReportOperationsMethod.Builder();
    }

    /**
     * Returns true for the same reference, which includes both being null. Otherwise it delegates
     * to first.equals, so a null first and a non-null second gives false.
     */
    private static boolean internalEqualityCheck(Object first, Object second) {
        return first == second || ((first!= null)&&first.equals(second));
    }

    /**
     * Arrays.hashCode over the varargs array, in which null elements count as 0.
     */
    private static int internalHashCodeCompute(Object... contents) {
        return Arrays.hashCode(contents);
    }

    /**
     * Ordering: a null argument returns -1 and a non-matching type returns 1. A null list sorts
     * before a non-null one. Unequal lists that are not Comparable are ordered by hashCode, for
     * example hashes 5 and 9 give -1. Equal lists, or unequal lists with equal hashes, fall
     * through to the parent comparison.
     */
    @Deprecated
    public int compareTo(@Deprecated SOAObject soaObject) {
        if (soaObject == null) {
            return -1;
        }
        if (soaObject == this) {
            return 0;
        }
        if (!(soaObject instanceof SetOnReportOperationsMethod)) {
            return 1;
        }
        SetOnReportOperationsMethod rhs = ((SetOnReportOperationsMethod) soaObject);
        List<Method> lhsOnReportOperations = this.getOnReportOperations();
        List<Method> rhsOnReportOperations = rhs.getOnReportOperations();
        if (lhsOnReportOperations != rhsOnReportOperations) {
            if (lhsOnReportOperations == null) {
                return -1;
            }
            if (rhsOnReportOperations == null) {
                return 1;
            }
            if (lhsOnReportOperations instanceof Comparable) {
                int comparison = ((Comparable<List<Method> >) lhsOnReportOperations).compareTo(rhsOnReportOperations);
                if (comparison!= 0) {
                    return comparison;
                }
            } else {
                if (!lhsOnReportOperations.equals(rhsOnReportOperations)) {
                    int lhsHashCode = lhsOnReportOperations.hashCode();
                    int rhsHashCode = rhsOnReportOperations.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    } else {
                        if (lhsHashCode > rhsHashCode) {
                            return 1;
                        }
                    }
                }
            }
        }
        return super.compareTo(soaObject);
    }

    /**
     * The instanceof test also rejects null, so super.equals is only reached with a same-typed
     * argument.
     */
    public boolean equals(Object rhs) {
        if (!(rhs instanceof SetOnReportOperationsMethod)) {
            return false;
        }
        SetOnReportOperationsMethod rhsCast = ((SetOnReportOperationsMethod) rhs);
        return ((super.equals(rhs)&&internalEqualityCheck(this.getOnReportOperations(), rhsCast.getOnReportOperations())));
    }

    public List<Method> getOnReportOperations() {
        return onReportOperations;
    }

    public int hashCode() {
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, this.getOnReportOperations());
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show through this
     * object.
     */
    public void setOnReportOperations(List<Method> value) {
        this.onReportOperations = value;
    }

    /**
     * Overrides withForced and withQueue only to narrow the return type, so a chain can continue
     * into withOnReportOperations after a parent setter.
     */
    public static class Builder
        extends Method.Builder
    {

        protected List<Method> onReportOperations;

        /**
         * Each call makes a fresh instance, so one builder can produce several objects, and they
         * all share the same list reference.
         */
        public SetOnReportOperationsMethod build() {
            SetOnReportOperationsMethod result = new SetOnReportOperationsMethod();
            populate(result);
            return result;
        }

        /**
         * The parent's populate runs first to set queue and forced, and then the subclass field is
         * added.
         */
        protected void populate(SetOnReportOperationsMethod result) {
            super.populate(result);
            result.setOnReportOperations(this.onReportOperations);
        }

        public SetOnReportOperationsMethod.Builder withForced(Boolean value) {
            super.withForced(value);
            return this;
        }

        public SetOnReportOperationsMethod.Builder withOnReportOperations(List<Method> value) {
            this.onReportOperations = value;
            return this;
        }

        public SetOnReportOperationsMethod.Builder withQueue(Queue value) {
            super.withQueue(value);
            return this;
        }

    }

}
