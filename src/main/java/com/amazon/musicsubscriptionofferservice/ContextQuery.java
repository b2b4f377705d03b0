package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

/**
 * A Query holding a single context string. Equality and ordering combine it with Query's own
 * state.
 */
public class ContextQuery
    extends Query
{
    /**
     * Hash code of the class name.
     */
    private final static int classNameHashCode = internalHashCodeCompute(ContextQuery.class.getName());
    /**
     * The context of the query
     * 
     */
    private String context;

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((null == lhs)?(null == rhs):lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Compares this object against the specified object.
     * @param o
     *    The object to compare against
     * @deprecated
     *    This ordering should not be relied upon.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated Query o) {
        if (o == null) {
            return -1;
        }
        if (o == this) {
            return 0;
        }
        // Any other kind of Query sorts before a ContextQuery.
        if (o instanceof ContextQuery == false) {
            return 1;
        }
        ContextQuery other = ((ContextQuery) o);
        Comparable lhsCast;
        Comparable rhsCast;
        lhsCast = getContext();
        rhsCast = other.getContext();
        // A null context sorts first. Equal contexts fall through to Query's own ordering.
        if (lhsCast!= rhsCast) {
            if (null == lhsCast) {
                return -1;
            }
            if (null == rhsCast) {
                return 1;
            }
            int comparisonValue = lhsCast.compareTo(rhsCast);
            if (comparisonValue!= 0) {
                return comparisonValue;
            }
        }
        return super.compareTo(o);
    }

    /**
     * Compares this object to another object for equality
     * @param o
     *    The object to compare against
     * @return
     *    True if o is a ContextQuery and contains equal values
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ContextQuery == false) {
            return false;
        }
        ContextQuery other = ((ContextQuery) o);
        // Both the Query part and the context must match.
        return (super.equals(o)&&internalEqualityCheck(getContext(), other.getContext()));
    }

    /**
     * The context of the query
     * 
     * @return
     *     The context
     */
    public String getContext() {
        return context;
    }

    /**
     * Returns a hash code for this object
     * @return
     *    The hash code
     */
    @Override
    public int hashCode() {
        // Combines Query's hash, the class-name hash and the context, matching what equals
        // compares.
        return internalHashCodeCompute(super.hashCode(), classNameHashCode, getContext());
    }

    /**
     * The context of the query
     * 
     * @param context
     *     The context
     */
    public void setContext(String context) {
        this.context = context;
    }
}
