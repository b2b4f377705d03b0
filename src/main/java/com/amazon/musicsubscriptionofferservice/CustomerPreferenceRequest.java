package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

/**
 * A request carrying customer preferences and requireCop. Both take part in equals, hashCode and
 * ordering.
 */
public class CustomerPreferenceRequest
    implements Comparable<CustomerPreferenceRequest>
{
    /**
     * Hash code of the class name.
     */
    private final static int classNameHashCode = internalHashCodeCompute(CustomerPreferenceRequest.class.getName());
    /**
     * The customer's preferences
     * 
     */
    private CustomerPreferences customerPreferences;
    /**
     * Nullable Boolean: null is distinct from false in equals and sorts before both.
     */
    private Boolean requireCop;

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((null == lhs)?(null == rhs):lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Compares this object against the specified object.
     * @param o
     *    The object to compare against
     * @deprecated
     *    This ordering should not be relied upon.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated CustomerPreferenceRequest o) {
        // Any instance sorts before null.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        Comparable lhsCast;
        Comparable rhsCast;
        // requireCop is compared before customerPreferences, the reverse of declaration order. A
        // null sorts first, then false before true.
        lhsCast = isRequireCop();
        rhsCast = o.isRequireCop();
        if (lhsCast!= rhsCast) {
            if (null == lhsCast) {
                return -1;
            }
            if (null == rhsCast) {
                return 1;
            }
            int comparisonValue = lhsCast.compareTo(rhsCast);
            if (comparisonValue!= 0) {
                return comparisonValue;
            }
        }
        Comparable lhsCast0;
        Comparable rhsCast0;
        // This assignment compiles only because CustomerPreferences implements Comparable, so its
        // own ordering decides ties on requireCop.
        lhsCast0 = getCustomerPreferences();
        rhsCast0 = o.getCustomerPreferences();
        if (lhsCast0!= rhsCast0) {
            if (null == lhsCast0) {
                return -1;
            }
            if (null == rhsCast0) {
                return 1;
            }
            int comparisonValue = lhsCast0 .compareTo(rhsCast0);
            if (comparisonValue!= 0) {
                return comparisonValue;
            }
        }
        return 0;
    }

    /**
     * Compares this object to another object for equality
     * @param o
     *    The object to compare against
     * @return
     *    True if o is a CustomerPreferenceRequest and contains equal values
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof CustomerPreferenceRequest == false) {
            return false;
        }
        CustomerPreferenceRequest other = ((CustomerPreferenceRequest) o);
        // instanceof admits subclasses and returns false for null.
        return (internalEqualityCheck(isRequireCop(), other.isRequireCop())&&internalEqualityCheck(getCustomerPreferences(), other.getCustomerPreferences()));
    }

    /**
     * The customer's preferences
     * 
     * @return
     *     The customerPreferences
     */
    public CustomerPreferences getCustomerPreferences() {
        return customerPreferences;
    }

    /**
     * Returns a hash code for this object
     * @return
     *    The hash code
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode over three entries gives 31*(31*(31+c)+r)+p, where c is the class-name
        // hash, r the requireCop hash, p the preferences hash, and a null entry counts as 0.
        return internalHashCodeCompute(classNameHashCode, isRequireCop(), getCustomerPreferences());
    }

    /**
     * @return
     *     The requireCop
     */
    public Boolean isRequireCop() {
        return requireCop;
    }

    /**
     * The customer's preferences
     * 
     * @param customerPreferences
     *     The customerPreferences
     */
    public void setCustomerPreferences(CustomerPreferences customerPreferences) {
        this.customerPreferences = customerPreferences;
    }

    /**
     * @param requireCop
     *     The requireCop
     */
    public void setRequireCop(Boolean requireCop) {
        this.requireCop = requireCop;
    }
}
