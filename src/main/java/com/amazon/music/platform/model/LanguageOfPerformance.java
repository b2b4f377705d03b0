package com.amazon.music.platform.model;

import java.util.Arrays;

/**
 * <h1>Summary</h1><br>
 * Represents attributes related to language of performance for a song(Track).<br>
 */
public class LanguageOfPerformance implements Comparable<LanguageOfPerformance> {
    /**
     * The class name should be hashed and included in every generated hashcode as a salt to
     * head off differently shaped classes with identical field values, and subclasses overriding
     * fields but not contributing a different hashcode.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.music.platform.model.LanguageOfPerformance");

    /**
     * Language of the performance of the track
     */
    private String languageOfPerformance;

    /**
     * Null-safe equality: two nulls are equal, and null never equals a non-null value.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /**
     * Arrays.hashCode over the varargs array, so argument order matters.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * <p>
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is an <code>Object</code> that is semantically equal to this object.
     * </p>
     * <p>
     * Two LanguageOfPerformances are semantically equal if they contain the same data in all their fields.
     * </p>
     *
     * @param   obj
     *          the object to compare this object to
     * @return  <code>true</code> if the given object represents an <code>LanguageOfPerformance</code> equivalent to this object,
     *          <code>false</code> otherwise
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, and it accepts subclass instances.
        if (!(obj instanceof LanguageOfPerformance)) {
            return false;
        }

        LanguageOfPerformance other = (LanguageOfPerformance) obj;
        // The single field decides equality, including both being null.
        return internalEqualityCheck(this.getLanguageOfPerformance(), other.getLanguageOfPerformance());
    }

    /**
     * @return the languageOfPerformance
     */
    public String getLanguageOfPerformance() {
        return this.languageOfPerformance;
    }

    /**
     * <p>
     * Computes a hash code for this object from the class name and all fields.
     * </p>
     */
    @Override
    public int hashCode() {
        // Salted with the class-name hash so another class holding the same string hashes
        // differently. With a null language the result is (31 + classNameHashCode) * 31.
        return internalHashCodeCompute(classNameHashCode, this.getLanguageOfPerformance());
    }

    /**
     * @param languageOfPerformance the languageOfPerformance to set
     */
    public void setLanguageOfPerformance(String languageOfPerformance) {
        this.languageOfPerformance = languageOfPerformance;
    }

    /**
    * Compares this object to the specified one for the purpose of sorting.
    *
    * @param    obj
    *           the object to compare against
    *
    * @return   a negative number, 0, or a positive number as this object is less than, equal to, or greater than
    *           the specified object
    */
    @Deprecated
    @Override
    public int compareTo(@Deprecated LanguageOfPerformance obj) {
        // A null argument does not throw; this object sorts before it.
        if ( obj == null ) {
            return -1;
        }

        if ( obj == this ) {
            return 0;
        }

        // languageOfPerformance comparison check
        Comparable myLanguageOfPerformance = this.getLanguageOfPerformance();
        Comparable yourLanguageOfPerformance = obj.getLanguageOfPerformance();

        // The same reference, including both null, is a tie. Otherwise a null language sorts
        // before any non-null one.
        if ( myLanguageOfPerformance != yourLanguageOfPerformance ) {
            if ( myLanguageOfPerformance == null ) {
                return -1;
            }
            if ( yourLanguageOfPerformance == null ) {
                return 1;
            }

            // String order is case-sensitive by UTF-16 code unit, so "Zulu" sorts before
            // "english".
            int languageOfPerformanceCompare = myLanguageOfPerformance.compareTo(yourLanguageOfPerformance);
            if ( languageOfPerformanceCompare != 0 ) {
                return languageOfPerformanceCompare;
            }
        }

        // With one field, 0 here matches equals: both values are equal or both are null.
        return 0;
    }
}
