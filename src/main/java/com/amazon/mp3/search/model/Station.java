/*
 * A station search result that tracks which subscription tiers can play it and whether it is
 * explicit per browse mode, and converts itself into a StationItem. Constructors store title,
 * artwork, key, explicit map and seed, then derive a catalog status from the tiers;
 * setCatalogStatus repeats that derivation later. Explicitness is decided on each call from the
 * current browse mode, and availability follows from it together with the explicit language
 * filter. toStationItem picks a seed type from the prefer-key flag or the SFA seed, and
 * setPreferKeyOverNextToken requires a key to be set before it accepts the flag.
 */
package com.amazon.mp3.search.model;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.prime.browse.metadata.RecommendationReason;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.music.ContentAccessType;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.find.model.search.StationSearchItem;
import com.amazon.music.station.StationItem;
import com.amazon.music.subscription.BrowseMode;

import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class Station extends StationSearchItem implements CatalogContent {
    /** contains next token */
    private String mNextToken;
    private String mQueueId;
    /**
     * Derived from mCatalogStatusTiers and recomputed every time the tiers are replaced, so the
     * two stay consistent.
     */
    private ContentCatalogStatus mCatalogStatus;
    private CatalogStatusTiers mCatalogStatusTiers;
    /**
     * Read only by toStationItem, where it outranks any SFA seed.
     */
    private boolean mPreferKeyOverNextToken;
    private RecommendationReason mRecommendationReason;

    public Station() {
        super();
    }

    public Station(final CatalogStatusTiers catalogStatusTiers,
                   final String title,
                   final String artworkUri,
                   final String prettyFullID,
                   final Map<ContentAccessType, Boolean> explicitMap,
                   final String SFASeed) {
        // The shorter constructors all delegate to the full one with a null recommendation reason
        // and queue id; this one also leaves the next token null.
        this(catalogStatusTiers, title, artworkUri, prettyFullID, explicitMap, null, SFASeed, null, null);
    }

    public Station(final CatalogStatusTiers catalogStatusTiers,
                   final String title,
                   final String artworkUri,
                   final String prettyFullID,
                   final Map<ContentAccessType, Boolean> explicitMap,
                   final String SFASeed,
                   final String nextToken) {
        this(catalogStatusTiers, title, artworkUri, prettyFullID, explicitMap, null, SFASeed, nextToken, null);
    }

    public Station(final CatalogStatusTiers catalogStatusTiers,
                   final String title,
                   final String artworkUri,
                   final String prettyFullId,
                   final Map<ContentAccessType, Boolean> explicitMap) {

        this(catalogStatusTiers, title, artworkUri, prettyFullId, explicitMap, null, null, null, null);
    }

    public Station(final CatalogStatusTiers catalogStatusTiers,
                   final String title,
                   final String artworkUri,
                   final String prettyFullID,
                   final Map<ContentAccessType, Boolean> explicitMap,
                   final RecommendationReason recommendationReason,
                   final String SFASeed,
                   final String nextToken,
                   final String queueId) {
        super(title, artworkUri);

        // The pretty full id becomes the key that toStationItem and setPreferKeyOverNextToken
        // depend on.
        setKey(prettyFullID);
        setExplicitMap(explicitMap);
        setSFASeed(SFASeed);

        // The tiers argument must be non-null, because setCatalogStatusTiers reads its flags
        // immediately.
        setCatalogStatusTiers(catalogStatusTiers);
        mRecommendationReason = recommendationReason;
        mNextToken = nextToken;
        mQueueId = queueId;
    }

    private void setCatalogStatusTiers(CatalogStatusTiers catalogStatusTiers) {
        mCatalogStatusTiers = catalogStatusTiers;
        mCatalogStatus = ContentAccessUtil.setContentAccess(
                mCatalogStatusTiers.isMusicSubscription(), mCatalogStatusTiers.isPrime(), mCatalogStatusTiers.isSonicRush());
    }

    @Override
    public boolean isAnyCatalog() {
        // An unset status counts as not catalog.
        return mCatalogStatus != null && mCatalogStatus.isHawkfire();
    }

    @Override
    public boolean isAllOwned() {
        return false;
    }

    @Override
    public boolean isAllPreviouslyCatalog() {
        return false;
    }

    @Override
    public ContentCatalogStatus getMaxNonPreviousContentCatalogStatus() {
        return mCatalogStatus;
    }

    public String getNextToken() {
        return mNextToken;
    }

    @Override
    public boolean isAvailable() {
        // Example: with the filter on, an explicit station is unavailable; with the filter off,
        // every station is available.
        return !AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled() || !isExplicit();
    }

    @Override
    public String getItemTypeName() {
        return AmazonApplication.getContext().getString(R.string.dmusic_library_item_name_station);
    }

    @Override
    public void setExplicit(final boolean isExplicit) {
        // Replaces the whole explicit map with one built from a single flag.
        setExplicitMap(PrimeItemsTransformationUtil.buildExplicitMap(isExplicit));
    }

    @Override
    public void setCatalogStatus(final Set<? extends ContentAccessType> catalogStatus) {
        // Rebuilds the tiers from the access-type set and rederives mCatalogStatus through
        // setCatalogStatusTiers.
        setCatalogStatusTiers(CatalogStatusTiers.CREATOR.from(catalogStatus));
    }

    public RecommendationReason getRecommendationReason() {
        return mRecommendationReason;
    }

    public CatalogStatusTiers getCatalogStatusTiers() {
        return mCatalogStatusTiers;
    }

    @Override
    public boolean isExplicit() {
        final Map<ContentAccessType, Boolean> explicitMap = getExplicitMap();
        if(explicitMap == null) {
            return false;
        }

        // The browse mode is looked up on every call, so the result follows the current mode
        // rather than a value stored here; a missing map entry counts as not explicit through
        // Boolean.TRUE.equals.
        final BrowseMode.Mode browseMode = new BrowseMode(AccountManagerSingleton.get(),
                FeatureFlagsProvider.getFeatureFlagProvider()).getBrowseMode();
        switch(browseMode) {
            case PRIME:
                return Boolean.TRUE.equals(explicitMap.get(ContentAccessType.PRIME));
            case HAWKFIRE:
                return Boolean.TRUE.equals(explicitMap.get(ContentAccessType.HAWKFIRE));
            case NIGHTWING:
                return Boolean.TRUE.equals(explicitMap.get(ContentAccessType.NIGHTWING));
            // Browse modes other than these three are never explicit.
            default:
                return false;
        }
    }

    public static StationItem toStationItem(Station station) {
        String stationSeedType = null;
        String stationSeedId = null;
        // Seed type precedence: the prefer-key flag wins and leaves the seed id null; otherwise a
        // non-blank SFA seed becomes the seed id with type STATION_SEED_ID; otherwise both stay
        // null.
        if (station.mPreferKeyOverNextToken) {
            stationSeedType = "PREFER_KEY_OVER_NEXT_TOKEN";
        } else if (StringUtils.isNotBlank(station.getSFASeed())) {
            stationSeedId = station.getSFASeed();
            stationSeedType = "STATION_SEED_ID";
        }
        // mCatalogStatusTiers must be set, so a station built with the no-argument constructor and
        // never given a catalog status fails here.
        StationItem item = new StationItem(station.mCatalogStatusTiers.toSet(), station.getExplicitMap(),
                station.getTitle(), station.getArtworkUri(), null, null, station.getKey(), station.getSFASeed(), stationSeedType, stationSeedId);
        item.setNextToken(station.getNextToken());
        return item;
    }

    public void setPreferKeyOverNextToken(final boolean preferKeyThanNextToken) throws RuntimeException {
        // The no-argument constructor leaves the key unset, so such a station must get setKey
        // before this call.
        if(getKey() == null) {
            throw new RuntimeException("key must be set before calling setPreferKeyOverNextToken");
        }
        mPreferKeyOverNextToken = preferKeyThanNextToken;
    }

    @Override
    public String getSource() {
        return "cirrus";
    }
}
