/*
 * Holds an account's list of migration events and gives it value semantics: equals and hashCode
 * both use the list, and compareTo orders instances by it, with null lists first.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.List;

public class AccountHistory implements Comparable<AccountHistory> {

    /**
     * Mixed into hashCode so the result differs from hashing the list on its own.
     */
    private static final int classNameHashCode = internalHashCodeCompute( "com.amazon.stratus.AccountHistory" );


    private List<MigrationEvent> migrationHistory;

    /**
     * Treats two nulls as equal and never calls equals on a null left side.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(final Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    @Deprecated
    @SuppressWarnings( "checkstyle:RedundantModifier" )
    public int compareTo(@Deprecated final AccountHistory other) {
        // A null argument sorts after this instance rather than throwing.
        if (other == null) return -1;
        if (other == this) return 0;
        Object lhsMigrationHistory = getMigrationHistory();
        Object rhsMigrationHistory = other.getMigrationHistory();
        if (lhsMigrationHistory != rhsMigrationHistory) {
            if (lhsMigrationHistory == null) return -1;
            if (rhsMigrationHistory == null) return 1;
            // Standard List implementations such as ArrayList do not implement Comparable, so
            // lists usually fall through to equals and then to a hash code comparison.
            if (lhsMigrationHistory instanceof Comparable) {
                int cmp = ((Comparable<Object>) lhsMigrationHistory).compareTo(rhsMigrationHistory);
                if (cmp != 0) return cmp;
            } else if (!lhsMigrationHistory.equals(rhsMigrationHistory)) {
                int lhsHashCode = lhsMigrationHistory.hashCode();
                int rhsHashCode = rhsMigrationHistory.hashCode();
                if (lhsHashCode < rhsHashCode) return -1;
                // Lists that are unequal but share a hash code pass both checks, and the method
                // then returns 0.
                if (lhsHashCode > rhsHashCode) return 1;
            }
        }
        return 0;
    }

    @Override
    @SuppressWarnings("checkstyle:all")
    public boolean equals(final Object other) {
        return (other instanceof AccountHistory) ? internalEqualityCheck(this.getMigrationHistory(), ((AccountHistory)other).getMigrationHistory()) : false;
    }

    /**
     * Get the list of migration events of the account.
     * 
     * @return Get the list of migration events of the account.
     */

    public List<MigrationEvent> getMigrationHistory() {
        return migrationHistory;
    }

    @Override
    @SuppressWarnings("checkstyle:all")
    public int hashCode() {
        // Arrays.hashCode starts at 1 and folds each element as 31 * result + its hash, so with a
        // null list and class hash h the result is (31 + h) * 31, which is 961 + 31h.
        return internalHashCodeCompute(classNameHashCode, this.getMigrationHistory());
    }

    /**
     * Set the list of migration events of the account.
     * 
     * @param migrationHistory Set the list of migration events of the account.
     */

    public void setMigrationHistory(final List<MigrationEvent> migrationHistory) {
        this.migrationHistory = migrationHistory;
    }
}
