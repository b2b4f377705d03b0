/*
 * Request for an artist's detail catalog. It adds to RequestIdentity an asin, a lang string,
 * options and performance-language lists, parental controls and a stub flag, and the matching
 * serializer reads these through the getters. equals, hashCode and compareTo cover the same six
 * fields and then include RequestIdentity's results, so the inherited fields also take part.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;
import java.util.List;

/**
 * Request for an artist's detail catalog.
 */

public class ArtistDetailCatalogRequest
    extends RequestIdentity
{

    /**
     * Mixed into hashCode next to the superclass hash, so the result depends on this type as well
     * as the field values.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.ArtistDetailCatalogRequest");
    /**
     * List of preferred languages of performance.
     */
    private List<String> languagesOfPerformance;
    private String asin;
    private List<String> options;
    private String lang;
    private AllowedParentalControls allowedParentalControls;
    private Boolean stub;

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return ((lhs == rhs)||((lhs!= null)&&lhs.equals(rhs)));
    }

    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Orders by stub, then languagesOfPerformance, lang, options, allowedParentalControls and
     * asin. It returns at the first field that decides and falls back to RequestIdentity's order
     * only when none does.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated()
    RequestIdentity other) {
        // A null argument sorts after this request. Any RequestIdentity of another type sorts
        // before it, because the check below returns 1.
        if (other == null) {
            return (-1);
        }
        if (other == this) {
            return 0;
        }
        if (!(other instanceof ArtistDetailCatalogRequest)) {
            return 1;
        }
        ArtistDetailCatalogRequest typedOther = ((ArtistDetailCatalogRequest) other);
        Comparable lhsisStub = this.isStub();
        Comparable rhsisStub = typedOther.isStub();
        // For each field, nulls sort before values; when both are set, natural order applies, so a
        // false stub sorts before a true one.
        if (lhsisStub!= rhsisStub) {
            if (lhsisStub == null) {
                return (-1);
            }
            if (rhsisStub == null) {
                return 1;
            }
            int comparison = lhsisStub.compareTo(rhsisStub);
            if (comparison!= 0) {
                return (comparison);
            }
        }
        List lhsgetLanguagesOfPerformance = this.getLanguagesOfPerformance();
        List rhsgetLanguagesOfPerformance = typedOther.getLanguagesOfPerformance();
        if (lhsgetLanguagesOfPerformance!= rhsgetLanguagesOfPerformance) {
            if (lhsgetLanguagesOfPerformance == null) {
                return (-1);
            }
            if (rhsgetLanguagesOfPerformance == null) {
                return 1;
            }
            // A list is compared with compareTo only if its class implements Comparable; otherwise
            // unequal lists are ordered by hashCode.
            if (lhsgetLanguagesOfPerformance instanceof Comparable) {
                int comparison = ((Comparable) lhsgetLanguagesOfPerformance).compareTo(rhsgetLanguagesOfPerformance);
                if (comparison!= 0) {
                    return (comparison);
                }
            } else {
                // Two unequal lists with equal hash codes give no decision here, and the
                // comparison moves on to lang.
                if (!lhsgetLanguagesOfPerformance.equals(rhsgetLanguagesOfPerformance)) {
                    int lhsCode = lhsgetLanguagesOfPerformance.hashCode();
                    int rhsCode = rhsgetLanguagesOfPerformance.hashCode();
                    if (lhsCode < rhsCode) {
                        return (-1);
                    }
                    if (lhsCode> rhsCode) {
                        return 1;
                    }
                }
            }
        }
        Comparable lhsgetLang = this.getLang();
        Comparable rhsgetLang = typedOther.getLang();
        if (lhsgetLang!= rhsgetLang) {
            if (lhsgetLang == null) {
                return (-1);
            }
            if (rhsgetLang == null) {
                return 1;
            }
            int comparison = lhsgetLang.compareTo(rhsgetLang);
            if (comparison!= 0) {
                return (comparison);
            }
        }
        // Uses the same list rule. For example, under a non-Comparable list type, ["a"] against
        // ["b"] compares hash codes 31+97=128 and 31+98=129, so ["a"] sorts first.
        List lhsgetOptions = this.getOptions();
        List rhsgetOptions = typedOther.getOptions();
        if (lhsgetOptions!= rhsgetOptions) {
            if (lhsgetOptions == null) {
                return (-1);
            }
            if (rhsgetOptions == null) {
                return 1;
            }
            if (lhsgetOptions instanceof Comparable) {
                int comparison = ((Comparable) lhsgetOptions).compareTo(rhsgetOptions);
                if (comparison!= 0) {
                    return (comparison);
                }
            } else {
                if (!lhsgetOptions.equals(rhsgetOptions)) {
                    int lhsCode = lhsgetOptions.hashCode();
                    int rhsCode = rhsgetOptions.hashCode();
                    if (lhsCode < rhsCode) {
                        return (-1);
                    }
                    if (lhsCode> rhsCode) {
                        return 1;
                    }
                }
            }
        }
        // Delegates to AllowedParentalControls.compareTo, which orders null, false, true on its
        // single flag.
        Comparable lhsgetAllowedParentalControls = this.getAllowedParentalControls();
        Comparable rhsgetAllowedParentalControls = typedOther.getAllowedParentalControls();
        if (lhsgetAllowedParentalControls!= rhsgetAllowedParentalControls) {
            if (lhsgetAllowedParentalControls == null) {
                return (-1);
            }
            if (rhsgetAllowedParentalControls == null) {
                return 1;
            }
            int comparison = lhsgetAllowedParentalControls.compareTo(rhsgetAllowedParentalControls);
            if (comparison!= 0) {
                return (comparison);
            }
        }
        Comparable lhsgetAsin = this.getAsin();
        Comparable rhsgetAsin = typedOther.getAsin();
        if (lhsgetAsin!= rhsgetAsin) {
            if (lhsgetAsin == null) {
                return (-1);
            }
            if (rhsgetAsin == null) {
                return 1;
            }
            int comparison = lhsgetAsin.compareTo(rhsgetAsin);
            if (comparison!= 0) {
                return (comparison);
            }
        }
        // Reached only when none of the six fields decides; the inherited fields then settle the
        // order.
        return super.compareTo(other);
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs instanceof ArtistDetailCatalogRequest) {
            ArtistDetailCatalogRequest other = ((ArtistDetailCatalogRequest) rhs);
            // Requires RequestIdentity equality plus null-tolerant equality on all six fields,
            // covering the same fields that hashCode mixes in.
            return (super.equals(rhs)&&(internalEqualityCheck(this.isStub(), other.isStub())&&(internalEqualityCheck(this.getLanguagesOfPerformance(), other.getLanguagesOfPerformance())&&(internalEqualityCheck(this.getLang(), other.getLang())&&(internalEqualityCheck(this.getOptions(), other.getOptions())&&(internalEqualityCheck(this.getAllowedParentalControls(), other.getAllowedParentalControls())&&internalEqualityCheck(this.getAsin(), other.getAsin())))))));
        } else {
            return false;
        }
    }

    public AllowedParentalControls getAllowedParentalControls() {
        return allowedParentalControls;
    }

    public String getAsin() {
        return asin;
    }

    public String getLang() {
        return lang;
    }

    public List<String> getLanguagesOfPerformance() {
        return languagesOfPerformance;
    }

    public List<String> getOptions() {
        return options;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds in the superclass hash, the class-name hash and each field in
        // order; null fields contribute 0, and lists contribute their element-based hash.
        Object[] hashCodeParts = new Object[] {
            super.hashCode(), classNameHashCode, this.isStub(), this.getLanguagesOfPerformance(), this.getLang(), this.getOptions(), this.getAllowedParentalControls(), this.getAsin()
        }
        ;
        return internalHashCodeCompute(hashCodeParts);
    }

    public Boolean isStub() {
        return stub;
    }

}
