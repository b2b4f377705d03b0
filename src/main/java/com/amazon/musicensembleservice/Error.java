/*
 * Value object for an error, with an id and a message that are both nullable strings. equals,
 * hashCode and compareTo depend on exactly these two fields. compareTo sorts by id and then by
 * message, placing null before any value.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;

public class Error implements Comparable<Error> {

    /**
     * Class-name hash mixed into hashCode, so an Error and another class with the same two string
     * values get different hashes; it equals 31 plus the name's hashCode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.Error");

    /**
     * Two nulls count as equal; otherwise the left value's equals decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    private static int internalHashCodeCompute(Object ... hashCodeElements) {
        return Arrays.hashCode(hashCodeElements);
    }

    /**
     * Returns -1 for a null argument. Example: id "E1" against "E2" returns the negative String
     * comparison of the ids and never looks at the messages.
     */
    @Deprecated
    public int compareTo(@Deprecated Error pojo) {

        if (pojo == null) {
            return -1;
        }

        if (pojo == this) {
            // Same instance, they have to be equal
            return 0;
        }

        {
            Comparable lhsValue = this.getId();
            Comparable rhsValue = pojo.getId();
            // A different reference with both sides non-null falls through to compareTo; identical
            // or both-null values count as a tie and move on to the next field.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }

                int localCompareResult = lhsValue.compareTo(rhsValue);
                if (localCompareResult != 0) {
                    return localCompareResult;
                }
            }
        }

        {
            Comparable lhsValue = this.getMessage();
            Comparable rhsValue = pojo.getMessage();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                }
                if (rhsValue == null) {
                    return 1;
                }

                int localCompareResult = lhsValue.compareTo(rhsValue);
                if (localCompareResult != 0) {
                    return localCompareResult;
                }
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object rhsObject) {
        // instanceof also handles null and non-Error arguments by returning false.
        if (!(rhsObject instanceof Error)) {
            return false;
        }
        Error other = (Error) rhsObject;

        return
                internalEqualityCheck(this.getId(), other.getId())
                        && internalEqualityCheck(this.getMessage(), other.getMessage())
                ;
    }

    /**
     * Error id
     */
    private String id;

    /**
     * Message saying what happened
     */
    private String message;

    /**
     * @return Error id
     */
    public String getId() {
        return id;
    }

    /**
     * @return Message saying what happened
     */
    public String getMessage() {
        return message;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals checks, with nulls counting as 0, which keeps
        // hashCode consistent with equals.
        return internalHashCodeCompute(
                classNameHashCode, getId(), getMessage());
    }

    /**
     * @param id Error id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param message Message saying what happened
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
