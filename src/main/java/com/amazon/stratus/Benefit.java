package com.amazon.stratus;

import java.util.Arrays;

public abstract class Benefit implements Comparable<Benefit> {

    /**
     * A hash code based on the class name.
     */
    private static final int classNameHashCode;
    static {
        classNameHashCode = internalHashCodeCompute(Benefit.class.getName());
    }
    
    private static int internalHashCodeCompute(final Object ... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Compare to another object.
     * <dl>
     * <dt>less than</dt>
     * <dd>
     * If the supplied object is greater than this object or if the supplied
     * object is of a type that has not yet been determined to be greater than
     * this object.
     * </dd>
     * <dt>equal</dt>
     * <dd>If the supplied object is equal to this object.</dd>
     * <dt>greater than</dt>
     * <dd>
     * If the supplied object is less than this object or if the supplied object
     * is of a type that has not yet been discovered to be less than this
     * object.
     * </dd>
     * </dl>
     * 
     * @param other
     *            object to compare with.
     * @return an integer indicating whether the other object is less than,
     *         equal to, or greater than this object.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final Benefit other) {
        // A null argument sorts after this object. Every non-null Benefit compares as 0, which
        // matches equals and hashCode because the class has no fields.
        if (other == null) return -1;
        return 0;
    }

    public boolean equals(final Object obj) {
        if ((obj instanceof Benefit) == false) return false;
        // Any two Benefit instances are equal, because there is no state to compare.
        return true;
    }

    public int hashCode() {
        // Every instance returns this one hash code, consistent with equals.
        return internalHashCodeCompute(classNameHashCode);
    }
}
