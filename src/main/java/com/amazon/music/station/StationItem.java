/*
 * Describes one station for display and playback: its title, image, seed and lookup key, which
 * access tiers may play it, and for which tiers it carries explicit content. Tiers are kept as a
 * set and explicitness as a map, both keyed by ContentAccessType. The static helpers build them
 * from plain booleans, fed either from the service's station model in from() or from the flags of
 * the deprecated constructor. The tier and explicit queries read only those two collections.
 * nextToken is the only field that can change after construction.
 */
package com.amazon.music.station;

import com.amazon.music.ContentAccessType;
import com.amazon.musicensembleservice.ParentalControls;
import com.amazon.musicensembleservice.StationSubscriptionTierDetail;
import com.amazon.musicplayqueueservice.client.common.casting.Track;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;

public class StationItem {
    private final String title;
    private final String imageUrl;
    private final String seedId;
    private final String seedType;
    private final String key;
    private final String sfaSeed;
    private final Set<ContentAccessType> supportedTiers;
    /**
     * The helpers only ever put true entries, so a missing key means not explicit. A map passed in
     * from outside may also hold false values, which the has methods read as not explicit.
     */
    private final Map<ContentAccessType, Boolean> explicitMap;

    private String nextToken;
    private String identifierType;
    private String identifier;
    private List<Track> identifiers;

    /**
     * @deprecated Not recommended to use, as not all fields can be set,
     * e.g. Nightwing tiers and Nightwing explicit status.
     */
    @Deprecated
    public StationItem(final boolean isMusicSubscription,
                       final boolean isPrime,
                       final boolean hasSavedPrimeExplicit,
                       final boolean hasSavedMusicExplicit,
                       final String title,
                       final String imageUrl,
                       final String seedId,
                       final String seedType,
                       final String key) {
        // Maps the old flags onto tiers: isMusicSubscription becomes HAWKFIRE and isPrime becomes
        // PRIME, with no sonic rush or Nightwing tier. hasSavedMusicExplicit feeds HAWKFIRE and
        // hasSavedPrimeExplicit feeds PRIME. Nightwing is always marked not explicit, and sfaSeed
        // is null.
        this(
                buildSupportedTier(isMusicSubscription, isPrime, false, false, false),
                buildExplicitMap(hasSavedMusicExplicit, hasSavedPrimeExplicit, false),
                title,
                imageUrl,
                seedId,
                seedType,
                key,
                null
        );
    }

    /**
     * Stores both collections as the references it receives, without copying them, so later
     * changes made by the caller show through the getters. The identifier fields stay null.
     */
    public StationItem(final Set<ContentAccessType> supportedTiers, final Map<ContentAccessType, Boolean> explicitMap, final String title, final String imageUrl, final String seedId, final String seedType, final String key, final String sfaSeed) {
        this.supportedTiers = supportedTiers;
        this.explicitMap = explicitMap;
        this.title = title;
        this.imageUrl = imageUrl;
        this.seedId = seedId;
        this.seedType = seedType;
        this.key = key;
        this.sfaSeed = sfaSeed;
    }

    public StationItem(final Set<ContentAccessType> supportedTiers,
                       final Map<ContentAccessType, Boolean> explicitMap,
                       final String title,
                       final String imageUrl,
                       final String seedId,
                       final String seedType,
                       final String key,
                       final String sfaSeed,
                       final String identifierType,
                       final String identifier) {
        this(
                supportedTiers,
                explicitMap,
                title,
                imageUrl,
                seedId,
                seedType,
                key,
                sfaSeed
        );
        // Sets a single identifier and leaves identifiers null; the list-taking constructor below
        // does the opposite, so a constructed item has at most one of the two.
        this.identifierType = identifierType;
        this.identifier = identifier;
    }

    public StationItem(final Set<ContentAccessType> supportedTiers,
                       final Map<ContentAccessType, Boolean> explicitMap,
                       final String title,
                       final String imageUrl,
                       final String seedId,
                       final String seedType,
                       final String key,
                       final String sfaSeed,
                       final String identifierType,
                       final List<Track> identifiers
    ) {
        this(
                supportedTiers,
                explicitMap,
                title,
                imageUrl,
                seedId,
                seedType,
                key,
                sfaSeed
        );
        this.identifierType = identifierType;
        this.identifiers = identifiers;
    }

    /**
     * Translates the service station: isMusicSubscription becomes HAWKFIRE, isPrime becomes PRIME,
     * isSonicRush becomes SONIC_RUSH and isFree becomes NIGHTWING; NIGHTWING_ONDEMAND_PLAYABLE is
     * never added here. Explicitness is read per tier from the subscription tier details under the
     * keys MUSIC_SUBSCRIPTION, PRIME and FREE. For example, a station flagged prime and free whose
     * PRIME detail has explicit language gets tiers {PRIME, NIGHTWING} and explicit map
     * {PRIME=true}. The key comes from the caller, not from the station.
     */
    static StationItem from(final com.amazon.musicensembleservice.stations.Station station, final String key) {
        return new StationItem(
                buildSupportedTier(station.isIsMusicSubscription(), station.isIsPrime(), station.isIsSonicRush(), station.isIsFree(), false),
                buildExplicitMap(
                        getExplicitValueFromStationSubscriptionTierDetail(station.getSubscriptionTierToDetails(), "MUSIC_SUBSCRIPTION"),
                        getExplicitValueFromStationSubscriptionTierDetail(station.getSubscriptionTierToDetails(), "PRIME"),
                        getExplicitValueFromStationSubscriptionTierDetail(station.getSubscriptionTierToDetails(), "FREE")
                ),
                station.getStationTitle(),
                station.getStationImageUrl(),
                station.getSeedId(),
                station.getSeedType(),
                key,
                null
        );
    }

    /**
     * Treats any missing link in the chain (no map, no entry for the tier, no parental controls)
     * as not explicit. BooleanUtils.isTrue also turns a null flag into false, so only an explicit
     * true yields true.
     */
    private static boolean getExplicitValueFromStationSubscriptionTierDetail(final Map<String, StationSubscriptionTierDetail> subscriptionTierDetailMap, final String subscriptionTier) {
        if (subscriptionTierDetailMap == null) {
            return false;
        }
        final StationSubscriptionTierDetail stationSubscriptionTierDetail = subscriptionTierDetailMap.get(subscriptionTier);
        if (stationSubscriptionTierDetail == null) {
            return false;
        }
        final ParentalControls parentalControls = stationSubscriptionTierDetail.getParentalControls();
        if (parentalControls == null) {
            return false;
        }

        return BooleanUtils.isTrue(parentalControls.isHasExplicitLanguage());
    }

    /**
     * Only PRIME, HAWKFIRE and NIGHTWING have explicit flags; any other type, including
     * SONIC_RUSH, NIGHTWING_ONDEMAND_PLAYABLE and null, returns false.
     */
    public boolean isExplicit(final ContentAccessType type) {
        if (ContentAccessType.PRIME.equals(type)) {
            return hasPrimeExplicitContent();
        } else if (ContentAccessType.HAWKFIRE.equals(type)) {
            return hasUnlimitedExplicitContent();
        } else if (ContentAccessType.NIGHTWING.equals(type)) {
            return hasNightwingExplicitContent();
        }
        return false;
    }

    public boolean hasNightwingExplicitContent() {
        // The null check guards the unboxing of a missing entry, which would otherwise throw
        // NullPointerException.
        return explicitMap.get(ContentAccessType.NIGHTWING) != null && explicitMap.get(ContentAccessType.NIGHTWING);
    }

    public boolean hasPrimeExplicitContent() {
        return explicitMap.get(ContentAccessType.PRIME) != null && explicitMap.get(ContentAccessType.PRIME);
    }

    public boolean hasUnlimitedExplicitContent() {
        return explicitMap.get(ContentAccessType.HAWKFIRE) != null && explicitMap.get(ContentAccessType.HAWKFIRE);
    }

    public String getKey() {
        return key;
    }

    /**
     * Reports membership of HAWKFIRE, the tier that the music subscription flag maps to.
     */
    public Boolean isMusicSubscription() {
        return supportedTiers.contains(ContentAccessType.HAWKFIRE);
    }

    public Boolean isPrime() {
        return supportedTiers.contains(ContentAccessType.PRIME);
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSeedId() {
        return seedId;
    }

    public String getSeedType() {
        return seedType;
    }

    public String getSFASeed() {
        return sfaSeed;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(final String nextToken) {
        this.nextToken = nextToken;
    }

    public Set<ContentAccessType> getSupportedTiers() {
        return supportedTiers;
    }

    public Map<ContentAccessType, Boolean> getExplicitMap() {
        return explicitMap;
    }

    public String getIdentifierType() {
        return identifierType;
    }

    public String getIdentifier() {
        return identifier;
    }

    public List<Track> getIdentifiers() {
        return identifiers;
    }

    /**
     * Create Explicit Map from a single boolean.
     * @param hasExplicitContent has Explicit Content.
     * @return map with assigned explicitness to all available tiers.
     */
    public static Map<ContentAccessType, Boolean> buildExplicitMap(final boolean hasExplicitContent) {
        // Passes the same flag for all three tiers, so true yields a map with HAWKFIRE, PRIME and
        // NIGHTWING, and false yields an empty map.
        return buildExplicitMap(hasExplicitContent, hasExplicitContent, hasExplicitContent);
    }

    /**
     * Adds an entry only for a true flag, so the result holds zero to three entries, all of them
     * true. Each call returns a new mutable HashMap.
     */
    static Map<ContentAccessType, Boolean> buildExplicitMap(boolean hawkfireExplicit, boolean primeExplicit, boolean nightwingExplicit) {
        final Map<ContentAccessType, Boolean> explicitMap = new HashMap<>();

        if (hawkfireExplicit) {
            explicitMap.put(ContentAccessType.HAWKFIRE, true);
        }
        if (primeExplicit) {
            explicitMap.put(ContentAccessType.PRIME, true);
        }

        if (nightwingExplicit) {
            explicitMap.put(ContentAccessType.NIGHTWING, true);
        }

        return explicitMap;
    }

    /**
     * Each flag adds one tier. ondemandTier adds NIGHTWING, not NIGHTWING_ONDEMAND_PLAYABLE, which
     * has its own flag. For example, (true, false, false, true, false) gives {HAWKFIRE,
     * NIGHTWING}.
     */
    static Set<ContentAccessType> buildSupportedTier(boolean hawkfireTier, boolean primeTier, boolean sonicTier, boolean ondemandTier, boolean nightwingOnDemandPlayable) {
        final Set<ContentAccessType> supportedTiers = new HashSet<>();

        if (hawkfireTier) {
            supportedTiers.add(ContentAccessType.HAWKFIRE);
        }

        if (sonicTier) {
            supportedTiers.add(ContentAccessType.SONIC_RUSH);
        }

        if (primeTier) {
            supportedTiers.add(ContentAccessType.PRIME);
        }

        if (ondemandTier) {
            supportedTiers.add(ContentAccessType.NIGHTWING);
        }

        if (nightwingOnDemandPlayable) {
            supportedTiers.add(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE);
        }

        return supportedTiers;
    }
}
