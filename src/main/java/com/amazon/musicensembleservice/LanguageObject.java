/*
 * Holds two optional strings, a language name and a languages-of-performance filter, with value
 * semantics. equals and hashCode cover both fields. compareTo orders first by
 * languagesOfPerformanceFilter and then by languageName. The setters change the instance in place,
 * so an instance must not change while it sits in a hash-based or sorted collection.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;

public class LanguageObject implements Comparable<LanguageObject>
{
    /**
     * True for the same reference, including two nulls, or when a non-null lhs equals rhs.
     */
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs)
    {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Arrays.hashCode folds the values in order, starting from 1 and multiplying by 31 at each
     * step.
     */
    private static int internalHashCodeCompute(final Object... objs)
    {
        return Arrays.hashCode(objs);
    }

    /**
     * Hash of the type's name, equal to 31 plus the string's hash. It is mixed into every instance
     * hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.LanguageObject");

    private String languageName;

    private String languagesOfPerformanceFilter;

    @Override
    @Deprecated
    public int compareTo(@Deprecated final LanguageObject other) {
        // A null argument returns -1 rather than throwing.
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }
        final Comparable languagesOfPerformanceFilter_i = this.getLanguagesOfPerformanceFilter();
        final String languagesOfPerformanceFilter_j = other.getLanguagesOfPerformanceFilter();
        // Identical values, including both null, move on to languageName. Otherwise null sorts
        // first; for example, a null filter against "x" returns -1.
        if (languagesOfPerformanceFilter_i != languagesOfPerformanceFilter_j) {
            if (languagesOfPerformanceFilter_i == null) {
                return -1;
            } else if (languagesOfPerformanceFilter_j == null) {
                return 1;
            }
            final int languagesOfPerformanceFilterCmp = languagesOfPerformanceFilter_i.compareTo(languagesOfPerformanceFilter_j);
            if (languagesOfPerformanceFilterCmp != 0) {
                return languagesOfPerformanceFilterCmp;
            }
        }

        final Comparable languageName_i = this.getLanguageName();
        final String languageName_j = other.getLanguageName();
        if (languageName_i != languageName_j) {
            if (languageName_i == null) {
                return -1;
            } else if (languageName_j == null) {
                return 1;
            }
            final int languageNameCmp = languageName_i.compareTo(languageName_j);
            if (languageNameCmp != 0) {
                return languageNameCmp;
            }
        }

        // Both fields match, so the objects rank equal.
        return 0;
    }

    @Override
    public boolean equals(final Object obj)
    {
        // Also rejects null, because instanceof is false for null.
        if (!(obj instanceof LanguageObject))
        {
            return false;
        }

        final LanguageObject other = ((LanguageObject) obj);
        return 
                internalEqualityCheck(this.getLanguagesOfPerformanceFilter(), other.getLanguagesOfPerformanceFilter())
                && internalEqualityCheck(this.getLanguageName(), other.getLanguageName()) && true;
    }

    public String getLanguageName()
    {
        return this.languageName;
    }

    public String getLanguagesOfPerformanceFilter()
    {
        return this.languagesOfPerformanceFilter;
    }

    @Override
    public int hashCode()
    {
        // Covers the same two fields as equals, so equal objects hash alike.
        return internalHashCodeCompute(classNameHashCode, getLanguagesOfPerformanceFilter(), getLanguageName());
    }

    public void setLanguageName(final String languageName)
    {
        this.languageName = languageName;
    }

    public void setLanguagesOfPerformanceFilter(final String languagesOfPerformanceFilter)
    {
        this.languagesOfPerformanceFilter = languagesOfPerformanceFilter;
    }
}
