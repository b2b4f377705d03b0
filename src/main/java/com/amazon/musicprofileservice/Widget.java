/*
 * Holds a name and a status as a mutable bean and gives it value equality, a matching hash and an
 * ordering, all over those two fields. compareTo sorts by name first and status second, and places
 * a null field ahead of a non-null one.
 */
package com.amazon.musicprofileservice;

import java.util.Arrays;

/**
 * POJO class for Widget
 */
public class Widget implements Comparable<Widget> { 

    private String name;

    private String status;

    
    public String getName() {
 
        return name;
    }

    
    public String getStatus() {
 
        return status;
    }

    
    public void setName(String name) {
 
        this.name = name;
    }

    
    public void setStatus(String status) {
 
        this.status = status;
    }

    
    //equals method

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // Two nulls, or the same reference, are equal. lhs.equals runs only when lhs is non-null,
        // so a null on one side alone yields false.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof Widget)) {
            return false;
        }

        Widget o = (Widget) other;

        // Both name and status must match. A null argument already failed the instanceof check
        // above.
        return  internalEqualityCheck(this.getName(), o.getName()) && 
            internalEqualityCheck(this.getStatus(), o.getStatus());
    }

    
    //hashcode method
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicprofileservice.Widget");
    private static int internalHashCodeCompute(final Object... fields) {
        return Arrays.hashCode(fields);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the class-name term, then name, then status, with a null field
        // adding 0 at its step, so equal widgets hash alike.
        return internalHashCodeCompute(
            classNameHashCode,
            this.getName(), this.getStatus()
        );
    }

    //compareTo method
    @Override
    @Deprecated
    public int compareTo(@Deprecated final Widget other) {

        // A null argument ranks after this widget.
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        int compareTo;
        {
            final String one = this.getName();
            final String two = other.getName();

            // A name null on one side decides the order, with null first. Otherwise the names are
            // compared as strings, so "a" against "b" returns a negative value.
            if (one != two) {
                if (one == null) {
                    return -1;
                } else if (two == null) {
                    return 1;
                }

                compareTo = one.compareTo(two);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
        }
        {
            // Status is read only when the names tie, so two widgets named "x" with statuses null
            // and "ON" compare as -1.
            final String one = this.getStatus();
            final String two = other.getStatus();

            if (one != two) {
                if (one == null) {
                    return -1;
                } else if (two == null) {
                    return 1;
                }

                compareTo = one.compareTo(two);
                if (compareTo != 0) {
                    return compareTo;
                }
            }
        }

        // The method reaches this only when both name and status tie.
        return 0;
    }

}
