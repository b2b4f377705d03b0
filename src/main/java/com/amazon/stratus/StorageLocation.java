/*
 * Pairs two strings, a storage service and a storage realm, as a mutable value whose equality,
 * hashing and natural order are all driven by those fields in that sequence. Nothing validates the
 * strings, so either may be null, and the helpers treat null explicitly. Because the setters
 * change fields that hashCode reads, an instance should not be modified while it sits in a
 * hash-based collection.
 */
package com.amazon.stratus;

import java.util.Arrays;

public class StorageLocation
    implements Comparable<StorageLocation>
{

    /**
     * Equals 31 plus the hashCode of the class-name string, since Arrays.hashCode is applied to a
     * single element.
     */
    private static final int classNameHashCode = internalHashCodeCompute(
            "com.amazon.stratus.StorageLocation");
    private String storageService;
    private String storageRealm;

    /**
     * True for the same reference or both null; otherwise lhs.equals decides, so a null lhs with a
     * non-null rhs gives false.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return (((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs))));
    }

    private static int internalHashCodeCompute(Object... args) {
        return Arrays.hashCode(args);
    }

    /**
     * Compares value of fields with those of the given object following the order of declaration.
     * 
     */
    @Deprecated
    public int compareTo(@Deprecated
    StorageLocation o) {
        // A null argument returns -1, ranking it after this object; the same instance
        // short-circuits to 0.
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        {
            Comparable lhsAsComparable = getStorageService();
            String rhsAsComparable = o.getStorageService();
            // Service decides first: null versus "a" gives -1, "a" versus "b" gives String's -1,
            // and only equal services move on to the realm.
            if (lhsAsComparable!= rhsAsComparable) {
                if (lhsAsComparable == null) {
                    return -1;
                }
                if (rhsAsComparable == null) {
                    return 1;
                }
                int comparisonResult = lhsAsComparable.compareTo(rhsAsComparable);
                if (comparisonResult!= 0) {
                    return comparisonResult;
                }
            }
        }
        {
            Comparable lhsAsComparable = getStorageRealm();
            String rhsAsComparable = o.getStorageRealm();
            if (lhsAsComparable!= rhsAsComparable) {
                if (lhsAsComparable == null) {
                    return -1;
                }
                if (rhsAsComparable == null) {
                    return 1;
                }
                int comparisonResult = lhsAsComparable.compareTo(rhsAsComparable);
                if (comparisonResult!= 0) {
                    return comparisonResult;
                }
            }
        }
        // Both fields tie, which matches equals for the same pair of strings.
        return 0;
    }

    public boolean equals(Object rhs) {
        if (!(rhs instanceof StorageLocation)) {
            return false;
        }
        StorageLocation o = ((StorageLocation) rhs);
        return ((internalEqualityCheck(getStorageService(), o.getStorageService())&&internalEqualityCheck(getStorageRealm(), o.getStorageRealm())));
    }

    public String getStorageRealm() {
        return storageRealm;
    }

    public String getStorageService() {
        return storageService;
    }

    public int hashCode() {
        // With both fields null this is 961 times (31 plus classNameHashCode), wrapping on
        // overflow, because Arrays.hashCode adds 0 for each null.
        return internalHashCodeCompute(classNameHashCode, getStorageService(), getStorageRealm());
    }

    public void setStorageRealm(String storageRealm) {
        this.storageRealm = storageRealm;
    }

    public void setStorageService(String storageService) {
        this.storageService = storageService;
    }

}
