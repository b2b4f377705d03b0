/*
 * Holds four optional request settings, three nullable Boolean flags and a list of alternate
 * devices, and gives them value semantics. equals and hashCode both read the same four fields
 * through their getters, so equal configs also hash alike. compareTo orders by the same fields in
 * a fixed sequence. Setters store whatever they are given, including null, and nothing validates
 * the values.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;
import java.util.List;

public class RequestConfig implements Comparable<com.amazon.musicsubscriptionofferservice.RequestConfig> {
    /**
     * Seed mixed into every hash so that it depends on the class name as well as the fields. For
     * this one-element array, Arrays.hashCode gives 31 plus the name's String hash.
     */
    private static final int classNameHashCode;
    private List<com.amazon.musicsubscriptionofferservice.AlternateDevice> alternateDevices;
    private Boolean includeBuyability;
    private Boolean includeIneligibleOffers;
    private Boolean includeOfferMetadata;

    static {
        classNameHashCode = internalHashCodeCompute("com.amazon.musicsubscriptionofferservice.RequestConfig");
    }

    /**
     * Returns true when both arguments are the same reference or both are null. A null first
     * argument against a non-null second gives false; otherwise the first argument's equals
     * decides.
     */
    private static boolean internalEqualityCheck(Object first, Object second) {
        if (first == second) {
            return true;
        }
        return first != null && first.equals(second);
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * Orders by includeBuyability, then alternateDevices, then includeOfferMetadata, then
     * includeIneligibleOffers, and returns at the first field that differs. Within a field, null
     * sorts before any value, and a null argument makes this config sort first (-1). Example:
     * false buyability here against true there gives Boolean.FALSE.compareTo(TRUE), which is -1.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated com.amazon.musicsubscriptionofferservice.RequestConfig requestconfig) {
        if (requestconfig == null) {
            return -1;
        } else if (requestconfig == this) {
            return 0;
        } else {
            Object buyability = isIncludeBuyability();
            Boolean otherBuyability = requestconfig.isIncludeBuyability();
            int result;
            // The reference test is only a shortcut. Two distinct Boolean objects with the same
            // value still reach compareTo, which returns 0, so comparison moves on to the next
            // field.
            if (buyability != otherBuyability) {
                if (buyability == null) {
                    return -1;
                }
                if (otherBuyability == null) {
                    return 1;
                }
                result = ((Comparable) buyability).compareTo(otherBuyability);
                if (result != 0) {
                    return result;
                }
            }
            List<com.amazon.musicsubscriptionofferservice.AlternateDevice> devices = getAlternateDevices();
            List<com.amazon.musicsubscriptionofferservice.AlternateDevice> otherDevices = requestconfig.getAlternateDevices();
            if (devices != otherDevices) {
                if (devices == null) {
                    return -1;
                }
                if (otherDevices == null) {
                    return 1;
                }
                // Uses the list's own ordering if it has one. Otherwise unequal lists are ordered
                // by hash code. Unequal lists whose hash codes happen to match give no decision
                // here, and comparison continues with the next field.
                if (devices instanceof Comparable) {
                    result = ((Comparable) devices).compareTo(otherDevices);
                    if (result != 0) {
                        return result;
                    }
                } else if (!devices.equals(otherDevices)) {
                    // Lists are not comparable; fall back to ordering by hash code
                    result = devices.hashCode();
                    int otherHashCode = otherDevices.hashCode();
                    if (result < otherHashCode) {
                        return -1;
                    }
                    if (result > otherHashCode) {
                        return 1;
                    }
                }
            }
            Object offerMetadata = isIncludeOfferMetadata();
            Boolean otherOfferMetadata = requestconfig.isIncludeOfferMetadata();
            if (offerMetadata != otherOfferMetadata) {
                if (offerMetadata == null) {
                    return -1;
                }
                if (otherOfferMetadata == null) {
                    return 1;
                }
                result = ((Comparable) offerMetadata).compareTo(otherOfferMetadata);
                if (result != 0) {
                    return result;
                }
            }
            Object ineligibleOffers = isIncludeIneligibleOffers();
            Boolean otherIneligibleOffers = requestconfig.isIncludeIneligibleOffers();
            if (ineligibleOffers != otherIneligibleOffers) {
                if (ineligibleOffers == null) {
                    return -1;
                }
                if (otherIneligibleOffers == null) {
                    return 1;
                }
                result = ((Comparable) ineligibleOffers).compareTo(otherIneligibleOffers);
                if (result != 0) {
                    return result;
                }
            }
            // Reached only when all four fields match or tie, for example two configs with every
            // field null.
            return 0;
        }
    }

    @Override
    public boolean equals(Object other) {
        boolean isRequestConfig = other instanceof com.amazon.musicsubscriptionofferservice.RequestConfig;
        boolean equal = false;
        if (!isRequestConfig) {
            return false;
        } else {
            com.amazon.musicsubscriptionofferservice.RequestConfig requestconfig = (com.amazon.musicsubscriptionofferservice.RequestConfig) other;
            // Stops at the first field pair that differs. The device list is compared with
            // List.equals, so element order and element equality both matter.
            equal = internalEqualityCheck(isIncludeBuyability(), requestconfig.isIncludeBuyability()) && internalEqualityCheck(getAlternateDevices(), requestconfig.getAlternateDevices()) && internalEqualityCheck(isIncludeOfferMetadata(), requestconfig.isIncludeOfferMetadata()) && internalEqualityCheck(isIncludeIneligibleOffers(), requestconfig.isIncludeIneligibleOffers());
        }
        return equal;
    }

    public List<com.amazon.musicsubscriptionofferservice.AlternateDevice> getAlternateDevices() {
        return alternateDevices;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, plus the class seed, so equal configs always hash
        // alike. Changing a field, or mutating the stored list, after the config is placed in a
        // hash-based collection changes its hash.
        return internalHashCodeCompute(classNameHashCode, isIncludeBuyability(), getAlternateDevices(), isIncludeOfferMetadata(), isIncludeIneligibleOffers());
    }

    public Boolean isIncludeBuyability() {
        return includeBuyability;
    }

    public Boolean isIncludeIneligibleOffers() {
        return includeIneligibleOffers;
    }

    public Boolean isIncludeOfferMetadata() {
        return includeOfferMetadata;
    }

    /**
     * The list reference is kept as given and not copied. Later changes to the caller's list
     * therefore show up in equals, hashCode and the serialized form.
     */
    public void setAlternateDevices(List<com.amazon.musicsubscriptionofferservice.AlternateDevice> alternateDevices) {
        this.alternateDevices = alternateDevices;
    }

    public void setIncludeBuyability(Boolean includeBuyability) {
        this.includeBuyability = includeBuyability;
    }

    public void setIncludeIneligibleOffers(Boolean includeIneligibleOffers) {
        this.includeIneligibleOffers = includeIneligibleOffers;
    }

    public void setIncludeOfferMetadata(Boolean includeOfferMetadata) {
        this.includeOfferMetadata = includeOfferMetadata;
    }
}
