/*
 * Response model holding a map of string keys to string lists, an account-valid flag, a
 * CustomerAccount and a webview flag, all nullable. equals and hashCode use all four fields.
 * compareTo orders by the same four fields in declaration order, with null before non-null, and
 * returns at the first field that differs. The map has no natural order, so it is compared as
 * Comparable when its runtime type allows that and by hash code otherwise.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class IsAccountValidResponse implements Comparable<IsAccountValidResponse> {

    /**
     * Computed once as Arrays.hashCode of the class name string and used as the first element
     * hashed by hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.IsAccountValidResponse");
    private Map<String, List<String>> globalBenefits;
    private Boolean accountValid;
    private CustomerAccount customerAccount;
    private Boolean shouldInvokeWebview;

    private static boolean internalEqualityCheck(final Object current, final Object other) {
        // Null-tolerant: two nulls are equal and a null never equals a non-null value.
        return (current == other) || ((current != null) && current.equals(other));
    }

    private static int internalHashCodeCompute(final Object... objectList) {
        return Arrays.hashCode(objectList);
    }

    @Override
    @Deprecated
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public int compareTo(@Deprecated final IsAccountValidResponse other) {
        // A null argument sorts after this object.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final Map<String, List<String>> globalBenefitsOfOther = other.getGlobalBenefits();
        final Map<String, List<String>> globalBenefits = this.getGlobalBenefits();
        // The reference check lets two nulls or the same map skip to the next field.
        if (globalBenefits != globalBenefitsOfOther) {
            if (globalBenefits == null) {
                return -1;
            } else if (globalBenefitsOfOther == null) {
                return 1;
            } else if (globalBenefits instanceof Comparable) {
                final int temp = ((Comparable) globalBenefits).compareTo(globalBenefitsOfOther);
                if (temp != 0) {
                    return temp;
                }
            } else if (!globalBenefits.equals(globalBenefitsOfOther)) {
                final int thisCode = globalBenefits.hashCode();
                final int otherCode = globalBenefitsOfOther.hashCode();
                if (thisCode < otherCode) {
                    return -1;
                } else if (thisCode > otherCode) {
                    return 1;
                }
            }
        }
        final Boolean isAccountValidOfOther = other.isAccountValid();
        final Boolean isAccountValid = this.isAccountValid();
        // Null sorts first, then false before true.
        if (isAccountValid != isAccountValidOfOther) {
            if (isAccountValid == null) {
                return -1;
            } else if (isAccountValidOfOther == null) {
                return 1;
            } else {
                final int temp = isAccountValid.compareTo(isAccountValidOfOther);
                if (temp != 0) {
                    return temp;
                }
            }
        }
        final CustomerAccount customerAccountOfOther = other.getCustomerAccount();
        final CustomerAccount customerAccount = this.getCustomerAccount();
        // Both non-null accounts are ordered by CustomerAccount's own compareTo.
        if (customerAccount != customerAccountOfOther) {
            if (customerAccount == null) {
                return -1;
            } else if (customerAccountOfOther == null) {
                return 1;
            } else {
                final int temp = customerAccount.compareTo(customerAccountOfOther);
                if (temp != 0) {
                    return temp;
                }
            }
        }
        final Boolean isShouldInvokeWebviewOfOther = other.isShouldInvokeWebview();
        final Boolean isShouldInvokeWebview = this.isShouldInvokeWebview();
        // Same rule as the other flag: null first, then false before true.
        if (isShouldInvokeWebview != isShouldInvokeWebviewOfOther) {
            if (isShouldInvokeWebview == null) {
                return -1;
            } else if (isShouldInvokeWebviewOfOther == null) {
                return 1;
            } else {
                final int temp = isShouldInvokeWebview.compareTo(isShouldInvokeWebviewOfOther);
                if (temp != 0) {
                    return temp;
                }
            }
        }
        // All four fields tie, which for non-Comparable maps can happen without equals being true,
        // as noted above.
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if(!(other instanceof IsAccountValidResponse)) {
            return false;
        }
        final IsAccountValidResponse that = (IsAccountValidResponse) other;
        // Every field is checked with the null-tolerant helper, so an unset field on both sides
        // counts as equal.
        return internalEqualityCheck(this.getGlobalBenefits(), that.getGlobalBenefits()) 
                && internalEqualityCheck(this.isAccountValid(), that.isAccountValid()) 
                && internalEqualityCheck(this.getCustomerAccount(), that.getCustomerAccount()) 
                && internalEqualityCheck(this.isShouldInvokeWebview(), that.isShouldInvokeWebview());
    }

    @Nullable
    public CustomerAccount getCustomerAccount() {
        return this.customerAccount;
    }

    @Nullable
    public Map<String, List<String>> getGlobalBenefits() {
        return this.globalBenefits;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over the class-name hash and all four fields, matching the fields that
        // equals compares; null fields add 0.
        return internalHashCodeCompute(classNameHashCode,
                getGlobalBenefits(), isAccountValid(), getCustomerAccount(), isShouldInvokeWebview());
    }

    @Nullable
    public Boolean isAccountValid() {
        return this.accountValid;
    }

    @Nullable
    public Boolean isShouldInvokeWebview() {
        return this.shouldInvokeWebview;
    }

    public void setAccountValid(@Nullable final Boolean accountValid) {
        this.accountValid = accountValid;
    }

    public void setCustomerAccount(@Nullable final CustomerAccount customerAccount) {
        this.customerAccount = customerAccount;
    }

    public void setGlobalBenefits(@Nullable final Map<String, List<String>> globalBenefits) {
        this.globalBenefits = globalBenefits;
    }

    public void setShouldInvokeWebview(@Nullable final Boolean shouldInvokeWebview) {
        this.shouldInvokeWebview = shouldInvokeWebview;
    }
}
