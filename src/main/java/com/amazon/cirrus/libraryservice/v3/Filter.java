/*
 * Holds one filter as three strings, an attribute name, a comparison type and an attribute value,
 * and defines ordering, equality and hashing over them. compareTo, equals and hashCode all use the
 * same three fields. compareTo checks them in the order name, comparison type, value, which is
 * also the order FilterSerializer writes them. Every field may be null, and each method handles
 * null explicitly.
 */
package com.amazon.cirrus.libraryservice.v3;

import java.util.Arrays;

public class Filter implements Comparable<Filter> {

    /**
     * Computed once when the class is initialized and mixed into every hash, so a Filter's hash
     * differs from a plain Arrays.hashCode of its three strings.
     */
    private static final int classNameHashCode = internalHashCodeCompute(Filter.class.getCanonicalName());
    private String attributeName;
    private String attributeValue;
    private String comparisonType;

    /**
     * Null-safe equality: two nulls are equal, and a null is never equal to a non-null.
     */
    private static boolean internalEqualityCheck(Object left, Object right) {
        return (left == right) || ((left != null) && left.equals(right));
    }

    /**
     * Varargs wrapper over Arrays.hashCode, so the result depends on the order of the arguments.
     */
    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated Filter other) {
        // A null argument returns -1 instead of throwing, so this object sorts before null.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final Comparable thisAttributeName = (this.getAttributeName());
        final String otherAttributeName = other.getAttributeName();
        // The reference check skips identical references, including two nulls, and moves on to the
        // next field. Otherwise a null on this side sorts first, and two equal but distinct
        // strings compare to 0 and fall through.
        if (thisAttributeName != otherAttributeName) {
            if (thisAttributeName == null) {
                return -1;
            }
            if (otherAttributeName == null) {
                return 1;
            }
            int stringCompare = thisAttributeName.compareTo(otherAttributeName);
            if (stringCompare != 0) {
                return stringCompare;
            }
        }
        final Comparable thisComparisonType = (this.getComparisonType());
        final String otherComparisonType = other.getComparisonType();
        // Only a tie on attribute name reaches this step, so comparison type breaks ties between
        // filters on the same attribute.
        if (thisComparisonType != otherComparisonType) {
            if (thisComparisonType == null) {
                return -1;
            }
            if (otherComparisonType == null) {
                return 1;
            }
            int stringCompare = thisComparisonType.compareTo(otherComparisonType);
            if (stringCompare != 0) {
                return stringCompare;
            }
        }
        // Last tie-breaker. For filters ("a", "t", null) and ("a", "t", "x"), the first two steps
        // tie and this null value makes the result -1.
        final Comparable thisAttributeValue = (this.getAttributeValue());
        final String otherAttributeValue = other.getAttributeValue();
        if (thisAttributeValue != otherAttributeValue) {
            if (thisAttributeValue == null) {
                return -1;
            }
            if (otherAttributeValue == null) {
                return 1;
            }
            int stringCompare = thisAttributeValue.compareTo(otherAttributeValue);
            if (stringCompare != 0) {
                return stringCompare;
            }
        }
        // Reached only when all three fields compare equal, which for String values agrees with
        // equals.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) is false, and a subclass instance with the
        // same three fields is equal to a Filter.
        if (!(obj instanceof Filter)) {
            return false;
        }
        final Filter typedObj = ((Filter) obj);
        return ((internalEqualityCheck(this.getAttributeName(), typedObj.getAttributeName()) && internalEqualityCheck(this.getComparisonType(),
                                                                                                                      typedObj.getComparisonType()))
                && internalEqualityCheck(this.getAttributeValue(),
                                         typedObj.getAttributeValue()));
    }

    public String getAttributeName() {
        return this.attributeName;
    }

    public String getAttributeValue() {
        return this.attributeValue;
    }

    public String getComparisonType() {
        return this.comparisonType;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal filters get the same hash.
        return internalHashCodeCompute(classNameHashCode, this.getAttributeName(), this.getComparisonType(),
                this.getAttributeValue());
    }
}
