package com.amazon.musicensembleservice.stations;

import com.amazon.musicensembleservice.StationSubscriptionTierDetail;

import java.util.Arrays;
import java.util.Map;

/**
 * Value class for a station. Equality, hash code and ordering use all eleven fields, and any flag
 * never set stays false.
 */
public class Station implements Comparable<Station> {

    /**
     * Java identity classname for hash code compute.
     */
    private static final int classNameHashCode;

    static {
        // The class-name hash is the first element of every hash computation, so it shifts every
        // Station hash code.
        classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.stations.Station");
    }
    /**
     * Returns true if the two objects are logically equal.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls are equal. The boolean flags arrive boxed, so equal flags compare equal
        // through Boolean.equals.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }
    /**
     * Computes the hash code of an array of objects.
     */
    private static int internalHashCodeCompute(Object... objects) {
        return Arrays.hashCode(objects);
    }
    /** The seedType. */
    private String seedType;
    /** The cleanExplicit. */
    private String cleanExplicit;
    /** The stationKey. */
    private String stationKey;
    /** The subscriptionTierToDetails. */
    private Map<String, StationSubscriptionTierDetail> subscriptionTierToDetails;
    /** The isMusicSubscription. */
    private boolean isMusicSubscription;
    /** The isPrime. */
    private boolean isPrime;
    /** The isFree. */
    private boolean isFree;
    /** The seedId. */
    private String seedId;
    /** The stationTitle. */
    private String stationTitle;
    /** The stationImageUrl. */
    private String stationImageUrl;
    /** The isSonicRush. */
    private boolean isSonicRush;

    /**
     * Compares this instance with another Station and returns an integer based upon the
     * comparison.
     *
     * @param other The object to compare this instance with.
     * @return a negative, zero or positive number indicating whether this object is less than,
     *         the same as, or greater than the comparison object.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated final Station other) {
        // null is always less than an object
        if (other == null) {
            // A null argument gives -1.
            return -1;
        }
        // same object is always equal
        if (other == this) {
            return 0;
        }
        // Fields are compared in this order: seedType, cleanExplicit, stationKey,
        // subscriptionTierToDetails, isMusicSubscription, isPrime, isFree, seedId, stationTitle,
        // stationImageUrl, isSonicRush. The first field that differs decides, so reordering these
        // blocks changes how a list of stations sorts.
        do {    // begin single-use block for break
            // compare the seedType
            do {    // begin single-use block for break
                final String lhs = getSeedType();
                final String rhs = other.getSeedType();
                // The same reference, including both null, means tied. Otherwise null sorts before
                // any value.
                if (lhs == rhs) {
                    break;
                }
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // String.compareTo orders by UTF-16 code unit, so case matters. For example, "Z"
                // (90) sorts before "a" (97).
                final int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            } while (false);
            // compare the cleanExplicit
            do {    // begin single-use block for break
                final String lhs = getCleanExplicit();
                final String rhs = other.getCleanExplicit();
                if (lhs == rhs) {
                    break;
                }
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                final int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            } while (false);
            // compare the stationKey
            do {    // begin single-use block for break
                final String lhs = getStationKey();
                final String rhs = other.getStationKey();
                if (lhs == rhs) {
                    break;
                }
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                final int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            } while (false);
            // compare the subscriptionTierToDetails
            do {    // begin single-use block for break
                final Map<String, StationSubscriptionTierDetail> lhs = getSubscriptionTierToDetails();
                final Map<String, StationSubscriptionTierDetail> rhs = other.getSubscriptionTierToDetails();
                if (lhs == rhs) {
                    break;
                }
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                // java.util maps such as HashMap are not Comparable, so this branch applies only
                // to a map type that is.
                if (lhs instanceof Comparable) {
                    final int comparison = ((Comparable<Map<String, StationSubscriptionTierDetail>>) lhs).compareTo(rhs);
                    if (comparison != 0) {
                        return comparison;
                    }
                    break;
                }
                // Maps with the same entries are tied here, whatever their implementation or
                // iteration order.
                if (lhs.equals(rhs)) {
                    break;
                }
                // Unequal maps are ordered by hash code. If the two hashes match, this field is
                // tied and comparison moves on to the flags.
                final int lhsHash = lhs.hashCode();
                final int rhsHash = rhs.hashCode();
                if (lhsHash < rhsHash) {
                    return -1;
                }
                if (lhsHash > rhsHash) {
                    return 1;
                }
            } while (false);
            // compare the isMusicSubscription
            if (!isIsMusicSubscription() && other.isIsMusicSubscription()) {
                // For each flag, false sorts before true. For example, when all earlier fields
                // tie, a station without isMusicSubscription comes before one with it.
                return -1;
            }
            if (isIsMusicSubscription() && !other.isIsMusicSubscription()) {
                return 1;
            }
            // compare the isPrime
            if (!isIsPrime() && other.isIsPrime()) {
                return -1;
            }
            if (isIsPrime() && !other.isIsPrime()) {
                return 1;
            }
            // compare the isFree
            if (!isIsFree() && other.isIsFree()) {
                return -1;
            }
            if (isIsFree() && !other.isIsFree()) {
                return 1;
            }
            // compare the seedId
            do {    // begin single-use block for break
                final String lhs = getSeedId();
                final String rhs = other.getSeedId();
                if (lhs == rhs) {
                    break;
                }
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                final int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            } while (false);
            // compare the stationTitle
            do {    // begin single-use block for break
                final String lhs = getStationTitle();
                final String rhs = other.getStationTitle();
                if (lhs == rhs) {
                    break;
                }
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                final int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            } while (false);
            // compare the stationImageUrl
            do {    // begin single-use block for break
                final String lhs = getStationImageUrl();
                final String rhs = other.getStationImageUrl();
                if (lhs == rhs) {
                    break;
                }
                if (lhs == null) {
                    return -1;
                }
                if (rhs == null) {
                    return 1;
                }
                final int comparison = lhs.compareTo(rhs);
                if (comparison != 0) {
                    return comparison;
                }
            } while (false);
            // compare the isSonicRush
            if (!isIsSonicRush() && other.isIsSonicRush()) {
                // isSonicRush comes last, so it decides only when every other field is tied.
                return -1;
            }
            if (isIsSonicRush() && !other.isIsSonicRush()) {
                return 1;
            }
        } while (false);
        // Reached when every field compares as tied, including two different maps whose hash codes
        // match.
        return 0;
    }
    /**
     * Compares this instance with another Object and returns true if they are both equal.
     *
     * @param other The object to compare this instance with.
     * @return true if the objects are equal, false otherwise.
     */
    @Override
    public boolean equals(final Object other) {
        // Null and non-Station values are never equal. A subclass instance can be equal if its
        // fields match.
        if (!(other instanceof Station)) {
            return false;
        }
        final Station that = (Station) other;
        // compare the seedType
        if (!internalEqualityCheck(this.getSeedType(), that.getSeedType())) {
            return false;
        }
        // compare the cleanExplicit
        if (!internalEqualityCheck(this.getCleanExplicit(), that.getCleanExplicit())) {
            return false;
        }
        // compare the stationKey
        if (!internalEqualityCheck(this.getStationKey(), that.getStationKey())) {
            return false;
        }
        // compare the subscriptionTierToDetails
        if (!internalEqualityCheck(this.getSubscriptionTierToDetails(), that.getSubscriptionTierToDetails())) {
            return false;
        }
        // compare the isMusicSubscription
        if (!internalEqualityCheck(this.isIsMusicSubscription(), that.isIsMusicSubscription())) {
            // The flags are boxed here and compared with Boolean.equals. Any two equal primitive
            // values therefore match.
            return false;
        }
        // compare the isPrime
        if (!internalEqualityCheck(this.isIsPrime(), that.isIsPrime())) {
            return false;
        }
        // compare the isFree
        if (!internalEqualityCheck(this.isIsFree(), that.isIsFree())) {
            return false;
        }
        // compare the seedId
        if (!internalEqualityCheck(this.getSeedId(), that.getSeedId())) {
            return false;
        }
        // compare the stationTitle
        if (!internalEqualityCheck(this.getStationTitle(), that.getStationTitle())) {
            return false;
        }
        // compare the stationImageUrl
        if (!internalEqualityCheck(this.getStationImageUrl(), that.getStationImageUrl())) {
            return false;
        }
        // compare the isSonicRush
        if (!internalEqualityCheck(this.isIsSonicRush(), that.isIsSonicRush())) {
            return false;
        }
        return true;
    }

    /**
     * Gets the cleanExplicit.
     *
     * @return The cleanExplicit.
     */
    public String getCleanExplicit() {
        return cleanExplicit;
    }

    /**
     * Gets the seedId.
     *
     * @return The seedId.
     */
    public String getSeedId() {
        return seedId;
    }

    /**
     * Gets the seedType.
     *
     * @return The seedType.
     */
    public String getSeedType() {
        return seedType;
    }

    /**
     * Gets the stationImageUrl.
     *
     * @return The stationImageUrl.
     */
    public String getStationImageUrl() {
        return stationImageUrl;
    }

    /**
     * Gets the stationKey.
     *
     * @return The stationKey.
     */
    public String getStationKey() {
        return stationKey;
    }

    /**
     * Gets the stationTitle.
     *
     * @return The stationTitle.
     */
    public String getStationTitle() {
        return stationTitle;
    }

    /**
     * Gets the subscriptionTierToDetails.
     *
     * @return The subscriptionTierToDetails.
     */
    public Map<String, StationSubscriptionTierDetail> getSubscriptionTierToDetails() {
        return subscriptionTierToDetails;
    }
    /**
     * Computes the hash code of this instance.
     *
     * @return hash code of this instance.
     */
    @Override
    public int hashCode() {
        // Booleans are boxed into the array. Boolean.hashCode is 1231 for true and 1237 for false,
        // and a null field contributes 0. Arrays.hashCode starts at 1 and folds each element as 31
        // * result + element hash; for example, a one-element array holding true hashes to 31 +
        // 1231 = 1262.
        return internalHashCodeCompute(classNameHashCode, this.getSeedType(), this.getCleanExplicit(), this.getStationKey(), this.getSubscriptionTierToDetails(), this.isIsMusicSubscription(), this.isIsPrime(), this.isIsFree(), this.getSeedId(), this.getStationTitle(), this.getStationImageUrl(), this.isIsSonicRush());
    }

    /**
     * Checks whether the isFree.
     *
     * @return The isFree.
     */
    public boolean isIsFree() {
        return isFree;
    }

    /**
     * Checks whether the isMusicSubscription.
     *
     * @return The isMusicSubscription.
     */
    public boolean isIsMusicSubscription() {
        return isMusicSubscription;
    }

    /**
     * Checks whether the isPrime.
     *
     * @return The isPrime.
     */
    public boolean isIsPrime() {
        return isPrime;
    }

    /**
     * Checks whether the isSonicRush.
     *
     * @return The isSonicRush.
     */
    public boolean isIsSonicRush() {
        return isSonicRush;
    }

    /**
     * Sets the cleanExplicit.
     *
     * @param cleanExplicit The cleanExplicit.
     */
    public void setCleanExplicit(final String cleanExplicit) {
        this.cleanExplicit = cleanExplicit;
    }

    /**
     * Sets the isFree.
     *
     * @param isFree The isFree.
     */
    public void setIsFree(final boolean isFree) {
        this.isFree = isFree;
    }

    /**
     * Sets the isMusicSubscription.
     *
     * @param isMusicSubscription The isMusicSubscription.
     */
    public void setIsMusicSubscription(final boolean isMusicSubscription) {
        this.isMusicSubscription = isMusicSubscription;
    }

    /**
     * Sets the isPrime.
     *
     * @param isPrime The isPrime.
     */
    public void setIsPrime(final boolean isPrime) {
        this.isPrime = isPrime;
    }

    /**
     * Sets the isSonicRush.
     *
     * @param isSonicRush The isSonicRush.
     */
    public void setIsSonicRush(final boolean isSonicRush) {
        this.isSonicRush = isSonicRush;
    }

    /**
     * Sets the seedId.
     *
     * @param seedId The seedId.
     */
    public void setSeedId(final String seedId) {
        this.seedId = seedId;
    }

    /**
     * Sets the seedType.
     *
     * @param seedType The seedType.
     */
    public void setSeedType(final String seedType) {
        this.seedType = seedType;
    }

    /**
     * Sets the stationImageUrl.
     *
     * @param stationImageUrl The stationImageUrl.
     */
    public void setStationImageUrl(final String stationImageUrl) {
        this.stationImageUrl = stationImageUrl;
    }

    /**
     * Sets the stationKey.
     *
     * @param stationKey The stationKey.
     */
    public void setStationKey(final String stationKey) {
        this.stationKey = stationKey;
    }

    /**
     * Sets the stationTitle.
     *
     * @param stationTitle The stationTitle.
     */
    public void setStationTitle(final String stationTitle) {
        this.stationTitle = stationTitle;
    }

    /**
     * Sets the subscriptionTierToDetails.
     *
     * @param subscriptionTierToDetails The subscriptionTierToDetails.
     */
    public void setSubscriptionTierToDetails(final Map<String, StationSubscriptionTierDetail> subscriptionTierToDetails) {
        // The map is stored by reference. Later edits to it change equals, hashCode and compareTo
        // results.
        this.subscriptionTierToDetails = subscriptionTierToDetails;
    }

}
