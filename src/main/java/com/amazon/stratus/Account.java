package com.amazon.stratus;

import com.amazon.cirrus.shared.model.TermsOfUseAccepted;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Account aggregate in which every field may be null. equals, hashCode and compareTo all cover the
 * same eleven fields in the same order, which differs from declaration order.
 */
public class Account implements Comparable<Account> {

    /**
     * Mixed into hashCode so that another type with the same field values hashes differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute( "com.amazon.stratus.Account" );


    /**
     * The setters store maps and lists by reference. Mutating one after setting it changes equals,
     * hashCode and compareTo results, so an Account used as a map key or in a sorted set must not
     * have its collections changed.
     */
    private Map<String, CustomerBenefit> accountBenefits;

    private AccountHistory accountHistory;

    private AccountInfo accountInfo;

    private AccountLocation accountLocation;

    private AccountVerified accountVerified;

    private Map<String, String> customerBenefits;

    private Map<String, String> debugInfo;

    private Map<String, String> preferences;

    private Map<String, Map<String, String>> preferencesByNamespace;

    private StorageLocation storageLocation;

    private List<TermsOfUseAccepted> termsOfUse;

    /**
     * Null-safe equality: two nulls match, and a null never equals a non-null.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode counts a null element as 0, so null fields are allowed here.
     */
    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    @Deprecated
    @SuppressWarnings( "checkstyle:RedundantModifier" )
    public int compareTo(@Deprecated final Account other) {
        // A null argument sorts after this object.
        if (other == null) return -1;
        if (other == this) return 0;
        // Fields are compared in this order: storageLocation, accountBenefits,
        // preferencesByNamespace, accountVerified, customerBenefits, termsOfUse, debugInfo,
        // accountHistory, accountInfo, accountLocation, preferences. The first difference decides,
        // so reordering these blocks changes the sort order of existing sorted collections.
        Comparable lhsStorageLocation = getStorageLocation();
        Comparable rhsStorageLocation = other.getStorageLocation();
        // The reference check skips a field when both sides are the same object or both are null.
        // Otherwise a null field sorts before a non-null one.
        if (lhsStorageLocation != rhsStorageLocation) {
            if (lhsStorageLocation == null) return -1;
            if (rhsStorageLocation == null) return 1;
            int cmp = lhsStorageLocation.compareTo(rhsStorageLocation);
            if (cmp != 0) return cmp;
        }
        Object lhsAccountBenefits = getAccountBenefits();
        Object rhsAccountBenefits = other.getAccountBenefits();
        if (lhsAccountBenefits != rhsAccountBenefits) {
            if (lhsAccountBenefits == null) return -1;
            if (rhsAccountBenefits == null) return 1;
            // Map does not extend Comparable, so this branch is taken only if the concrete map
            // class implements it. Otherwise unequal maps are ordered by hash code below.
            if (lhsAccountBenefits instanceof Comparable) {
                int cmp = ((Comparable<Object>) lhsAccountBenefits).compareTo(rhsAccountBenefits);
                if (cmp != 0) return cmp;
            } else if (!lhsAccountBenefits.equals(rhsAccountBenefits)) {
                // Example: unequal maps with hash codes 5 and 9 give -1. With equal hash codes no
                // decision is made and comparison moves on to the next field, so compareTo can
                // return 0 for accounts that equals treats as different.
                int lhsHashCode = lhsAccountBenefits.hashCode();
                int rhsHashCode = rhsAccountBenefits.hashCode();
                if (lhsHashCode < rhsHashCode) return -1;
                if (lhsHashCode > rhsHashCode) return 1;
            }
        }
        Object lhsPreferencesByNamespace = getPreferencesByNamespace();
        Object rhsPreferencesByNamespace = other.getPreferencesByNamespace();
        if (lhsPreferencesByNamespace != rhsPreferencesByNamespace) {
            if (lhsPreferencesByNamespace == null) return -1;
            if (rhsPreferencesByNamespace == null) return 1;
            if (lhsPreferencesByNamespace instanceof Comparable) {
                int cmp = ((Comparable<Object>) lhsPreferencesByNamespace).compareTo(rhsPreferencesByNamespace);
                if (cmp != 0) return cmp;
            } else if (!lhsPreferencesByNamespace.equals(rhsPreferencesByNamespace)) {
                int lhsHashCode = lhsPreferencesByNamespace.hashCode();
                int rhsHashCode = rhsPreferencesByNamespace.hashCode();
                if (lhsHashCode < rhsHashCode) return -1;
                if (lhsHashCode > rhsHashCode) return 1;
            }
        }
        Comparable lhsAccountVerified = getAccountVerified();
        Comparable rhsAccountVerified = other.getAccountVerified();
        if (lhsAccountVerified != rhsAccountVerified) {
            if (lhsAccountVerified == null) return -1;
            if (rhsAccountVerified == null) return 1;
            int cmp = lhsAccountVerified.compareTo(rhsAccountVerified);
            if (cmp != 0) return cmp;
        }
        Object lhsCustomerBenefits = getCustomerBenefits();
        Object rhsCustomerBenefits = other.getCustomerBenefits();
        if (lhsCustomerBenefits != rhsCustomerBenefits) {
            if (lhsCustomerBenefits == null) return -1;
            if (rhsCustomerBenefits == null) return 1;
            if (lhsCustomerBenefits instanceof Comparable) {
                int cmp = ((Comparable<Object>) lhsCustomerBenefits).compareTo(rhsCustomerBenefits);
                if (cmp != 0) return cmp;
            } else if (!lhsCustomerBenefits.equals(rhsCustomerBenefits)) {
                int lhsHashCode = lhsCustomerBenefits.hashCode();
                int rhsHashCode = rhsCustomerBenefits.hashCode();
                if (lhsHashCode < rhsHashCode) return -1;
                if (lhsHashCode > rhsHashCode) return 1;
            }
        }
        Object lhsTermsOfUse = getTermsOfUse();
        Object rhsTermsOfUse = other.getTermsOfUse();
        if (lhsTermsOfUse != rhsTermsOfUse) {
            if (lhsTermsOfUse == null) return -1;
            if (rhsTermsOfUse == null) return 1;
            // termsOfUse is a List, which also does not extend Comparable, so it gets the same
            // hash-code fallback as the maps.
            if (lhsTermsOfUse instanceof Comparable) {
                int cmp = ((Comparable<Object>) lhsTermsOfUse).compareTo(rhsTermsOfUse);
                if (cmp != 0) return cmp;
            } else if (!lhsTermsOfUse.equals(rhsTermsOfUse)) {
                int lhsHashCode = lhsTermsOfUse.hashCode();
                int rhsHashCode = rhsTermsOfUse.hashCode();
                if (lhsHashCode < rhsHashCode) return -1;
                if (lhsHashCode > rhsHashCode) return 1;
            }
        }
        Object lhsDebugInfo = getDebugInfo();
        Object rhsDebugInfo = other.getDebugInfo();
        if (lhsDebugInfo != rhsDebugInfo) {
            if (lhsDebugInfo == null) return -1;
            if (rhsDebugInfo == null) return 1;
            if (lhsDebugInfo instanceof Comparable) {
                int cmp = ((Comparable<Object>) lhsDebugInfo).compareTo(rhsDebugInfo);
                if (cmp != 0) return cmp;
            } else if (!lhsDebugInfo.equals(rhsDebugInfo)) {
                int lhsHashCode = lhsDebugInfo.hashCode();
                int rhsHashCode = rhsDebugInfo.hashCode();
                if (lhsHashCode < rhsHashCode) return -1;
                if (lhsHashCode > rhsHashCode) return 1;
            }
        }
        Comparable lhsAccountHistory = getAccountHistory();
        Comparable rhsAccountHistory = other.getAccountHistory();
        if (lhsAccountHistory != rhsAccountHistory) {
            if (lhsAccountHistory == null) return -1;
            if (rhsAccountHistory == null) return 1;
            int cmp = lhsAccountHistory.compareTo(rhsAccountHistory);
            if (cmp != 0) return cmp;
        }
        Comparable lhsAccountInfo = getAccountInfo();
        Comparable rhsAccountInfo = other.getAccountInfo();
        if (lhsAccountInfo != rhsAccountInfo) {
            if (lhsAccountInfo == null) return -1;
            if (rhsAccountInfo == null) return 1;
            int cmp = lhsAccountInfo.compareTo(rhsAccountInfo);
            if (cmp != 0) return cmp;
        }
        Comparable lhsAccountLocation = getAccountLocation();
        Comparable rhsAccountLocation = other.getAccountLocation();
        if (lhsAccountLocation != rhsAccountLocation) {
            if (lhsAccountLocation == null) return -1;
            if (rhsAccountLocation == null) return 1;
            int cmp = lhsAccountLocation.compareTo(rhsAccountLocation);
            if (cmp != 0) return cmp;
        }
        Object lhsPreferences = getPreferences();
        Object rhsPreferences = other.getPreferences();
        if (lhsPreferences != rhsPreferences) {
            if (lhsPreferences == null) return -1;
            if (rhsPreferences == null) return 1;
            if (lhsPreferences instanceof Comparable) {
                int cmp = ((Comparable<Object>) lhsPreferences).compareTo(rhsPreferences);
                if (cmp != 0) return cmp;
            } else if (!lhsPreferences.equals(rhsPreferences)) {
                int lhsHashCode = lhsPreferences.hashCode();
                int rhsHashCode = rhsPreferences.hashCode();
                if (lhsHashCode < rhsHashCode) return -1;
                if (lhsHashCode > rhsHashCode) return 1;
            }
        }
        // All eleven fields tied. Because of the hash-code fallback, 0 here does not imply that
        // equals returns true.
        return 0;
    }

    @Override
    @SuppressWarnings("checkstyle:all")
    public boolean equals(final Object other) {
        // instanceof admits subclasses and gives false for a null argument. Each field uses
        // null-safe equality, so two null fields match.
        return (other instanceof Account) ? (internalEqualityCheck(this.getStorageLocation(), ((Account)other).getStorageLocation()) && internalEqualityCheck(this.getAccountBenefits(), ((Account)other).getAccountBenefits()) && internalEqualityCheck(this.getPreferencesByNamespace(), ((Account)other).getPreferencesByNamespace()) && internalEqualityCheck(this.getAccountVerified(), ((Account)other).getAccountVerified()) && internalEqualityCheck(this.getCustomerBenefits(), ((Account)other).getCustomerBenefits()) && internalEqualityCheck(this.getTermsOfUse(), ((Account)other).getTermsOfUse()) && internalEqualityCheck(this.getDebugInfo(), ((Account)other).getDebugInfo()) && internalEqualityCheck(this.getAccountHistory(), ((Account)other).getAccountHistory()) && internalEqualityCheck(this.getAccountInfo(), ((Account)other).getAccountInfo()) && internalEqualityCheck(this.getAccountLocation(), ((Account)other).getAccountLocation()) && internalEqualityCheck(this.getPreferences(), ((Account)other).getPreferences())) : false;
    }

    /**
     * Get the benefits of the account, keyed by name.
     * 
     * @return Get the benefits of the account, keyed by name.
     */

    public Map<String, CustomerBenefit> getAccountBenefits() {
        return accountBenefits;
    }

    /**
     * Get the account history with migration events.
     * 
     * @return Get the account history with migration events.
     */

    public AccountHistory getAccountHistory() {
        return accountHistory;
    }

    /**
     * Get basic account information.
     * 
     * @return Get basic account information.
     */

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /**
     * Get the location of the account.
     * 
     * @return Get the location of the account.
     */

    public AccountLocation getAccountLocation() {
        return accountLocation;
    }

    /**
     * Get results of account verification check.
     * 
     * @return Get results of account verification check.
     */

    public AccountVerified getAccountVerified() {
        return accountVerified;
    }

    /**
     * Get the customer benefits of the account.
     * 
     * @return Get the customer benefits of the account.
     */

    public Map<String, String> getCustomerBenefits() {
        return customerBenefits;
    }

    /**
     * Get a key-value store of custom information to be used for debugging purposes.
     * 
     * @return Get a key-value store of custom information to be used for debugging purposes.
     */

    public Map<String, String> getDebugInfo() {
        return debugInfo;
    }

    /**
     * Get a map of preference-key value pairs specific to this account.
     * 
     * @return Get a map of preference-key value pairs specific to this account.
     */

    public Map<String, String> getPreferences() {
        return preferences;
    }

    /**
     * Get the preference-key value pairs of this account, grouped by namespace.
     * 
     * @return Get the preference-key value pairs of this account, grouped by namespace.
     */

    public Map<String, Map<String, String>> getPreferencesByNamespace() {
        return preferencesByNamespace;
    }

    /**
     * Get the storage location of the account.
     * 
     * @return Get the storage location of the account.
     */

    public StorageLocation getStorageLocation() {
        return storageLocation;
    }

    /**
     * Get the account's responses to terms of use prompts.
     * 
     * @return Get the account's responses to terms of use prompts.
     */

    public List<TermsOfUseAccepted> getTermsOfUse() {
        return termsOfUse;
    }

    @Override
    @SuppressWarnings("checkstyle:all")
    public int hashCode() {
        // Must hash the same fields that equals compares, or equal accounts could land in
        // different hash buckets. Map and List hash codes follow their contents, so changing a
        // stored collection later changes this value.
        return internalHashCodeCompute(classNameHashCode, this.getStorageLocation(), this.getAccountBenefits(), this.getPreferencesByNamespace(), this.getAccountVerified(), this.getCustomerBenefits(), this.getTermsOfUse(), this.getDebugInfo(), this.getAccountHistory(), this.getAccountInfo(), this.getAccountLocation(), this.getPreferences());
    }

    /**
     * Set the benefits of the account, keyed by name.
     * 
     * @param accountBenefits Set the benefits of the account, keyed by name.
     */

    public void setAccountBenefits(final Map<String, CustomerBenefit> accountBenefits) {
        // Stored as given, without a copy. The same holds for every setter below.
        this.accountBenefits = accountBenefits;
    }

    /**
     * Set the account history with migration events.
     * 
     * @param accountHistory Set the account history with migration events.
     */

    public void setAccountHistory(final AccountHistory accountHistory) {
        this.accountHistory = accountHistory;
    }

    /**
     * Set basic account information.
     * 
     * @param accountInfo Set basic account information.
     */

    public void setAccountInfo(final AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Set the location of the account.
     * 
     * @param accountLocation Set the location of the account.
     */

    public void setAccountLocation(final AccountLocation accountLocation) {
        this.accountLocation = accountLocation;
    }

    /**
     * Set results of account verification check.
     * 
     * @param accountVerified Set results of account verification check.
     */

    public void setAccountVerified(final AccountVerified accountVerified) {
        this.accountVerified = accountVerified;
    }

    /**
     * Set the customer benefits of the account.
     * 
     * @param customerBenefits Set the customer benefits of the account.
     */

    public void setCustomerBenefits(final Map<String, String> customerBenefits) {
        this.customerBenefits = customerBenefits;
    }

    /**
     * Set a key-value store of custom information to be used for debugging purposes.
     * 
     * @param debugInfo Set a key-value store of custom information to be used for debugging purposes.
     */

    public void setDebugInfo(final Map<String, String> debugInfo) {
        this.debugInfo = debugInfo;
    }

    /**
     * Set a map of preference-key value pairs specific to this account.
     * 
     * @param preferences Set a map of preference-key value pairs specific to this account.
     */

    public void setPreferences(final Map<String, String> preferences) {
        this.preferences = preferences;
    }

    /**
     * Set the preference-key value pairs of this account, grouped by namespace.
     * 
     * @param preferencesByNamespace Set the preference-key value pairs of this account, grouped by namespace.
     */

    public void setPreferencesByNamespace(final Map<String, Map<String, String>> preferencesByNamespace) {
        this.preferencesByNamespace = preferencesByNamespace;
    }

    /**
     * Set the storage location of the account.
     * 
     * @param storageLocation Set the storage location of the account.
     */

    public void setStorageLocation(final StorageLocation storageLocation) {
        this.storageLocation = storageLocation;
    }

    /**
     * Set the account's responses to terms of use prompts.
     * 
     * @param termsOfUse Set the account's responses to terms of use prompts.
     */

    public void setTermsOfUse(final List<TermsOfUseAccepted> termsOfUse) {
        this.termsOfUse = termsOfUse;
    }
}
