/*
 * Value object holding two nullable strings, cop and lop, with equality, hashing and ordering all
 * defined over the same pair. Equal instances have equal cop and lop and therefore equal hashes,
 * so they behave consistently as map keys.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

public class CustomerPreferences
    implements Comparable<CustomerPreferences>
{

    /**
     * Constant mixed into every hash so the result depends on the class name as well as on the
     * field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicsubscriptionofferservice.CustomerPreferences");
    private String cop;
    private String lop;

    /**
     * Null-safe equality: two nulls are equal, while a null and a non-null value are not.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs != null)&&lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated CustomerPreferences other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        String lhscop = this.getCop();
        String rhscop = other.getCop();
        // When both are the same reference or both are null, the comparison is skipped and the
        // method falls through to lop.
        if (lhscop!= rhscop) {
            if (lhscop == null) {
                return -1;
            } else {
                if (rhscop == null) {
                    return 1;
                }
                int value = lhscop.compareTo(rhscop);
                if (value!= 0) {
                    return value;
                }
            }
        }
        String lhslop = this.getLop();
        String rhslop = other.getLop();
        if (lhslop!= rhslop) {
            if (lhslop == null) {
                return -1;
            } else {
                if (rhslop == null) {
                    return 1;
                }
                int value = lhslop.compareTo(rhslop);
                if (value!= 0) {
                    return value;
                }
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null, and it lets a subclass instance compare equal to this
        // class.
        if (!(other instanceof CustomerPreferences)) {
            return false;
        }
        CustomerPreferences that = ((CustomerPreferences)(other));
        return (internalEqualityCheck(this.getCop(), that.getCop())&&internalEqualityCheck(this.getLop(), that.getLop()));
    }

    public String getCop() {
        return this.cop;
    }

    public String getLop() {
        return this.lop;
    }

    @Override
    public int hashCode() {
        // The result is Arrays.hashCode over the class-name constant, cop and lop in that order; a
        // null field contributes 0.
        return internalHashCodeCompute(classNameHashCode, this.getCop(), this.getLop());
    }

    public void setCop(String cop) {
        this.cop = cop;
    }

    public void setLop(String lop) {
        this.lop = lop;
    }

}
