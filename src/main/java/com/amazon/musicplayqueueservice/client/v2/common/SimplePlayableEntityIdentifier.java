package com.amazon.musicplayqueueservice.client.v2.common;

import java.util.Arrays;

/**
 * Identifier made of two strings. Equality, hashing and ordering combine both strings with the
 * parent's state.
 */
public class SimplePlayableEntityIdentifier
    extends AbstractPlayableEntityIdentifier
{
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // Null-safe: two nulls are equal, but a null and a non-null are not.
        return lhs == rhs || ((lhs != null) && lhs.equals(rhs));
    }
    private static int internalHashCodeCompute(final Object... fields) {
        // Arrays.hashCode over a single value x gives 31 * 1 + x.hashCode(), so the class-name
        // constant is that string's hash plus 31.
        return Arrays.hashCode(fields);
    }

    private String identifier;

    private String identifierType;

    /**
     * Hash of the qualified class name, mixed into hashCode().
     */
    private static final int classNameHashCode = internalHashCodeCompute(
        "com.amazon.musicplayqueueservice.client.v2.common.SimplePlayableEntityIdentifier"
    );

    /**
     * Orders by identifier, then identifierType, with a null field sorting before a non-null one.
     * Ties fall back to the parent's ordering. A null argument yields -1, and any other identifier
     * class yields 1.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final AbstractIdentifier obj) {

        // Null is less than everything else
        if (obj == null) {
            return -1;
        }

        // Equals is 0
        if (obj == this) {
            return 0;
        }

        // instances of other classes come first
        if (!(obj instanceof SimplePlayableEntityIdentifier)) {
            return 1;
        }

        final SimplePlayableEntityIdentifier rhs = (SimplePlayableEntityIdentifier)obj;
        // Raw Comparable so the same variable can hold each field in turn; compareTo is then an
        // unchecked call.
        Comparable lhsField;
        String rhsField;

        // breaking this out because if needed I can add labels here
        ELVIS_BREAK: {
            lhsField = this.getIdentifier();
            rhsField = rhs.getIdentifier();

            // first dynamic cases
            if (lhsField == rhsField) {
                // The same reference, including both null, counts as a tie and moves on to the
                // next field.
                break ELVIS_BREAK; // Breaks out of the labeled block
            }

            // Null is the first thing
            if (lhsField == null) {
                return -1;
            }
            if (rhsField == null) {
                return 1;
            }

            // field is not null - compare it to rhs
            final int result = lhsField.compareTo(rhsField);
            if (result != 0) {
                // first differing value in the order - big deal
                return result;
            }
        }

        // breaking this out because if needed I can add labels here
        ELVIS_BREAK: {
            lhsField = this.getIdentifierType();
            rhsField = rhs.getIdentifierType();

            // first dynamic cases
            if (lhsField == rhsField) {
                break ELVIS_BREAK; // Breaks out of the labeled block
            }

            // Null is the first thing
            if (lhsField == null) {
                return -1;
            }
            if (rhsField == null) {
                return 1;
            }

            // field is not null - compare it to rhs
            final int result = lhsField.compareTo(rhsField);
            if (result != 0) {
                // first differing value in the order - big deal
                return result;
            }
        }


        //delegate to super for all of its stuff
        return super.compareTo(obj);
    }

    @Override
    public boolean equals(final Object object) {
        // Uses instanceof rather than a class comparison, so subclass instances can pass this
        // check. The parent's equals must also agree.
        if (!(object instanceof SimplePlayableEntityIdentifier)) {
            return false;
        }

        final SimplePlayableEntityIdentifier rhs = (SimplePlayableEntityIdentifier)object;
        return super.equals(object)
            && internalEqualityCheck(this.getIdentifier(), rhs.getIdentifier())
            && internalEqualityCheck(this.getIdentifierType(), rhs.getIdentifierType())
        ;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getIdentifierType() {
        return this.identifierType;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, so equal objects hash alike.
        return internalHashCodeCompute(
             super.hashCode()
            ,classNameHashCode

            // Add a hash code for each member
            ,this.getIdentifier()
            ,this.getIdentifierType()
        );
    }

    /**
     * Changing identifier or identifierType changes hashCode, so don't mutate an instance while it
     * sits in a hash-based collection.
     */
    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public void setIdentifierType(final String identifierType) {
        this.identifierType = identifierType;
    }
}
