/*
 * Gives each catalog status an ordered integer, so tier membership is a strict greater-than test
 * against a boundary: a higher status also belongs to every lower tier, and BOP (400) passes the
 * Hawkfire, Sonic Rush and Prime tests. fromValue decodes an integer, the fromValues overloads
 * collapse tier flags into the single highest applicable status, and getSupportedTiers expands a
 * status back into ContentAccessType values. The where clauses and argument arrays filter rows on
 * prime_status and ownership_status with the same boundaries. PrimeContentCatalogStatus folds the
 * available tiers into either the lowest or the highest matching status.
 */
package com.amazon.mp3.prime;

import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.music.ContentAccessType;
import com.amazon.music.platform.data.subscription.SubscriptionType;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Indicates on which prime category item is assigned.
 * This status represent max subscription tier on which item can be played.
 * ex: If item is BOP it can be also played on PRIME, HAWKFIRE
 */
public enum ContentCatalogStatus
{
    UNKNOWN(-1),
    NON_CATALOG(150),
    HAWKFIRE(200),
    SONIC_RUSH(220),
    PRIME(250),
    BOP(400),
    PREVIOUSLY_CATALOG(450);
    
    /**
     * (150 + 200) / 2 = 175, so HAWKFIRE and every status above it count as Hawkfire, while
     * NON_CATALOG (150) does not.
     */
    public static final int HAWKFIRE_OR_NOT_BOUNDARY = (NON_CATALOG.getValue()
        + HAWKFIRE.getValue()) / 2;
        
    /**
     * (200 + 220) / 2 = 210: SONIC_RUSH, PRIME, BOP and PREVIOUSLY_CATALOG pass, but HAWKFIRE does
     * not.
     */
    public static final int SONIC_RUSH_OR_NOT_BOUNDARY = (HAWKFIRE.getValue()
        + SONIC_RUSH.getValue()) / 2;
        
    /**
     * Sits between SONIC_RUSH (220) and PRIME (250), so SONIC_RUSH fails the Prime test.
     */
    public static final int PRIME_OR_NOT_BOUNDARY = 225;
        
    public static final int BOP_OR_NOT_BOUNDARY = 375;
        
    /**
     * Equals BOP's value, so under the strict comparison only PREVIOUSLY_CATALOG (450) passes.
     */
    public static final int PREV_CATALOG_OR_NOT_BOUNDARY = 400;
    
    // where clause for database, for catalog items that are not owned
    public final static String CATALOG_NOT_OWNED_WHERE_CLAUSE =
        "prime_status>? AND ownership_status>?";
    
    // where clause for database, for items that are not in the catalog or are owned
    public static final String NOT_CATALOG_OR_IS_OWNED_WHERE_CLAUSE =
        "prime_status<? OR ownership_status<?";
    
    /**
     * The first ? takes the catalog boundary 175 and the second takes
     * ContentOwnershipStatus.OWN_OR_NOT_BOUNDARY, (150 + 250) / 2 = 200. No enum value equals
     * either boundary, so for rows holding these values this selection is the exact complement of
     * the catalog-not-owned one.
     */
    public static final String[] NOT_CATALOG_OR_IS_OWNED_ARGS =
        new String[] { String.valueOf(HAWKFIRE_OR_NOT_BOUNDARY),
            String.valueOf(ContentOwnershipStatus.OWN_OR_NOT_BOUNDARY) };
    /**
     * Gives prime_status > 175 AND ownership_status > 200, which is a catalog item whose ownership
     * is ADDED or NOT_IN_LIBRARY.
     */
    public static final String[] CATALOG_NOT_OWNED_WHERE_ARGS =
        new String[] { String.valueOf(HAWKFIRE_OR_NOT_BOUNDARY),
            String.valueOf(ContentOwnershipStatus.OWN_OR_NOT_BOUNDARY)};
            
    private int mValue;
    
    private ContentCatalogStatus(final int value)
    {
        mValue = value;
    }
    
    public int getValue()
    {
        return mValue;
    }
    
    /**
     * Scans every constant; a value that matches none, such as 175, yields UNKNOWN rather than
     * null.
     */
    public static ContentCatalogStatus fromValue(final int value)
    {
        final ContentCatalogStatus[] statuses = values();
        for (ContentCatalogStatus status : statuses)
        {
            if (status.mValue == value)
            {
                return status;
            }
        }
        return UNKNOWN;
    }
    
    /**
     * MUSIC_UNLIMITED maps to Hawkfire, and FREE counts as BOP only for video. Ownership is fixed
     * to false, so this overload never returns NON_CATALOG.
     */
    public static ContentCatalogStatus fromValues(
        final Set<SubscriptionType> contentTiers, boolean isVideo)
    {
        boolean isHawkfire = contentTiers.contains(SubscriptionType.MUSIC_UNLIMITED);
        boolean isPrime = contentTiers.contains(SubscriptionType.PRIME);
        boolean isSonicRush = contentTiers.contains(SubscriptionType.SONIC_RUSH);
        boolean isBOP = contentTiers.contains(SubscriptionType.FREE) && isVideo;
        return fromValues(isHawkfire, isPrime, isSonicRush, isBOP, false);
    }
    
    
    public static ContentCatalogStatus fromValues(final CatalogStatusTiers tiers,
        final boolean isOwned, final boolean isVideo)
    {
        // Without tier data, ownership alone decides the result.
        if (tiers == null)
        {
            return isOwned ? NON_CATALOG : UNKNOWN;
        }
        
        boolean isHawkfire = tiers.isMusicSubscription();
        boolean isPrime = tiers.isPrime();
        boolean isSonicRush = tiers.isSonicRush();
        boolean isBOP = tiers.isFree() && isVideo;
        return fromValues(isHawkfire, isPrime, isSonicRush, isBOP, isOwned);
    }
    
    public static ContentCatalogStatus fromValues(boolean isHawkfire, boolean isPrime,
        boolean isSonicRush, boolean isBOP, final boolean isOwned)
    {
        // Checks run from ownership down to the lowest tier, so the first true flag wins and,
        // among tiers, the highest value is returned. For example, isPrime and isHawkfire both
        // true yield PRIME, which still reports isHawkfire(). Sonic Rush applies only when the
        // sonic_rush feature check passes; otherwise the check falls through to HAWKFIRE or
        // UNKNOWN.
        if (isOwned)
        {
            return NON_CATALOG;
        }
        else if (isBOP)
        {
            return BOP;
        }
        else if (isPrime)
        {
            return PRIME;
        }
        else if (isSonicRush && Feature.sonic_rush.isEnabled(true))
        {
            return SONIC_RUSH;
        }
        else if (isHawkfire)
        {
            return HAWKFIRE;
        }
        return UNKNOWN;
    }
    
    public boolean isHawkfire()
    {
        return UNKNOWN == this ? false : HAWKFIRE_OR_NOT_BOUNDARY < this.mValue;
    }
    
    public boolean isPrime()
    {
        return UNKNOWN == this ? false : PRIME_OR_NOT_BOUNDARY < this.mValue;
    }
    
    public boolean isSonicRush()
    {
        return UNKNOWN == this ? false : SONIC_RUSH_OR_NOT_BOUNDARY < this.mValue;
    }
    
    public boolean isBOP()
    {
        // True for BOP and PREVIOUSLY_CATALOG.
        return UNKNOWN == this ? false : BOP_OR_NOT_BOUNDARY < this.mValue;
    }
    
    public boolean isPreviouslyCatalog()
    {
        return UNKNOWN == this ? false : PREV_CATALOG_OR_NOT_BOUNDARY < this.mValue;
    }
    
    public boolean isUnknown()
    {
        return UNKNOWN == this;
    }
    
    public boolean isOwned()
    {
        // NON_CATALOG is the only owned status, and it fails every tier test because 150 is below
        // all the boundaries.
        return NON_CATALOG == this;
    }
    
    private static ContentCatalogStatus updateMaxStatus(final boolean condition,
        final ContentCatalogStatus contentCatalogStatus,
        final ContentCatalogStatus contentCatalogStatusThreshold
    )
    {
        // Raises the running status only when the tier applies and the threshold is higher. For
        // example, a current HAWKFIRE with PRIME applicable becomes PRIME, since 250 > 200.
        return condition
            && contentCatalogStatusThreshold.getValue() > contentCatalogStatus.getValue()
                ? contentCatalogStatusThreshold : contentCatalogStatus;
    }
    
    private static ContentCatalogStatus updateMinStatus(final boolean condition,
        final ContentCatalogStatus contentCatalogStatus,
        final ContentCatalogStatus contentCatalogStatusThreshold
    )
    {
        // Mirror of updateMaxStatus: lowers the status only when the tier applies and the
        // threshold is lower.
        return condition
            && contentCatalogStatusThreshold.getValue() < contentCatalogStatus.getValue()
                ? contentCatalogStatusThreshold : contentCatalogStatus;
    }
    
    /**
     * Returns {@link ContentAccessType} values supported by this status.
     *  
     * @return {@link ContentAccessType} supported.
     */
    public Set<ContentAccessType> getSupportedTiers()
    {
        // By value, PREVIOUSLY_CATALOG would pass every tier test, so it is cut off here along
        // with UNKNOWN. Both get the shared immutable empty set, and every other status gets a new
        // mutable HashSet.
        if (isPreviouslyCatalog() || isUnknown())
        {
            return Collections.emptySet();
        }
        Set<ContentAccessType> res = new HashSet<ContentAccessType>();
        if (isOwned())
        {
            res.add(ContentAccessType.OWNED);
        }
        // The tier tests are cumulative, so PRIME yields HAWKFIRE, PRIME and SONIC_RUSH, and BOP
        // adds both NIGHTWING types to those three. NON_CATALOG yields only OWNED.
        if (isHawkfire())
        {
            res.add(ContentAccessType.HAWKFIRE);
        }
        if (isPrime())
        {
            res.add(ContentAccessType.PRIME);
        }
        if (isSonicRush())
        {
            res.add(ContentAccessType.SONIC_RUSH);
        }
        if (isBOP())
        {
            res.add(ContentAccessType.NIGHTWING);
            res.add(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE);
        }
        return res;
    }
    
    public static class PrimeContentCatalogStatus
    {
        
        /**
         * Looks at what PRIME content is available to the user and gets the lowest
         * {@link ContentCatalogStatus} that applies
         * 
         * @param isPrimeAvailable
         *            true if PRIME content is available, false otherwise
         * @param isHawkfireAvailable
         *            true if HAWKFIRE content is available, false otherwise
         * @return the matching {@link ContentCatalogStatus}.
         */
        @Deprecated
        public static ContentCatalogStatus getMinContentCatalogStatus(
            final boolean isPrimeAvailable, final boolean isHawkfireAvailable)
        {
            // Sonic Rush, the free tier and video are all passed as false, so this form can never
            // give SONIC_RUSH or BOP.
            return getContentCatalogStatus(false, isPrimeAvailable,
                isHawkfireAvailable, false, false, false);
        }
        
        public static ContentCatalogStatus getMinContentCatalogStatus(
            final CatalogStatusTiers tiers, final boolean mediaTypeVideo)
        {
            // Null tiers give UNKNOWN, with no ownership case as in fromValues.
            if (tiers == null)
            {
                return UNKNOWN;
            }
            return getContentCatalogStatus(false, tiers.isPrime(),
                tiers.isMusicSubscription(), tiers.isSonicRush(), tiers.isFree(),
                mediaTypeVideo);
        }
        
        /**
         * Looks at what PRIME content is available to the user and gets the highest
         * {@link ContentCatalogStatus} that applies
         * 
         * @param isPrimeAvailable
         *            true if PRIME content is available, false otherwise
         * @param isHawkfireAvailable
         *            true if HAWKFIRE content is available, false otherwise
         * @return the matching {@link ContentCatalogStatus}.
         */
        @Deprecated
        public static ContentCatalogStatus getMaxContentCatalogStatus(
            final boolean isPrimeAvailable, final boolean isHawkfireAvailable)
        {
            return getContentCatalogStatus(true, isPrimeAvailable, isHawkfireAvailable,
                false, false, false);
        }
        
        public static ContentCatalogStatus getMaxContentCatalogStatus(
            final CatalogStatusTiers tiers, final boolean mediaTypeVideo)
        {
            if (tiers == null)
            {
                return UNKNOWN;
            }
            return getContentCatalogStatus(true, tiers.isPrime(),
                tiers.isMusicSubscription(), tiers.isSonicRush(), tiers.isFree(),
                mediaTypeVideo);
        }
        
        private static ContentCatalogStatus getContentCatalogStatus(
            final boolean isMax, final boolean isPrimeAvailable,
            final boolean isHawkfireAvailable, final boolean isSonicRush,
            final boolean isUserBOPEligible, final boolean mediaTypeVideo)
        {
            // Starts at the opposite extreme: UNKNOWN (-1) for the maximum, so any applicable tier
            // raises it, and PREVIOUSLY_CATALOG (450) as a sentinel for the minimum, so any
            // applicable tier lowers it.
            ContentCatalogStatus catalogStatus = isMax ? UNKNOWN : PREVIOUSLY_CATALOG;
            
            // Sonic Rush counts only when both the tier flag and the sonic_rush feature check are
            // true.
            final boolean isSonicRushEnabled =
                isSonicRush && Feature.sonic_rush.isEnabled(true);
            
            // Each applicable tier is folded in turn. With Prime and Hawkfire available, the
            // maximum goes from -1 to 200 to 250 (PRIME). The minimum goes from 450 to 200 and
            // stays there, since 250 is not lower (HAWKFIRE).
            catalogStatus =
                isMax ? updateMaxStatus(isHawkfireAvailable, catalogStatus, HAWKFIRE)
                    : updateMinStatus(isHawkfireAvailable, catalogStatus, HAWKFIRE);
                    
            catalogStatus =
                isMax ? updateMaxStatus(isSonicRushEnabled, catalogStatus, SONIC_RUSH)
                    : updateMinStatus(isSonicRushEnabled, catalogStatus, SONIC_RUSH);
                    
            catalogStatus =
                isMax ? updateMaxStatus(isPrimeAvailable, catalogStatus, PRIME)
                    : updateMinStatus(isPrimeAvailable, catalogStatus, PRIME);
                    
            // The free tier counts toward BOP only for video media.
            final boolean isEligibleForBop = isUserBOPEligible && mediaTypeVideo;
            catalogStatus =
                isMax ? updateMaxStatus(isEligibleForBop, catalogStatus, BOP)
                    : updateMinStatus(isEligibleForBop, catalogStatus, BOP);
            
            // no tier lowered the minimum status
            if (!isMax && catalogStatus == PREVIOUSLY_CATALOG)
            {
                // A minimum computed with no tiers thus becomes UNKNOWN, the same result the
                // maximum gives for that input.
                return UNKNOWN;
            }
                    
            return catalogStatus;
        }
        
    };
}
