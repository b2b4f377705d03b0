package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;

public class Suggestion
    implements Comparable<Suggestion>
{

    private String term;
    /**
     * Arrays.hashCode of a one-element array, so this is 31 plus the String hash of the class
     * name. It is mixed into every hashCode below.
     */
    private final static int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.Suggestion");

    /**
     * No args constructor for use in serialization
     * 
     */
    public Suggestion() {
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
    /**
     * Compares two Suggestion objects.
     * 
     * @param o
     *     Object to be checked for equality
     * @return
     *     returns true if all the fields of the two objects are equal.
     *     <p>
     *     Checks the fields for equality using
     *     <code> obj1==obj2 </code> or if they are not null
     *     <code> obj1.equals(obj2) </code>
     */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so null needs no separate check.
        if (!(o instanceof Suggestion)) {
            return false;
        }
        Suggestion rhsAsSuggestion = ((Suggestion) o);
        if (!internalEqualityCheck(getTerm(), rhsAsSuggestion.getTerm())) {
            return false;
        }
        return true;
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    /**
     * Computes the hash code from the class name and all the fields using
     * <code>Arrays.hashCode()</code>
     * @return
     *     Returns a hash code value for the object. This value is affected by the contents of the object.
     */
    @Override
    public int hashCode() {
        // With a null term this is (31 + classNameHashCode) * 31. Equal terms always give equal
        // hashes, which matches equals.
        return internalHashCodeCompute(classNameHashCode, getTerm());
    }


    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }


    /**
     * Compares Suggestion objects for ordering.
     * 
     * @param other
     *     object to be compared for determining order
     * @return
     *     a negative value, zero or a positive value as this object is less than,
     *     equal to or greater than the other. Fields are compared in order using
     *     <code>compareTo()</code>; null is deemed smaller than non-null fields.
     *     A null other is deemed greater than this object.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated Suggestion other) {
        if (other == null) {
            return (-(1));
        }
        if (other == this) {
            return 0;
        }
        int lastComp;
        {
            String lhsTerm = this.getTerm();
            String rhsTerm = other.getTerm();
            // The same reference, or both null, counts as equal. A null term sorts first, then
            // String order by character code, so "B" comes before "a".
            lastComp = ((lhsTerm == rhsTerm) ? 0 : ((lhsTerm == null) ? (-(1)) :((rhsTerm == null)? 1 : lhsTerm.compareTo(rhsTerm))));
            if (lastComp != 0) {
                return lastComp;
            }

        }
        return 0;
    }

}
